/*
 * Holds app identity in static fields for the whole process, filled once by setup from a
 * SatelliteAppInfo and read when event records are built. setup must run before any getter: until
 * then the strings are null and getUserId throws NullPointerException.
 */
package satellite.yy.com.data;

import satellite.yy.com.lifecycle.SatelliteAppInfo;

public class AppInfo {

    private static String appId;
    private static String appVer;
    private static String protocolVer;
    private static String traceId;
    private static SatelliteAppInfo appConfig;


    public static void setup(SatelliteAppInfo appInfo) {
        appVer = appInfo.getAppVer();
        appId = appInfo.getAppId();
        traceId = appInfo.getAppDeviceId() + "_" + System.currentTimeMillis();
        protocolVer = "1.0";
        appConfig = appInfo;
    }

    public static String getTraceId() {
        return traceId;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppVer() {
        return appVer;
    }

    public static long getUserId() {
        return appConfig.getAppUserId();
    }

    public static String getProtocolVer() {
        return protocolVer;
    }
}
