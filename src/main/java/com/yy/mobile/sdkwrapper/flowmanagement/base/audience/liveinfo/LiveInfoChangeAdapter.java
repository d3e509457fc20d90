/*
 * Abstract adapter whose three LiveInfoChangeListener callbacks do nothing, so a subclass
 * overrides only the add, remove or update events it needs.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo;

import java.util.List;

import tv.athena.live.streamaudience.model.LiveInfo;

public abstract class LiveInfoChangeAdapter implements LiveInfoChangeListener {
    @Override
    public void onAddLiveInfos(List<LiveInfo> liveInfoList) {

    }

    @Override
    public void onRemoveLiveInfos(List<LiveInfo> liveInfoList) {

    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> newLiveInfoList, List<LiveInfo> oldLiveInfoList) {

    }
}
