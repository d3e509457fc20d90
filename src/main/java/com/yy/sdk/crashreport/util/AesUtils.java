/*
 * Converts strings to and from AES ciphertext, carried either as raw bytes or as lowercase hex.
 * Encryption encodes the text as UTF-8, runs AES in ECB mode with PKCS5 padding, and bytesToHex
 * turns the result into hex. Decryption runs hexToBytes and then the reverse cipher, decoding the
 * plaintext as UTF-8. aesEncrypt and aesDecrypt wrap this with a built-in key and, on any
 * exception, log it and return the input string.
 */
package com.yy.sdk.crashreport.util;

import android.util.Log;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@YYDTCProtect
public class AesUtils {
    private static final String ALGORITHM = "AES";

    //aes加密算法
    public static byte[] encryptBytes(String data, String key) throws Exception {
        final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // key.getBytes() uses the platform default charset, and AES accepts only 16, 24 or 32 key
        // bytes; any other length makes init throw.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), ALGORITHM));
        return cipher.doFinal(data.getBytes(Charset.forName("UTF-8")));
    }

    public static String decryptToString(byte[] src, String password) throws Exception {
        final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(password.getBytes(), ALGORITHM));
        final byte[] bytes = cipher.doFinal(src);
        return new String(bytes, Charset.forName("UTF-8"));
    }

    /**
     * aes解密算法
     */
    public static String decryptHex(String data, String password) throws Exception {
        // Null or empty input returns null without touching the cipher.
        if (null == data || data.length() == 0) {
            return null;
        }
        final byte[] bytes = hexToBytes(data.toCharArray());
        return decryptToString(bytes, password);
    }

    public static String encryptHex(String data, String password) throws Exception {
        return bytesToHex(encryptBytes(data, password));
    }

    public static byte[] hexToBytes(char[] data) throws IllegalArgumentException {
        int len = data.length;
        // Each byte needs two hex characters, so an odd length is rejected before the output array
        // is allocated.
        if ((len & 1) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        } else {
            byte[] out = new byte[len >> 1];
            int i = 0;
            for (int j = 0; j < len; ++j) {
                // Example: "1f" gives 1 << 4 = 16, then 16 | 15 = 31, stored as one byte. j is
                // also advanced inside the loop, so each iteration consumes one pair of
                // characters.
                int f = hexDigit(data[j], j) << 4;
                ++j;
                f = f | hexDigit(data[j], j);
                out[i] = (byte) (f & 255);
                ++i;
            }
            return out;
        }
    }

    public static String bytesToHex(byte[] data) {
        final char[] DIGITS_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        final int l = data.length;
        final char[] out = new char[l << 1];
        for (int i = 0, j = 0; i < l; i++) {
            // The mask is needed because the byte is sign-extended to int. For 0xFF (-1), 0xF0 &
            // -1 is 240 and 240 >>> 4 is 15, giving 'f'; without the mask, shifting the negative
            // value would index far past the table.
            out[j++] = DIGITS_LOWER[(0xF0 & data[i]) >>> 4];
            out[j++] = DIGITS_LOWER[0x0F & data[i]];
        }
        return new String(out);
    }

    protected static int hexDigit(char ch, int index) throws IllegalArgumentException {
        // Character.digit accepts 0-9, a-f and A-F, so decoding is case-insensitive even though
        // encoding emits lowercase.
        int digit = Character.digit(ch, 16);
        if (digit == -1) {
            throw new IllegalArgumentException(
                    "Illegal hexadecimal character " + ch + " at index " + index);
        }
        return digit;
    }

    public static String aesDecrypt(String encryptStr) {
        // Any exception, such as bad hex, a key of the wrong length or a padding failure, is
        // caught here, so callers never see it.
        try {
            return decryptHex(encryptStr, "AES_KEY_16_BYTES");
        } catch (Exception e) {
            Log.e("AesUtils", "AesUtils.aesDecrypt fail@encryptStr:{} error:" + encryptStr);
            return encryptStr.isEmpty() ? "" : encryptStr;
        }
    }

    public static String aesEncrypt(String encryptStr) {
        try {
            return encryptHex(encryptStr, "AES_KEY_16_BYTES");
        } catch (Exception e) {
            Log.e("AesUtils", "AesUtils.aesEncrypt fail@encryptStr:{} error:" + e.getMessage());
            return encryptStr.isEmpty() ? "" : encryptStr;
        }
    }
}
