/*
 * Static access to one SharedPreferences file that init opens once. Every getter and setter uses
 * sSharedPreferences, so none may run before init has succeeded. Most methods ignore a null or
 * empty key and return a fixed default without touching storage. Writes go through apply, which
 * updates memory at once and persists asynchronously; only setLongValueSync waits on commit.
 */
package com.yy.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.yy.lite.api.ApiHolder;

import java.util.Map;
import java.util.Map.Entry;

public class SettingFlags {
    private static final String COUNTER_FLAG_FILE = "75F0ED65DF2431A0DA6BB3D164054C01";
    private static volatile boolean mHasInited = false;
    private static SharedPreferences sSharedPreferences = null;

    public static boolean hasInited() {
        return mHasInited;
    }

    /**
     * The volatile flag is set first, so later calls are ignored even if they pass a different
     * context. A null context leaves the class uninitialised.
     */
    public static void init(Context ctx) {
        if (ctx != null && !mHasInited) {
            mHasInited = true;
            sSharedPreferences = ApiHolder.instance.getSharedPreferencesUtils().getSharedPreferences(ctx, COUNTER_FLAG_FILE, 0x0004);
        }
    }

    /**
     * Skips a null editor. apply returns no result, so write failures are not reported to the
     * caller.
     */
    private static void applySharedPreference(Editor edit) {
        if (edit == null) {
            return;
        }
        edit.apply();
    }

    @SuppressLint("CommitPrefEdits")
    public static int increase(String key) {
        int newValue = 0;
        if (key == null || "".equals(key)) {
            return 0;
        }
        // A missing key counts as 0, so the first increase stores and returns 1. Integer.MAX_VALUE
        // wraps to Integer.MIN_VALUE.
        newValue = sSharedPreferences.getInt(key, 0) + 1;
        Editor edit = sSharedPreferences.edit();
        edit.putInt(key, newValue);
        applySharedPreference(edit);
        return newValue;
    }

    @SuppressLint("CommitPrefEdits")
    public static int decrease(String key) {
        int newValue = 0;
        if (key == null || "".equals(key)) {
            return 0;
        }
        // A missing key counts as 0, so the first decrease stores and returns -1.
        newValue = sSharedPreferences.getInt(key, 0) - 1;
        Editor edit = sSharedPreferences.edit();
        edit.putInt(key, newValue);
        applySharedPreference(edit);
        return newValue;
    }

    @SuppressLint("CommitPrefEdits")
    public static void setLongValue(String key, long value) {
        if (key != null && !"".equals(key)) {
            Editor edit = sSharedPreferences.edit();
            edit.putLong(key, value);
            applySharedPreference(edit);
        }
    }

    public static void setLongValueSync(String key, long value) {
        if (key != null && !"".equals(key)) {
            Editor edit = sSharedPreferences.edit();
            edit.putLong(key, value);
            // commit blocks until the write finishes. Its success flag is discarded.
            edit.commit();
        }
    }

    public static void setIntValue(String key, int value) {
        if (key != null && !"".equals(key)) {
            Editor edit = sSharedPreferences.edit();
            edit.putInt(key, value);
            applySharedPreference(edit);
        }
    }

    public static int getIntValue(String key) {
        if (key == null || "".equals(key)) {
            return 0;
        }
        return sSharedPreferences.getInt(key, 0);
    }

    public static int getIntValue(String key, int defaultValue) {
        return (key == null || "".equals(key)) ? defaultValue : sSharedPreferences.getInt(key, defaultValue);
    }

    /**
     * A null or empty key returns 0, whereas a key absent from the file returns -1.
     */
    public static long getLongValue(String key) {
        if (key == null || "".equals(key)) {
            return 0;
        }
        return sSharedPreferences.getLong(key, -1);
    }

    public static void setBoolean(String key, boolean value) {
        if (key != null && !"".equals(key)) {
            Editor edit = sSharedPreferences.edit();
            edit.putBoolean(key, value);
            applySharedPreference(edit);
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return (key == null || "".equals(key)) ? defValue : sSharedPreferences.getBoolean(key, defValue);
    }

    public static void setStringValue(String key, String value) {
        if (key != null && !"".equals(key)) {
            Editor edit = sSharedPreferences.edit();
            edit.putString(key, value);
            applySharedPreference(edit);
        }
    }

    public static boolean containKey(String key) {
        return sSharedPreferences.contains(key);
    }

    public static String getStringValue(String key) {
        if (key == null || "".equals(key)) {
            return "";
        }
        return sSharedPreferences.getString(key, "");
    }

    public static String getStringValue(String key, String defaultValue) {
        if (key == null || "".equals(key)) {
            return "";
        }
        return sSharedPreferences.getString(key, defaultValue);
    }

    @SuppressLint("CommitPrefEdits")
    public static void setCounterValue(String key, int value) {
        if (key != null && !"".equals(key)) {
            Editor edit = sSharedPreferences.edit();
            edit.putInt(key, value);
            applySharedPreference(edit);
        }
    }

    /**
     * The default of -1 separates a counter that was never written from one reset to 0.
     */
    public static int getCounter(String key) {
        if (key == null || "".equals(key)) {
            return -1;
        }
        return sSharedPreferences.getInt(key, -1);
    }

    @SuppressLint("CommitPrefEdits")
    public static void resetCounter(String key) {
        if (key != null && key.length() != 0) {
            Editor editor = sSharedPreferences.edit();
            editor.putInt(key, 0);
            applySharedPreference(editor);
        }
    }

    @SuppressLint("CommitPrefEdits")
    public static void resetCounter(String[] key) {
        // Puts all keys into one editor and applies once. Null and empty entries are skipped, so
        // {"a", null, ""} resets only "a", and nothing is applied when no entry qualifies.
        if (key != null && key.length != 0) {
            boolean needApply = false;
            Editor editor = sSharedPreferences.edit();
            for (String k : key) {
                if (k != null && !"".equals(k)) {
                    editor.putInt(k, 0);
                    needApply = true;
                }
            }
            if (needApply) {
                applySharedPreference(editor);
            }
        }
    }

    @SuppressLint("CommitPrefEdits")
    public static void resetCounter(Map<String, Integer> map) {
        // Writes each entry's value instead of zero, with a null value becoming 0. For example,
        // {"a":5, "b":null} stores a=5 and b=0 in a single apply.
        if (map != null && !map.isEmpty()) {
            boolean needApply = false;
            Editor editor = sSharedPreferences.edit();
            for (Entry<String, Integer> en : map.entrySet()) {
                String key = en.getKey();
                Integer value = en.getValue();
                if (key != null && !"".equals(key)) {
                    editor.putInt(key, value == null ? 0 : value.intValue());
                    needApply = true;
                }
            }
            if (needApply) {
                applySharedPreference(editor);
            }
        }
    }
}
