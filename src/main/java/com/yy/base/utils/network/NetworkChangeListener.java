package com.yy.base.utils.network;

/**
 * Told by NetworkUtils when the network changes.
 */
public interface NetworkChangeListener {
    /**
     * @param type the new network type, as NetworkUtils.getNetworkType gives it
     */
    void onChange(int type);
}
