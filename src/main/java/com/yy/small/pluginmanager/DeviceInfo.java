package com.yy.small.pluginmanager;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device values plugin requests carry.
 */
class DeviceInfo {

    /** The statistics device id of this device. */
    static String getDeviceId() {
        return ExtendKeys.hdid == null ? "" : ExtendKeys.hdid;
    }

    /** The Android id of this device. */
    static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }
}
