package com.yy.base.connectivity;

public interface IConnectivityCore {
    /**
     * Exactly one of these describes the network at any moment; NetworkUnavailable means no
     * connection.
     */
    public static enum ConnectivityState {
        /**
         * Network is unavailable
         */
        NetworkUnavailable,
        /**
         * Connected via mobile traffic
         */
        ConnectedViaMobile,
        /**
         * Connected via WiFi
         */
        ConnectedViaWifi,
        /**
         * Connected via another type network
         */
        ConnectedViaOther,
    }

    public abstract ConnectivityState getConnectivityState();
}
