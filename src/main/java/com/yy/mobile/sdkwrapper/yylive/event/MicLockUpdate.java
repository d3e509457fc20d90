/*
 * Mic-queue event of type 1 that adds a single flag: locked is true when the queue was locked and
 * false when it was unlocked.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

/**
 * The mic queue was locked or unlocked.
 */
public class MicLockUpdate extends MicUpdate {
    private final boolean locked;

    public MicLockUpdate(long topSid, long aSid, String context, long channelId, long topSid2, List<Long> micList, int micTime, boolean locked) {
        super(topSid, aSid, context, channelId, topSid2, micList, micTime);
        this.locked = locked;
    }

    @Override
    public int getType() {
        return 1;
    }

    public boolean isLocked() {
        return locked;
    }
}
