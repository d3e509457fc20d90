package com.yy.live.module.channelpk.utils;

import android.graphics.drawable.Drawable;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;

/**
 * Loads a drawable of the app's resources without throwing: id 0, a missing resource or one that
 * cannot be decoded (e.g. out of memory) gives null.
 */
public class SafeDrawableUtil {
    private static final String TAG = "SafeDrawableUtil";

    public static Drawable getDrawable(int resId) {
        if (resId == 0 || RuntimeContext.sApplicationContext == null) {
            return null;
        }
        try {
            return RuntimeContext.sApplicationContext.getResources().getDrawable(resId, null);
        } catch (Exception | OutOfMemoryError e) {
            MLog.error(TAG, "getDrawable failed: " + resId, e);
            return null;
        }
    }
}
