/*
 * Central table of server and web-page addresses, kept as public static strings whose declared
 * values target production, some built when the class loads from EnvUriSetting.Product's data
 * domain or from the private UPDATE_HOST. init dispatches to one of three public environment
 * methods that overwrite fields in place; the test method first runs the dev one and then
 * overrides nearly all of what it set. Each method assigns a different set of fields, so anything
 * it skips keeps the value left by the class initializer or by an earlier init call. Some fields
 * are never reassigned and are the same in every environment.
 */
package com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider;

import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvUriSetting;

/**
 * 接口地址类
 */
public class UriProvider {

    /**
     * No init method touches the policy, noble and logo addresses here, so they are fixed across
     * environments.
     */
    public static String ABOUT_POLICY_URL = "https://policy.example/protocolList.html";
    public static String NOBLE_INFO_DESCRIPTION_URL = "https://web.site.example/noble/description.html";
    public static String NOBLE_INFO_USER_URL = "https://web.site.example/noble/user.html";


    public static String UPLOAD_HDLOGO_URL= "https://uplogo.site.example/hdlogo";
    /**
     * Built once from the Product data domain at class load; dev rebuilds it on the Test data
     * domain and test on a fixed apptest host.
     */
    public static String SEARCH_HOT_TAG = "https://" + EnvUriSetting.Product.getDataDomain() + "/search/hot";



    public static String FEEDBACK_POST_NEW_URL =  "https://feedback.site.example/userFeedbackSec";

    public static String FEEDBACK_CLASS_URL  = "https://static.cdn.example/feedback/m/speed/feedback.json";
    /**
     * Declared with http, but each of the three init methods rewrites this and ANCHOR_LIST_INFO
     * with https on its own data domain, so after any init call the scheme no longer matches this
     * initial value.
     */
    public static String OFFICIAL_CHANNEL_INFO = "http://" + EnvUriSetting.Product.getDataDomain() + "/schedule/offch";
    public static String ANCHOR_LIST_INFO = "http://" + EnvUriSetting.Product.getDataDomain() + "/schedule/list";
    /**
     * Only initProductUri reassigns this, and with the same text, so every environment ends up
     * with this address.
     */
    public static String SAFE_CENTER_VIOLATION_QUERY = "https://illegal.site.example";
    public static String USER_REGISTRATION_URL="https://policy.example/protocol.html";
    public static String PRIVACY_POLICY_URL="https://policy.example/privacyProtocol.html";
    public static String USER_INFO_VERIFY="https://aq.site.example/p/realnameMix/m/index.do";
    /**
     * Both share-language addresses end in '?', so query text can be appended to them without
     * adding a separator.
     */
    public static String SHARE_LANGUAGE_DEFAULT_GET_URL = "https://data.mobile.example/shareLanguage/default?";
    public static String SHARE_LANGUAGE_PERSONAL_GET_URL = "https://data.mobile.example/shareLanguage/personal?";
    public static String USER_RENPINZHI_URL = "http://m.site.example/zone/h5/rpinfo.html";
    public static String YY_UDB_BINDPHONE_URL = "https://aq.site.example/p/mb/mob/mnew/indexv2.do";
    /**
     * The live-channel pair is reassigned only by initTestUri, which also switches it to https on
     * the Test domain; dev and product keep these http values, and a product init after a test
     * init leaves the test values in place.
     */
    public static String LIVE_CHANNEL_RECOMMEND_URL = "http://" + EnvUriSetting.Product.getDataDomain() + "/speed/channel/recommend";
    public static String LIVE_CHANNEL_RECOMMEND_AUDIO = "http://" + EnvUriSetting.Product.getDataDomain() + "/speed/channel/andioRecommend/0";
    public static String SEARCH_HINT_HOT_WORDS =  "http://" + EnvUriSetting.Product.getDataDomain() +"/speed/rubiks/search/hot";
    /**
     * SEARCH_ASSOCIATE and SEARCH_GAME_DATA hold the same address in every environment.
     */
    public static String SEARCH_ASSOCIATE =  "http://lite.site.example/associate_search";
    public static String SEARCH_RESULT =  "http://lite.site.example/homepage_search";
    public static String SEARCH_GAME_DATA =  "http://lite.site.example/associate_search";
    public static String SEARCH_TAB =  "http://lite.site.example/tab";

