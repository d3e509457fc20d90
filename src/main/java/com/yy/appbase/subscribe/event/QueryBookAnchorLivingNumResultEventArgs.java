/*
 * Immutable pair of a uid and a long count, both fixed at construction.
 */
package com.yy.appbase.subscribe.event;

public class QueryBookAnchorLivingNumResultEventArgs {

    private final long uid;
    private final long count;

    public QueryBookAnchorLivingNumResultEventArgs(long uid, long count) {
        this.uid = uid;
        this.count = count;
    }

    public long getUid() {
        return uid;
    }

    public long getCount() {
        return count;
    }

}
