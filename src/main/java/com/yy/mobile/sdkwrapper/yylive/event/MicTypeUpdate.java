/*
 * Mic-queue event of type 10 that adds an int micType; the users who left are held in the
 * inherited micList.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

/**
 * Users left the mic queue.
 */
public class MicTypeUpdate extends MicUpdate {
    private final int micType;

    public MicTypeUpdate(long topSid, long aSid, String context, long channelId, long topSid2, List<Long> micList, int micTime, int micType) {
        super(topSid, aSid, context, channelId, topSid2, micList, micTime);
        this.micType = micType;
    }

    @Override
    public int getType() {
        return 10;
    }

    public int getMicType() {
        return micType;
    }

    /**
     * Returns the inherited micList itself, not a copy, so changes made through it also show up in
     * getMicList.
     */
    public List<Long> getUids() { return getMicList(); }
}
