/*
 * Sends each log line to one sink chosen at call time, so a later setAdapter call redirects every
 * following line and passing null sends output back to android.util.Log.
 */
package satellite.yy.log;

import android.util.Log;

/**
 * Satellite's log: to the host's adapter when one is set, else to android.util.Log.
 */
public class Logger {
    private static volatile ILogAdapter sAdapter;

    public static void setAdapter(ILogAdapter adapter) {
        sAdapter = adapter;
    }

    public static void debug(String tag, String msg) {
        // The volatile field is read once into a local, so the null check and the call use the
        // same adapter even if setAdapter runs on another thread in between.
        ILogAdapter adapter = sAdapter;
        if (adapter != null) {
            adapter.debug(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        ILogAdapter adapter = sAdapter;
        if (adapter != null) {
            adapter.info(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        ILogAdapter adapter = sAdapter;
        if (adapter != null) {
            adapter.error(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }
}
