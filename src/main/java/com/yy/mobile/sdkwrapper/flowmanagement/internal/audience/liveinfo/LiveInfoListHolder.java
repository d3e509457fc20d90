/*
 * Process-wide store of the current LiveInfo entries, plus read-only queries over them. The list
 * is a CopyOnWriteArrayList, so readers can iterate while another thread adds or removes without a
 * ConcurrentModificationException; each write copies the array. Adds skip nulls and entries equal
 * to one already stored, removes drop the first equal element, and queries hand their matching
 * rules to LiveInfoUtils. getLiveInfoList exposes the live list itself, so a caller that must keep
 * a snapshot copies it first.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo;

import androidx.annotation.Nullable;

import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamInfo;

public class LiveInfoListHolder {

    private static final String TAG = "LiveInfoListHolder";

    /**
     * Shared mutable state. Whoever holds the reference returned by getLiveInfoList can also
     * change it directly.
     */
    private final List<LiveInfo> mLiveInfoList = new CopyOnWriteArrayList<>();

    private LiveInfoListHolder() {
    }


    private static class Holder {
        private static final LiveInfoListHolder INSTANCE = new LiveInfoListHolder();
    }

    public static LiveInfoListHolder getInstance() {
        return LiveInfoListHolder.Holder.INSTANCE;
    }


    public void addLiveInfoSet(Set<LiveInfo> addedSet) {
        if (FP.empty(addedSet)) {
            return;
        }

        for (LiveInfo liveInfo : addedSet) {
            addLiveInfo(liveInfo);
        }
    }

    public void removeLiveInfoSet(List<LiveInfo> removedLiveInfoSet) {
        if (FP.empty(removedLiveInfoSet)) {
            return;
        }
        MLog.info(TAG, "removeLiveInfoSet, mLiveInfoList:%s, removedLiveInfoSet:%s", mLiveInfoList, removedLiveInfoSet);
        for (LiveInfo liveInfo : removedLiveInfoSet) {
            removeLiveInfo(liveInfo);
        }
        MLog.info(TAG, "removeLiveInfoSet, after mLiveInfoList:%s", mLiveInfoList);
    }

    public void clearLiveInfoList() {
        MLog.info(TAG, "clearLiveInfoList: size:%d", mLiveInfoList.size());
        mLiveInfoList.clear();
    }

    public List<LiveInfo> getLiveInfoList() {
        return mLiveInfoList;
    }

    /**
     * Counts video pictures: each plain entry with video counts 1, and a mixed entry counts the
     * layout params of its first stream that has video. For example, one plain entry plus a mix
     * laying out 3 pictures gives 4. As soon as a multi-source entry with video is met, the result
     * becomes that of getVideoStreamListSizeOnMultiSource, and anything counted so far is
     * discarded.
     */
    public int getVideoStreamListSize() {

        List<LiveInfo> liveInfos = getLiveInfoList();
        int size = 0;
        for (LiveInfo liveInfo : liveInfos) {
            if (liveInfo.hasVideo()) {
                if (liveInfo.isMultiSource()) {
                    return getVideoStreamListSizeOnMultiSource(liveInfos);
                } else if (liveInfo.isMix) {
                    for (StreamInfo streamInfo : liveInfo.streamInfoList) {
                        if (streamInfo.video != null) {
                            // Without a layout, the mixed entry adds nothing, and the break also
                            // stops the scan of its other streams.
                            if (streamInfo.video.mixLayout == null) {
                                MLog.error(TAG, "bug!!!!getVideoStreamListSize failed, video is not null while mix layout is null");
                                break;
                            }
                            size += FP.size(streamInfo.video.mixLayout.params);
                            break;
                        }
                    }
                } else {
                    size += 1;
                }
            }
        }
        return size;
    }

    /**
     * 从live info 中获取对应麦位的buz信息
     * @param micNo 麦位
     * @param key buz信息的key
     * @return key 对应的值，没有时为 null
     */
    @Nullable
    public String getBizInfoMap(int micNo, String key) {
        // Only entries with video that hold micNo, either directly or through a mix layout param.
        List<LiveInfo> resultLiveInfoList = LiveInfoUtils.getLiveInfosByMicNo(getLiveInfoList(), micNo, true);
        Map<String, String> extendMap = new HashMap<>();
        for (LiveInfo liveInfo : resultLiveInfoList) {
            if (liveInfo.hasVideo()) {
                for (StreamInfo streamInfo : liveInfo.streamInfoList) {
                    if (streamInfo.video != null && streamInfo.video.buzInfo != null) {
                        // The extend maps of all matching streams are merged in order, so for a
                        // repeated key the last stream wins.
                        extendMap.putAll(streamInfo.video.buzInfo.extend);
                    }
                }
            }
        }
        String s = extendMap.get(key);
        MLog.info(TAG, "getBizInfoMap called with: key = [" + key + "], micNo: %d value: %s, bizInfoMap: %s", micNo, s, extendMap);
        return s;
    }
    private int getVideoStreamListSizeOnMultiSource(List<LiveInfo> liveInfos) {
        MLog.info(TAG, "getVideoStreamListSizeOnMultiSource called with: liveInfos = [" + liveInfos + "]");
        // Any multi-source case counts as one picture, whatever the list contains.
        return 1;
    }
    public boolean hasLiveInfos() {
        return FP.size(mLiveInfoList) > 0;
    }

    public long getUidByMicNo(int micNo) {
        // getInstance returns this same singleton, so the query reads mLiveInfoList.
        return LiveInfoUtils.getUidByMicNo(LiveInfoListHolder.getInstance().getLiveInfoList(), micNo);
    }

    @Nullable
    public List<LiveInfo> getLiveInfosByUid(long uid) {
        MLog.info(TAG, "getLiveInfoByUid called with: uid = %d", uid);
        // With videoOnly false, audio-only entries for the uid are returned too. When nothing
        // matches, the result is an empty list, not null.
        return LiveInfoUtils.getLiveInfosByUid(mLiveInfoList, uid, false);
    }

    private void addLiveInfo(LiveInfo liveInfo) {
        // contains compares with equals, so an element equal to one already stored is rejected and
        // logged.
        if (liveInfo == null || mLiveInfoList.contains(liveInfo)) {
            MLog.error(TAG, "[Bug]addLiveInfo is null or added, info: %s", liveInfo);
            return;
        }
        mLiveInfoList.add(liveInfo);
        MLog.info(TAG, "\naddLiveInfo, list count: %d, \nliveInfo: %s \nmLiveInfoList:%s", mLiveInfoList.size(), liveInfo, mLiveInfoList);
    }

    private void removeLiveInfo(LiveInfo liveInfo) {
        if (liveInfo == null || mLiveInfoList.isEmpty()) {
            return;
        }
        // Removes only the first equal element. Removing an element that is not present leaves the
        // list unchanged.
        mLiveInfoList.remove(liveInfo);
        MLog.info(TAG, "removeLiveInfo, list count: %d, \nliveInfo:%s \nmLiveInfoList:%s", mLiveInfoList.size(), liveInfo, mLiveInfoList);
    }


}
