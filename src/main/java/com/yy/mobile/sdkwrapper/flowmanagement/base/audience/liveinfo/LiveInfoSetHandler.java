/*
 * Contract for keeping a set of LiveInfo entries: callers add or remove sets, remove entries by
 * uid, or clear them all.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo;

import java.util.Set;

import tv.athena.live.streamaudience.model.LiveInfo;

public interface LiveInfoSetHandler {

    /**
     * 设置liveInfo(频道列表) 。
     */
    void addLiveInfoSet(Set<LiveInfo> liveInfoSet);


    /**
     * 外部可以主动移除liveInfo。
     */
    void removeLiveInfoSet(Set<LiveInfo> liveInfoSet);


    /**
     * 移除LiveInfo
     */
    void removeLiveInfoByUid(long uid);

    /**
     * 移除所有LiveInfo。
     */
    void removeAllLiveInfoSet();
}
