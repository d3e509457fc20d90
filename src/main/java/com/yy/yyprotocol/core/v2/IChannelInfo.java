package com.yy.yyprotocol.core.v2;

/**
 * Supplies a channel's sub and top channel ids as longs.
 */
public interface IChannelInfo {
    long getChannelInfoSubSid();

    long getChannelInfoTopSid();
}
