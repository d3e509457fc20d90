/*
 * Mic-queue event of type 6 for a user removed after a speaking time; it stores that time
 * separately from the inherited micTime.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

/**
 * uid was kicked off the mic after time seconds.
 */
public class MicSpeakUpdate extends MicUpdate {
    private final long uid;
    private final int speakTime;

    public MicSpeakUpdate(long topSid, long aSid, String context, long channelId, long topSid2, List<Long> micList, int micTime, long uid, int time) {
        super(topSid, aSid, context, channelId, topSid2, micList, micTime);
        this.uid = uid;
        this.speakTime = time;
    }

    @Override
    public int getType() {
        return 6;
    }

    public long getUid() {
        return uid;
    }


    /**
     * Always 0, because this event names no acting admin.
     */
    public long getAdminUid() { return 0; }

    /**
     * Overrides MicUpdate.getTime, which returns micTime, so on this type getTime gives the
     * speaking time instead. With micTime 300 and time 45, getTime returns 45 while getMicTime
     * still returns 300.
     */
    @Override public int getTime() { return speakTime; }
}
