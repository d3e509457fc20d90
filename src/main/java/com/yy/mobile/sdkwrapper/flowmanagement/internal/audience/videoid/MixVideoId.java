/*
 * Video target that accepts any incoming info: it uses the base-class add logic with no filtering
 * and removes only infos it already holds. removeLiveInfoIfNeeded returns the removed infos in the
 * order of the given list, and an empty list gives an empty set. There is no equals override, so
 * instances compare by identity.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid;

import androidx.annotation.NonNull;

import com.yy.base.logger.MLog;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import tv.athena.live.streamaudience.model.LiveInfo;

public class MixVideoId extends AbsVideoId {
    private static final String TAG = "MixVideoId";

    @Override
    @NonNull
    public Set<LiveInfo> removeLiveInfoIfNeeded(List<LiveInfo> removeLiveInfos) {
        MLog.info(TAG, "before removeLiveInfoIfNeeded called with: removeLiveInfos = [" + removeLiveInfos + "], localLiveInfo: %s", mLiveInfos);
        Set<LiveInfo> removeList = new LinkedHashSet<>();
        for (LiveInfo removeLiveInfo : removeLiveInfos) {
            // The contains guard limits the returned set to infos this target actually held before
            // the call.
            if (mLiveInfos.contains(removeLiveInfo)) {
                mLiveInfos.remove(removeLiveInfo);
                removeList.add(removeLiveInfo);
            }
        }
        MLog.info(TAG, "after removeLiveInfoIfNeeded called with: removeLiveInfos = [" + removeLiveInfos + "], localLiveInfo: %s", mLiveInfos);
        return removeList;
    }

    @Override
    public String toString() {
        return "MixVideoId{" +
                "mLiveInfos=" + mLiveInfos +
                '}';
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return TAG;
    }
}
