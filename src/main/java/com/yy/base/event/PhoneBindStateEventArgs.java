/*
 * Immutable event payload pairing an int state with a long uid; both are set once and only read
 * afterward.
 */
package com.yy.base.event;

/**
 * <p>
 *  手机解绑状态Event
 */
public class PhoneBindStateEventArgs {
    private final int state;
    private final long uid;

    public PhoneBindStateEventArgs(int state, long uid) {
        this.state = state;
        this.uid = uid;
    }

    public int getState() {
        return state;
    }

    public long getUid() {
        return uid;
    }
}
