/*
 * Gives the distribution channel through AppMetaDataUtil.getChannelID.
 */
package com.yy.base.utils;

import android.content.Context;

/**
 * The distribution channel; see AppMetaDataUtil.
 */
public final class ChannelUtils {

    private ChannelUtils() {
    }

    public static String getChannel(Context context) {
        return AppMetaDataUtil.getChannelID(context);
    }
}
