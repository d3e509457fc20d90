package com.yy.sdk.common;

import android.util.Log;

/**
 * The reporters' log; debug also turns on the reporters' debug toasts.
 */
public class Logger {
    private static final String TAG = "Reporter";

    public static boolean debug = false;

    public static void log(String message) {
        if (debug) {
            Log.d(TAG, String.valueOf(message));
        }
    }
}
