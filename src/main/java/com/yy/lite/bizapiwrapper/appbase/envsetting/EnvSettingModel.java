/*
 * Plain holder describing the current environment choices as strings, with a free-form extension
 * map and a readable toString.
 */
package com.yy.lite.bizapiwrapper.appbase.envsetting;

import java.util.Map;

public class EnvSettingModel {

    /**
     * These match the names of the EnvUriSetting constants; notifyEnvSettingChange fills
     * uriSetting from them.
     */
    public static final String ENV_DEV = "Dev";
    public static final String ENV_TEST = "Test";
    public static final String ENV_PRODUCT = "Product";

    public static final String ENV_NORMAL = "Normal";
    public static final String ENV_DEBUG = "Debug";


    public String uriSetting;

    public String svcBroadCastSetting;

    public String svcSetting;

    public String trunTableSetting;

    public String webSetting;

    /**
     * Extra key/value pairs; null unless a caller assigns a map.
     */
    public Map<String, String> extend;

    @Override
    public String toString() {
        return "EnvSettingModel{" +
                "uriSetting='" + uriSetting + '\'' +
                ", svcBroadCastSetting='" + svcBroadCastSetting + '\'' +
                ", svcSetting='" + svcSetting + '\'' +
                ", trunTableSetting='" + trunTableSetting + '\'' +
                ", webSetting='" + webSetting + '\'' +
                ", extend=" + extend +
                '}';
    }
}
