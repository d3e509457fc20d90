// Stand-in for the alpha-video player SDK's logger (com.yy.y2aplayerandroid.log.Y2ALoggers).
package com.yy.y2aplayerandroid.log;

import android.util.Log;

public final class Y2ALoggers {
    private Y2ALoggers() {}

    public static void i(String tag, String msg) {
        if (Y2ALog.getLevel() <= Log.INFO) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (Y2ALog.getLevel() <= Log.ERROR) Log.e(tag, String.valueOf(msg));
    }
}
