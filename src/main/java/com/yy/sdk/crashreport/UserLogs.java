package com.yy.sdk.crashreport;

import android.app.ActivityManager;

import com.yy.sdk.crashreport.anr.ANRReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's log files that go with a report: a fixed list, or a list the host gives when asked
 * (so it can name the log file being written now). Also where an ANR found is handed on.
 */
public class UserLogs {
    private static final List<String> sLogs = new ArrayList<>();
    private static CrashReport.UserLogsProvider sProvider;
    private static ANRReporter sAnrReporter;
    private static ExtInfoProvider sExtInfoProvider;

    /** Gives fields of the host's own (e.g. the running plugins) when a report is made. */
    public interface ExtInfoProvider {
        Map<String, String> getExtInfo();
    }

    public static synchronized void setExtInfoProvider(ExtInfoProvider provider) {
        sExtInfoProvider = provider;
    }

    /** The host's fields for a report now (empty without a provider or when it fails). */
    static Map<String, String> getExtInfo() {
        ExtInfoProvider provider;
        synchronized (UserLogs.class) {
            provider = sExtInfoProvider;
        }
        if (provider != null) {
            try {
                Map<String, String> info = provider.getExtInfo();
                if (info != null) return info;
            } catch (Throwable e) {
                CrashLogger.error("UserLogs", "ext info provider failed", e);
            }
        }
        return new HashMap<>();
    }

    static synchronized void setUserLogs(List<String> logs) {
        sLogs.clear();
        if (logs != null) sLogs.addAll(logs);
    }

    static synchronized void setUserLogsProvider(CrashReport.UserLogsProvider provider) {
        sProvider = provider;
    }

    static synchronized void setAnrReporter(ANRReporter reporter) {
        sAnrReporter = reporter;
    }

    /** The existing log files, from the host's provider when there is one. */
    public static synchronized List<String> getUserLogs() {
        List<String> from = sLogs;
        if (sProvider != null) {
            try {
                List<String> given = sProvider.getUserLogs();
                if (given != null) from = given;
            } catch (Throwable e) {
                CrashLogger.error("UserLogs", "user logs provider failed", e);
            }
        }
        List<String> result = new ArrayList<>();
        for (String path : from) {
            if (path != null && new File(path).isFile()) result.add(path);
        }
        return result;
    }

    public static boolean hasUserLogs() {
        return !getUserLogs().isEmpty();
    }

    /** The newest of the log files, or "" when there is none. */
    public static String getUserLogFile() {
        String newest = "";
        long time = -1;
        for (String path : getUserLogs()) {
            long t = new File(path).lastModified();
            if (t > time) {
                time = t;
                newest = path;
            }
        }
        return newest;
    }

    /** Hands an ANR on to the ANR reporter (started by the second set-up stage). */
    public static void reportAnr(ActivityManager.ProcessErrorStateInfo info) {
        ANRReporter reporter;
        synchronized (UserLogs.class) {
            reporter = sAnrReporter;
        }
        if (reporter != null) {
            reporter.reportAnrState(info);
        } else {
            CrashLogger.warn("UserLogs", "anr before the anr reporter started: " + (info == null ? "" : info.shortMsg));
        }
    }
}
