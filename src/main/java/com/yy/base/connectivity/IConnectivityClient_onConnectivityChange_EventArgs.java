/*
 * Immutable value pairing the connectivity state before and after a change; both are fixed in the
 * constructor, stored as given without null checks, and only read afterward through the two
 * getters.
 */
package com.yy.base.connectivity;

/**
 * Carries the previous and current {@link IConnectivityCore.ConnectivityState}
 * of a connectivity change.
 */
public final class IConnectivityClient_onConnectivityChange_EventArgs {
    private final IConnectivityCore.ConnectivityState mPreviousState;
    private final IConnectivityCore.ConnectivityState mCurrentState;

    public IConnectivityClient_onConnectivityChange_EventArgs(
            IConnectivityCore.ConnectivityState previousState,
            IConnectivityCore.ConnectivityState currentState
    ) {
        this.mPreviousState = previousState;
        this.mCurrentState = currentState;
    }

    public final IConnectivityCore.ConnectivityState getPreviousState() {
        return mPreviousState;
    }

    public final IConnectivityCore.ConnectivityState getCurrentState() {
        return mCurrentState;
    }
}
