package com.yy.base.utils;

import android.content.SharedPreferences;

/**
 * The app's default preference store as one shared object.
 */
public final class CommonPref {
    public static final CommonPref instance = new CommonPref();

    private CommonPref() {
    }

    public SharedPreferences getPreferences() {
        return SharedPreferencesUtils.INSTANCE.getDefaultPrf();
    }
}
