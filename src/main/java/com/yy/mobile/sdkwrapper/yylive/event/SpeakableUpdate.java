/*
 * Immutable record of an admin switching a user's right to speak. It keeps the admin uid, the
 * target uid, a second top channel id, the sub channel id and the new speakable flag, and it
 * forwards the channel ids and context to BaseChannelInfo.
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
 * An admin set whether a user may speak.
 */
public class SpeakableUpdate extends BaseChannelInfo {
    private final long admin;
    private final long uid;
    private final long topSid2;
    private final long subSid;
    private final boolean speakable;

    public SpeakableUpdate(long topSid, long aSid, String context, long admin, long uid, long topSid2, long subSid, boolean speakable) {
        super(topSid, aSid, context);
        this.admin = admin;
        this.uid = uid;
        this.topSid2 = topSid2;
        this.subSid = subSid;
        this.speakable = speakable;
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

    /**
     * True means the user may now speak in subSid; false means the right to speak was taken away.
     */
    public boolean isSpeakable() {
        return speakable;
    }
}
