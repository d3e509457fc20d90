/*
 * Forwards dp-to-pixel conversion to DensityUtils, giving an int without any context.
 */
package com.yy.base.utils;

/**
 * dp conversion; see DensityUtils.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static int dpToPx(float dp) {
        return DensityUtils.dpToPx(dp);
    }
}
