/*
 * Turns digest bytes into lower-case hex text, two characters per byte.
 */
package com.yy.base.utils;

/**
 * Digest output helpers.
 */
public final class DigestUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private DigestUtils() {
    }

    /** Bytes as lower-case hex, two digits each. */
    public static String bufferToHex(byte[] bytes) {
        // Null gives an empty text rather than null.
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking maps a negative byte to 0..255 before the nibbles index HEX; e.g. -1 becomes
            // 0xff and is written as "ff".
            int b = bytes[i] & 0xff;
            out[i * 2] = HEX[b >>> 4];
            out[i * 2 + 1] = HEX[b & 0x0f];
        }
        return new String(out);
    }
}
