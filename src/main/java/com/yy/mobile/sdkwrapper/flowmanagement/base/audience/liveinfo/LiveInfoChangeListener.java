/*
 * Callback contract for changes to live info lists: additions, removals, and updates that pass
 * both the new list and the previous one.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo;

import java.util.List;

import tv.athena.live.streamaudience.model.LiveInfo;

public interface LiveInfoChangeListener {

    void onAddLiveInfos(List<LiveInfo> liveInfoList);

    void onRemoveLiveInfos(List<LiveInfo> liveInfoList);

    void onUpdateLiveInfos(List<LiveInfo> newLiveInfoList, List<LiveInfo> oldLiveInfoList);
}
