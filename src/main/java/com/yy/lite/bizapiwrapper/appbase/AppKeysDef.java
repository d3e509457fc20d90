/*
 * Fixed values the app shares with its servers and outside platforms: app ids, link domains for
 * the live and test servers, push ids and a customer-service id. All are compile-time String
 * constants except SVC_TYPE_DEV_DEFAULT, a non-final static int copied from
 * MobileServers.SVC_TYPE_DEV when the class initializes, so it can be reassigned at runtime.
 */
package com.yy.lite.bizapiwrapper.appbase;

import com.yy.lite.bizapiwrapper.yyprotocol.MobileServers;

/**
 * 这里定义各个版本的app跟服务器约定的密钥。
 */
public class AppKeysDef {

    /**
     * 微信开放平台的APPID
     */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * URI APP跳转域名
     */
    public static final String URI_APP_DOMAIN = "app.portal.example";

    /**
     * 测试服 URI APP跳转域名
     */
    public static final String URI_APP_DOMAIN_TEST = "apptest.portal.example";

    /**
     * URI APP 类型
     */
    public static final String URI_APP_TYPE_YY = "speed";

    /**
     * APPID，用作反馈等
     */
    public static final String APP_ID_WITHOUT_PLATFORM_YY = "yym112";

    /**
     * APPID
     */
    public static final String APP_ID_YY = "yym112and";

    /*
    小米推送用的
     */
    public static final String xiaoMiAppID = "YOUR_XIAOMI_APP_ID";
    /**
     * Used together with xiaoMiAppID above as a pair of push credentials.
     */
    public static final String xiaoMiAppKey = "YOUR_XIAOMI_APP_KEY";

    /**
     * 客服用的appid
     */
    public static final String CUSTOMER_SERVICE_APP_ID = "106";

    /**
     * 默认的SVC_TYPE_DEV值
     */
    public static int SVC_TYPE_DEV_DEFAULT = MobileServers.SVC_TYPE_DEV;

}
