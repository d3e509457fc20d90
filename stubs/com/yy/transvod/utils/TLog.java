// Stand-in for the transvod player SDK's log (com.yy.transvod.utils.TLog): goes to the app's OnLogCallback when
// one is set (Preference.setLogCallback), else to android.util.Log. The tag is a string or the calling object.
package com.yy.transvod.utils;

import android.util.Log;

import com.yy.transvod.preference.OnLogCallback;
import com.yy.transvod.preference.Preference;

public final class TLog {
    private TLog() {}

    private static String tagOf(Object tag) {
        if (tag == null) return "transvod";
        if (tag instanceof String) return (String) tag;
        return tag.getClass().getSimpleName();
    }

    public static void debug(Object tag, String msg) {
        OnLogCallback cb = Preference.getLogCallback();
        if (cb != null) cb.onDebugLog(tagOf(tag), msg); else Log.d(tagOf(tag), String.valueOf(msg));
    }

    public static void info(Object tag, String msg) {
        OnLogCallback cb = Preference.getLogCallback();
        if (cb != null) cb.onInfoLog(tagOf(tag), msg); else Log.i(tagOf(tag), String.valueOf(msg));
    }

    public static void warn(Object tag, String msg) {
        OnLogCallback cb = Preference.getLogCallback();
        if (cb != null) cb.onWarnLog(tagOf(tag), msg); else Log.w(tagOf(tag), String.valueOf(msg));
    }

    public static void error(Object tag, String msg) {
        OnLogCallback cb = Preference.getLogCallback();
        if (cb != null) cb.onErrorLog(tagOf(tag), msg); else Log.e(tagOf(tag), String.valueOf(msg));
    }
}
