/*
 * Binds a video target to a single uid. Incoming lists are first narrowed to infos that carry that
 * uid and then compared with the held set by the base class. Removal drops any info that contains
 * the uid. There is no equals override, so instances compare by identity.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid;

import androidx.annotation.NonNull;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoUtils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import tv.athena.live.streamaudience.model.LiveInfo;

public class UidVideoId extends AbsVideoId {
    private static final String TAG = "UidVideoId";

    private long mUid;

    public UidVideoId(long uid) {
        MLog.info(TAG, "UidVideoId called with: uid = [" + uid + "]");
        mUid = uid;
    }

    @NonNull
    @Override
    public Set<LiveInfo> getLiveInfosToAdd(List<LiveInfo> liveInfoList) {
        List<LiveInfo> resultList = LiveInfoUtils.getLiveInfosByUid(liveInfoList, mUid, true);
        MLog.info(TAG, "getLiveInfosToAdd called with: liveInfoList = [" + liveInfoList + "], resultList:%s", resultList);
        // Only infos matched for mUid reach the base-class comparison, so infos of other users are
        // never added here.
        return super.getLiveInfosToAdd(resultList);
    }

    @NonNull
    @Override
    public Set<LiveInfo> removeLiveInfoIfNeeded(List<LiveInfo> removeLiveInfos) {
        Set<LiveInfo> localRemoveList = new LinkedHashSet<>();
        for (LiveInfo removeLiveInfo : removeLiveInfos) {
            // Removal is keyed on the uid, not on membership. An info that was never added here is
            // still removed and returned if it carries the uid, so the caller gets every matching
            // info from the list.
            if (LiveInfoUtils.containsUid(removeLiveInfo, mUid)) {
                mLiveInfos.remove(removeLiveInfo);
                localRemoveList.add(removeLiveInfo);
            }
        }

        MLog.info(TAG, "removeLiveInfoIfNeeded called with: removeLiveInfos = [" + removeLiveInfos + "], localRemoveList: %s", localRemoveList);
        return localRemoveList;
    }

    @Override
    public String toString() {
        return "UidVideoId{" +
                "mUid=" + mUid +
                ", mLiveInfos=" + mLiveInfos +
                '}';
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return TAG;
    }
}
