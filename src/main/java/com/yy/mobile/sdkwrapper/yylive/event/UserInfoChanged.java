/*
 * Immutable change notice for one user. topSid, aSid and context go to BaseChannelInfo, while uid,
 * subSid, nick and delInfo are kept in final fields and returned unchanged by the getters.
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
 * A user's nick or info changed.
 */
public class UserInfoChanged extends BaseChannelInfo {
    private final long uid;
    private final long subSid;
    private final String nick;
    private final String delInfo;

    /**
     * nick and delInfo are stored as given, with no null or empty check, so readers must handle
     * absent text themselves.
     */
    public UserInfoChanged(long topSid, long aSid, String context, long uid, long subSid, String nick, String delInfo) {
        super(topSid, aSid, context);
        this.uid = uid;
        this.subSid = subSid;
        this.nick = nick;
        this.delInfo = delInfo;
    }

    public long getUid() {
        return uid;
    }

    public long getSubSid() {
        return subSid;
    }

    public String getNick() {
        return nick;
    }

    public String getDelInfo() {
        return delInfo;
    }
}
