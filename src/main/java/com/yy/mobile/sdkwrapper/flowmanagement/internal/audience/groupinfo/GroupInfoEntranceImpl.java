/*
 * Applies added or removed GroupInfo sets to the shared GroupInfoListHolder list. It then hands
 * both the changed items and the updated full list to GroupInfoChangeEventHandler. The holder is
 * updated before the notification, so listeners see a list that already includes the change. It is
 * a lazily created singleton with a private constructor.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.groupinfo;

import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.groupinfo.GroupInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.groupinfo.GroupInfoSetChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import tv.athena.live.streamaudience.model.GroupInfo;

public class GroupInfoEntranceImpl implements GroupInfoSetChangeListener {

    private static final String TAG = "GroupInfoEntranceImpl";
    private GroupInfoListHolder groupInfoListHolder = GroupInfoListHolder.getInstance();

    @Override
    public void addGroupInfoSet(Set<GroupInfo> groupInfoSet) {
        // An empty set is dropped with a warning, and listeners get no notification for it.
        if (FP.empty(groupInfoSet)) {
            MLog.warn(TAG, "addGroupInfoSet: empty groupInfoSet, do nothing");
            return;
        }
        groupInfoListHolder.addGroupInfoSet(groupInfoSet);
        // The notification carries every item of the incoming set, including items the holder
        // skipped because they were already present.
        List<GroupInfo> groupInfoList = new ArrayList<>(groupInfoSet);
        notifyAddGroupInfo(groupInfoList);
    }

    @Override
    public void removeGroupInfoSet(Set<GroupInfo> groupInfoSet) {
        // Unlike the add path there is no empty check, so an empty set still sends a remove
        // notification with an empty list.
        groupInfoListHolder.removeGroupInfoSet(groupInfoSet);
        List<GroupInfo> groupInfoList = new ArrayList<>(groupInfoSet);
        notifyRemoveGroupInfo(groupInfoList);
    }

    /**
     * Empties the holder without notifying any listener.
     */
    public void clearGroupInfoData() {
        groupInfoListHolder.clearGroupInfos();
    }

    private void notifyAddGroupInfo(List<GroupInfo> addGroupInfoSet) {
        GroupInfoChangeEventHandler.getInstance().notifyAddGroupInfoList(addGroupInfoSet, groupInfoListHolder.getGroupInfoList());
    }

    private void notifyRemoveGroupInfo(List<GroupInfo> groupInfoSet) {
        GroupInfoChangeEventHandler.getInstance().notifyRemoveGroupInfoList(groupInfoSet, groupInfoListHolder.getGroupInfoList());
    }

    private static class Holder {
        private static GroupInfoEntranceImpl INSTANCE = new GroupInfoEntranceImpl();
    }

    private GroupInfoEntranceImpl() {
    }

    public static GroupInfoEntranceImpl getInstance() {
        return Holder.INSTANCE;
    }
}
