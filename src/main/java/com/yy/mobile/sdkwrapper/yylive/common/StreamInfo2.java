/*
 * Read-only accessors for a stream's channel id, its sub and top sid values, and its nick.
 */
package com.yy.mobile.sdkwrapper.yylive.common;

public interface StreamInfo2 {

    long getChannelId();

    long getSubSid();

    long getTopSid();

    String getNick();
}
