/*
 * Immutable event with an int result code, a uid and a size count, all fixed in the constructor.
 */
package com.yy.appbase.subscribe.event;

public class QueryTwoWayBookNoFriendEventArgs {
    private final int result;
    private final long uid;
    private final int size;  // 非好友数目

    public QueryTwoWayBookNoFriendEventArgs(int result, long uid, int size) {
        this.result = result;
        this.uid = uid;
        this.size = size;
    }

    public int getResult() {
        return result;
    }

    public long getUid() {
        return uid;
    }

    public int getSize() {
        return size;
    }
}
