/*
 * Collects login-related string constants: platform and union names, login codes, request
 * parameter keys, and third-party app IDs exposed through static getters.
 */
package com.yy.yylite.login;

import com.yy.base.env.RuntimeContext;

public class LoginConst {
    public static final String SYS_CREDIT = "credit";
    public static final String SYS_APP = "yy";
    public static final String SYS_PASSPORT = "passport";

    /**
     * WEIBO_APP_ID and QQ_APP_ID are private and reachable only through their getters, while
     * WECHAT_APP_ID is public as well as exposed by getWechatAppId.
     */
    private static final String WEIBO_APP_ID = "YOUR_WEIBO_APP_ID";
    public static final String PANDORA_PLATFORM_NAME = "pandora";
    public static final String XIAOMI_PLATFORM_NAME = "xiaomi";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String APP_PLATFORM_NAME = "yy";
    public static final String APP_LOGIN_NAME = "yy";

    /**
     * Picked once at class initialization from RuntimeContext.sIsDebugPackage, so changing that
     * flag later does not change what getAppIdByBuild returns.
     */
    private static final String APP_ID_BY_BUILD = (RuntimeContext.sIsDebugPackage ? "YOUR_DEBUG_APP_ID" : "YOUR_RELEASE_APP_ID");
    public static final String SINA_PLATFORM_NAME = "sina";
    public static final String WEIBO_PLATFORM_NAME = "weibo";
    public static final String QQ_PLATFORM_NAME = "qq";
    public static final String QQ_UNION_NAME = "qqU";
    public static final String WECHAT_UNION_NAME = "wechatU";
    public static final String MOBILE_PLATFORM_NAME = "mobile";

    /**
     * Mobile login uses 6020, while the four third-party codes share 6022, so a code alone cannot
     * tell SINA, WEIBO, QQ or WECHAT apart.
     */
    public static final String MOBILE_LOGIN_CODE = "6020";
    public static final String SINA_LOGIN_CODE = "6022";
    public static final String WEIBO_LOGIN_CODE = "6022";
    public static final String QQ_LOGIN_CODE = "6022";
    public static final String WECHAT_LOGIN_CODE = "6022";


    public static final String MOBILE_SITE_URL = "http://mobile.example";
    public static final String UDB_APPID_KEY = "udb_appid";//app id
    public static final String THIRD_SUB_SYS_KEY = "third_sub_sys";//三方类型
    public static final String THIRD_APPKEY_KEY = "third_appkey";//三方的key
    public static final String TOKEN_ID_KEY = "tokenid";
    public static final String CALLBACK_URL_KEY = "callback_url";// 回调的url
    public static final String EMAIL_KEY = "email";// 邮箱
    public static final String PHONE_KEY = "phone";
    public static final String SOURCE_KEY = "source";
    public static final String HAS_BEEN_KICKOFF_KEY = "has_been_kickoff";

    // 三方登陆账号相关
    public static final String PARTNER_UID_KEY = "partner_uid";

    /**
     * 获取应用ID
     */
    public static String getAppIdByBuild() {
        return APP_ID_BY_BUILD;
    }

    public static String getWeiboAppId() {
        return WEIBO_APP_ID;
    }

    public static String getQqAppId() {
        return QQ_APP_ID;
    }

    public static String getWechatAppId() {
        return WECHAT_APP_ID;
    }
}
