package com.yy.yylite.baseapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class AESUtilsTest {

    @Test
    public void encryptedHexDecryptsBackWithTheSameKey() throws Exception {
        String key = "LOCAL_0123456789";
        String hex = AESUtils.encodeHexString(AESUtils.aesEncryptToBytes("uid=42&nick=名字", key));
        assertNotEquals("uid=42&nick=名字", hex);
        assertEquals("uid=42&nick=名字", AESUtils.aesDecryptByBytes(AESUtils.decodeHex(hex.toCharArray()), key));
    }

    @Test
    public void emptyHttpParamStaysEmpty() {
        assertEquals("", AESUtils.aesEncryptHttpParam(""));
        assertEquals("", AESUtils.aesEncryptHttpParam(null));
    }

    @Test(expected = IllegalArgumentException.class)
    public void oddHexIsRejected() {
        AESUtils.decodeHex("abc".toCharArray());
    }
}
