package com.duowan.mobile.utils;

import android.util.Log;

/**
 * Log of the media layer; the tag is a string or the object that logs.
 */
public final class Logger {
    private Logger() {
    }

    private static String tag(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        }
        return tag == null ? "Media" : tag.getClass().getSimpleName();
    }

    public static void info(Object tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void warn(Object tag, String msg) {
        Log.w(tag(tag), msg);
    }

    public static void error(Object tag, String msg) {
        Log.e(tag(tag), msg);
    }

    public static void debug(Object tag, String msg) {
        Log.d(tag(tag), msg);
    }
}
