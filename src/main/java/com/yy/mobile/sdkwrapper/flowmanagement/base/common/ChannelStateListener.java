package com.yy.mobile.sdkwrapper.flowmanagement.base.common;

/**
 * The channel state listener as the common package names it.
 */
public interface ChannelStateListener extends com.yy.mobile.sdkwrapper.flowmanagement.base.listener.ChannelStateListener {
}
