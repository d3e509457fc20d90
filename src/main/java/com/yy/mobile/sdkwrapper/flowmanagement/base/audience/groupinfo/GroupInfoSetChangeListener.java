package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.groupinfo;

import java.util.Set;

import tv.athena.live.streamaudience.model.GroupInfo;

/**
 * GroupInfo集合回调结果。
 * 不做任何业务处理。
 */
public interface GroupInfoSetChangeListener {

    /**
     * 新增的信息
     * @param groupInfoSet 全部信息
     */
    void addGroupInfoSet(Set<GroupInfo> groupInfoSet);

    /**
     * 移除的信息
     * @param groupInfoSet 全部信息
     */
    void removeGroupInfoSet(Set<GroupInfo> groupInfoSet);

}
