/*
 * Gives the default SharedPreferences from SharedPreferencesUtils, either statically or through
 * one shared instance that looks the store up on every call.
 */
package com.yy.base.utils;

import android.content.SharedPreferences;

/**
 * The app's default preference store, statically or as a shared object.
 */
public final class PrefUtils {
    private static final PrefUtils sInstance = new PrefUtils();

    private PrefUtils() {
    }

    public static PrefUtils getInstance() {
        return sInstance;
    }

    public static SharedPreferences getPrefs() {
        return SharedPreferencesUtils.INSTANCE.getDefaultPrf();
    }

    public String getString(String key, String def) {
        return getPrefs().getString(key, def);
    }

    public void putString(String key, String value) {
        // apply saves asynchronously, while reads in this process see the value at once.
        getPrefs().edit().putString(key, value).apply();
    }
}
