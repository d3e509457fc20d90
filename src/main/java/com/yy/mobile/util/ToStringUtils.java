/*
 * Null-safe toString helper: a null object becomes an empty string instead of throwing.
 */
package com.yy.mobile.util;

/**
 * toString 相关的工具类
 */
public class ToStringUtils {

    /**
     * 对十一分的toString做一层防护，防止toString出来一个null
     */
    public static String toStringOrEmpty(Object ob) {
        return ob != null ? ob.toString() : "";
    }

}
