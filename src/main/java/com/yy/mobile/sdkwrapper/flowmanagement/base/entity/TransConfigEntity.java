package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

import tv.athena.live.streamaudience.model.TransConfig;

/**
 * The transcoding settings of an anchor as the app keeps them.
 */
public class TransConfigEntity {
    public final long uid;
    public final int channelId;
    public final java.util.Map<Short, Integer> keyValue;

    public TransConfigEntity(TransConfig config) {
        this.uid = config.uid;
        this.channelId = config.chId;
        this.keyValue = config.keyValue;
    }
}
