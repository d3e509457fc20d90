/*
 * Converts dp to float pixels through DensityUtils, using the caller's context.
 */
package com.yy.base.utils;

import android.content.Context;

/**
 * dp conversion; see DensityUtils.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static float dp2px(float dp, Context context) {
        return DensityUtils.dpToPx(dp, context);
    }
}
