/*
 * Mic-queue event of type 18 holding the uid who replied to a chorus invitation and a boolean for
 * the reply.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

/**
 * uid replied to a chorus invitation (mute false: refused).
 */
public class MicMuteUpdate extends MicUpdate {
    private final long uid;
    private final boolean mute;

    public MicMuteUpdate(long topSid, long aSid, String context, long channelId, long topSid2, List<Long> micList, int micTime, long uid, boolean mute) {
        super(topSid, aSid, context, channelId, topSid2, micList, micTime);
        this.uid = uid;
        this.mute = mute;
    }

    @Override
    public int getType() {
        return 18;
    }

    public long getUid() {
        return uid;
    }

    public boolean isMute() {
        return mute;
    }

    /**
     * Returns the same flag as isMute: true means the invitation was accepted, false means it was
     * refused.
     */
    public boolean isAccept() { return mute; }
}
