/*
 * Computes a file's SHA-1 digest by reading it in 1 KB chunks and returns the digest as lowercase
 * hexadecimal text.
 */
package com.yy.small.pluginmanager.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileHashUtils {

    public static String computeSha1(String filePath) throws Exception {
        byte[] digest = computeDigest(filePath, "SHA1");
        String hash = "";
        for (int i = 0; i < digest.length; i++) {
            // Adding 0x100 always gives three hex digits, and substring(1) drops the leading 1, so
            // each byte becomes exactly two digits: 0x0a becomes 266, then "10a", then "0a". A
            // 20-byte SHA-1 digest gives 40 characters.
            hash += Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1);
        }
        return hash;
    }

    private static byte[] computeDigest(String filePath, String algorithm) throws Exception {
        InputStream in = new FileInputStream(filePath);
        byte[] buf = new byte[1024];
        MessageDigest md = MessageDigest.getInstance(algorithm);
        try {
            do {
                int n = in.read(buf);
                // A read of zero bytes updates nothing and the loop runs again; only -1, the end
                // of the file, ends the loop.
                if (n > 0) {
                    md.update(buf, 0, n);
                }
                if (n == -1) {
                    break;
                }
            } while (true);
        } finally {
            in.close();
        }
        byte[] digest = md.digest();
        return digest;
    }

}
