package com.yy.mobile.sdkwrapper.servicespi;

/**
 * Receives the service channel's data and state.
 */
public interface OnDataReceiveListener {
    /** Data of the service appId. */
    void onDataReceive(int appId, byte[] data);

    /** The state of the service channel changed. */
    void onStateChange(int state);

    /** The server assigned the access point ip. */
    void onServiceApIp(String ip);
}
