/*
 * Answers whether plugin setup should target the test server. The getter always returns false and
 * logs that value on each call.
 */
package com.yy.yylite.plugin;

import com.yy.base.logger.MLog;

public class SmallPreference {
    private static final String TAG = "SmallPreference";

    public static boolean getIsUseSmallTestServer() {
        boolean value = false;
        MLog.info(TAG, "is use small test server: %b", value);
        return value;
    }

    private static Boolean mIsUseTestServerFromPreference;

    public static void saveIsUseSmallTestServer(boolean b) {
    }

    public static final String PREF_KEY_IS_USE_TEST_SERVER = "IS_USE_TEST_SERVER";
}
