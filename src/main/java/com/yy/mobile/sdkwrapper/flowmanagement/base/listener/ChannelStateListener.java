package com.yy.mobile.sdkwrapper.flowmanagement.base.listener;

/**
 * Told when the channel state changes; key names what changed.
 */
public interface ChannelStateListener {
    void onChange(String key);
}
