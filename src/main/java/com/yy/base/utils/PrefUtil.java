/*
 * Hands out the default SharedPreferences held by SharedPreferencesUtils.INSTANCE and holds no
 * state of its own.
 */
package com.yy.base.utils;

import android.content.SharedPreferences;

/**
 * The app's default preference store.
 */
public final class PrefUtil {

    private PrefUtil() {
    }

    public static SharedPreferences getPrefs() {
        return SharedPreferencesUtils.INSTANCE.getDefaultPrf();
    }
}
