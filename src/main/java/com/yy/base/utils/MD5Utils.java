package com.yy.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public final class MD5Utils {

    private MD5Utils() {
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The digest of the text's UTF-8 bytes; "" for null. */
    public static String getMD5String(String s) {
        if (s == null) {
            return "";
        }
        return DigestUtils.bufferToHex(md5().digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    public static String getMD5String(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        return DigestUtils.bufferToHex(md5().digest(bytes));
    }

    /** The digest of a file's content. */
    public static String getFileMD5String(File file) throws IOException {
        MessageDigest digest = md5();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        }
        return DigestUtils.bufferToHex(digest.digest());
    }

    /** The digest of the file at the path, or null when it can't be read. */
    public static String getFileMd5String(String path) {
        if (path == null) {
            return null;
        }
        try {
            return getFileMD5String(new File(path));
        } catch (IOException e) {
            return null;
        }
    }

    /** The same as getFileMd5String. */
    public static String getFileMd5(String path) {
        return getFileMd5String(path);
    }
}
