/*
 * Records an admin changing a user's voice or text right in a channel: the admin and target uids,
 * a second top channel id, the sub channel, the type, the disable flag and a reason. Two derived
 * getters give the uid as a list and the channel id.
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
 * An admin switched a user's voice (type 1) or text (type 2).
 */
public class DisableVoiceText extends BaseChannelInfo {
    private final long admin;
    private final long uid;
    private final long topSid2;
    private final long subSid;
    private final int type;
    private final boolean disable;
    private final String reason;

    public DisableVoiceText(long topSid, long aSid, String context, long admin, long uid, long topSid2, long subSid, int type, boolean disable, String reason) {
        super(topSid, aSid, context);
        this.admin = admin;
        this.uid = uid;
        this.topSid2 = topSid2;
        this.subSid = subSid;
        this.type = type;
        this.disable = disable;
        this.reason = reason;
    }

    public long getAdmin() {
        return admin;
    }

    public long getUid() {
        return uid;
    }

    public long getTopSid2() {
        return topSid2;
    }

    public long getSubSid() {
        return subSid;
    }

    public int getType() {
        return type;
    }

    public boolean isDisable() {
        return disable;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Wraps the single uid in an immutable one-element list for callers that expect a list; adding
     * to that list throws.
     */
    public List<Long> getUids() { return java.util.Collections.singletonList(uid); }

    /**
     * Returns subSid, the same value that getSubSid returns.
     */
    public long getChannelInfo() { return subSid; }
}
