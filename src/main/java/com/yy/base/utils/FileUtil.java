package com.yy.base.utils;

import java.io.File;

/**
 * Whole-file reads and writes; see FileUtils.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** The file's bytes, or null when it can't be read. */
    public static byte[] readBytes(File file) {
        return FileUtils.readBytes(file);
    }

    public static byte[] readBytes(String path) {
        return FileUtils.readBytes(path);
    }

    /** Writes data as directory/fileName; false when it fails. */
    public static boolean writeBytes(String directory, String fileName, byte[] data) {
        return FileUtils.writeBytes(directory, fileName, data);
    }
}
