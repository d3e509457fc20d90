package com.yy.mobile.sdkwrapper.flowmanagement.base.channel;

/**
 * Where the live kit is with the channel.
 */
public enum FlowChannelState {
    JOINING,
    JOIN_SUCCESS,
    JOIN_FAILED,
    LEAVING,
    LEAVED
}
