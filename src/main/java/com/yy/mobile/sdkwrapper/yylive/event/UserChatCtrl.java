/*
 * Immutable snapshot of one user's chat restrictions in a channel. The constructor forwards
 * topSid, aSid and context to BaseChannelInfo and stores uid, topSid2, subSid and five disable
 * flags, which the getters return unchanged. Only isInSpeakableList combines flags, and it uses
 * the two voice ones.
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
 * Text and voice switches of a user in a channel.
 */
public class UserChatCtrl extends BaseChannelInfo {
    private final long uid;
    private final long topSid2;
    private final long subSid;
    private final boolean disableText;
    private final boolean disableVoice;
    private final boolean disableAllVoice;
    private final boolean disableAllText;
    private final boolean disableVisitorText;

    /**
     * The five booleans follow the three ids in a fixed order: text, voice, all voice, all text,
     * visitor text. Swapping two of them still compiles, so callers must keep this order.
     */
    public UserChatCtrl(long topSid, long aSid, String context, long uid, long topSid2, long subSid, boolean disableText, boolean disableVoice, boolean disableAllVoice, boolean disableAllText, boolean disableVisitorText) {
        super(topSid, aSid, context);
        this.uid = uid;
        this.topSid2 = topSid2;
        this.subSid = subSid;
        this.disableText = disableText;
        this.disableVoice = disableVoice;
        this.disableAllVoice = disableAllVoice;
        this.disableAllText = disableAllText;
        this.disableVisitorText = disableVisitorText;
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

    public boolean isDisableText() {
        return disableText;
    }

    public boolean isDisableVoice() {
        return disableVoice;
    }

    public boolean isDisableAllVoice() {
        return disableAllVoice;
    }

    public boolean isDisableAllText() {
        return disableAllText;
    }

    public boolean isDisableVisitorText() {
        return disableVisitorText;
    }

    /**
     * True only when neither the user's own voice switch nor the channel-wide one is set. For
     * example, disableVoice false with disableAllVoice true gives false. The text flags play no
     * part.
     */
    public boolean isInSpeakableList() { return !disableVoice && !disableAllVoice; }
}
