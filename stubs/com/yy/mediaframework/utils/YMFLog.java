// Stand-in for the media framework's log (com.yy.mediaframework.utils.YMFLog): android.util.Log with the tag given
// as a string or as the calling object.
package com.yy.mediaframework.utils;

import android.util.Log;

public final class YMFLog {
    private YMFLog() {}

    private static String tagOf(Object tag) {
        if (tag == null) return "ymf";
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    public static void info(Object tag, String msg) { Log.i(tagOf(tag), String.valueOf(msg)); }

    public static void warn(Object tag, String msg) { Log.w(tagOf(tag), String.valueOf(msg)); }

    public static void error(Object tag, String msg) { Log.e(tagOf(tag), String.valueOf(msg)); }
}
