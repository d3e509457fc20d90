// Stand-in for the push SDK's string helper (com.yy.pushsvc.util.StringUtil).
package com.yy.pushsvc.util;

public class StringUtil {
    public static boolean isNullOrEmpty(String s) { return s == null || s.isEmpty(); }
}
