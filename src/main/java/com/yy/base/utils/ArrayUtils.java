package com.yy.base.utils;

/**
 * Primitive array helpers.
 */
public final class ArrayUtils {
    private static final long[] EMPTY_LONGS = new long[0];

    private ArrayUtils() {
    }

    /**
     * Elements from start (inclusive) to end (exclusive), both clamped to the array; an empty
     * array when nothing is left, null for null.
     */
    public static long[] subarray(long[] array, int start, int end) {
        if (array == null) {
            return null;
        }
        int from = Math.max(0, start);
        int to = Math.min(array.length, end);
        if (to <= from) {
            return EMPTY_LONGS;
        }
        long[] out = new long[to - from];
        System.arraycopy(array, from, out, 0, out.length);
        return out;
    }

    /** The values unboxed; a null element becomes 0. */
    public static long[] toPrimitive(Long[] array) {
        if (array == null) {
            return null;
        }
        long[] out = new long[array.length];
        for (int i = 0; i < array.length; i++) {
            out[i] = array[i] == null ? 0L : array[i];
        }
        return out;
    }
}
