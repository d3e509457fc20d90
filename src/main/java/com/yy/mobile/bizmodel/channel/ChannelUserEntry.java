/*
 * Immutable pair of a uid and an index, built once per decoded record by
 * ChannelUserStruct.getChannelList.
 */
package com.yy.mobile.bizmodel.channel;

public class ChannelUserEntry {
    private final long uid;
    private final int index;

    public ChannelUserEntry(long uid, int index) {
        this.uid = uid;
        this.index = index;
    }

    public long getUid() {
        return uid;
    }

    public int getIndex() {
        return index;
    }
}
