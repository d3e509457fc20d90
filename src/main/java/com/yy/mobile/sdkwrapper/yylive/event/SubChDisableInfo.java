/*
 * Immutable record of which sub channels have text or voice switched off. It keeps one list of sub
 * channel ids for each kind, plus a second top channel id, and two extra getters give other names
 * for existing fields.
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
 * Sub channels with text or voice switched off.
 */
public class SubChDisableInfo extends BaseChannelInfo {
    private final long topSid2;
    private final List<Long> disableText;
    private final List<Long> disableVoice;

    public SubChDisableInfo(long topSid, long aSid, String context, long topSid2, List<Long> disableText, List<Long> disableVoice) {
        super(topSid, aSid, context);
        this.topSid2 = topSid2;
        this.disableText = disableText;
        this.disableVoice = disableVoice;
    }

    public long getTopSid2() {
        return topSid2;
    }

    public List<Long> getDisableText() {
        return disableText;
    }

    public List<Long> getDisableVoice() {
        return disableVoice;
    }

    /**
     * Returns only the text-disabled list; the voice-disabled ids are read through
     * getDisableVoice.
     */
    public List<Long> getUids() { return disableText; }

    /**
     * Alias of getTopSid2, returning a channel id rather than a sub channel list.
     */
    public long getChannelInfo() { return topSid2; }
}
