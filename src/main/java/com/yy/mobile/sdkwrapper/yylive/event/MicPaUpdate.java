/*
 * Mic-queue event of type 3 that stores one uid for a batch join to the queue.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.Collections;
import java.util.List;

/**
 * Users joined the mic queue in a batch.
 */
public class MicPaUpdate extends MicUpdate {
    private final long uid;

    public MicPaUpdate(long topSid, long aSid, String context, long channelId, long topSid2, List<Long> micList, int micTime, long uid) {
        super(topSid, aSid, context, channelId, topSid2, micList, micTime);
        this.uid = uid;
    }

    @Override
    public int getType() {
        return 3;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Wraps the one stored uid in an immutable single-element list, so uid 42 gives [42]; adding
     * to the result throws UnsupportedOperationException.
     */
    public List<Long> getUids() { return Collections.singletonList(uid); }
}
