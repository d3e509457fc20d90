// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.utils.PrefUtils, called
// members only: the SDK's own preferences, in the host application's shared preferences.
package com.cmcm.cmgame.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.cmcm.cmgame.a_2;

public final class PrefUtils {
    private static final String NAME = "cmgame_sdk";

    private PrefUtils() {}

    private static SharedPreferences prefs() {
        Application app = a_2.application();
        return app == null ? null : app.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The stored value of key, or def when it is not stored or the SDK is not initialised. */
    public static String getString(String key, String def) {
        return prefs() == null ? def : prefs().getString(key, def);
    }

    public static int getInt(String key, int def) {
        return prefs() == null ? def : prefs().getInt(key, def);
    }

    /** Stores value under key (nothing before the SDK is initialised). */
    public static void putInt(String key, int value) {
        if (prefs() != null) {
            prefs().edit().putInt(key, value).apply();
        }
    }
}
