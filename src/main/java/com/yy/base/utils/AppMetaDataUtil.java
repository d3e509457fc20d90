package com.yy.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.yy.base.logger.MLog;

/**
 * Values from the application's manifest meta-data.
 */
public final class AppMetaDataUtil {
    private static final String TAG = "AppMetaDataUtil";
    /** Meta-data key of the distribution channel. */
    public static final String KEY_CHANNEL = "Channel_ID";
    /** Channel of builds that name none. */
    public static final String DEFAULT_CHANNEL = "official";

    private static String sChannelId;

    private AppMetaDataUtil() {
    }

    /** The distribution channel from the meta-data "Channel_ID", or "official". */
    public static String getChannelID(Context context) {
        if (sChannelId != null) {
            return sChannelId;
        }
        Object value = getMetaData(context, KEY_CHANNEL);
        String channel = value == null ? "" : String.valueOf(value);
        if (channel.length() == 0) {
            channel = DEFAULT_CHANNEL;
        }
        if (context != null) {
            sChannelId = channel;
        }
        return channel;
    }

    /** One meta-data value of the application, or null. */
    public static Object getMetaData(Context context, String key) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            return data == null ? null : data.get(key);
        } catch (Exception e) {
            MLog.error(TAG, "getMetaData %s failed: %s", key, e);
            return null;
        }
    }
}
