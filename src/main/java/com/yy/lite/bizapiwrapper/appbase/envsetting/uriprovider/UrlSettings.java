/*
 * Holds the app's network request addresses as mutable public static strings, first built from the
 * production domains when the class loads and then rebuilt for one environment by init. init picks
 * dev, production or test, and its helper reassigns the addresses from that environment's idx and
 * data domains plus a fixed host per environment. Callers should read the fields after init, and
 * read them afresh rather than keep a copy, since a later init call replaces the strings.
 */
package com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider;

import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvUriSetting;

import static com.yy.lite.bizapiwrapper.appbase.envsetting.EnvUriSetting.Dev;
import static com.yy.lite.bizapiwrapper.appbase.envsetting.EnvUriSetting.Product;
import static com.yy.lite.bizapiwrapper.appbase.envsetting.EnvUriSetting.Test;
import static com.yy.lite.bizapiwrapper.appbase.envsetting.EnvUriSetting.getUriAppType;

/**
 * @Description 静态地址网络请求地址
 */
public class UrlSettings {

    /**
     * Path suffixes used only by the load-time initializers below; the init helpers spell the same
     * paths as literals, so a change here must be repeated there.
     */
    private static final String LIVE_NAVS = "/live_navs";
    private static final String VIDEO_NAVS = "/video_navs";

    public static String LIVING_NAV_INFO = "https://" + Product.getIdxDomain() + "/" + getUriAppType() + LIVE_NAVS;
    public static String VIDEO_NAV_INFO = "https://" + Product.getIdxDomain() + "/" + getUriAppType() + VIDEO_NAVS;
    public static String LOLLIPOP_HOME_PAGE =  "https://" + Product.getIdxDomain();
    public static String LOLLIPOP_MOBILE_LIVE = "https://" + Product.getDataDomain();
    /**
     * Fixed hosts like this one do not come from the EnvUriSetting domain getters, so each init
     * helper lists its own host for them.
     */
    public static String LOLLIPOP_LIVING = "http://d.3g.app.example";
    public static String LOLLIPOP_LIVING_BIZ_JSON = "https://" + Product.getIdxDomain() + "/resource/biz";
    public static String LOLLIPOP_LIVING_AREA_JSON = "http://res.3g.app.example/config/m/android/area.json";
    public static String LOLLIPOP_LIVING_IDX_CONFIG = "http://res.3g.app.example/config/m/android/idx.json";
    /**
     * No init helper reassigns this address, so it keeps the same value in every environment.
     */
    public static String UDB_PHONE_BIND_STATE_URL = "http://order.app.example/order/mobile/getAuthApplyCapable.action";
    /**
     * Built from LOLLIPOP_MOBILE_LIVE, so it must stay declared after that field; static
     * initializers run in text order, and from an earlier position the qualified read would see
     * null and concatenate the text null.
     */
    public static String LIVE_SOCIAL_NEARBY = UrlSettings.LOLLIPOP_MOBILE_LIVE + "/social/" + getUriAppType() +"/near2/idx";
    public static String LIVE_SOCIAL_NEARBY_V2 = UrlSettings.LOLLIPOP_MOBILE_LIVE + "/social/" + getUriAppType() + "/near2/idx3";
    public static String QUERY_YY_COMMAND_FROM_SID = "http://data.3g.app.example/code/get";

    /**
     * These entry and report addresses all hang off the environment's data domain rather than the
     * idx domain.
     */
    public static String HOME_ENTRY_TOP_RIGHT = "https://" + Product.getDataDomain() + "/speed/entrance";
    public static String TOP_RIGHT_NEW_ENTRY = "https://" + Product.getDataDomain() + "/newspeed/entrance";
    public static String TOP_RIGHT_NEW_ENTRY_CLICK = "https://" + Product.getDataDomain() + "/newspeed/click";
    public static String HOME_ENTER_LIVE_TAB_REPORT = "https://" + Product.getDataDomain() + "/speed/live/enterLiveTabReport";
    public static String HOME_ENTER_NEARBY_REPORT = "https://" + Product.getDataDomain() + "/speed/live/enterNearReport";
    public static String HOME_JOIN_CHANNEL_FROM_NEARBY_REPORT = "https://" + Product.getDataDomain() + "/speed/live/near2LiveReport";
    public static String NEW_PRIVACY_DIALOG_REPORT = "https://w.app.example/lite/task/index/click-index";



