/*
 * Computes MD5 of strings or byte arrays as lowercase hex through one shared MessageDigest created
 * once at class load.
 */
package com.duowan.gamecenter.pluginlib.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static final String TAG = "MD5Utils";
    protected static MessageDigest digest;
    static {
        try {
            // If MD5 is unavailable, digest stays null and every md5 call returns null.
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            //nothing
        }

    }

    public static String md5(String body) {
        if (body == null) return null;
        // getBytes uses the platform default charset, so the same text can hash differently on
        // platforms with different defaults.
        return md5(body.getBytes());
    }

    public static String md5(byte[] body) {
        if (body == null) return null;
        try {
            if (digest == null) {
                return null;
            }
            final byte[] hash;
            // MessageDigest is not thread-safe, so update and digest run under its lock; digest()
            // also resets it for the next caller.
            synchronized (digest) {
                digest.update(body);
                hash = digest.digest();
            }
            return bytesToHex(hash);
        } catch (Throwable e) {
            // pass
        }
        return null;
    }

    private static String bytesToHex(byte[] bytes) {
        if (bytes == null) return null;
        return bytesToHex(bytes, 0, bytes.length);
    }

    private static String bytesToHex(byte[] bytes, int offset, int length) {
        if (null == bytes || offset < 0 || length < 0) return null;
        StringBuilder sb = new StringBuilder(length * 2);
        final int end = offset + length;
        for (int i=offset; i<end; i++) {
            final byte b = bytes[i];
            int value = b & 0xFF;
            String hex = Integer.toHexString(value);
            // Pads single-digit values: byte 0x0A gives 10, then "a", then "0a"; a negative byte
            // like -1 becomes 255 through the mask, giving "ff".
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
