package com.duowan.gamecenter.pluginlib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * 输出日志
 */
public class Logger {

    /**
     * Log tag.
     */
    private final static String TAG = "yygame"; //$NON-NLS-1$

    /**
     * Debug flag.
     */
    public static boolean debugEnabled = true;

    /**
     * Logs a debug message.
     *
     * @param message The message to log.
     */
    public static void debug(Object message) {
        String msg = toLogString(message);
        // debugEnabled starts true, so debug output appears until setupDebugFlag turns it off for
        // a non-debuggable app.
        if (debugEnabled) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Logs an error message.
     *
     * @param message The message to log.
     */
    public static void error(Object message) {
        // Errors are logged whatever debugEnabled is.
        Log.e(TAG, toLogString(message));
    }

    /**
     * 转换成日志字符串.
     *
     * @param object 日志对象.
     * @return 日志字符串.
     */
    private static String toLogString(Object object) {
        // Null becomes a single space, so Log always receives a non-null message.
        return object != null ? object.toString() : " "; //$NON-NLS-1$
    }

    /**
     * Setup debug flag.
     */
    public static void setupDebugFlag(Context context) {
        debugEnabled = isDebuggable(context);
    }

    /**
     * Returns <code>true</code> if the application calling
     * this function has the debuggable flag set, and <code>false</code>
     * otherwise.
     *
     * @param context The application context.
     * @return <code>true</code> if the application is debuggable,
     * <code>false</code> otherwise.
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;

        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pinfo != null) {
                // Only the FLAG_DEBUGGABLE bit of the application's flags decides the result. Any
                // lookup failure leaves false.
                debuggable = (pinfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }
        } catch (Exception e) {
            // Ignore
        }

        return debuggable;
    }
}
