/*
 * Holds the ShareSDK application key and secret as public string constants.
 */
package com.yy.yylite.share;

public class ShareSdkKeys {

    public static final String appKey = "YOUR_SHARESDK_APP_KEY";

    public static final String appSecret = "YOUR_SHARESDK_APP_SECRET";
}
