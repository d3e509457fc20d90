/*
 * Holds the current channel state and its listeners. setState records a new state and calls each
 * listener with only the key. Listeners read the new value through getState.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.channel;

import com.yy.mobile.sdkwrapper.flowmanagement.base.listener.ChannelStateListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The channel state of the live kit and those who watch it: each change is told to every listener
 * with the key {@link #KEY_CHANNEL_STATE}.
 */
public class FlowChannelStatusObservable {
    public static final String KEY_CHANNEL_STATE = "channelState";

    private final CopyOnWriteArrayList<ChannelStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Starts as LEAVED. It is volatile, so a read on another thread sees the last state written.
     */
    private volatile FlowChannelState state = FlowChannelState.LEAVED;

    public static FlowChannelStatusObservable getInstance() {
        // Returns the ChannelStateManager singleton, so both classes share one state.
        return ChannelStateManager.getInstance();
    }

    public FlowChannelState getState() {
        return state;
    }

    public void setState(FlowChannelState newState) {
        // Setting JOINING twice notifies the listeners only once.
        if (newState == null || newState == state) {
            return;
        }
        state = newState;
        // The copy-on-write list lets a listener add or remove listeners during this loop; the
        // loop keeps its snapshot.
        for (ChannelStateListener l : listeners) {
            l.onChange(KEY_CHANNEL_STATE);
        }
    }

    public void addListener(ChannelStateListener listener) {
        if (listener != null) {
            // addIfAbsent keeps one entry per listener.
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(ChannelStateListener listener) {
        listeners.remove(listener);
    }
}
