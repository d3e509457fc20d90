// Stand-in for the Umeng common SDK's log helper (com.umeng.commonsdk.statistics.common.MLog), which
// no served package holds; the members the app calls, writing to Android's log.
package com.umeng.commonsdk.statistics.common;

import android.util.Log;

public class MLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
