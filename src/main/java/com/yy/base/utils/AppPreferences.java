/*
 * Gives the default preference store from SharedPreferencesUtils through a static call.
 */
package com.yy.base.utils;

import android.content.SharedPreferences;

/**
 * The app's default preference store.
 */
public final class AppPreferences {

    private AppPreferences() {
    }

    public static SharedPreferences getPreferences() {
        return SharedPreferencesUtils.INSTANCE.getDefaultPrf();
    }
}
