/*
 * Immutable event payload pairing an int state with a long uid; both are set in the constructor
 * and only read afterward.
 */
package com.yy.base.event;

/**
 * <p>
 *  绑定手机状态Event
 */
public class PhoneBindStateToBindEventArgs {
    private final int state;
    private final long uid;

    public PhoneBindStateToBindEventArgs(int state, long uid) {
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
