package com.yy.base.utils;

/**
 * MD5 helpers under the other spelling; see MD5Utils.
 */
public final class Md5Utils {

    private Md5Utils() {
    }

    public static String md5(String s) {
        return MD5Utils.getMD5String(s);
    }

    public static String getFileMd5(String path) {
        return MD5Utils.getFileMd5String(path);
    }
}
