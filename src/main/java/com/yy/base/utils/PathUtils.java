package com.yy.base.utils;

import java.io.File;

/**
 * File path texts.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /**
     * The path with repeated separators, "." parts and "dir/.." pairs removed and no trailing
     * separator: "/a//b/./c/../d/" gives "/a/b/d".
     */
    public static String normalize(String path) {
        if (path == null) {
            return null;
        }
        boolean absolute = path.startsWith(File.separator);
        java.util.ArrayDeque<String> parts = new java.util.ArrayDeque<>();
        for (String p : path.split(java.util.regex.Pattern.quote(File.separator))) {
            if (p.isEmpty() || p.equals(".")) {
                continue;
            }
            if (p.equals("..") && !parts.isEmpty() && !parts.peekLast().equals("..")) {
                parts.removeLast();
            } else {
                parts.addLast(p);
            }
        }
        String joined = String.join(File.separator, parts);
        return absolute ? File.separator + joined : joined;
    }

    /** The directory part of a path (without the trailing separator), or "" when there is none. */
    public static String getDirectory(String path) {
        if (path == null) {
            return "";
        }
        int i = path.lastIndexOf(File.separatorChar);
        return i >= 0 ? path.substring(0, i) : "";
    }
}
