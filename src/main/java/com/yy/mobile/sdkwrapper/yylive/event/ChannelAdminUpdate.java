/*
 * Reports a change of channel admins, holding the removed uids and the updated user structs on top
 * of the base channel info.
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
 * Admins of the channel changed: the removed uids and the updated users.
 */
public class ChannelAdminUpdate extends BaseChannelInfo {
    private final long subSid;
    private final long[] removedUids;
    private final List<ChannelUserStruct> updatedUsers;

    public ChannelAdminUpdate(long topSid, long aSid, String context, long subSid, long[] removedUids, List<ChannelUserStruct> updatedUsers) {
        super(topSid, aSid, context);
        this.subSid = subSid;
        this.removedUids = removedUids;
        this.updatedUsers = updatedUsers;
    }

    public long getSubSid() {
        return subSid;
    }

    public long[] getRemovedUids() {
        return removedUids;
    }

    public List<ChannelUserStruct> getUpdatedUsers() {
        return updatedUsers;
    }

    /** uid -> (channel -> role) of the updated users. */

    public Map<Long, TreeMap<Long, Integer>> getUserRolesMap() { Map<Long, TreeMap<Long, Integer>> m = new HashMap<>(); for (ChannelUserStruct u : updatedUsers) { TreeMap<Long, Integer> roles = new TreeMap<>(); for (ChannelUserEntry e : u.getChannelList()) { roles.put(e.getUid(), e.getIndex()); } m.put(u.getValue1(), roles); } return m; }
}
