/*
 * Immutable event with a uid, an objectId and a raw int result code, all set in the constructor.
 */
package com.yy.appbase.subscribe.event;

public class QueryBookAnchorSingleResultEventArgs {

    private final long uid;
    private final long objectId;
    private final int result;

    public QueryBookAnchorSingleResultEventArgs(long uid, long objectId, int result) {
        this.uid = uid;
        this.objectId = objectId;
        this.result = result;
    }

    public long getUid() {
        return uid;
    }

    public long getObjectId() {
        return objectId;
    }

    public int getResult() {
        return result;
    }

}
