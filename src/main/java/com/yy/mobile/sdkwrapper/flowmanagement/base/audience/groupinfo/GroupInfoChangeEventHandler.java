/*
 * Shared event bus for changes to the group info list. Each listener registers once, and each
 * notify method passes the changed GroupInfo entries along with the full current list to every
 * listener in turn, on the caller's thread. Both lists go out as the same references the caller
 * passed in.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.groupinfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.athena.live.streamaudience.model.GroupInfo;

/**
 * 针对群组信息列表的监听类。
 */
public class GroupInfoChangeEventHandler {

    private static final String TAG = "GroupInfoChangeEventHandler";

    private List<GroupInfoChangeListener> listeners;

    private GroupInfoChangeEventHandler() {
        listeners = new CopyOnWriteArrayList<>();
    }

    private static class Holder {
        private static GroupInfoChangeEventHandler INSTANCE = new GroupInfoChangeEventHandler();
    }

    public static GroupInfoChangeEventHandler getInstance() {
        return Holder.INSTANCE;
    }

    public void addListener(GroupInfoChangeListener listener) {
        // Registering the same listener again is ignored, so it gets one callback per
        // notification.
        if (listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }


    public void removeListener(GroupInfoChangeListener listener) {
        if (listeners != null) {
            // Removing a listener that is not registered leaves the list unchanged.
            listeners.remove(listener);
        }
    }

    /**
     * 告知监听者，新增数据
     *
     * @param groupInfos      新增的数据。
     * @param allGroupInfoSet 全部数据。
     */
    public void notifyAddGroupInfoList(List<GroupInfo> groupInfos, List<GroupInfo> allGroupInfoSet) {
        if (listeners != null) {
            // The loop runs over a snapshot of the copy-on-write list, so a listener that removes
            // itself in its callback does not disturb the current pass.
            for (GroupInfoChangeListener listener : listeners) {
                listener.onAddGroupInfoList(groupInfos, allGroupInfoSet);
            }
        }
    }

    /**
     * 告知监听者，移除数据
     *
     * @param groupInfos      移除的数据。
     * @param allGroupInfoSet 全部数据。
     */
    public void notifyRemoveGroupInfoList(List<GroupInfo> groupInfos, List<GroupInfo> allGroupInfoSet) {
        if (listeners != null) {
            for (GroupInfoChangeListener listener : listeners) {
                listener.onRemoveGroupInfoList(groupInfos, allGroupInfoSet);
            }
        }
    }
}
