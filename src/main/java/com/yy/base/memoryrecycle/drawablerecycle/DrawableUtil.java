package com.yy.base.memoryrecycle.drawablerecycle;

import android.graphics.drawable.Drawable;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;

/**
 * Loads drawables from the app's resources without a caller's context.
 */
public class DrawableUtil {
    private static final String TAG = "DrawableUtil";

    /** The drawable of resId, or null (logged) when it can't be loaded. */
    public static Drawable getDrawable(int resId) {
        try {
            return RuntimeContext.sApplicationContext.getResources().getDrawable(resId, null);
        } catch (Throwable e) {
            MLog.error(TAG, "getDrawable failed, id=" + resId, e);
            return null;
        }
    }
}
