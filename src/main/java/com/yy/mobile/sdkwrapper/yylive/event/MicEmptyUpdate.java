/*
 * Mic-queue event of type 13 with no fields of its own; the micList and micTime it carries go
 * straight from the constructor into MicUpdate.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

/**
 * The mic queue was cleared.
 */
public class MicEmptyUpdate extends MicUpdate {

    public MicEmptyUpdate(long topSid, long aSid, String context, long channelId, long topSid2, List<Long> micList, int micTime) {
        super(topSid, aSid, context, channelId, topSid2, micList, micTime);
    }

    @Override
    public int getType() {
        return 13;
    }
}
