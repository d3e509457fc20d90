/*
 * Holds the process-wide values that CrashReport sets (app id, channel, version, user, extra
 * fields) and reads them when it builds a report's fields. getLogDir and getProcessName rely on
 * init having stored a context; without one they fall back to the temp folder and "". The setters
 * and the snapshot in buildReportData share the class lock, so a report sees one consistent set of
 * values.
 */
package com.yy.sdk.crashreport;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.yy.sdk.crashreport.util.CacheDirHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The crash reporter's shared values (app id, channel, version, user) and helpers: where its files
 * go, crash ids and the fields of a report.
 */
public class CrashUtil {
    /**
     * The application context is preferred when there is one, so the stored context outlives any
     * Activity passed in.
     */
    private static Context sContext;
    private static String sAppId = "";
    private static String sMarket = "";
    private static String sVersion = "";
    private static long sUid;
    private static String sGuid = "";
    /**
     * Merged across calls: putExtInfo adds and overwrites by key but never removes, and the
     * LinkedHashMap keeps the log in insertion order.
     */
    private static final Map<String, String> sExtInfo = new LinkedHashMap<>();
    private static volatile boolean sReportAllowed = true;

    static synchronized void init(Context context, String appId, String market) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A null keeps the earlier value, so lazyInit with nulls does not erase what init set.
        if (appId != null) sAppId = appId;
        if (market != null) sMarket = market;
    }

    static Context getContext() {
        return sContext;
    }

    static synchronized void setVersion(String version) {
        sVersion = version == null ? "" : version;
    }

    static synchronized void setUid(long uid) {
        sUid = uid;
    }

    public static synchronized void setGuid(String guid) {
        sGuid = guid == null ? "" : guid;
    }

    static synchronized void putExtInfo(Map<String, String> info) {
        if (info != null) sExtInfo.putAll(info);
    }

    static void setReportAllowed(boolean allowed) {
        sReportAllowed = allowed;
    }

    /** Whether reports may be sent (the host may turn it off). */
    public static boolean isReportAllowed() {
        return sReportAllowed;
    }

    /** The folder of the reporter's files (created on demand), e.g. .../cache/crashreport. */
    public static String getLogDir() {
        Context context = sContext;
        // CacheDirHelper's folder comes first, the app's cache folder if that gives null, and
        // java.io.tmpdir only when no context is set.
        File base = context == null ? null : CacheDirHelper.getInstance().getCacheDir(context);
        if (base == null && context != null) base = context.getCacheDir();
        File dir = base == null ? new File(System.getProperty("java.io.tmpdir"), "crashreport") : new File(base, "crashreport");
        // The result of mkdirs is not checked, so the path is returned even when the folder could
        // not be created.
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String generateCrashId() {
        // A random UUID, which is also the name of the crash log and of the report's file in
        // ReportStore.
        return UUID.randomUUID().toString();
    }

    /** The fields of a report: what happened, when, and to which app, version, device and user. */
    public static Map<String, String> buildReportData(String crashId, String type, long time, String msg, int extra) {
        Map<String, String> data = new LinkedHashMap<>();
        synchronized (CrashUtil.class) {
            data.put("appId", sAppId);
            data.put("market", sMarket);
            data.put("appVersion", sVersion);
            data.put("uid", String.valueOf(sUid));
            data.put("guid", sGuid);
            // Later puts override earlier ones: an ext key "appId" replaces the set app id, host
            // provider fields replace both, and the fixed fields after them (crashId through
            // sdkInt) cannot be overridden.
            data.putAll(sExtInfo);
        }
        // Called outside the lock because it runs host code.
        data.putAll(UserLogs.getExtInfo());
        data.put("crashId", crashId);
        data.put("crashType", type);
        // Formatted in the device's default time zone; Locale.US keeps the digits ASCII.
        data.put("crashTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time)));
        data.put("msg", msg == null ? "" : msg);
        data.put("extra", String.valueOf(extra));
        data.put("process", getProcessName());
        data.put("model", Build.MODEL == null ? "" : Build.MODEL);
        data.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        return data;
    }

    /** Clears the log buffer so a new logcat dump starts empty. */
    public static void prepareLogcat() {
        LogBuffer.clear();
    }

    /**
     * Looks up this pid among the running processes. It returns the package name when the list is
     * null or has no match, and "" before init.
     */
    public static String getProcessName() {
        Context context = sContext;
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
            if (list != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == pid) return info.processName;
                }
            }
            return context.getPackageName();
        }
        return "";
    }
}
