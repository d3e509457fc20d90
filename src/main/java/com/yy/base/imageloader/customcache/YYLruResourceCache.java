/*
 * Extends Glide's LruResourceCache to log removals, insertions, hits and misses when debugging is
 * on, and to soften mild memory trims. sDebug is fixed when the class loads. Get, put and remove
 * delegate to the superclass and return its result unchanged, and trimMemory also works through
 * the superclass.
 */
package com.yy.base.imageloader.customcache;

import android.content.ComponentCallbacks2;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.Resource;
import com.yy.base.env.RuntimeContext;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;

public class YYLruResourceCache extends LruResourceCache {
    private static final String TAG = "YYLruResourceCache";
    private static boolean sDebug = ImageLoader.sDebugSwitch && RuntimeContext.sIsDebuggable;

    public YYLruResourceCache(int size) {
        super(size);
    }

    @Override
    public Resource<?> remove(Key cacheKey) {
        if (sDebug) {
            if (cacheKey != null) {
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "remove key:" + cacheKey);
                }

            }
        }
        return super.remove(cacheKey);
    }

    @Override
    public Resource<?> put(Key key, Resource<?> item) {
        if (sDebug) {
            if (key != null && item != null) {
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "put key:" + key + " resource:" + item.toString());
                }
            }
        }
        return super.put(key, item);
    }

    @Override
    public Resource<?> get(Key key) {
        // The lookup runs before logging, so both a hit and a miss can be reported under the same
        // key.
        Resource<?> bitmap = super.get(key);
        if (sDebug) {
            if (key != null) {
                if (bitmap != null) {
                    if (!MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "get key:" + key + " resource:" + bitmap.toString());
                    }
                } else {
                    if (!MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "get key:" + key + " resource null");
                    }
                }
            }
        }
        return bitmap;
    }

    @Override
    public void trimMemory(int level) {
        MLog.info(TAG, "trimMemory, level=" + level + " currentSize:" + this.getCurrentSize());
        // Levels from TRIM_MEMORY_BACKGROUND up are left to the superclass, while lower levels
        // halve the cache; a current size of 8,000,000 trims to 4,000,000. Any Throwable from
        // trimming is logged and not rethrown.
        try {
            if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
                super.trimMemory(level);
            } else {
                super.trimToSize(this.getCurrentSize() / 2);
            }
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
    }
}
