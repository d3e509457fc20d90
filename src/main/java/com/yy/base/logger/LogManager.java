package com.yy.base.logger;

/**
 * Holds where the log files are written, as set by MLog.
 */
public class LogManager {
    private static final LogManager sInstance = new LogManager();

    private volatile String mLogDir;

    private LogManager() {
    }

    public static LogManager instance() {
        return sInstance;
    }

    public void setLogDir(String dir) {
        mLogDir = dir;
    }

    public String getLogDir() {
        return mLogDir;
    }
}
