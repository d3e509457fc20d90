package com.yy.sdk.crashreport;

/**
 * A crash report: a Java or native crash, or a caught exception the app reports on its own.
 */
public class CrashInfo extends ReportInfo {
    private static final long serialVersionUID = 1L;

    public enum CrashType {
        CrashTypeJava("JAVA_CRASH"),
        CrashTypeNative("NATIVE_CRASH");

        private final String name;

        CrashType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public CrashType crashType;
    public String stack;

    /** A report of the given type with its stack, keyed by a new crash id. */
    public static CrashInfo generateCrashInfo(CrashType type, String stack) {
        CrashInfo info = new CrashInfo();
        info.crashType = type;
        info.stack = stack;
        info.crashId = CrashUtil.generateCrashId();
        info.history = ActivityHistory.INSTANCE.getHistory();
        info.nyyData = CrashUtil.buildReportData(info.crashId, type.getName(), System.currentTimeMillis(), stack, 0);
        String logFile = UserLogs.getUserLogFile();
        if (logFile.length() > 0) {
            info.fileList.add(logFile);
        }
        return info;
    }
}
