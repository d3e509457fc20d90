/*
 * Two getters returning the sub channel id and the top channel id.
 */
package com.yy.yyprotocol.core.v2;

/**
 * DESC：获取当前直播间的频道信息。
 */
public interface IEntChannelInfoUtilCore {
    long getChannelInfoSubSid();

    long getChannelInfoTopSid();
}
