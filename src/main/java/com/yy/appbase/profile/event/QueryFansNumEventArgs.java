/*
 * Immutable result of a fans-count query for one anchor: a result code, the anchor id and the
 * count as an int.
 */
package com.yy.appbase.profile.event;

public class QueryFansNumEventArgs {
    private final int result;
    private final long anchorId;
    private final int count;

    public QueryFansNumEventArgs(int result, long anchorId, int count) {
        this.result = result;
        this.anchorId = anchorId;
        this.count = count;
    }

    public int getResult() {
        return result;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public int getCount() {
        return count;
    }
}
