/*
 * Records an admin setting a channel's text state: the admin uid, a second top channel id, the sub
 * channel and an int status. These are stored on top of the base channel info, with no derived
 * getters.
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
 * An admin set the text state of a channel.
 */
public class ChannelText extends BaseChannelInfo {
    private final long admin;
    private final long topSid2;
    private final long subSid;
    /**
     * Raw status code as received; this class gives its values no meaning.
     */
    private final int status;

    public ChannelText(long topSid, long aSid, String context, long admin, long topSid2, long subSid, int status) {
        super(topSid, aSid, context);
        this.admin = admin;
        this.topSid2 = topSid2;
        this.subSid = subSid;
        this.status = status;
    }

    public long getAdmin() {
        return admin;
    }

    public long getTopSid2() {
        return topSid2;
    }

    public long getSubSid() {
        return subSid;
    }

    public int getStatus() {
        return status;
    }
}
