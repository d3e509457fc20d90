// Stand-in for the account auth SDK's helper (com.yy.udbauth.AuthHelper): the app id the SDK runs with.
package com.yy.udbauth;

public final class AuthHelper {
    static String appId = "";

    private AuthHelper() {
    }

    public static String getAppId() {
        return appId;
    }
}
