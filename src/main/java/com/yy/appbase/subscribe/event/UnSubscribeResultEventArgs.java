/*
 * Immutable pair of a uid and a boolean result, both fixed in the constructor.
 */
package com.yy.appbase.subscribe.event;

public class UnSubscribeResultEventArgs {

    private final long uid;
    private final boolean result;

    public UnSubscribeResultEventArgs(long uid, boolean result) {
        this.uid = uid;
        this.result = result;
    }

    public long getUid() {
        return uid;
    }

    public boolean isResult() {
        return result;
    }

}
