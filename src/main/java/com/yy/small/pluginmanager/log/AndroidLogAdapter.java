/*
 * Routes each Logger.LogAdapter level to the matching android.util.Log call, building the message
 * first with String.format from the format string and its arguments. The error overload that takes
 * a Throwable passes it to Log.e, so its stack trace is logged along with the text.
 */
package com.yy.small.pluginmanager.log;

import android.util.Log;

public class AndroidLogAdapter implements Logger.LogAdapter {

    @Override
    public void verbose(String tag, String format, Object... args) {
        Log.v(tag, String.format(format, args));
    }

    @Override
    public void debug(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    @Override
    public void info(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    @Override
    public void warn(String tag, String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }

    @Override
    public void error(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }

    @Override
    public void error(String tag, String format, Throwable tr, Object... args) {
        Log.e(tag, String.format(format, args), tr);
    }
}
