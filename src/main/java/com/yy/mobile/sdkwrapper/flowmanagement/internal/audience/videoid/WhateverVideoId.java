/*
 * Deprecated video target that behaves like the mix target: add does no filtering, and removal is
 * limited to infos already held. The returned set lists removed infos in input order and reports a
 * duplicate in the list only once.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid;

import androidx.annotation.NonNull;

import com.yy.base.logger.MLog;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import tv.athena.live.streamaudience.model.LiveInfo;

@Deprecated
public class WhateverVideoId extends AbsVideoId {
    private static final String TAG = "WhateverVideoId";


    @NonNull
    @Override
    public Set<LiveInfo> removeLiveInfoIfNeeded(List<LiveInfo> removeLiveInfos) {
        MLog.info(TAG, "before removeLiveInfoIfNeeded called with: removeLiveInfos = [" + removeLiveInfos + "], localLiveInfo: %s", mLiveInfos);
        Set<LiveInfo> removeList = new LinkedHashSet<>();
        for (LiveInfo removeLiveInfo : removeLiveInfos) {
            // Infos not held here are skipped, so the result contains only infos that were in
            // mLiveInfos before the call.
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
        return "WhateverVideoId{" +
                "mLiveInfos=" + mLiveInfos +
                '}';
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return TAG;
    }
}
