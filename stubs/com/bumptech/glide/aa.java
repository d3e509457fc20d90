// Stand-in for the obfuscated name of Glide 3's GlideBuilder; hands on to the real one of Glide 3.7.0.
package com.bumptech.glide;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;

import java.util.concurrent.ExecutorService;

public class aa {
    private final GlideBuilder mBuilder;

    public aa(GlideBuilder builder) {
        mBuilder = builder;
    }

    /** setBitmapPool(pool). */
    public aa mu(BitmapPool pool) {
        mBuilder.setBitmapPool(pool);
        return this;
    }

    /** setMemoryCache(cache). */
    public aa mv(MemoryCache cache) {
        mBuilder.setMemoryCache(cache);
        return this;
    }

    /** setDiskCache(factory). */
    public aa mx(DiskCache.Factory factory) {
        mBuilder.setDiskCache(factory);
        return this;
    }

    /** setResizeService(service). */
    public aa my(ExecutorService service) {
        mBuilder.setResizeService(service);
        return this;
    }
}
