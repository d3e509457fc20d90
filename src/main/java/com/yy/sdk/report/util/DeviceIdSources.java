package com.yy.sdk.report.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * The two ids the device id is made of: the system's android id, and an id made once per install
 * and kept in the app's preferences.
 */
public class DeviceIdSources {
    private static final String PREFS = "report_sdk";
    private static final String KEY_INSTALL_ID = "install_id";

    public static String getPrimaryId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static synchronized String getSecondaryId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_INSTALL_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_INSTALL_ID, id).apply();
        }
        return id;
    }
}
