/*
 * One shared holder of the live kit's channel state. Its methods forward to
 * FlowChannelStatusObservable, whose getInstance returns this same object.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.channel;

import com.yy.mobile.sdkwrapper.flowmanagement.base.listener.ChannelStateListener;

/**
 * The live kit's channel state, set as joining and leaving go on.
 */
public class ChannelStateManager extends FlowChannelStatusObservable {
    /**
     * Created when the class loads.
     */
    private static final ChannelStateManager INSTANCE = new ChannelStateManager();

    public static ChannelStateManager getInstance() {
        return INSTANCE;
    }

    public void setChannelState(FlowChannelState state) {
        // setState ignores null and unchanged states, so listeners hear only real changes.
        setState(state);
    }

    public FlowChannelState getChannelState() {
        return getState();
    }

    public void addChannelStateListener(ChannelStateListener listener) {
        addListener(listener);
    }

    public void registerStateListener(ChannelStateListener listener) {
        // Does the same as addChannelStateListener; adding a listener twice keeps one entry.
        addListener(listener);
    }

    public void removeChannelStateListener(ChannelStateListener listener) {
        removeListener(listener);
    }
}
