/*
 * Mic-queue event of type 17 that keeps the invited uid and his place in the chorus order. Both
 * are fixed at construction and are only read back through getters.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

/**
 * uid was invited to a chorus (order: his place).
 */
public class MicOrderUpdate extends MicUpdate {
    private final long uid;
    private final int order;

    public MicOrderUpdate(long topSid, long aSid, String context, long channelId, long topSid2, List<Long> micList, int micTime, long uid, int order) {
        super(topSid, aSid, context, channelId, topSid2, micList, micTime);
        this.uid = uid;
        this.order = order;
    }

    @Override
    public int getType() {
        return 17;
    }

    public long getUid() {
        return uid;
    }

    public int getOrder() {
        return order;
    }
}