    public static String TASK_PUSH_REPORT =  "https://w.site.example/lite/task/push/callback";
    public static String TASK_CENTER =  "https://web.site.example/chaselook_taskcenter/index.html?openFrom=6";
    public static String HEAD_LINE_REPORT =  "https://ad.mobile.example/speed/android/activate?";
    /**
     * This and the two callback addresses that follow are never reassigned by any init method.
     */
    public static String TEENAGER_MODE_FORGET_PSW_URL =  "https://ca.site.example/v2/twicechk/s/authentication.do";

    /*********************************************  家长模式 start  *******************************************/
    public static String PARENTSMODE_VERIFY_PSW_CALLBACK =  "http://www.site.example/callbackurl20180504";
    /*********************************************  家长模式 end  *******************************************/

    /*********************************************  青少年密码找回 start  *******************************************/
    public static String TEENAGER_MODE_FINDBACK_PWD_CALLBACK =  "http://www.site.example/callbackurl20200122";
    /*********************************************  青少年密码找回 end  *******************************************/

    public static String MONEY_BANNER =  "https://w.site.example/litegold/cash/account/get";

    /**
     * RECHARGE_WEB_URL changes host only in test. The two fields after it are bare query strings
     * beginning with '?' and no host, never reassigned, so they carry no environment of their own.
     */
    public static String RECHARGE_WEB_URL =  "https://page.site.example/sjyy_tasks/exchangeYB.html";
    public static String RECHARGE_WEB_MY_MONEY =  "?entfrom=1";
    public static String RECHARGE_WEB_LIVE =  "?entfrom=2";

    /**
     * Stored already percent-encoded (%3a for ':', %2f for '/'), so this text is not a usable
     * address until decoded; the test method swaps the host inside the encoded text to page-test.
     */
    public static String TASK_MY_INCOME_GOLD =  "https%3a%2f%2fpage.site.example%2fsjyy_tasks%2fmyIncome.html%3ftab%3d1";
    public static String TASK_MY_INCOME_CASH =  "https%3a%2f%2fpage.site.example%2fsjyy_tasks%2fmyIncome.html%3ftab%3d2";
    /*********************************************  Banner 广告 start  *******************************************/
    public static String AD_GUESS_YOU_LIKE =  "https://w-lite.site.example/material/yyliteAd/50";
    /*********************************************  Banner 广告 end  *******************************************/

    /*********************************************  视频上报地址  *******************************************/
    public static String REPORT_SHORT_VIDEO_URL =  "http://sv-recommend-report.site.example/event/speed";
    /**
     * Static initializers run in text order, so UPDATE_HOST must stay declared above the three
     * update URLs. Moved below them, they would be built while it is still null and would begin
     * with the text "null". The three are plain strings concatenated once, so changing UPDATE_HOST
     * later does not update them; every path through init rebuilds all three right after setting
     * the host.
     */
    private static String UPDATE_HOST = "https://update.site.example";
    public static String CHECK_FOR_UPDATE = UPDATE_HOST + "/check4update";
    public static String FORCE_UPDATE_CHECK_URL = UPDATE_HOST + "/api/1/forceversion/getAll";
    public static String REPORT_UPDATE = UPDATE_HOST + "/report";

    /*********************************************  首页刷新 配置信息 start  *******************************************/
    public static String HOMEPAGE_AUTO_REFRESH_CONFIG =  "http://w-lite.site.example/material/autoRefresh/61";

    /*********************************************  个人中心banner区块滚动广告  *******************************************/
    public static String USER_CENTER_BANNER =  "http://w.site.example/lite/task/banner/user_center_list";

    /*********************************************  赚钱界面相关网址 start  *******************************************/
    public static String WEB_CASH_CHANGE =  "https://web.site.example/chaselook_cash/index.html";
    public static String QUICK_FASHCASH_TICKET = "https://w.site.example/litegold/cash/account/fastcash";
    public static String INVITE_CASH_MONEY = "https://w.site.example/lite/task/share/friend/info";
    /*********************************************  赚钱界面相关网址  end  *******************************************/

    /** 分享域名 */
    public static String SPEED_SECOND_SHARE = "https://app.mobile.example/speed/second/share/" ;
    public static String WEB_SECOND_SHARE = "https://www.site.example/web/follow_watching_share/index.html" ;


    /**
     * Dev and test both move this to the apptest host, while the share pair above stays on
     * production hosts in dev.
     */
    public static String HOME_PAGE_LIST_RECOMMEND = "https://app.mobile.example/speed/addrecomm";

