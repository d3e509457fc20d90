package com.yy.mobile.sdkwrapper.servicespi;

/**
 * An {@link OnDataReceiveListener} under the names the app uses: onDateReceive and onChannelState.
 */
public abstract class OnDateReceiveListener implements OnDataReceiveListener {
    public abstract void onDateReceive(int appId, byte[] data);

    public abstract void onChannelState(int state);

    @Override
    public abstract void onServiceApIp(String apId);

    @Override
    public void onDataReceive(int appId, byte[] data) {
        onDateReceive(appId, data);
    }

    @Override
    public void onStateChange(int state) {
        onChannelState(state);
    }
}
