/*
 * Extends Glide's LruBitmapPool to keep very large bitmaps out of the pool and to ignore requests
 * for empty sizes. It also makes every memory trim at least as strong as TRIM_MEMORY_BACKGROUND.
 * Debug logging depends on sDebug and the logger's level; sDebug is fixed at class load from the
 * image loader switch and the debuggable flag.
 */
package com.yy.base.imageloader.customcache;

import android.annotation.TargetApi;
import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.os.Build;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.yy.base.env.RuntimeContext;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;

@SuppressWarnings("unused")
public class YYLruBitmapPool extends LruBitmapPool {
    static final String TAG = "YYLruBitmapPool";
    private static boolean sDebug = ImageLoader.sDebugSwitch && RuntimeContext.sIsDebuggable;

    public YYLruBitmapPool(int maxSize) {
        super(maxSize);
    }

    @Override
    public synchronized boolean put(Bitmap bitmap) {
        boolean ret = false;
        // Bitmaps over 1572864 bytes are refused with false, so the pool never holds them. A null
        // bitmap still goes to the superclass.
        if (bitmap != null && bitmap.getByteCount() > 1572864) {
            if (sDebug) {
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "not add bitmap exLarge:" + bitmap.getByteCount());
                }
            }
        } else {
            if (bitmap != null) {
                if (sDebug) {
                    if (!MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "add bitmap:" + bitmap.getWidth() + " " + bitmap.getHeight());
                    }
                }
            }
            ret = super.put(bitmap);
        }

        return ret;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public synchronized Bitmap getDirty(int width, int height, Bitmap.Config config) {
        Bitmap ret = null;
        do {
            // A zero or negative size returns null without querying the pool.
            if (width <= 0 || height <= 0) {
                break;
            }
            ret = super.getDirty(width, height, config);
            if (ret != null && sDebug) {
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "get bitmap:" + ret.getWidth() + " " + ret.getHeight());
                }
            }
        } while (false);

        return ret;
    }

    @Override
    public void trimMemory(int level) {
        MLog.info(TAG, "trimMemory, level=" + level);
        // Lower levels are raised to TRIM_MEMORY_BACKGROUND, so a mild trim clears as much as a
        // background trim.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            super.trimMemory(level);
        } else {
            super.trimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
        }
    }
}
