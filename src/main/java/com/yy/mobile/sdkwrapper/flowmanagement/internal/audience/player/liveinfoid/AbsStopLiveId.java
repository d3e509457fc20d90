/*
 * Subclasses put the stopping in onStopPlay() and name themselves through getTag().
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.liveinfoid;

/**
 * 根据liveinfo列表中的唯一标识来停止流播放
 */
public abstract class AbsStopLiveId {

    public abstract void onStopPlay();

    public abstract String getTag();
}
