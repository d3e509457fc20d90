package com.yy.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA digests as lower-case hex.
 */
public final class SHAUtils {

    private SHAUtils() {
    }

    /** SHA-1 of the text's UTF-8 bytes; "" for null. */
    public static String getSHA1(String s) {
        if (s == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            return DigestUtils.bufferToHex(md.digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
