package com.yy.base.utils;

import android.content.SharedPreferences;

/**
 * Static access to the app's default preference store (SharedPreferencesUtils' default one).
 */
public final class SharedPrefUtils {

    private SharedPrefUtils() {
    }

    public static SharedPreferences getDefaultPrefs() {
        return SharedPreferencesUtils.INSTANCE.getDefaultPrf();
    }

    public static SharedPreferences getPreferences() {
        return getDefaultPrefs();
    }

    public static int getInt(String key, int def) {
        return getDefaultPrefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        getDefaultPrefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return getDefaultPrefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        getDefaultPrefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String def) {
        return getDefaultPrefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        getDefaultPrefs().edit().putString(key, value).apply();
    }
}
