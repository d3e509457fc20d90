/*
 * Static access to one private SharedPreferences file held in a static field. init opens the file,
 * and every getter and putter afterwards reads or writes that same store.
 */
package com.yy.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's general preference store ("yy_prefs"), with static access. init must run first.
 */
public final class Prefs {
    private static final String NAME = "yy_prefs";
    /**
     * This field is null until init runs, and every other method dereferences it, so a call made
     * before init throws a NullPointerException.
     */
    private static SharedPreferences sPrefs;

    private Prefs() {
    }

    public static void init(Context context) {
        // Prefers the application context so the static field keeps no activity alive; when that
        // is null, the given context is used.
        sPrefs = context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE)
                : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences() {
        return sPrefs;
    }

    public static boolean contains(String key) {
        return sPrefs.contains(key);
    }

    public static int getInt(String key) {
        // A missing key reads as 0.
        return sPrefs.getInt(key, 0);
    }

    public static int getInt(String key, int def) {
        return sPrefs.getInt(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sPrefs.getBoolean(key, def);
    }

    public static void putInt(String key, int value) {
        // apply writes to disk asynchronously, so the call returns before saving, yet readers in
        // this process see the new value at once.
        sPrefs.edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        sPrefs.edit().putBoolean(key, value).apply();
    }
}
