package com.yy.sdk.crashreport;

/**
 * The crash reporter's device values (short names): e sets the statistics device id (guid) that
 * reports carry.
 */
public class k {
    public static void e(String guid) {
        CrashUtil.setGuid(guid);
    }
}
