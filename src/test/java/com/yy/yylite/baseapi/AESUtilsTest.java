/*
 * Checks AESUtils against the JDK's cipher: the hex from aesEncryptToBytes must equal
 * AES/ECB/PKCS5Padding output written as lowercase two-digit pairs, and decodeHex followed by
 * aesDecryptByBytes must give back the text. It also checks that aesEncryptHttpParam returns empty
 * for both empty and null input, and that decodeHex throws on an odd number of hex digits.
 */
package com.yy.yylite.baseapi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtilsTest {

    @Test
    public void encryptedHexIsAesEcbOfTheTextAndDecryptsBack() throws Exception {
        // Sixteen ASCII characters give a 16-byte key, which is AES-128.
        String key = "LOCAL_0123456789";
        String hex = AESUtils.encodeHexString(AESUtils.aesEncryptToBytes("uid=42&nick=名字", key));

        // The same encryption done apart, by the platform's cipher: AES/ECB/PKCS5 over the UTF-8 text.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        StringBuilder expected = new StringBuilder();
        for (byte b : cipher.doFinal("uid=42&nick=名字".getBytes(StandardCharsets.UTF_8))) {
            // %02x keeps leading zeros, so the byte 0x0a becomes 0a and every byte takes two
            // characters.
            expected.append(String.format("%02x", b));
        }
        assertEquals(expected.toString(), hex);
        assertEquals("uid=42&nick=名字", AESUtils.aesDecryptByBytes(AESUtils.decodeHex(hex.toCharArray()), key));
    }

    @Test
    public void emptyHttpParamStaysEmpty() {
        assertEquals("", AESUtils.aesEncryptHttpParam(""));
        assertEquals("", AESUtils.aesEncryptHttpParam(null));
    }

    @Test(expected = IllegalArgumentException.class)
    public void oddHexIsRejected() {
        // Three digits cannot be split into whole bytes.
        AESUtils.decodeHex("abc".toCharArray());
    }
}
