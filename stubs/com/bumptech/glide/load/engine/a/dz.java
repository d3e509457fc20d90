// Stand-in for the obfuscated name of Glide 3's InternalCacheDiskCacheFactory (a disk cache of the
// given size in bytes in the app's cache folder).
package com.bumptech.glide.load.engine.a;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

public class dz implements DiskCache.Factory {
    private final InternalCacheDiskCacheFactory mFactory;

    public dz(Context context, int diskCacheSize) {
        mFactory = new InternalCacheDiskCacheFactory(context, diskCacheSize);
    }

    @Override
    public DiskCache build() {
        return mFactory.build();
    }
}