    /**
     * Compares by identity against the three EnvUriSetting constants; any other value, including
     * null, matches no branch and leaves every address unchanged, so the load-time production
     * values or the previous init's values remain.
     */
    public static void init(EnvUriSetting envUriSetting){
        if(envUriSetting == EnvUriSetting.Dev){
            initDevUri();
        }else if(envUriSetting == EnvUriSetting.Product){
            initProductUri();
        }else if(envUriSetting == EnvUriSetting.Test){
            initTestUri();
        }
    }

    /**
     * Rebuilds every address except UDB_PHONE_BIND_STATE_URL for the dev environment. Unlike the
     * rest, the command lookup address keeps the production host and the privacy dialog report
     * uses the test host.
     */
    private static void initDevUri(){
        LIVING_NAV_INFO = "https://" + Dev.getIdxDomain() + "/" + getUriAppType() + "/live_navs";
        VIDEO_NAV_INFO = "https://" + Dev.getIdxDomain() + "/" + getUriAppType() + "/video_navs";
        LOLLIPOP_HOME_PAGE = "https://" + Dev.getIdxDomain();
        LOLLIPOP_MOBILE_LIVE = "https://" + Dev.getDataDomain();
        LOLLIPOP_LIVING = "http://ddev.3g.app.example";
        LOLLIPOP_LIVING_BIZ_JSON = "https://" + Dev.getIdxDomain() + "/resource/biz";
        LOLLIPOP_LIVING_AREA_JSON = "http://resdev.3g.app.example/config/m/android/area.json";
        LOLLIPOP_LIVING_IDX_CONFIG = "http://resdev.3g.app.example/config/m/android/idx.json";
        // Must follow the LOLLIPOP_MOBILE_LIVE assignment above; moving it earlier would build the
        // nearby addresses on the previous environment's data domain.
        LIVE_SOCIAL_NEARBY = UrlSettings.LOLLIPOP_MOBILE_LIVE + "/social/" + getUriAppType() + "/near2/idx";
        LIVE_SOCIAL_NEARBY_V2 = UrlSettings.LOLLIPOP_MOBILE_LIVE + "/social/" + getUriAppType() + "/near2/idx3";
        QUERY_YY_COMMAND_FROM_SID = "http://data.3g.app.example/code/get";

        HOME_ENTRY_TOP_RIGHT = "https://" + Dev.getDataDomain() + "/speed/entrance";
        TOP_RIGHT_NEW_ENTRY = "https://" + Dev.getDataDomain() + "/newspeed/entrance";
        TOP_RIGHT_NEW_ENTRY_CLICK = "https://" + Dev.getDataDomain() + "/newspeed/click";
        HOME_ENTER_LIVE_TAB_REPORT = "https://" + Dev.getDataDomain() + "/speed/live/enterLiveTabReport";
        HOME_ENTER_NEARBY_REPORT = "https://" + Dev.getDataDomain() + "/speed/live/enterNearReport";
        HOME_JOIN_CHANNEL_FROM_NEARBY_REPORT = "https://" + Dev.getDataDomain() + "/speed/live/near2LiveReport";
        NEW_PRIVACY_DIALOG_REPORT = "https://wtest.app.example/lite/task/index/click-index";
    }

