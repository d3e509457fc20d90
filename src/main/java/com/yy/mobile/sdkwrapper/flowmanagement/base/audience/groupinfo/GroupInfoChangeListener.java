package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.groupinfo;

import java.util.List;

import tv.athena.live.streamaudience.model.GroupInfo;

/**
 * GroupInfo集合回调结果。
 * 不做任何业务处理。
 */
public interface GroupInfoChangeListener {

    /**
     * 新增的信息
     *
     * @param groupInfos      新增的信息
     * @param allGroupInfoSet 全部信息
     */
    void onAddGroupInfoList(List<GroupInfo> groupInfos, List<GroupInfo> allGroupInfoSet);

    /**
     * 移除的信息
     *
     * @param groupInfos      移除的信息
     * @param allGroupInfoSet 全部信息
     */
    void onRemoveGroupInfoList(List<GroupInfo> groupInfos, List<GroupInfo> allGroupInfoSet);

}
