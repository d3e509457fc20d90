package com.yy.base.utils;

import android.content.Context;
import android.util.TypedValue;

import com.yy.base.env.RuntimeContext;

/**
 * dp to pixels, from the display metrics of the given context or the application's.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** dp to pixels, exact. */
    public static float dpToPx(float dp, Context context) {
        Context c = context != null ? context : RuntimeContext.sApplicationContext;
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
    }

    /** The same as dpToPx(dp, context). */
    public static float dipToPx(float dp, Context context) {
        return dpToPx(dp, context);
    }

    /** dp to whole pixels, rounded, with the application's metrics. */
    public static int dpToPx(float dp) {
        return (int) (dpToPx(dp, null) + 0.5f);
    }

    /** The same as dpToPx(dp). */
    public static int dp2px(float dp) {
        return dpToPx(dp);
    }
}
