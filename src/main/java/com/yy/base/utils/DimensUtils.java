/*
 * Forwards dp-to-pixel conversion to DensityUtils: an int without a context, or a float from the
 * given context.
 */
package com.yy.base.utils;

import android.content.Context;

/**
 * dp conversions; see DensityUtils.
 */
public final class DimensUtils {

    private DimensUtils() {
    }

    public static int dpToPx(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    public static float dpToPxFloat(float dp, Context context) {
        return DensityUtils.dpToPx(dp, context);
    }
}
