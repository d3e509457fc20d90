/*
 * Binds a video target to one mic number. It also remembers the uid of each info it accepts, so
 * later removals can match either by mic number or by one of those uids. getLiveInfosToAdd narrows
 * the incoming list to the mic number before the base-class comparison, addLiveInfos stores the
 * infos and records their uids, and clearLiveInfos empties both sets together. Equality and hash
 * use only the mic number.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid;

import androidx.annotation.NonNull;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoUtils;
import com.yyproto.util.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import tv.athena.live.streamaudience.model.LiveInfo;

public class MicNoVideoId extends AbsVideoId {
    private static final String TAG = "MicNoVideoId";

    private int mMicNo;
    /**
     * Grows on each addLiveInfos call and is emptied only by clearLiveInfos. Removals do not drop
     * uids, so a uid seen once keeps matching later removals.
     */
    private Set<Long> mUidSet = new LinkedHashSet<>();

    public MicNoVideoId(int micNo) {
        MLog.info(TAG, "MicNoVideoId called with: micNo = [" + micNo + "]");
        this.mMicNo = micNo;
    }

    @NonNull
    @Override
    public Set<LiveInfo> getLiveInfosToAdd(List<LiveInfo> liveInfoList) {
        liveInfoList = LiveInfoUtils.getLiveInfosByMicNo(liveInfoList, mMicNo, true);
        LiveInfo firstLiveInfo = CollectionUtils.first(liveInfoList);
        // More than one match whose first entry is single-source counts as ambiguous. For example,
        // two single-source infos on this mic give an empty list, the base class then returns an
        // empty set, and nothing is added. If the first entry is multi-source, all matches pass
        // through.
        if (firstLiveInfo != null && CollectionUtils.size(liveInfoList) > 1 && !firstLiveInfo.isMultiSource()) {
            MLog.info(TAG, "getLiveInfosToAdd: single source, micNo result list size is more than 1, ignore, resultList: %s", liveInfoList);
            liveInfoList = new ArrayList<>();
        }
        return super.getLiveInfosToAdd(liveInfoList);
    }

    @NonNull
    @Override
    public Set<LiveInfo> removeLiveInfoIfNeeded(List<LiveInfo> fullRemovedLiveInfos) {
        MLog.info(TAG, "before removeLiveInfoIfNeeded called with: fullRemovedLiveInfos = [" + fullRemovedLiveInfos + "], local live infos: %s", mLiveInfos);
        Set<LiveInfo> localRemovedLiveInfos = new LinkedHashSet<>();
        // Each info is matched first by mic number and then by any recorded uid. A matched info
        // goes into the returned set even if this target never held it, because the removal is not
        // guarded by contains.
        for (LiveInfo removedLiveInfo : fullRemovedLiveInfos) {
            if (LiveInfoUtils.containsMicNo(removedLiveInfo, mMicNo)) {
                //返回的有对应micNo，并且因此给本地视频id增加了liveInfo
                mLiveInfos.remove(removedLiveInfo);
                localRemovedLiveInfos.add(removedLiveInfo);
            } else {
                for (Long uid : mUidSet) {
                    if (LiveInfoUtils.containsUid(removedLiveInfo, uid)) {
                        mLiveInfos.remove(removedLiveInfo);
                        localRemovedLiveInfos.add(removedLiveInfo);
                        break;
                    }
                }
            }
        }
        MLog.info(TAG, "after removeLiveInfoIfNeeded called with: fullRemovedLiveInfos = [" + fullRemovedLiveInfos + "],"
                + " local live infos: %s, localRemovedLiveInfos: %s", mLiveInfos, localRemovedLiveInfos);
        return localRemovedLiveInfos;
    }

    @Override
    public void addLiveInfos(Set<LiveInfo> liveInfos) {
        super.addLiveInfos(liveInfos);
        addUidSet(liveInfos);
    }

    @Override
    public void clearLiveInfos() {
        super.clearLiveInfos();
        // The uids are cleared as well, so a cleared target no longer matches removals by uid.
        mUidSet.clear();
    }

    private void addUidSet(Set<LiveInfo> liveInfos) {
        MLog.info(TAG, "before addUidSet called with: current uid set: %s, liveInfos = [" + liveInfos + "]", mUidSet);
        List<VideoPlayInfo> videoPlayInfoList = LiveInfoUtils.getVideoPlayInfos(liveInfos);
        for (VideoPlayInfo videoPlayInfo : videoPlayInfoList) {
            mUidSet.add(videoPlayInfo.uid);
        }
        MLog.info(TAG, "after addUidSet called with: current uid set: %s, liveInfos = [" + liveInfos + "]", mUidSet);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MicNoVideoId that = (MicNoVideoId) o;

        // Two instances with the same mic number are equal whatever their infos or uids are, so a
        // hash collection keeps only one instance per mic number.
        return mMicNo == that.mMicNo;
    }

    @Override
    public int hashCode() {
        return mMicNo;
    }

    @Override
    public String toString() {
        return "MicNoVideoId{" +
                "mMicNo=" + mMicNo +
                ", mUids=" + mUidSet +
                ", mLiveInfos=" + mLiveInfos +
                '}';
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return TAG;
    }
}
