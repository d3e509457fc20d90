/*
 * Key names for stored settings. Each constant is the exact stored key text, so editing a value
 * points lookups at a different entry.
 */
package com.yy.base.utils;

public class SettingFlagBaseKeys {
    public static final String KEY_APP_VERSION = "appversion";
    public static final String KEY_EXIT_KILL_PROCESS = "exitkillprocess";
    public static final String KEY_GUID = "guid";
    public static final String KEY_IS_DEBUG_MODE = "isDebugMode";
    public static final String KEY_LOCAL_RES_AUTO_RECYCLE = "localresrecycle";
    public static final String KEY_LOG_LEVEL = "loglevel";
    public static final String KEY_LOW_PHONE_LOG_LEVEL = "lowloglevel";
    public static final String KEY_PHONE_SUPER_LOW = "phonesuperlow";
    public static final String KEY_PHONE_TYPE = "phoneType";
}
