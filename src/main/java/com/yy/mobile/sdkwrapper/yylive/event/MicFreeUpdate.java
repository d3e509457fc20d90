/*
 * Mic-queue event of type 23 that keeps one int, free, the result of a failed add-mic operation.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

/**
 * An add-mic (command 2) operation failed with result free.
 */
public class MicFreeUpdate extends MicUpdate {
    private final int free;

    public MicFreeUpdate(long topSid, long aSid, String context, long channelId, long topSid2, List<Long> micList, int micTime, int free) {
        super(topSid, aSid, context, channelId, topSid2, micList, micTime);
        this.free = free;
    }

    @Override
    public int getType() {
        return 23;
    }

    public int getFree() {
        return free;
    }

    /**
     * Alias of getFree, giving the failure result.
     */
    public int getResult() { return free; }

    /**
     * Fixed at 2, the add-mic command, for every instance; it is neither stored nor passed in.
     */
    public int getCommand() { return 2; }
}
