/*
 * Holds one user's permission map together with a context string. The Integer-to-Integer map is
 * kept by reference, so getPerms returns the caller's original map and later changes to it show
 * through.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import com.yy.mobile.bizmodel.channel.BaseChannelInfo;
import com.yy.mobile.bizmodel.channel.ChannelUserStruct;
import com.yy.mobile.bizmodel.channel.ChannelUserEntry;
import com.yy.mobile.bizmodel.channel.SubInfo;
import com.yy.mobile.bizmodel.channel.ChannelBytesHolder;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * The permissions of a user.
 */
public class GetUserPermRes {
    private final long uid;
    private final Map<Integer, Integer> perms;
    private final String context;

    public GetUserPermRes(long uid, Map<Integer, Integer> perms, String context) {
        this.uid = uid;
        this.perms = perms;
        this.context = context;
    }

    public long getUid() {
        return uid;
    }

    public Map<Integer, Integer> getPerms() {
        return perms;
    }

    public String getContext() {
        return context;
    }
}
