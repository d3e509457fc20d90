/*
 * Mic-queue event of type 5 holding the uid who toggled the queue and an int result; the derived
 * getters read those two fields.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

/**
 * The mic queue was disabled or enabled (result != 0: disabled) by uid.
 */
public class MicRequestUpdate extends MicUpdate {
    private final long uid;
    private final int result;

    public MicRequestUpdate(long topSid, long aSid, String context, long channelId, long topSid2, List<Long> micList, int micTime, long uid, int result) {
        super(topSid, aSid, context, channelId, topSid2, micList, micTime);
        this.uid = uid;
        this.result = result;
    }

    @Override
    public int getType() {
        return 5;
    }

    public long getUid() {
        return uid;
    }

    public int getResult() {
        return result;
    }

    /**
     * Alias of getUid, because the user who disabled or enabled the queue is the acting admin.
     */
    public long getAdminUid() { return uid; }

    /**
     * Any non-zero result counts as disabled: 1 or -1 give true, and only 0 gives false.
     */
    public boolean isDisable() { return result != 0; }
}
