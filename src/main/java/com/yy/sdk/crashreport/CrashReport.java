/*
 * Installs a default uncaught-exception handler that turns each Java crash into a CrashInfo,
 * writes it as a text crash log in the reporter's folder, saves it in a ReportStore and tells the
 * host's CrashCallback, then passes the crash on to the handler that was installed before. init
 * must run first: it sets up CrashUtil, the store and the handler. lazyInit refreshes the app
 * values and log files, then uploads every stored report, each on its own thread, and deletes a
 * report from the store only when its upload succeeds. ANR detection starts only through
 * startAnrDetection.
 */
package com.yy.sdk.crashreport;

import android.app.Application;
import android.content.Context;

import com.yy.sdk.crashreport.anr.ANRReporter;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;

/**
 * The crash reporter: set up with a {@link Builder}, it catches Java crashes,
 * writes each as a report (fields, stack, history, the host's log files) that is kept until sent,
 * tells the host through {@link CrashCallback}, and sends the kept reports on the second set-up stage
 * (lazyInit(Context, String, String, List, Logger)), which also starts ANR detection.
 */
public class CrashReport {
    private static final String TAG = "CrashReport";
    /**
     * Name of the app-private folder that holds pending reports; init and lazyInit both use it, so
     * their stores share the same files.
     */
    private static final String CRASH_STORE = "CRASHDB";

    /**
     * Makes sure the handler is installed only once, so calling init again refreshes settings
     * without chaining the handler onto itself.
     */
    private static volatile boolean sInit;
    /**
     * Read once into a local before use, so a concurrent setCrashCallback(null) cannot clear it
     * between the null check and the call.
     */
    private static volatile CrashCallback sCallback;
    private static ReportStore<CrashInfo> sStore;
    private static ANRReporter sAnrReporter;
    /**
     * -1 means no descriptor info until setFdInfo is called; writeReport only tests for a value
     * above zero.
     */
    private static int sFdInfoType = -1;
    private static boolean sFdInfoIsStack;
    private static boolean sHprofOpen;
    private static boolean sHprofAutoAnalyze;

    /** The set-up values. */
    public static class Builder {
        Context context;
        /**
         * Default to "" so CrashUtil gets non-null values when the setters are never called.
         */
        String appId = "";
        String market = "";
        Logger logger;
        boolean hprofOpen;
        boolean hprofAutoAnalyze;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setMarket(String market) {
            this.market = market;
            return this;
        }

        public Builder setLogger(Logger logger) {
            this.logger = logger;
            return this;
        }

        /** Heap dumps on out-of-memory, and whether they are analysed on the device. */
        public Builder setHprof(boolean hprofOpen, boolean autoAnalyze) {
            this.hprofOpen = hprofOpen;
            this.hprofAutoAnalyze = autoAnalyze;
            return this;
        }
    }

    /** Gives the host's current log files when a report is made. */
    public interface UserLogsProvider {
        List<String> getUserLogs();
    }

    /** Tells the host about a crash: made, written (with its files), and sent. */
    public interface CrashCallback {
        void onCrashMade(boolean isNativeCrash, String crashId, String dumpFile, String extraInfo);

        void onCrashWritten(String crashId, boolean isNativeCrash, String crashLogPath, String logPath, String extraInfo);

        void onCrashSent(String crashId, boolean isNativeCrash, String crashLogPath, String logPath, String extraInfo);
    }

