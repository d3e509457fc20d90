/*
 * Static logging facade that forwards every call to one installed ILogger and silently drops calls
 * while none is installed. initialize only stores options and the log directory (also handed to
 * LogManager); a logger arrives only through setMainLogger, so both calls are needed before
 * anything is written. The level methods forward without consulting logLevel; the level is kept in
 * the shared sOptions, read by getLogLevel and the isLogLevelAbove* checks and changed through
 * updateLogLevel.
 */
package com.yy.base.logger;

import com.yy.base.env.RuntimeContext;

public class MLog {
    public static final int MAX_FILE_SIZE = 5;
    public static final int DEFAULT_BAK_FILE_NUM_LIMIT = 5;
    public static final int DEFAULT_BUFF_SIZE = 32 * 1024; //32k

    /**
     * Mutable settings shared through sOptions; levels rise from VERBOSE (1) to ERROR (5), so a
     * larger logLevel means less output.
     */
    public static class LogOptions {
        public static final int LEVEL_VERBOSE = 1;//启动的默认值
        public static final int LEVEL_DEBUG = 2;
        public static final int LEVEL_INFO = 3;
        public static final int LEVEL_WARN = 4;
        public static final int LEVEL_ERROR = 5;
        public int logLevel = LEVEL_VERBOSE;
        public String logFileName = "logs.txt";
        public String logIdentifier = "logs"; // 必须保持与logFileName的日志文件名一致
    }

    /**
     * Stays null until setMainLogger runs, which turns every logging call into a no-op.
     */
    private static volatile ILogger sMainLogger; // 主输出日志对象
    private static volatile LogOptions sOptions = new LogOptions();
    private static volatile String sDir;

    /**
     * Null options are replaced by defaults. logIdentifier is always overwritten with the file
     * name up to its first dot, e.g. "logs.txt" gives "logs". A name with no dot makes indexOf
     * return -1 and substring throw. Returns true whenever it returns at all.
     */
    public static boolean initialize(String dir, LogOptions options) {
        sOptions = (options == null) ? new LogOptions() : options;
        sOptions.logIdentifier =
                sOptions.logFileName.substring(0, sOptions.logFileName.indexOf("."));
        sDir = dir;
        LogManager.instance().setLogDir(sDir);
        isInitialized = true;
        return true;
    }

    /**
     * Keeps whatever options are currently held, including ones set earlier by initialize.
     */
    public static void setMainLogger(String dir, ILogger logger) {
        setMainLogger(dir, logger, sOptions);
    }

    public static void setMainLogger(String dir, ILogger logger, LogOptions options) {
        sMainLogger = logger;
        sDir = dir;
        LogManager.instance().setLogDir(sDir);
        // Options are stored as given; a null here makes getLogLevel report VERBOSE, every
        // isLogLevelAbove* return false and updateLogLevel do nothing.
        sOptions = options;
        isInitialized = true;
    }

    public static void verbose(Object caller, String msgTemplate, Object... args) {
        if (sMainLogger != null) {
            sMainLogger.v(caller, msgTemplate, args);
        }
    }

    /**
     * 打印日志，不带行号
     */
    @Deprecated
    public static void verboseWithoutLineNumber(Object caller, String msgTemplate, Object... args) {
        if (sMainLogger != null) {
            sMainLogger.v(caller, msgTemplate, args);
        }
    }

    public static void debug(Object caller, String msgTemplate, Object... args) {
        if (sMainLogger != null) {
            sMainLogger.d(caller, msgTemplate, args);
        }
    }

    /**
     * 打印日志，不带行号
     */
    @Deprecated
    public static void debugWithoutLineNumber(Object caller, String msgTemplate, Object... args) {
        if (sMainLogger != null) {
            sMainLogger.d(caller, msgTemplate, args);
        }
    }

    public static void info(Object caller, String msgTemplate, Object... args) {
        if (sMainLogger != null) {
            sMainLogger.i(caller, msgTemplate, args);
        }
    }

    /**
     * 打印日志，不带行号
     */
    @Deprecated
    public static void infoWithoutLineNumber(Object caller, String msgTemplate, Object... args) {
        if (sMainLogger != null) {
            sMainLogger.i(caller, msgTemplate, args);
        }
    }