    /**
     * Reassigns the same values the field initializers produce at class load, which matters when
     * init switches back to production after another environment was set.
     */
    private static void initProductUri(){
        LIVING_NAV_INFO = "https://" + Product.getIdxDomain() + "/" + getUriAppType() + "/live_navs";
        VIDEO_NAV_INFO = "https://" + Product.getIdxDomain() + "/" + getUriAppType() + "/video_navs";
        LOLLIPOP_HOME_PAGE =  "https://" + Product.getIdxDomain();
        LOLLIPOP_MOBILE_LIVE = "https://" + Product.getDataDomain();
        LOLLIPOP_LIVING = "http://d.3g.app.example";
        LOLLIPOP_LIVING_BIZ_JSON = "https://" + Product.getIdxDomain() + "/resource/biz";
        LOLLIPOP_LIVING_AREA_JSON = "http://res.3g.app.example/config/m/android/area.json";
        LOLLIPOP_LIVING_IDX_CONFIG = "http://res.3g.app.example/config/m/android/idx.json";
        // Same ordering rule as in initDevUri: LOLLIPOP_MOBILE_LIVE has to be set first.
        LIVE_SOCIAL_NEARBY = UrlSettings.LOLLIPOP_MOBILE_LIVE + "/social/" + getUriAppType() + "/near2/idx";
        LIVE_SOCIAL_NEARBY_V2 = UrlSettings.LOLLIPOP_MOBILE_LIVE + "/social/" + getUriAppType() + "/near2/idx3";
        QUERY_YY_COMMAND_FROM_SID = "http://data.3g.app.example/code/get";

        HOME_ENTRY_TOP_RIGHT = "https://" + Product.getDataDomain() + "/speed/entrance";
        TOP_RIGHT_NEW_ENTRY = "https://" + Product.getDataDomain() + "/newspeed/entrance";
        TOP_RIGHT_NEW_ENTRY_CLICK = "https://" + Product.getDataDomain() + "/newspeed/click";
        HOME_ENTER_LIVE_TAB_REPORT = "https://" + Product.getDataDomain() + "/speed/live/enterLiveTabReport";
        HOME_ENTER_NEARBY_REPORT = "https://" + Product.getDataDomain() + "/speed/live/enterNearReport";
        HOME_JOIN_CHANNEL_FROM_NEARBY_REPORT = "https://" + Product.getDataDomain() + "/speed/live/near2LiveReport";
        NEW_PRIVACY_DIALOG_REPORT = "https://w.app.example/lite/task/index/click-index";
    }

    /**
     * Test counterpart: every environment-dependent address uses the Test domains or the test
     * variants of the fixed hosts.
     */
    private static void initTestUri(){
        LIVING_NAV_INFO = "https://" + Test.getIdxDomain() + "/" + getUriAppType() + "/live_navs";
        VIDEO_NAV_INFO = "https://" + Test.getIdxDomain() + "/" + getUriAppType() + "/video_navs";
        LOLLIPOP_HOME_PAGE =  "https://" + Test.getIdxDomain();
        LOLLIPOP_MOBILE_LIVE = "https://" + Test.getDataDomain();
        LOLLIPOP_LIVING = "http://dtest.3g.app.example";
        LOLLIPOP_LIVING_BIZ_JSON = "https://" + Test.getIdxDomain() + "/resource/biz";
        LOLLIPOP_LIVING_AREA_JSON = "http://restest.3g.app.example/config/m/android/area.json";
        LOLLIPOP_LIVING_IDX_CONFIG = "http://restest.3g.app.example/config/m/android/idx.json";
        // Again depends on LOLLIPOP_MOBILE_LIVE having just been set to the test data domain.
        LIVE_SOCIAL_NEARBY = UrlSettings.LOLLIPOP_MOBILE_LIVE + "/social/" + getUriAppType() + "/near2/idx";
        LIVE_SOCIAL_NEARBY_V2 = UrlSettings.LOLLIPOP_MOBILE_LIVE + "/social/" + getUriAppType() + "/near2/idx3";
        QUERY_YY_COMMAND_FROM_SID = "http://datatest.3g.app.example/code/get";

        HOME_ENTRY_TOP_RIGHT = "https://" + Test.getDataDomain() + "/speed/entrance";
        TOP_RIGHT_NEW_ENTRY = "https://" + Test.getDataDomain() + "/newspeed/entrance";
        TOP_RIGHT_NEW_ENTRY_CLICK = "https://" + Test.getDataDomain() + "/newspeed/click";
        HOME_ENTER_LIVE_TAB_REPORT = "https://" + Test.getDataDomain() + "/speed/live/enterLiveTabReport";
        HOME_ENTER_NEARBY_REPORT = "https://" + Test.getDataDomain() + "/speed/live/enterNearReport";
        HOME_JOIN_CHANNEL_FROM_NEARBY_REPORT = "https://" + Test.getDataDomain() + "/speed/live/near2LiveReport";
        NEW_PRIVACY_DIALOG_REPORT = "https://wtest.app.example/lite/task/index/click-index";
    }

}