    /**
     * Differs only in test, which uses the advertise-test host; dev and product assign this same
     * value.
     */
    public static String AD_FEED_EXPOSE = "https://advertise.site.example/ad/configs/exposeReport";
    /*********************************************  首发出现弹窗  *******************************************/
    public static String TASK_NEWER_DIALOG =  "http://w.site.example/lite/task/pack/newer/showBox";
    /*********************************************  策略版本查询URL *******************************************/
    /** 策略版本查询URL */
    public static String POLICY_VERSION_CHECK = "http://app.mobile.example/speed/conceal-ver";
    //互动引流视频接口
    public static String INTERACT_VIDEO_QUESTION = "https://app.mobile.example/speed/rubiks/interact/options";
    //互动引流视频接口
    public static String GET_PUSH_VIDEO_URL = "https://app.mobile.example/speed/rubiks/videoinfo";

    /*********************************************  激励视频奖励相关接口  *******************************************/
    //查询赠送礼物金额
    public static String QUARY_MONEY_BALANCE = "https://w.site.example/litegold/cash/account/gift-related";
    //金币兑现
    public static String GOLD_COIN_TO_MONEY = "https://w.site.example/litegold/gold/account/apply";
    //余额兑换Y币
    public static String MONEY_TO_Y_COIN = "https://w.site.example/litegold/cash/withdraw/exchangeYb";


    /**
     * Chooses by identity comparison against the three EnvUriSetting constants. Any other value,
     * null included, runs nothing and leaves all fields as they are. The three targets are public
     * and can also be called directly, skipping this dispatch.
     */
    public static void init(EnvUriSetting env) {
        if (env == EnvUriSetting.Dev) {
            initDevUri();
        } else if (env == EnvUriSetting.Product) {
            initProductUri();
        } else if (env == EnvUriSetting.Test) {
            initTestUri();
        }
    }

    //DEV环境
    public static void initDevUri() {
        // Dev leaves the money-banner, recharge, income, guess-you-like, short-video report,
        // live-channel and USER_RENPINZHI_URL fields untouched, so they keep production values
        // unless an earlier test init changed them. The host is set first because the next three
        // lines read it; reordering would build the update URLs from the previous host.
        UPDATE_HOST = "https://updatetest.site.example";
        CHECK_FOR_UPDATE = UPDATE_HOST + "/check4update";
        FORCE_UPDATE_CHECK_URL = UPDATE_HOST + "/api/1/forceversion/getAll";
        REPORT_UPDATE = UPDATE_HOST + "/report";

        // Search hot tags go to the Test data domain, not a Dev one, while the schedule addresses
        // below use the Dev domain and move from http to https.
        SEARCH_HOT_TAG = "https://" + EnvUriSetting.Test.getDataDomain() + "/search/hot";
        FEEDBACK_CLASS_URL = "https://restest.mobile.example/feedback/m/android/feedback.json";
        SHARE_LANGUAGE_DEFAULT_GET_URL = "https://datatest.mobile.example/shareLanguage/default?";
        SHARE_LANGUAGE_PERSONAL_GET_URL = "https://datatest.mobile.example/shareLanguage/personal?";
        OFFICIAL_CHANNEL_INFO = "https://" + EnvUriSetting.Dev.getDataDomain() + "/schedule/offch";
        ANCHOR_LIST_INFO = "https://" + EnvUriSetting.Dev.getDataDomain() + "/schedule/list";
        SEARCH_HINT_HOT_WORDS =  "http://" + EnvUriSetting.Dev.getDataDomain() +"/speed/rubiks/search/hot";
        SEARCH_ASSOCIATE = "http://litetest.site.example/associate_search";
        SEARCH_RESULT =  "http://litetest.site.example/homepage_search";
        SEARCH_GAME_DATA = "http://litetest.site.example/associate_search";
        SEARCH_TAB = "http://litetest.site.example/tab";
        TASK_PUSH_REPORT =  "https://wtest.site.example/lite/task/push/callback";
        TASK_CENTER =  "https://webtest.site.example/chaselook_taskcenter/index.html?openFrom=6";
        HEAD_LINE_REPORT =  "https://adtest.mobile.example/speed/android/activate?";

        /*********************************************  首页刷新 配置信息 start  *******************************************/
        HOMEPAGE_AUTO_REFRESH_CONFIG =  "http://wtest-lite.site.example/material/autoRefresh/61";
        /*********************************************  个人中心banner区块滚动广告  *******************************************/
        USER_CENTER_BANNER =  "http://wtest.site.example/lite/task/banner/user_center_list";
        /*********************************************  赚钱界面相关网址 start  *******************************************/
        WEB_CASH_CHANGE =  "https://web.site.example/chaselook_cash/index.html";
        // Like WEB_CASH_CHANGE above, the fast-cash and invite addresses keep their production
        // hosts in dev; only initTestUri moves them to test hosts.
        QUICK_FASHCASH_TICKET = "https://w.site.example/litegold/cash/account/fastcash";
        INVITE_CASH_MONEY = "https://w.site.example/lite/task/share/friend/info";
         /*********************************************  赚钱界面相关网址  end  *******************************************/

        /** 分享域名  */
        SPEED_SECOND_SHARE = "https://app.mobile.example/speed/second/share/";
        // The share, interaction-video and feed-ad addresses set here are identical to the product
        // ones, so dev reaches those production addresses.
        WEB_SECOND_SHARE =  "https://www.site.example/web/follow_watching_share/index.html";

        /**  专区List recomend  */
        HOME_PAGE_LIST_RECOMMEND = "https://apptest.mobile.example/speed/addrecomm";
        //互动引流视频接口
        INTERACT_VIDEO_QUESTION =  "https://app.mobile.example/speed/rubiks/interact/options";
        //互动引流视频接口
        GET_PUSH_VIDEO_URL =  "https://app.mobile.example/speed/rubiks/videoinfo";

        /*************信息流广告 start*************/
        AD_FEED_EXPOSE = "https://advertise.site.example/ad/configs/exposeReport";
        /*************信息流广告 end*************/
        /*************首发弹窗 start*************/
        TASK_NEWER_DIALOG = "http://wtest.site.example/lite/task/pack/newer/showBox";
        /*************首发弹窗 end*************/
        /** 策略版本查询URL */
        POLICY_VERSION_CHECK = "http://apptest.mobile.example/speed/conceal-ver";
        /*********************************************  激励视频奖励相关接口  *******************************************/
          //查询赠送礼物金额
          QUARY_MONEY_BALANCE = "https://wtest.site.example/litegold/cash/account/gift-related";
          //金币兑现
          GOLD_COIN_TO_MONEY = "https://wtest.site.example/litegold/gold/account/apply";
          //余额兑换Y币
          MONEY_TO_Y_COIN = "https://wtest.site.example/litegold/cash/withdraw/exchangeYb";

    }

