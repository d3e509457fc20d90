package tv.athena.live.streamaudience.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last config text the server gave under a key, so that the next start can use it
 * before the server answers. A positive maxAgeMillis makes a stored text expire.
 */
public class ConfigCache {

    private static final String PREFS = "streamaudience_config_cache";
    private static final String TIME_SUFFIX = "#time";
    private static final String AGE_SUFFIX = "#maxAge";

    /** The stored text, or null when there is none, it expired, or there is no context. */
    public static String read(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long maxAge = prefs.getLong(key + AGE_SUFFIX, 0);
        if (maxAge > 0 && System.currentTimeMillis() - prefs.getLong(key + TIME_SUFFIX, 0) > maxAge) {
            return null;
        }
        return prefs.getString(key, null);
    }

    /** Stores text under key; maxAgeMillis 0 keeps it until it is overwritten. */
    public static void write(String text, Context context, String key, long maxAgeMillis) {
        if (context == null || key == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(key, text)
            .putLong(key + TIME_SUFFIX, System.currentTimeMillis())
            .putLong(key + AGE_SUFFIX, maxAgeMillis)
            .apply();
    }
}
