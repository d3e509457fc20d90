/*
 * Immutable event holding an anchor uid, a boolean result and a message string. The message is
 * stored exactly as given, null included.
 */
package com.yy.appbase.subscribe.event;

public class SubscribeResultEventArgs {

    private final long anchorUid;
    private final boolean result;
    private final String msg;

    public SubscribeResultEventArgs(long anchorUid, boolean result, String msg) {
        this.anchorUid = anchorUid;
        this.result = result;
        this.msg = msg;
    }

    public long getAnchorUid() {
        return anchorUid;
    }

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

}
