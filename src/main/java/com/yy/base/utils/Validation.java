package com.yy.base.utils;

/**
 * Argument checks that throw at once.
 */
public final class Validation {

    private Validation() {
    }

    /** Throws NullPointerException naming the argument when it is null. */
    public static <T> T checkNull(String name, T value) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return value;
    }
}
