// A stand-in for the caton (UI stall) monitor SDK's LogUtils: its log lines go to the Android log.
package com.yy.mobile.caton.log;

import android.util.Log;

public class LogUtils {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
