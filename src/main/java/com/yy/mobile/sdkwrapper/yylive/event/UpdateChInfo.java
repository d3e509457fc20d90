/*
 * Immutable result of a channel info update: resCode gives the outcome, updator the uid that made
 * the change, and props the changed properties as raw bytes keyed by int id. This class decodes
 * none of them.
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
 * Result of updating a channel's info.
 */
public class UpdateChInfo extends BaseChannelInfo {
    private final int resCode;
    private final long updator;
    private final Map<Integer, byte[]> props;

    public UpdateChInfo(long topSid, long aSid, String context, int resCode, long updator, Map<Integer, byte[]> props) {
        super(topSid, aSid, context);
        this.resCode = resCode;
        this.updator = updator;
        this.props = props;
    }

    public int getResCode() {
        return resCode;
    }

    public long getUpdator() {
        return updator;
    }

    /**
     * Returns the stored map and its byte arrays without copying.
     */
    public Map<Integer, byte[]> getProps() {
        return props;
    }
}
