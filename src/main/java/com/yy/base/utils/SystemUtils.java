package com.yy.base.utils;

import android.content.Context;
import android.os.Build;

/**
 * What the system offers for drawing under the status bar.
 */
public final class SystemUtils {
    private static int sStatusBarHeight = -1;

    private SystemUtils() {
    }

    /** Windows can draw under a translucent status bar from Android 4.4 on. */
    public static boolean isTranslucentStatusBarSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Before Android 6.0 the status bar icons are always light, so a light window needs a dark
     * fill behind them; from 6.0 the icons can be made dark instead.
     */
    public static boolean needStatusBarBackground() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /** The status bar height in pixels, from the system dimension "status_bar_height" (25dp if absent). */
    public static int getStatusBarHeight(Context context) {
        if (sStatusBarHeight > 0) {
            return sStatusBarHeight;
        }
        int height = 0;
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            height = context.getResources().getDimensionPixelSize(id);
        }
        if (height <= 0) {
            height = (int) (25 * context.getResources().getDisplayMetrics().density + 0.5f);
        }
        sStatusBarHeight = height;
        return height;
    }
}
