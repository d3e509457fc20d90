/*
 * Holds a channel's top and sub channel ids as public fields.
 */
package com.yy.appbase.channel;

public class CurrentChannelInfo {
    public long topSid;
    public long subSid;
}
