package com.yy.mobile.sdkwrapper.flowmanagement.base.util;

import java.util.List;

import tv.athena.live.streamaudience.model.LiveInfo;

/**
 * Puts updated live infos in place of the ones they update: the same anchor (uid and mic) of the
 * same source, mixed or not.
 */
public final class LiveInfoListUpdater {
    private LiveInfoListUpdater() {
    }

    private static boolean sameOwner(LiveInfo a, LiveInfo b) {
        return a.uid == b.uid && a.micNo == b.micNo && a.source == b.source && a.isMix == b.isMix;
    }

    /** Replaces in total each info that an entry of updates updates; returns how many it replaced. */
    public static int update(List<LiveInfo> total, List<LiveInfo> updates) {
        if (total == null || updates == null) {
            return 0;
        }
        int count = 0;
        for (LiveInfo u : updates) {
            for (int i = 0; i < total.size(); i++) {
                if (sameOwner(total.get(i), u)) {
                    total.set(i, u);
                    count++;
                    break;
                }
            }
        }
        return count;
    }
}
