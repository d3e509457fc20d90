// Stand-in for the transvod player SDK's file helpers (com.yy.transvod.utils.FileCheckUtil): the MD5 name of a
// url, used as its cache file name.
package com.yy.transvod.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class FileCheckUtil {
    private FileCheckUtil() {}

    /** 32 lowercase hex digits of the MD5 of the text; null for null text. */
    public static String getMD5String(String text) {
        if (text == null) return null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
