/*
 * Holds share, report and channel-related web addresses as public static strings that start with
 * production values, several built from EnvUriSetting.Product's data domain when the class loads.
 * Calling init rewrites six of them in place. The three share URLs and REPORT_PIC_UPLOAD are never
 * reassigned, so they are the same in every environment. Because the fields are public and
 * mutable, anything that reads one before init gets the production value.
 */
package com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider;

import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvUriSetting;

public class LinkUriProvider {
    public static String BASIC_FUNCTION_SHARE_URL = "https://www.site.example/share/i/";
    public static String BASIC_FUNCTION_SHENQU_SHARE_URL =  "https://www.site.example/shenqu3g/shenquvideo/index.html";
    public static String BASIC_FUNCTION_SHORTVIDEO_SHARE_URL = "https://wap.site.example/mobileweb/mobileweb/d/";
    public static String REPORT_PIC_UPLOAD = "https://order.site.example/order/uploadPhotoWithBucket.action";

    public static String SHARE_INFO_URL = "https://" + EnvUriSetting.Product.getDataDomain() + "/share/info";
    public static String CHAT_FAST_SPEECH = "https://app.mobile.example/channel/words";
    public static String ANCHOR_LABEL_REQUEST_URL = "https://" + EnvUriSetting.Product.getDataDomain() + "/anchor/tags";
    public static String TURE_LOVE_NEW_ENTRY = "https://web.site.example/cherish/?inChannel=true";
    public static String SHORT_VIDEO_SHARE_URL =  "https://web.site.example/svideo_zk201906/index.html";
    public static String ANCHOR_LOVE_TPL_REQUEST_URL = "https://" + EnvUriSetting.Product.getDataDomain() + "/speed/jiaoyou/liveInfo";



    /**
     * Picks one of the three rewrite methods by identity comparison with Dev, Product or Test. Any
     * other value, null included, matches no branch and leaves every field unchanged.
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


    /**
     * Dev mixes domains: SHARE_INFO_URL uses the Dev data domain, ANCHOR_LABEL_REQUEST_URL uses
     * the Test one, and ANCHOR_LOVE_TPL_REQUEST_URL keeps the Product one.
     */
    private static void initDevUri() {
        CHAT_FAST_SPEECH = "https://apptest.mobile.example/channel/words";
        SHARE_INFO_URL = "https://" + EnvUriSetting.Dev.getDataDomain() + "/share/info";
        ANCHOR_LABEL_REQUEST_URL = "https://" + EnvUriSetting.Test.getDataDomain() + "/anchor/tags";
        TURE_LOVE_NEW_ENTRY =  "https://webtest.site.example/cherish/?inChannel=true";
        SHORT_VIDEO_SHARE_URL =  "https://webtest.site.example/svideo_zk201906/index.html";
        ANCHOR_LOVE_TPL_REQUEST_URL = "https://" + EnvUriSetting.Product.getDataDomain() + "/speed/jiaoyou/liveInfo";

    }

    /**
     * Assigns exactly the declared starting values, so init(Product) after another environment
     * puts these six fields back where they began.
     */
    private static void initProductUri() {

        CHAT_FAST_SPEECH = "https://app.mobile.example/channel/words";
        SHARE_INFO_URL = "https://" + EnvUriSetting.Product.getDataDomain() + "/share/info";

        ANCHOR_LABEL_REQUEST_URL = "https://" + EnvUriSetting.Product.getDataDomain() + "/anchor/tags";
        TURE_LOVE_NEW_ENTRY =  "https://web.site.example/cherish/?inChannel=true";
        SHORT_VIDEO_SHARE_URL = "https://web.site.example/svideo_zk201906/index.html";
        ANCHOR_LOVE_TPL_REQUEST_URL = "https://" + EnvUriSetting.Product.getDataDomain() + "/speed/jiaoyou/liveInfo";
    }

    /**
     * Sets the same six fields as the other two methods, so switching environments leaves nothing
     * over from the previous one; every domain-built address here uses the Test data domain.
     */
    private static void initTestUri() {
        CHAT_FAST_SPEECH = "https://apptest.mobile.example/channel/words";
        SHARE_INFO_URL = "https://" + EnvUriSetting.Test.getDataDomain() + "/share/info";

        ANCHOR_LABEL_REQUEST_URL = "https://" + EnvUriSetting.Test.getDataDomain() + "/anchor/tags";
        TURE_LOVE_NEW_ENTRY =  "https://webtest.site.example/cherish/?inChannel=true";
        SHORT_VIDEO_SHARE_URL = "https://webtest.site.example/svideo_zk201906/index.html";
        ANCHOR_LOVE_TPL_REQUEST_URL = "https://" + EnvUriSetting.Test.getDataDomain() + "/speed/jiaoyou/liveInfo";


    }

}
