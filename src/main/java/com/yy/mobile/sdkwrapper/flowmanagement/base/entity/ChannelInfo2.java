/*
 * An immutable value of four ids. Equality and hash cover all four, so objects with the same ids
 * are equal and can serve as map or set keys.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

import java.util.Objects;

/**
 * The channel the live kit joins: the logged-in user, the top channel, the sub channel and the top
 * channel's short id.
 */
public class ChannelInfo2 {
    private final long loginUid;
    private final long topSid;
    private final long subSid;
    private final long topAsid;

    public ChannelInfo2(long loginUid, long topSid, long subSid, long topAsid) {
        this.loginUid = loginUid;
        this.topSid = topSid;
        this.subSid = subSid;
        this.topAsid = topAsid;
    }

    public long getLoginUid() {
        return loginUid;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getTopAsid() {
        return topAsid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets a ChannelInfo equal a ChannelInfo2 that holds the same ids.
        if (!(o instanceof ChannelInfo2)) return false;
        ChannelInfo2 c = (ChannelInfo2) o;
        return loginUid == c.loginUid && topSid == c.topSid && subSid == c.subSid && topAsid == c.topAsid;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects hash alike.
        return Objects.hash(loginUid, topSid, subSid, topAsid);
    }

    @Override
    public String toString() {
        // The text starts with "ChannelInfo" for both classes.
        return "ChannelInfo{loginUid=" + loginUid + ", topSid=" + topSid + ", subSid=" + subSid + ", topAsid=" + topAsid + '}';
    }
}
