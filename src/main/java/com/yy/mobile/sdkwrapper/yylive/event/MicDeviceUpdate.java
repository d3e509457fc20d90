/*
 * Mic-queue event of type 8. Besides the MicUpdate fields it keeps the uid the mic turned to and
 * an int device status, both read back by plain getters.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

/**
 * The mic turned to uid (status of his device).
 */
public class MicDeviceUpdate extends MicUpdate {
    private final long uid;
    private final int status;

    public MicDeviceUpdate(long topSid, long aSid, String context, long channelId, long topSid2, List<Long> micList, int micTime, long uid, int status) {
        super(topSid, aSid, context, channelId, topSid2, micList, micTime);
        this.uid = uid;
        this.status = status;
    }

    @Override
    public int getType() {
        // Type code 8 marks this kind among MicUpdate subclasses; the base class returns 0.
        return 8;
    }

    public long getUid() {
        return uid;
    }

    public int getStatus() {
        return status;
    }
}
