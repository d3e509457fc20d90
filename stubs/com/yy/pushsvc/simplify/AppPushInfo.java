// Stand-in for the push SDK's app info (com.yy.pushsvc.simplify.AppPushInfo): the test/config server
// addresses (empty: the product server), and the key, ticket and versions that a push server hands
// out; there is none here, so they are empty.
package com.yy.pushsvc.simplify;

import android.content.Context;

public class AppPushInfo {
    public static String getConfigIp() { return ""; }

    public static String getTestIP() { return ""; }

    public static String getYYKey(Context context) { return ""; }

    public static String getYYAuthTicket(Context context) { return ""; }

    public static String getYYPushVersionNo(Context context) { return ""; }

    public static String getAppVersion() { return ""; }
}
