package com.yy.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (DESede/ECB/PKCS5Padding) of texts, with base64 cipher text. The key text's UTF-8
 * bytes are cut or zero-padded to 24 bytes.
 */
public final class DESUtils {
    private static final String ALGORITHM = "DESede";
    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

    private DESUtils() {
    }

    private static SecretKeySpec key(String key) {
        byte[] raw = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
        return new SecretKeySpec(raw, ALGORITHM);
    }

    /** The text encrypted, as base64 (no line breaks). */
    public static String encrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(key));
        byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** The text decrypted from base64 cipher text. */
    public static String decryptDES(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(key));
        byte[] out = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(out, StandardCharsets.UTF_8);
    }
}
