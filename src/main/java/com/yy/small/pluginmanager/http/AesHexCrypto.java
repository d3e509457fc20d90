/*
 * Encrypts UTF-8 text with AES and renders the ciphertext as an uppercase hex string, with
 * encryptToHex chaining encrypt into toHex.
 */
package com.yy.small.pluginmanager.http;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class AesHexCrypto {

    public static final Charset CHARSET_UTF8 = Charset.forName("UTF-8");
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static byte[] encrypt(String text, String aesKey) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key bytes are taken in the platform default charset and must total 16, 24 or 32
        // bytes, otherwise init throws.
        SecretKeySpec key = new SecretKeySpec(aesKey.getBytes(), "AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(text.getBytes(CHARSET_UTF8));
    }

    public static String encryptToHex(String text, String aesKey) throws Exception {
        return toHex(encrypt(text, aesKey));
    }

    public static String toHex(byte[] bytes) {
        final int len = bytes.length;

        char[] chars = new char[len << 1];

        int charIndex = 0;
        for (int i = 0; i < len; i++) {
            // Masking with 0xf0 before the unsigned shift keeps negative bytes in the range 0..15:
            // byte -1 (0xFF) gives index 15 twice, so it is written as "FF", and an empty array
            // gives an empty string.
            chars[charIndex++] = HEX_DIGITS[((bytes[i] & 0xf0) >>> 4)];
            chars[charIndex++] = HEX_DIGITS[bytes[i] & 0x0f];
        }

        return new String(chars);
    }
}
