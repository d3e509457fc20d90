/*
 * Forwards dp conversion to DensityUtils and screen size to ResolutionUtils.
 */
package com.yy.base.utils;

import android.content.Context;

/**
 * dp conversions and the screen size; see DensityUtils and ResolutionUtils.
 */
public final class DimenUtil {

    private DimenUtil() {
    }

    /**
     * Whole pixels, rounded, from the application's display metrics.
     */
    public static int dpToPx(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    public static int dipToPx(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    /**
     * Exact float result; a null context falls back to the application context in DensityUtils.
     */
    public static float convertDpToPx(float dp, Context context) {
        return DensityUtils.dpToPx(dp, context);
    }

    public static int getScreenWidth(Context context) {
        return ResolutionUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ResolutionUtils.getScreenHeight(context);
    }
}
