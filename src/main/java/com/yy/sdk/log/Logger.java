package com.yy.sdk.log;

import android.util.Log;

/**
 * The report SDK's log: debug lines only in debug mode, errors always. Messages are format strings
 * (String.format) when arguments follow.
 */
public class Logger {
    private static final String TAG = "ReportSdk";

    public static boolean debugMode = false;

    public static void debug(String format, Object... args) {
        if (debugMode) {
            Log.d(TAG, format(format, args));
        }
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    private static String format(String format, Object... args) {
        if (format == null || args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(format, args);
        } catch (Exception e) {
            return format;
        }
    }
}
