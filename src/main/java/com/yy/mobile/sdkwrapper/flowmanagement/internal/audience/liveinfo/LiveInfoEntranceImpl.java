/*
 * Applies add, remove, clear and update changes to the shared LiveInfo list and then announces
 * each change to listeners. Each public method first changes LiveInfoListHolder and only
 * afterwards calls LiveInfoNotifyCenter, so listeners see the list already in its new state.
 * Incoming sets are turned into lists with null entries dropped before they are handed on. Both
 * collaborators are singletons, and this class is one too, reached through getInstance.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoSetHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.LiveInfoListUpdater;
import com.yy.mobile.util.exception.BugReporter;
import com.yyproto.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import tv.athena.live.streamaudience.model.LiveInfo;

public class LiveInfoEntranceImpl implements LiveInfoSetHandler {
    private static final String TAG = "LiveInfoEntranceImpl";
    private  LiveInfoListHolder mListHolder;
    /**
     * Private so that the only instance is the one the nested Holder creates; that instance binds
     * to the shared list singleton once.
     */
    private LiveInfoEntranceImpl() {
        mListHolder = LiveInfoListHolder.getInstance();
    }

    @Override
    public void addLiveInfoSet(Set<LiveInfo> liveInfoSet) {
        MLog.info(TAG, "before addLiveInfoSet called with: total live info list: %s, addedSet = [" + liveInfoSet + "]", mListHolder.getLiveInfoList());
        mListHolder.addLiveInfoSet(liveInfoSet);
        MLog.info(TAG, "after addLiveInfoSet called with: total live info list: %s, addedSet = [" + liveInfoSet + "]", mListHolder.getLiveInfoList());
        // The notified list holds every non-null item of the incoming set, including items the
        // holder skipped because an equal one was already stored.
        List<LiveInfo> liveInfoListAdded = liveInfoSetToList(liveInfoSet);
        notifyAdd(liveInfoListAdded);
    }

    @Override
    public void removeLiveInfoByUid(long uid) {
        // The lookup covers mixed and plain entries, so a mixed entry whose layout contains the
        // uid is removed as well.
        List<LiveInfo> liveInfoList = mListHolder.getLiveInfosByUid(uid);
        if (liveInfoList != null) {
            mListHolder.removeLiveInfoSet(liveInfoList);
        }
        // Listeners are notified even when nothing was found for the uid.
        notifyRemove(liveInfoList);
    }

    @Override
    public void removeLiveInfoSet(Set<LiveInfo> liveInfoSet) {
        MLog.info(TAG, "before removeLiveInfoSet called with: total live info list: %s, removedSet = [" + liveInfoSet + "]", mListHolder.getLiveInfoList());
        List<LiveInfo> liveInfoList = liveInfoSetToList(liveInfoSet);
        // Must run before the removal, because it reads the old entry for the same uid from the
        // holder, and that entry is gone once it is removed.
        tryToFixMicNo(liveInfoSet);
        mListHolder.removeLiveInfoSet(liveInfoList);
        MLog.info(TAG, "after removeLiveInfoSet called with: total live info list: %s, removedSet = [" + liveInfoSet + "]", mListHolder.getLiveInfoList());
        notifyRemove(liveInfoList);
    }

    /**
     * 移除的非混流 LiveInfo 麦位为 -1 时，用列表中同 uid 的旧 LiveInfo 的麦位修正
     */
    private void tryToFixMicNo(Set<LiveInfo> removedliveInfoSet) {
        for (LiveInfo removedLiveInfo : removedliveInfoSet) {
            if (!removedLiveInfo.isMix && removedLiveInfo.micNo == -1) {
                List<LiveInfo> liveInfos = mListHolder.getLiveInfosByUid(removedLiveInfo.uid);
                if (!CollectionUtils.empty(liveInfos)) {
                    // Only the first entry found for the uid is used. For example, a removed item
                    // with micNo -1 whose old entry has micNo 3 is changed to micNo 3. The list
                    // built above holds the same references, so the corrected value reaches
                    // notifyRemove.
                    LiveInfo oldLiveInfo = liveInfos.get(0);
                    if (oldLiveInfo != null && oldLiveInfo.micNo != removedLiveInfo.micNo) {
                        MLog.error(TAG, "removeLiveInfoSet called, diff mic no, fix it, oldLiveInfo: %s, newLiveInfo: %s", oldLiveInfo, removedLiveInfo);
                        removedLiveInfo.micNo = oldLiveInfo.micNo;
                    }
                }
            }
        }
    }

    @Override
    public void removeAllLiveInfoSet() {
        MLog.info(TAG, "removeAllLiveInfoSet called");
        // 先拷贝，clear 后原列表会被清空
        List<LiveInfo> originLiveInfoList = new ArrayList<>(mListHolder.getLiveInfoList());
        mListHolder.clearLiveInfoList();
        notifyRemove(originLiveInfoList);
    }

    /**
     * Replaces entries in the shared list with their targets and tells listeners both the old and
     * the new versions. The holder's own list is passed to the updater, not a copy, so any changes
     * it makes land directly in shared state.
     */
    public void updateLiveInfoSet(Set<LiveInfo> originLiveInfoSet, Set<LiveInfo> targetLiveInfoSet) {
        List<LiveInfo> fromLiveInfoList = liveInfoSetToList(originLiveInfoSet);
        List<LiveInfo> toLiveInfoList = liveInfoSetToList(targetLiveInfoSet);

        List<LiveInfo> totalLiveInfoList = mListHolder.getLiveInfoList();

        int updateCount = CollectionUtils.size(toLiveInfoList);
        MLog.info(TAG,
                "before updateLiveInfoSet called, before update, origin live info list: %s, target update list: %s", totalLiveInfoList, toLiveInfoList);

        int realUpdateCount = LiveInfoListUpdater.update(totalLiveInfoList, toLiveInfoList);
        // A mismatch between requested and applied counts is only reported. Listeners are still
        // notified with the full from and to lists.
        if (realUpdateCount != updateCount) {
            BugReporter.logBug(TAG, "[Bug]updateLiveInfoSet error, expect update count: %d, actual count: %d", updateCount, realUpdateCount);
        }

        MLog.info(TAG,
                "after updateLiveInfoSet called: total live info list = [" + totalLiveInfoList + "]");
        notifyUpdate(fromLiveInfoList, toLiveInfoList);
    }

    // notify

    private void notifyRemove(List<LiveInfo> liveInfoList) {
        LiveInfoNotifyCenter.getInstance().notifyRemove(liveInfoList);
    }

    private void notifyAdd(List<LiveInfo> liveInfoList) {
        LiveInfoNotifyCenter.getInstance().notifyAdd(liveInfoList);
    }

    private void notifyUpdate(List<LiveInfo> fromLiveInfoList, List<LiveInfo> toLiveInfoList) {
        LiveInfoNotifyCenter.getInstance().notifyUpdate(fromLiveInfoList, toLiveInfoList);
    }

    /**
     * Never returns null. Null elements are dropped and reported as bugs, so the returned list can
     * be shorter than the set.
     */
    private List<LiveInfo> liveInfoSetToList(Set<LiveInfo> fromLiveInfoSet) {
        List<LiveInfo> updateLiveInfoList = new ArrayList<>();
        int size = CollectionUtils.size(fromLiveInfoSet);
        if (size > 0) {
            for (LiveInfo fromLiveInfo : fromLiveInfoSet) {
                if (fromLiveInfo != null) {
                    updateLiveInfoList.add(fromLiveInfo);
                } else {
                    BugReporter.logBug(TAG, "liveInfoSetToList failed, live info is null");
                }
            }
        }
        return updateLiveInfoList;
    }


    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE when getInstance first touches
     * this class, and class initialization runs only once even with concurrent callers.
     */
    private static class Holder {
        private static final LiveInfoEntranceImpl INSTANCE = new LiveInfoEntranceImpl();
    }

    public static LiveInfoEntranceImpl getInstance() {
        return LiveInfoEntranceImpl.Holder.INSTANCE;
    }

}
