/*
 * Thin wrappers around android.util.Base64 that pass a null input through as null instead of
 * calling the platform codec.
 */
package com.yy.base.utils;

import android.util.Base64;

/**
 * Base64 through android.util.Base64; flags are Base64's (DEFAULT 0, NO_WRAP 2, ...).
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    /**
     * Null in gives null out; any other input goes straight to the platform encoder with the given
     * flags.
     */
    public static String encodeToString(byte[] input, int flags) {
        return input == null ? null : Base64.encodeToString(input, flags);
    }

    public static byte[] encode(byte[] input, int flags) {
        return input == null ? null : Base64.encode(input, flags);
    }

    public static byte[] decode(String input, int flags) {
        return input == null ? null : Base64.decode(input, flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return input == null ? null : Base64.decode(input, flags);
    }
}
