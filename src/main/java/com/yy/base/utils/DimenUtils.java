/*
 * Reads dimensions, colours, strings and drawables from the application's resources.
 * RuntimeContext.sApplicationContext must be set before any call.
 */
package com.yy.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.yy.base.env.RuntimeContext;

/**
 * Resource values read from the application's resources.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    /**
     * Uses the application context, so values follow the app's configuration rather than an
     * activity's theme.
     */
    private static Resources res() {
        return RuntimeContext.sApplicationContext.getResources();
    }

    public static float getDimension(int id) {
        return res().getDimension(id);
    }

    public static int getDimensionPixelSize(int id) {
        return res().getDimensionPixelSize(id);
    }

    /** The same as getDimensionPixelSize. */
    public static int getDimenPixels(int id) {
        return res().getDimensionPixelSize(id);
    }

    /**
     * The themeless deprecated overload, resolved against the application's resources only.
     */
    @SuppressWarnings("deprecation")
    public static int getColor(int id) {
        return res().getColor(id);
    }

    public static String getString(int id) {
        return res().getString(id);
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(int id) {
        return res().getDrawable(id);
    }

    /**
     * Unlike the other methods here, this uses the given context's display metrics when it is not
     * null.
     */
    public static float dpToPx(float dp, Context context) {
        return DensityUtils.dpToPx(dp, context);
    }
}
