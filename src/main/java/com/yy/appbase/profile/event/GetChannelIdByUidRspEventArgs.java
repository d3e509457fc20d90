/*
 * Immutable response to a channel lookup by uid, carrying a result code, a long channel id, a
 * short channel id and the queried uid.
 */
package com.yy.appbase.profile.event;

public class GetChannelIdByUidRspEventArgs {
    private final int result;
    private final long channelId;
    private final long shortCid;
    private final long uid;

    /**
     * Three of the four arguments are longs in a fixed order, so swapping channelId, shortCid or
     * uid still compiles.
     */
    public GetChannelIdByUidRspEventArgs(int result, long channelId, long shortCid, long uid) {
        this.result = result;
        this.channelId = channelId;
        this.shortCid = shortCid;
        this.uid = uid;
    }

    public int getResult() {
        return result;
    }

    public long getChannelId() {
        return channelId;
    }

    public long getShortCid() {
    	return shortCid;
    }
    
    public long getUid() {
        return uid;
    }
}
