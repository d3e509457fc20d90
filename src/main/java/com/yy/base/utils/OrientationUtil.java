package com.yy.base.utils;

import android.app.Activity;

/**
 * The screen orientation; see ScreenUtils.
 */
public final class OrientationUtil {

    private OrientationUtil() {
    }

    /** Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2). */
    public static int getScreenOrientation() {
        return ScreenUtils.getScreenOrientation();
    }

    /** The same as getScreenOrientation. */
    public static int getOrientation() {
        return ScreenUtils.getScreenOrientation();
    }

    /**
     * Locks the activity to a rotation (ScreenUtils.Rotate_*: 0 landscape, 1 reverse portrait,
     * 2 reverse landscape, 3 portrait), or hands rotation back to the system when not locking.
     */
    public static boolean setScreenOrientation(Activity activity, int rotate, boolean lock) {
        return ScreenUtils.lockScreen(activity, rotate, lock);
    }
}
