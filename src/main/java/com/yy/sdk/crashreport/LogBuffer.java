package com.yy.sdk.crashreport;

/**
 * Collects log text for a report (e.g. the logcat dump of an ANR): appended lines are kept in
 * memory up to {@link #MAX_CHARS} characters (the oldest dropped first).
 */
public class LogBuffer {
    static final int MAX_CHARS = 256 * 1024;
    private static final StringBuilder sBuffer = new StringBuilder();

    /** Appends a line; with toLog it also goes to the crash log. */
    public static synchronized void append(String tag, String line, boolean toLog) {
        if (line == null) {
            return;
        }
        sBuffer.append(line);
        if (!line.endsWith("\n")) {
            sBuffer.append('\n');
        }
        if (sBuffer.length() > MAX_CHARS) {
            sBuffer.delete(0, sBuffer.length() - MAX_CHARS);
        }
        if (toLog) {
            CrashLogger.info(tag, line);
        }
    }

    /** Ends the current dump: later text starts a new one. */
    public static synchronized void flush() {
        if (sBuffer.length() > 0 && sBuffer.charAt(sBuffer.length() - 1) != '\n') {
            sBuffer.append('\n');
        }
    }

    public static synchronized String getContent() {
        return sBuffer.toString();
    }

    static synchronized void clear() {
        sBuffer.setLength(0);
    }
}