    /**
     * Assigns values matching the declared initializers, so calling it after another environment
     * restores those fields. It does not touch LIVE_CHANNEL_RECOMMEND_URL,
     * LIVE_CHANNEL_RECOMMEND_AUDIO or AD_GUESS_YOU_LIKE, which keep any test values. Unlike the
     * initializers, OFFICIAL_CHANNEL_INFO and ANCHOR_LIST_INFO come out with https here.
     */
    public static void initProductUri() {
        UPDATE_HOST = "https://update.site.example";
        CHECK_FOR_UPDATE = UPDATE_HOST + "/check4update";
        FORCE_UPDATE_CHECK_URL = UPDATE_HOST + "/api/1/forceversion/getAll";
        REPORT_UPDATE = UPDATE_HOST + "/report";
        SEARCH_HOT_TAG = "https://" + EnvUriSetting.Product.getDataDomain() + "/search/hot";
        FEEDBACK_CLASS_URL = "https://static.cdn.example/feedback/m/speed/feedback.json";
        SAFE_CENTER_VIOLATION_QUERY = "https://illegal.site.example";
        SHARE_LANGUAGE_DEFAULT_GET_URL = "https://data.mobile.example/shareLanguage/default?";
        SHARE_LANGUAGE_PERSONAL_GET_URL = "https://data.mobile.example/shareLanguage/personal?";
        OFFICIAL_CHANNEL_INFO = "https://" + EnvUriSetting.Product.getDataDomain() + "/schedule/offch";
        ANCHOR_LIST_INFO = "https://" + EnvUriSetting.Product.getDataDomain() + "/schedule/list";
        SEARCH_HINT_HOT_WORDS =  "http://" + EnvUriSetting.Product.getDataDomain() +"/speed/rubiks/search/hot";
        // Reassigned only here and in initTestUri, so a dev init keeps whichever of the two ran
        // last, or the declared value.
        USER_RENPINZHI_URL = "http://m.site.example/zone/h5/rpinfo.html";
        SEARCH_ASSOCIATE =  "http://lite.site.example/associate_search";
        SEARCH_RESULT =  "http://lite.site.example/homepage_search";
        SEARCH_GAME_DATA =  "http://lite.site.example/associate_search";
        SEARCH_TAB =  "http://lite.site.example/tab";
        TASK_PUSH_REPORT = "https://w.site.example/lite/task/push/callback";
        TASK_CENTER = "https://web.site.example/chaselook_taskcenter/index.html?openFrom=6";
        HEAD_LINE_REPORT =  "https://ad.mobile.example/speed/android/activate?";

        // initDevUri never sets the money, recharge and income fields, so this method is the only
        // path that returns them to production after a test init.
        MONEY_BANNER =  "https://w.site.example/litegold/cash/account/get";
        RECHARGE_WEB_URL =  "https://page.site.example/sjyy_tasks/exchangeYB.html";

        TASK_MY_INCOME_GOLD =  "https%3a%2f%2fpage.site.example%2fsjyy_tasks%2fmyIncome.html%3ftab%3d1";
        TASK_MY_INCOME_CASH =  "https%3a%2f%2fpage.site.example%2fsjyy_tasks%2fmyIncome.html%3ftab%3d2";
        REPORT_SHORT_VIDEO_URL =  "http://sv-recommend-report.site.example/event/speed";
        HOMEPAGE_AUTO_REFRESH_CONFIG =  "http://w-lite.site.example/material/autoRefresh/61";
        USER_CENTER_BANNER =  "http://w.site.example/lite/task/banner/user_center_list";
        WEB_CASH_CHANGE =  "https://web.site.example/chaselook_cash/index.html";
        QUICK_FASHCASH_TICKET = "https://w.site.example/litegold/cash/account/fastcash";
        INVITE_CASH_MONEY = "https://w.site.example/lite/task/share/friend/info";
         /**  专区跳转  */
        HOME_PAGE_LIST_RECOMMEND = "https://app.mobile.example/speed/addrecomm";

        /** 分享域名  */
        SPEED_SECOND_SHARE = "https://app.mobile.example/speed/second/share/";
        WEB_SECOND_SHARE =  "https://www.site.example/web/follow_watching_share/index.html";

        INTERACT_VIDEO_QUESTION =  "https://app.mobile.example/speed/rubiks/interact/options";
        //互动引流视频接口
        GET_PUSH_VIDEO_URL =  "https://app.mobile.example/speed/rubiks/videoinfo";

        /*************信息流广告 start*************/
        AD_FEED_EXPOSE = "https://advertise.site.example/ad/configs/exposeReport";
        /*************信息流广告 end*************/
        /*************首发弹窗 start*************/
        TASK_NEWER_DIALOG = "http://w.site.example/lite/task/pack/newer/showBox";
        /*************首发弹窗 end*************/
        /** 策略版本查询URL */
        POLICY_VERSION_CHECK = "http://app.mobile.example/speed/conceal-ver";
        //查询赠送礼物金额
        QUARY_MONEY_BALANCE = "https://w.site.example/litegold/cash/account/gift-related";
        //金币兑现
        GOLD_COIN_TO_MONEY = "https://w.site.example/litegold/gold/account/apply";
        //余额兑换Y币
        MONEY_TO_Y_COIN = "https://w.site.example/litegold/cash/withdraw/exchangeYb";
    }

