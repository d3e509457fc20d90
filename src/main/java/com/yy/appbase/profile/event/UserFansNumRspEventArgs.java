/*
 * Immutable result of a user's fans-count query: a result code, the uid queried and the count as
 * an int.
 */
package com.yy.appbase.profile.event;

public class UserFansNumRspEventArgs {
    private final int result;
    private final long uid;
    private final int count;

    public UserFansNumRspEventArgs(int result, long uid, int count) {
        this.result = result;
        this.uid = uid;
        this.count = count;
    }

    public int getResult() {
        return result;
    }

    public long getUid() {
        return uid;
    }

    public int getCount() {
        return count;
    }
}
