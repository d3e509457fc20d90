/*
 * Static helpers that read device facts for reports. They get the active network kind from
 * ConnectivityManager and the installed packages from PackageManager. They also keep a per-day
 * marker in the private report_sdk preferences, which tells callers whether the app list was
 * already collected today.
 */
package com.yy.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yy.sdk.report.entity.ReportInfo2;
import com.yy.sdk.report.util.ReportConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Device facts the reporters put into a session: the network type, the installed apps, and the
 * day the installed apps were last collected (once a day).
 */
public class DeviceInfo {
    private static final String PREFS = "report_sdk";
    private static final String KEY_APPS_DAY = "apps_collected_day";

    /** "wifi", "mobile", or "" without a connection. */
    public static String getNetType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that exists but is not connected counts as no connection.
            if (info == null || !info.isConnected()) {
                return "";
            }
            // Any type that is not wifi, such as ethernet, is reported as mobile.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? ReportConstants.NET_WIFI : ReportConstants.NET_MOBILE;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean hasCollectedAppsToday(Context context) {
        // Compares today's yyyyMMdd string with the stored one; when no day has been stored, the
        // default never equals a date, so the result is false.
        return today().equals(prefs(context).getString(KEY_APPS_DAY, ""));
    }

    public static void markAppsCollected(Context context) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // following check sees it.
        prefs(context).edit().putString(KEY_APPS_DAY, today()).apply();
    }

    /** One entry per installed package; enabled marks a system app. */
    public static List<ReportInfo2> getInstalledApps(Context context) {
        List<ReportInfo2> apps = new ArrayList<ReportInfo2>();
        for (PackageInfo pkg : context.getPackageManager().getInstalledPackages(0)) {
            ReportInfo2 app = new ReportInfo2();
            app.setAppKey(pkg.packageName);
            app.setAppVersion(pkg.versionName);
            // A package without applicationInfo is marked as not a system app.
            app.setEnabled(pkg.applicationInfo != null
                    && (pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
            apps.add(app);
        }
        return apps;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String today() {
        // A new formatter is made on each call and uses the default time zone, so the day changes
        // at local midnight.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