    //TEST环境
    public static void initTestUri() {
        // Runs the dev setup first and then overrides it. Of what dev set, only UPDATE_HOST and
        // the three update URLs are left as dev wrote them, so test uses the updatetest host;
        // every other dev field is reassigned below, some to the same text.
        initDevUri();
        SHARE_LANGUAGE_DEFAULT_GET_URL = "https://datatest.mobile.example/shareLanguage/default?";
        SHARE_LANGUAGE_PERSONAL_GET_URL = "https://datatest.mobile.example/shareLanguage/personal?";
        OFFICIAL_CHANNEL_INFO = "https://" + EnvUriSetting.Test.getDataDomain() + "/schedule/offch";
        ANCHOR_LIST_INFO = "https://" + EnvUriSetting.Test.getDataDomain() + "/schedule/list";
        SEARCH_HINT_HOT_WORDS =  "http://" + EnvUriSetting.Test.getDataDomain() +"/speed/rubiks/search/hot";
        USER_RENPINZHI_URL ="http://test.m.site.example/zone/h5/rpinfo.html";
        LIVE_CHANNEL_RECOMMEND_URL = "https://" + EnvUriSetting.Test.getDataDomain() + "/speed/channel/recommend";
        LIVE_CHANNEL_RECOMMEND_AUDIO = "https://" + EnvUriSetting.Test.getDataDomain() + "/speed/channel/andioRecommend/0";
        SEARCH_ASSOCIATE =  "http://litetest.site.example/associate_search";
        SEARCH_RESULT =  "http://litetest.site.example/homepage_search";
        SEARCH_GAME_DATA =  "http://litetest.site.example/associate_search";
        SEARCH_TAB =  "http://litetest.site.example/tab";
        // Unlike dev, which builds this on the Test data domain, test sends hot-tag search to a
        // fixed apptest host.
        SEARCH_HOT_TAG = "https://apptest.mobile.example/search/hot";
        TASK_PUSH_REPORT = "https://wtest.site.example/lite/task/push/callback";
        TASK_CENTER = "https://webtest.site.example/chaselook_taskcenter/index.html?openFrom=6";
        HEAD_LINE_REPORT =  "https://adtest.mobile.example/speed/android/activate?";

        MONEY_BANNER =  "https://wtest.site.example/litegold/cash/account/get";
        RECHARGE_WEB_URL =  "https://page-test.site.example/sjyy_tasks/exchangeYB.html";

        TASK_MY_INCOME_GOLD =  "https%3a%2f%2fpage-test.site.example%2fsjyy_tasks%2fmyIncome.html%3ftab%3d1";
        TASK_MY_INCOME_CASH =  "https%3a%2f%2fpage-test.site.example%2fsjyy_tasks%2fmyIncome.html%3ftab%3d2";

        // Assigned only here, so neither a product nor a dev init undoes it once test has run.
        AD_GUESS_YOU_LIKE =  "https://wtest-lite.site.example/material/yyliteAd/50";
        REPORT_SHORT_VIDEO_URL =  "http://sv-recommend-report-test.site.example/event/speed";

        HOMEPAGE_AUTO_REFRESH_CONFIG =  "http://wtest-lite.site.example/material/autoRefresh/61";


        USER_CENTER_BANNER =  "http://wtest.site.example/lite/task/banner/user_center_list";
        WEB_CASH_CHANGE =  "https://webtest.site.example/chaselook_cash/index.html";
        QUICK_FASHCASH_TICKET = "https://wtest.site.example/litegold/cash/account/fastcash";
        INVITE_CASH_MONEY = "https://wtest.site.example/lite/task/share/friend/info";

        // Replaces the android-path feedback file that initDevUri set with the speed path on the
        // same test resource host.
        FEEDBACK_CLASS_URL   = "https://restest.mobile.example/feedback/m/speed/feedback.json";
        HOME_PAGE_LIST_RECOMMEND = "https://apptest.mobile.example/speed/addrecomm";

        /** 分享域名  */
        SPEED_SECOND_SHARE = "https://apptest.mobile.example/speed/second/share/";
        WEB_SECOND_SHARE =  "https://webtest.site.example/follow_watching_share/index.html";

        INTERACT_VIDEO_QUESTION =  "https://apptest.mobile.example/speed/rubiks/interact/options";
        //互动引流视频接口
        GET_PUSH_VIDEO_URL =  "https://apptest.mobile.example/speed/rubiks/videoinfo";

        /*************信息流广告 start*************/
        AD_FEED_EXPOSE = "https://advertise-test.site.example/ad/configs/exposeReport";
        /*************信息流广告 end*************/

        /*************首发弹窗 start*************/
        TASK_NEWER_DIALOG = "http://wtest.site.example/lite/task/pack/newer/showBox";
        /*************首发弹窗 end*************/
        /** 策略版本查询URL */
        POLICY_VERSION_CHECK = "http://apptest.mobile.example/speed/conceal-ver";


        //查询赠送礼物金额
        QUARY_MONEY_BALANCE = "https://wtest.site.example/litegold/cash/account/gift-related";
        //金币兑现
        GOLD_COIN_TO_MONEY = "https://wtest.site.example/litegold/gold/account/apply";
        //余额兑换Y币
        MONEY_TO_Y_COIN = "https://wtest.site.example/litegold/cash/withdraw/exchangeYb";


    }
}
