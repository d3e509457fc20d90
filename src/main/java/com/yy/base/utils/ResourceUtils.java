/*
 * Shortcuts to the application Resources held in RuntimeContext.sApplicationContext, which must be
 * set before any call here. Each method forwards one resource id to the matching Resources lookup.
 */
package com.yy.base.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.yy.base.env.RuntimeContext;

public class ResourceUtils {
    public static int getColor(int colorId) {
        return getResources().getColor(colorId);
    }

    public static int getDimen(int dimenId) {
        // Truncates the float dimension, whereas getDimensionPixelSize rounds it. For example,
        // 10.6px gives 10 here but 11 there.
        return (int) getResources().getDimension(dimenId);
    }

    public static int getDimensionPixelSize(int dimenId) {
        return getResources().getDimensionPixelSize(dimenId);
    }

    private static Resources getResources() {
        return RuntimeContext.sApplicationContext.getResources();
    }

    public static Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static String getString(int id, Object... formatArgs) {
        return getResources().getString(id, formatArgs);
    }

    /**
     * Yields {0, 0} for a null drawable. A drawable with no intrinsic size reports -1 for that
     * dimension.
     */
    public static int[] getDrawableSize(int id) {
        Drawable d = getDrawable(id);
        if (d == null) {
            return new int[]{0, 0};
        }
        return new int[]{d.getIntrinsicWidth(), d.getIntrinsicHeight()};
    }
}
