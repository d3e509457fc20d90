/*
 * Base for commands that turn video on or off on players picked from the live info list;
 * subclasses apply the stored flag.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.liveinfoid;

/**
 * 根据liveinfo列表中的唯一标识来开启或关闭视频
 */
public abstract class AbsEnableVideoLiveId {
    private boolean mEnable;

    public AbsEnableVideoLiveId(boolean enable) {
        this.mEnable = enable;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public abstract void onEnableVideo();
    public abstract String getTag();
}