    /** First stage: install the crash handler. */
    public static synchronized void init(Builder builder) {
        // A context is required because CrashUtil, the store and the activity history all depend
        // on it.
        if (builder == null || builder.context == null) {
            throw new IllegalArgumentException("crash report needs a context");
        }
        CrashUtil.init(builder.context, builder.appId, builder.market);
        if (builder.logger != null) CrashLogger.setLogger(builder.logger);
        sHprofOpen = builder.hprofOpen;
        sHprofAutoAnalyze = builder.hprofAutoAnalyze;
        // Each init call builds a new store, but it points at the same folder, so reports saved
        // earlier are kept.
        sStore = new ReportStore<>(builder.context, CRASH_STORE);
        Context app = builder.context.getApplicationContext();
        // History is recorded only when the application context is an Application; otherwise
        // reports carry whatever ActivityHistory already holds.
        if (app instanceof Application) ActivityHistory.INSTANCE.start((Application) app);
        if (!sInit) {
            // The earlier handler is captured so it still runs after the report is written, for
            // example the platform's default handler that ends the process.
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    // A failure while writing the report is only logged, so the crash still
                    // reaches the previous handler.
                    try {
                        onJavaCrash(t, e);
                    } catch (Throwable inner) {
                        CrashLogger.error(TAG, "write crash report failed", inner);
                    }
                    if (previous != null) previous.uncaughtException(t, e);
                }
            });
            sInit = true;
        }
        CrashLogger.info(TAG, "crash report set up, appId: " + builder.appId);
    }

    /** Second stage: values of the app, then send the reports kept from earlier runs. */
    public static void lazyInit(Context context, String appId, String market, List<String> userLogs, Logger logger) {
        // lazyInit can run without init; null appId or market leave the earlier values in place.
        CrashUtil.init(context, appId, market);
        if (logger != null) CrashLogger.setLogger(logger);
        if (userLogs != null) UserLogs.setUserLogs(userLogs);
        ReportStore<CrashInfo> store;
        // This lock is the same one synchronized init holds, so only one store is created even if
        // both run at once.
        synchronized (CrashReport.class) {
            if (sStore == null) sStore = new ReportStore<>(context, CRASH_STORE);
            store = sStore;
        }
        // getAll has already deleted files it could not read; each remaining report is uploaded on
        // its own thread.
        for (final CrashInfo info : store.getAll()) {
            sendStored(store, info);
        }
    }

    /** Starts ANR detection, checking every interval ms. */
    public static synchronized void startAnrDetection(Context context, long interval) {
        // Only the first call creates the reporter, and later calls are ignored even with a
        // different interval. Registering it with UserLogs lets reportAnr hand ANRs on; ANRs kept
        // from earlier runs are uploaded right away.
        if (sAnrReporter == null) {
            sAnrReporter = new ANRReporter(context, interval);
            UserLogs.setAnrReporter(sAnrReporter);
            sAnrReporter.uploadAllAnrs();
        }
    }

    /** File-descriptor info in reports: the type (<= 0 none) and whether with stacks. */
    public static synchronized void setFdInfo(int fdInfoType, boolean fdInfoIsStack) {
        sFdInfoType = fdInfoType;
        sFdInfoIsStack = fdInfoIsStack;
    }

    public static void setUserLogs(List<String> userLogs) {
        UserLogs.setUserLogs(userLogs);
    }

    public static void setUserLogsProvider(UserLogsProvider provider) {
        UserLogs.setUserLogsProvider(provider);
    }

    public static void setCrashCallback(CrashCallback callback) {
        sCallback = callback;
    }

    public static void setExtInfo(Map<String, String> extInfo) {
        CrashUtil.putExtInfo(extInfo);
    }

    public static void setUid(long uid) {
        CrashUtil.setUid(uid);
    }

    public static void setVersion(String versionName) {
        CrashUtil.setVersion(versionName);
    }

    /** Test of the native crash path: writes a native crash report as a native crash would. */
    public static void testNativeCrash() {
        // Nothing native runs here: the report is written on the calling thread, and the process
        // keeps running.
        writeReport(CrashInfo.generateCrashInfo(CrashInfo.CrashType.CrashTypeNative,
                "test native crash (SIGSEGV) on " + Thread.currentThread().getName()), true);
    }

    static void onJavaCrash(Thread thread, Throwable e) {
        // The stack text starts with the thread name, e.g. "thread: main", followed by
        // printStackTrace output, including causes.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("thread: " + thread.getName());
        e.printStackTrace(pw);
        pw.flush();
        writeReport(CrashInfo.generateCrashInfo(CrashInfo.CrashType.CrashTypeJava, sw.toString()), false);
    }

    /** Writes the crash log, keeps the report and tells the host. Returns the crash log's path. */
    static String writeReport(CrashInfo info, boolean isNative) {
        CrashCallback callback = sCallback;
        // A Java or test crash has no dump file, so the dump path is "" and the stack is passed as
        // the extra info.
        if (callback != null) callback.onCrashMade(isNative, info.crashId, "", info.stack);
        // For example, <logDir>/crash_<uuid>.txt; the crash id makes the name unique per report.
        String crashLog = CrashUtil.getLogDir() + File.separator + "crash_" + info.crashId + ".txt";
        try (FileWriter w = new FileWriter(crashLog)) {
            // One key=value line per field, in the insertion order of buildReportData's
            // LinkedHashMap.
            for (Map.Entry<String, String> field : info.nyyData.entrySet()) {
                w.write(field.getKey() + "=" + field.getValue() + "\n");
            }
            // Only the count of open descriptors in /proc/self/fd is written; it is 0 when the
            // folder cannot be listed.
            if (sFdInfoType > 0) {
                File[] fds = new File("/proc/self/fd").listFiles();
                w.write("fdCount=" + (fds == null ? 0 : fds.length) + "\n");
            }
            w.write("\nhistory:\n" + info.history + "\nstack:\n" + info.stack + "\n");
        } catch (Exception e) {
            CrashLogger.error(TAG, "write crash log failed", e);
        }
        // The crash log goes first because sendStored reads index 0 as the crash log path.
        // generateCrashInfo may already have added the newest user log, and the contains check
        // keeps it from being listed twice.
        info.fileList.add(0, crashLog);
        List<String> logs = UserLogs.getUserLogs();
        for (String log : logs) {
            if (!info.fileList.contains(log)) info.fileList.add(log);
        }
        ReportStore<CrashInfo> store = sStore;
        // Saved before the host is told, so the report is on disk even if the callback throws. The
        // store is null only when no store exists yet.
        if (store != null) store.save(info);
        // The first existing log in the provider's order, not necessarily the newest one.
        String logPath = logs.isEmpty() ? "" : logs.get(0);
        if (callback != null) callback.onCrashWritten(info.crashId, isNative, crashLog, logPath, info.stack);
        return crashLog;
    }

    private static void sendStored(final ReportStore<CrashInfo> store, final CrashInfo info) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AnrUploader.upload(info, new AnrUploader.UploadCallback() {
                    @Override
                    public void onResult(String url, boolean success, int statusCode, String ret) {
                        CrashLogger.info(TAG, "upload crash " + info.crashId + " " + success + " " + statusCode);
                        // The uploader's file for this id is deleted whatever the outcome. The
                        // stored report is removed only on success, so failed uploads are retried
                        // on the next lazyInit.
                        new File(AnrUploader.getFilePath(info.crashId)).delete();
                        if (success) {
                            store.remove(info.crashId);
                        }
                        CrashCallback callback = sCallback;
                        if (callback != null) {
                            // The host gets the crash log from index 0, an empty log path, and
                            // "sent" or the server's returned text as extra info.
                            String crashLog = info.fileList.isEmpty() ? "" : info.fileList.get(0);
                            callback.onCrashSent(info.crashId, info.crashType == CrashInfo.CrashType.CrashTypeNative,
                                    crashLog, "", success ? "sent" : ret);
                        }
                    }
                });
            }
        }, "crash-upload").start();
    }

}
