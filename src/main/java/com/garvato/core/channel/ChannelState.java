package com.garvato.core.channel;

/**
 * Where the user is with respect to a channel.
 */
public enum ChannelState {
    No_Channel,
    Entering_Channel,
    In_Channel
}
