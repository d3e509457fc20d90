// Stand-in for the video renderer SDK's log (com.yy.videoplayer.utils.VideoLog): android.util.Log with the tag
// given as a string or as the calling object; a message with arguments (and the *f forms) is a String.format pattern.
package com.yy.videoplayer.utils;

import android.util.Log;

public final class VideoLog {
    private VideoLog() {}

    private static String tagOf(Object tag) {
        if (tag == null) return "videoplayer";
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    private static String format(String pattern, Object... args) {
        try {
            return String.format(pattern, args);
        } catch (RuntimeException e) {
            return pattern;
        }
    }

    public static void verbose(Object tag, String msg, Object... args) { Log.v(tagOf(tag), args.length == 0 ? String.valueOf(msg) : format(msg, args)); }

    public static void debug(Object tag, String msg, Object... args) { Log.d(tagOf(tag), args.length == 0 ? String.valueOf(msg) : format(msg, args)); }

    public static void info(Object tag, String msg, Object... args) { Log.i(tagOf(tag), args.length == 0 ? String.valueOf(msg) : format(msg, args)); }

    public static void warn(Object tag, String msg, Object... args) { Log.w(tagOf(tag), args.length == 0 ? String.valueOf(msg) : format(msg, args)); }

    public static void error(Object tag, String msg, Object... args) { Log.e(tagOf(tag), args.length == 0 ? String.valueOf(msg) : format(msg, args)); }

    public static void debugf(Object tag, String pattern, Object... args) { debug(tag, format(pattern, args)); }

    public static void infof(Object tag, String pattern, Object... args) { info(tag, format(pattern, args)); }

    public static void errorf(Object tag, String pattern, Object... args) { error(tag, format(pattern, args)); }

    public static void logFormat(Object tag, String pattern, Object... args) { info(tag, format(pattern, args)); }

    public static String getStackTraceString(Throwable t) { return Log.getStackTraceString(t); }
}
