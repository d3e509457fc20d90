/*
 * Static logging front end used across the SDK. Each level method sends the message to the
 * installed LogHandler when one is set, and otherwise to android.util.Log at the matching level.
 * The Formatted variants first build the text with formatMessage. The handler is one shared static
 * field, so setLogger affects every later call from any class.
 */
package tv.athena.live.streambase.log;

import android.util.Log;

public final class StreamLog {

    private static final String PREFIX = "[YLK]";
    /**
     * Null until setLogger is called; setting it back to null returns output to Android's Log.
     */
    private static LogHandler logHandler;

    public static void setLogger(LogHandler handler) {
        logHandler = handler;
    }

    public static void verbose(String tag, String msg) {
        if (logHandler != null) {
            logHandler.verbose(tag, msg);
        } else {
            Log.v(tag, msg);
        }
    }

    public static void verboseFormatted(String tag, String format, Object... args) {
        verbose(tag, formatMessage(format, args));
    }

    public static void debug(String tag, String msg) {
        if (logHandler != null) {
            logHandler.debug(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void debugFormatted(String tag, String format, Object... args) {
        debug(tag, formatMessage(format, args));
    }

    public static void info(String tag, String msg) {
        if (logHandler != null) {
            logHandler.info(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void infoFormatted(String tag, String format, Object... args) {
        info(tag, formatMessage(format, args));
    }

    /**
     * Never throws on a bad pattern. For format "%d" with argument "a", String.format fails and
     * the result is "%d, format failed: " followed by the exception message, so the log line is
     * still written.
     */
    private static String formatMessage(String format, Object[] args) {

        // 格式化错误的时候，给出异常信息
        String message = format;
        try {
            message = String.format(format, args);
        } catch (Exception e) {
            message = message + ", format failed: " + e.getMessage();
        }
        return message;
    }

    public static void warn(String tag, String msg) {
        if (logHandler != null) {
            logHandler.warn(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    public static void warnFormatted(String tag, String format, Object... args) {
        warn(tag, formatMessage(format, args));
    }

    public static void error(String tag, String msg) {
        if (logHandler != null) {
            logHandler.error(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    public static void errorFormatted(String tag, String format, Object... args) {
        error(tag, formatMessage(format, args));
    }

    /**
     * Without a handler, only the stack frames are written and msg is not printed; a null
     * throwable writes only msg.
     */
    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {

        if (logHandler != null) {
            logHandler.errorWithThrowable(tag, msg, throwable);
        } else if (throwable == null) {
            Log.e(tag, msg);
        } else {
            printStackTrace(tag, throwable.getStackTrace());
        }
    }

    /**
     * Puts a start marker line and an end marker line around the frames, and logs each frame as
     * its own error entry.
     */
    private static void printStackTrace(String tag, StackTraceElement[] stackTrace) {
        Log.e(tag, "------------------Start StackTrace------------------");
        for (StackTraceElement e : stackTrace) {
            Log.e(tag, e.toString());
        }
        Log.e(tag, "------------------ End StackTrace ------------------");
    }
}
