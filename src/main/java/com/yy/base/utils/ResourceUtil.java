/*
 * Fetches colors, drawables, pixel dimensions and strings by resource id, forwarding each call
 * unchanged to DimenUtils. It keeps no state and adds no checks.
 */
package com.yy.base.utils;

import android.graphics.drawable.Drawable;

/**
 * Resource values of the application; see DimenUtils.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static int getColor(int id) {
        return DimenUtils.getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return DimenUtils.getDrawable(id);
    }

    public static int getDimensionPixelSize(int id) {
        return DimenUtils.getDimensionPixelSize(id);
    }

    public static String getString(int id) {
        return DimenUtils.getString(id);
    }
}
