/*
 * Holds the string keys, request codes and numeric result codes shared by the auth flow. It has no
 * behavior, only compile-time constants that callers use as keys or compare against.
 */
package com.yy.mobile.sdkwrapper.login;

public class AuthConstants {

    public static final String SDK_VERSION = "1.0.0";
    
    /**
     * The three request codes are consecutive and distinct, so each result can be matched to the
     * request it answers.
     */
    public static final int REQUEST_CODE_LOGIN = 62345;
    public static final int REQUEST_CODE_SHARE = 62346;
    public static final int REQUEST_CODE_POPUP_TOKEN = 62347;

    public static final String SDK_VER_KEY = "sdkver";

    /**
     * Generic keys for the request code, intent, action and bundle values.
     */
    public static final String REQUEST_CODE = "request_code";
    public static final String INTENT = "intent";
    public static final String ACTION = "action";
    public static final String BUNDLE = "bundle";

    /**
     * Keys for the calling app's id, key, name, version and device identifiers.
     */
    public static final String APP_ID = "appid";
    public static final String APP_KEY = "appkey";
    public static final String APP_NAME = "appname";
    public static final String APP_VER = "appver";
    public static final String APP_DEVICE_ID = "appdeviceid";
    public static final String APP_DEVICE_INFO = "appdeviceinfo"; //APP设备信息

    public static final String ACTION_LOGIN = "action_login";
    public static final String ACTION_SHARE = "action_share";
    public static final String ACTION_POPUP_TOKEN = "action_popup_token";

    /**
     * Keys for the result JSON and the returned uid, credit and openid values.
     */
    public static final String RES_JSON = "resjson";
    public static final String UID = "uid";
    public static final String CREDIT = "credit";
    public static final String OPENID = "openid";

    public static final String ACCESS_CODE = "access_code";

    public static final String SHARE_JSON = "share_json";

    /**
     * Keys naming the calling package and its signature.
     */
    public static final String CALLING_PACKAGE = "calling_package";
    public static final String CALLING_SIGN = "calling_sign";


    /**
     * Each value is spelled out in its constant's name, so changing a value means renaming the
     * constant as well.
     */
    public static final int RESULT_CODE_444111001 = 444111001;
    public static final int RESULT_CODE_444111002 = 444111002;

    /**
     * Codes are grouped by leading digits: 4441110xx, 4442221xx and 4442220xx.
     */
    public static final int RESULT_CODE_444222199 = 444222199;
    public static final int RESULT_CODE_444222104 = 444222104;
    public static final int RESULT_CODE_444222105 = 444222105;

    public static final int RESULT_CODE_444222000 = 444222000;
    public static final int RESULT_CODE_444222001 = 444222001;
    public static final int RESULT_CODE_444222002 = 444222002;
    public static final int RESULT_CODE_444222003 = 444222003;
}
