package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

/**
 * The channel info as the protocol handler builds it on a join; the same as {@link ChannelInfo2}.
 */
public class ChannelInfo extends ChannelInfo2 {
    public ChannelInfo(long loginUid, long topSid, long subSid, long topAsid) {
        super(loginUid, topSid, subSid, topAsid);
    }
}
