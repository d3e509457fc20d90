/*
 * Keeps one process-wide, duplicate-free list of GroupInfo in a CopyOnWriteArrayList, updated one
 * set at a time. getGroupInfoList returns the live list itself, so callers see later changes and
 * can change the list too. Iterating it works on a snapshot and never throws
 * ConcurrentModificationException.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.groupinfo;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.athena.live.streamaudience.model.GroupInfo;

public class GroupInfoListHolder {

    private static final String TAG = "GroupInfoListHolder";

    private List<GroupInfo> mGroupInfoList = new CopyOnWriteArrayList<>();

    public void addGroupInfoSet(Set<GroupInfo> groupInfoSet) {
        for (GroupInfo groupInfo : groupInfoSet) {
            addGroupInfo(groupInfo);
        }
    }

    private void addGroupInfo(GroupInfo groupInfo) {
        if (mGroupInfoList == null) {
            return;
        }
        // Duplicates are judged by GroupInfo.equals. An item already held stays where it is and is
        // not appended again.
        if (!mGroupInfoList.contains(groupInfo)) {
            mGroupInfoList.add(groupInfo);
        }
    }

    public void removeGroupInfoSet(Set<GroupInfo> groupInfoSet) {
        for (GroupInfo groupInfo : groupInfoSet) {
            removeGroupInfo(groupInfo);
        }
    }

    private void removeGroupInfo(GroupInfo groupInfo) {
        if (mGroupInfoList == null) {
            return;
        }
        // Removes the first equal element. An item that is not in the list is ignored.
        mGroupInfoList.remove(groupInfo);
    }

    public void clearGroupInfos() {
        mGroupInfoList.clear();
    }

    public List<GroupInfo> getGroupInfoList() {
        return mGroupInfoList;
    }

    private static class Holder {
        private static GroupInfoListHolder INSTANCE = new GroupInfoListHolder();
    }

    private GroupInfoListHolder() {
    }

    public static GroupInfoListHolder getInstance() {
        return Holder.INSTANCE;
    }
}