    public static void warn(Object caller, String msgTemplate, Object... args) {
        if (sMainLogger != null) {
            sMainLogger.w(caller, msgTemplate, args);
        }
    }

    /**
     * 打印日志，不带行号
     */
    @Deprecated
    public static void warnWithoutLineNumber(Object caller, String msgTemplate, Object... args) {
        if (sMainLogger != null) {
            sMainLogger.w(caller, msgTemplate, args);
        }
    }

    public static void error(Object caller, String msgTemplate, Object... args) {
        if (sMainLogger != null) {
            sMainLogger.e(caller, msgTemplate, args);
        }
    }

    /**
     * 打印日志，不带行号
     */
    @Deprecated
    public static void errorWithoutLineNumber(Object caller, String msgTemplate, Object... args) {
        if (sMainLogger != null) {
            sMainLogger.e(caller, msgTemplate, args);
        }
    }

    /**
     * The throwable is passed ahead of the template, matching the ILogger e overload that takes a
     * Throwable.
     */
    public static void error(Object caller, String msgTemplate, Throwable thr, Object... args) {
        if (sMainLogger != null) {
            sMainLogger.e(caller, thr, msgTemplate, args);
        }
    }

    /**
     * 打印日志，不带行号
     */
    @Deprecated
    public static void errorWithoutLineNumber(
            Object caller,
            String msgTemplate,
            Throwable thr,
            Object... args) {
        if (sMainLogger != null) {
            sMainLogger.e(caller, thr, msgTemplate, args);
        }
    }

    public static void error(Object caller, Throwable thr) {
        if (sMainLogger != null) {
            sMainLogger.e(caller, thr, "");
        }
    }

    /**
     * Both flush and close are no-ops while no logger is installed.
     */
    public static void flush() {
        if (sMainLogger != null) {
            sMainLogger.flush();
        }
    }

    public static void close() {
        if (sMainLogger != null) {
            sMainLogger.stop();
        }
    }

    /**
     * 更新日志等级(最低等级为1，debug包中不能设置高于debug的等级)。
     */
    public static void updateLogLevel(int level) {
        // Levels below VERBOSE are ignored, e.g. 0 leaves the level unchanged.
        if (level < 1) {
            return;
        }
        // When RuntimeContext reports a debuggable build, only 1 or 2 are accepted; a request for
        // 3 (INFO) is dropped.
        if (RuntimeContext.sIsDebuggable && level > 2) {
            return;
        }
        if (sOptions != null) {
            sOptions.logLevel = level;
        }
    }

    public static int getLogLevel() {
        if (sOptions != null) {
            return sOptions.logLevel;
        } else {
            return LogOptions.LEVEL_VERBOSE;
        }
    }

    /**
     * 日志等级是否大于当前debug等级
     *
     * @return 日志等级是否大于当前debug等级
     */
    public static boolean isLogLevelAboveDebug() {
        // True only for INFO or higher, so with logLevel 2 this returns false.
        return sOptions != null && sOptions.logLevel > LogOptions.LEVEL_DEBUG;
    }

    public static boolean isLogLevelAboveInfo() {
        return sOptions != null && sOptions.logLevel > LogOptions.LEVEL_INFO;
    }

    /** Short names of debug and info. */
    public static void d(Object caller, String msgTemplate, Object... args) {
        debug(caller, msgTemplate, args);
    }

    public static void i(Object caller, String msgTemplate, Object... args) {
        info(caller, msgTemplate, args);
    }

    public static boolean isLogLevelAboveVerbose() {
        return sOptions != null && sOptions.logLevel > LogOptions.LEVEL_VERBOSE;
    }

    /**
     * Logs the throwable through the error(caller, thr) overload, using a one-space string as
     * caller.
     */
    public static void processSilentException(Throwable th) {
        error(" ", th);
    }

    /**
     * Set by both initialize and setMainLogger and never reset here.
     */
    private static boolean isInitialized = false;

    public static boolean isIsInitialized() {
        return isInitialized;
    }
}
