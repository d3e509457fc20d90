// Stand-in for the push SDK's app info (com.yy.pushsvc.simplify.AppPushInfo): the app's push key, ticket and
// versions, and the test/config server addresses (empty: the product server).
package com.yy.pushsvc.simplify;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppPushInfo {
    private static volatile String configIp = "";
    private static volatile String testIp = "";
    private static volatile String appVersion = "";
    private static volatile String authTicket = "";

    public static String getConfigIp() { return configIp; }

    public static void setConfigIp(String ip) { configIp = ip == null ? "" : ip; }

    public static String getTestIP() { return testIp; }

    public static void setTestIP(String ip) { testIp = ip == null ? "" : ip; }

    /** The app's push key, from the manifest meta-data "YY_PUSH_APPKEY". */
    public static String getYYKey(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle md = ai.metaData;
            Object v = md == null ? null : md.get("YY_PUSH_APPKEY");
            return v == null ? "" : String.valueOf(v);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getYYAuthTicket(Context context) { return authTicket; }

    public static void setYYAuthTicket(String ticket) { authTicket = ticket == null ? "" : ticket; }

    public static String getYYPushVersionNo(Context context) { return "1.0.0"; }

    public static String getAppVersion() { return appVersion; }

    public static void setAppVersion(String version) { appVersion = version == null ? "" : version; }
}
