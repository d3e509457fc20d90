/*
 * Immutable event holding a success flag and the uid it applies to, both fixed in the constructor.
 */
package com.yy.appbase.subscribe.event;

public class BatchAttentionUserResultEventArgs {

    private final boolean success;
    private final long uid;

    public BatchAttentionUserResultEventArgs(boolean success, long uid) {
        this.success = success;
        this.uid = uid;
    }

    public boolean isSuccess() {
        return success;
    }

    public long getUid() {
        return uid;
    }
}
