package com.yy.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.yy.base.env.RuntimeContext;

/**
 * Conversions between dp, sp and pixels, and the screen size, from the display metrics of the
 * given context (or of the application context).
 */
public final class ResolutionUtils {

    private ResolutionUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : RuntimeContext.sApplicationContext;
        return c.getResources().getDisplayMetrics();
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * metrics(context).densityDpi / 160f;
    }

    public static float convertPixelsToDp(float px, Context context) {
        return px / (metrics(context).densityDpi / 160f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** dp to pixels, rounded. */
    public static int dip2Px(float dip) {
        return (int) (dip * metrics(null).density + 0.5f);
    }

    /** pixels to dp, rounded. */
    public static int px2Dip(float px) {
        return (int) (px / metrics(null).density + 0.5f);
    }

    /** sp to pixels, rounded. */
    public static int spToPx(float sp) {
        return (int) (sp * metrics(null).scaledDensity + 0.5f);
    }
}
