/*
 * Routes player log messages, by level, to a LogCallback when one is installed and to
 * android.util.Log otherwise, checking the static logger on each call. setLogCallback also
 * installs a bridge in LogManager2 that forwards statistics logs back through these same methods,
 * so both modules reach one sink. The Format variants build the text with String.format before
 * delegating and do not throw on a bad pattern.
 */
package tv.athena.live.player.vodplayer.utils;

import android.util.Log;

import tv.athena.live.player.LogCallback;
import tv.athena.live.player.statistics.log.LogManager2;

/**
 * 日志输出模块
 */
public final class PlayerLog {
    private static final String LOG_TAG = "[ALog]";
    /**
     * Null until setLogCallback is called. Because each method checks it at call time, installing
     * or clearing it redirects every later message.
     */
    private static LogCallback logger = null;

    /**
     * Passing null sends PlayerLog output back to android.util.Log, while LogManager2 keeps the
     * bridge, which then follows the same fallback.
     */
    public static void setLogCallback(LogCallback logCb) {
        logger = logCb;
        // The bridge calls the static PlayerLog methods rather than logCb directly, so statistics
        // messages go to whichever logger is current when they are written.
        LogManager2.setLogCallback(new tv.athena.live.player.statistics.log.LogCallback() {
            @Override
            public void verbose(@org.jetbrains.annotations.NotNull String tag, @org.jetbrains.annotations.NotNull String message) {
                PlayerLog.verbose(tag, message);

            }

            @Override
            public void debug(@org.jetbrains.annotations.NotNull String tag, @org.jetbrains.annotations.NotNull String message) {
                PlayerLog.debug(tag, message);
            }

            @Override
            public void info(@org.jetbrains.annotations.NotNull String tag, @org.jetbrains.annotations.NotNull String message) {
                PlayerLog.info(tag, message);
            }

            @Override
            public void warn(@org.jetbrains.annotations.NotNull String tag, @org.jetbrains.annotations.NotNull String message) {
                PlayerLog.warn(tag, message);
            }

            @Override
            public void error(@org.jetbrains.annotations.NotNull String tag, @org.jetbrains.annotations.NotNull String message) {
                PlayerLog.error(tag, message);
            }

            @Override
            public void error(@org.jetbrains.annotations.NotNull String tag, @org.jetbrains.annotations.NotNull String message, @org.jetbrains.annotations.Nullable Throwable throwable) {
                PlayerLog.errorWithThrowable(tag, message, throwable);
            }
        });
    }

    /**
     * Each level method follows the same pattern: the callback takes priority, and Log.v, Log.d,
     * Log.i, Log.w or Log.e is used only when there is none.
     */
    public static void verbose(String tag, String message) {
        if (logger != null) {
            logger.verbose(tag, message);
        } else {
            Log.v(tag, message);
        }
    }

    public static void verboseFormat(String tag, String message, Object... args) {
        verbose(tag, formatMessage(message, args));
    }

    public static void debug(String tag, String message) {
        if (logger != null) {
            logger.debug(tag, message);
        } else {
            Log.d(tag, message);
        }
    }

    public static void debugFormat(String tag, String message, Object... args) {
        debug(tag, formatMessage(message, args));
    }

    public static void info(String tag, String message) {
        if (logger != null) {
            logger.info(tag, message);
        } else {
            Log.i(tag, message);
        }
    }

    public static void infoFormat(String tag, String message, Object... args) {
        info(tag, formatMessage(message, args));
    }

    /**
     * A pattern that String.format rejects, such as "%d" given a String or too few args for its
     * specifiers, yields the raw message plus ", format failed: " and the exception message
     * instead of throwing.
     */
    private static String formatMessage(String message, Object[] args) {
        String formatted;
        try {
            formatted = String.format(message, args);
        } catch (Exception ex) {
            formatted = message + ", format failed: " + ex.getMessage();
        }
        return formatted;
    }

    public static void warn(String tag, String message) {
        if (logger != null) {
            logger.warn(tag, message);
        } else {
            Log.w(tag, message);
        }
    }

    public static void warnFormat(String tag, String message, Object... args) {
        warn(tag, formatMessage(message, args));
    }

    public static void error(String tag, String message) {
        if (logger != null) {
            logger.error(tag, message);
        } else {
            Log.e(tag, message);
        }
    }

    public static void errorFormat(String tag, String message, Object... args) {
        error(tag, formatMessage(message, args));
    }

    /**
     * With no callback set, only the stack frames are written, between start and end marker lines,
     * and the message text is not printed; a null throwable writes only the message.
     */
    public static void errorWithThrowable(String tag, String message, Throwable ex) {
        if (logger != null) {
            logger.errorWithThrowable(tag, message, ex);
        } else if (ex == null) {
            Log.e(tag, message);
        } else {
            logStackTrace(tag, ex.getStackTrace());
        }
    }

    /**
     * Writes each frame of the throwable's own stack as a separate error line; the cause chain and
     * the exception message are not printed.
     */
    private static void logStackTrace(String tag, StackTraceElement[] elements) {
        Log.e(tag, "------------------Start StackTrace------------------");
        for (StackTraceElement element : elements) {
            Log.e(tag, element.toString());
        }
        Log.e(tag, "------------------ End StackTrace ------------------");
    }
}
