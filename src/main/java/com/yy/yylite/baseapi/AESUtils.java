/*
 * Encrypts and decrypts text with AES and converts bytes to and from hex. aesEncryptHttpParam
 * chains them: UTF-8 bytes are encrypted with HTTP_PARAM_KEY, then spelled as lower-case hex;
 * decodeHex turns such hex back into bytes for aesDecryptByBytes.
 */
package com.yy.yylite.baseapi;

import android.text.TextUtils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with hex text, for values the app hides in http parameters and logs.
 */
public class AESUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final char[] HEX = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};
    /** The 16-byte key that the app's back end decrypts http parameters with. */
    private static final String HTTP_PARAM_KEY = "HTTP_PARAM_KEY16";

    /**
     * The key's UTF-8 bytes are the raw AES key, so they must be 16, 24 or 32 long or init throws;
     * padding rounds output up a whole block, so 5 bytes give 16 and 16 give 32.
     */
    public static byte[] aesEncryptToBytes(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
        return cipher.doFinal(content.getBytes(UTF8));
    }

    /**
     * The input length must be a multiple of 16, as aesEncryptToBytes produces; the plain bytes
     * are read back as UTF-8.
     */
    public static String aesDecryptByBytes(byte[] encrypted, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
        return new String(cipher.doFinal(encrypted), UTF8);
    }

    /**
     * An http parameter value encrypted as lower-case hex; "" for empty input or when encrypting
     * fails.
     */
    public static String aesEncryptHttpParam(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            return encodeHexString(aesEncryptToBytes(value, HTTP_PARAM_KEY));
        } catch (Exception e) {
            return "";
        }
    }

    public static String encodeHexString(byte[] data) {
        char[] out = new char[data.length << 1];
        for (int i = 0, j = 0; i < data.length; i++) {
            // Each byte gives two digits, high nibble first; masking before the unsigned shift
            // keeps a negative byte in 0..15, so (byte) 0xAB gives 'a' then 'b'.
            out[j++] = HEX[(0xF0 & data[i]) >>> 4];
            out[j++] = HEX[0x0F & data[i]];
        }
        return new String(out);
    }

    public static byte[] decodeHex(char[] data) {
        // Two characters make one byte, so an odd count is refused before any output is built.
        if ((data.length & 1) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }
        byte[] out = new byte[data.length >> 1];
        for (int i = 0, j = 0; j < data.length; i++) {
            int f = digit(data[j], j) << 4;
            j++;
            f |= digit(data[j], j);
            j++;
            out[i] = (byte) (f & 0xFF);
        }
        return out;
    }

    private static int digit(char ch, int index) {
        // Character.digit accepts both upper and lower case, so hex from encodeHexString and hex
        // in capitals both decode.
        int d = Character.digit(ch, 16);
        if (d == -1) {
            throw new IllegalArgumentException("Illegal hexadecimal character " + ch + " at index " + index);
        }
        return d;
    }
}
