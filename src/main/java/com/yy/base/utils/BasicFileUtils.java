/*
 * Forwards path parsing to YYFileUtils and deletes directory trees recursively.
 */
package com.yy.base.utils;

import java.io.File;

/**
 * Basic file path and removal jobs; see YYFileUtils.
 */
public final class BasicFileUtils {

    private BasicFileUtils() {
    }

    public static String getFileName(String path) {
        return YYFileUtils.getFileName(path);
    }

    public static String getDirOfFilePath(String path) {
        return YYFileUtils.getDirOfFilePath(path);
    }

    /** Deletes the directory with everything in it. */
    public static boolean removeDir(String path) {
        if (path == null) {
            return false;
        }
        return removeDir(new File(path));
    }

    /**
     * Depth first: children go before their parent, since a directory must be empty to delete; a
     * plain file has no listing and goes straight to delete.
     */
    private static boolean removeDir(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                removeDir(c);
            }
        }
        // A path that no longer exists counts as removed; a child that fails to delete leaves the
        // parent non-empty, so the result is false.
        return !f.exists() || f.delete();
    }
}
