package com.yy.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * Small image helper: loads urls through com.yy.base.imageloader.ImageLoader and keeps decoded
 * drawables in a memory cache keyed by url and config (at most 32 entries).
 */
public class ImageLoader {

    private static final LruCache<String, BitmapDrawable> sCache = new LruCache<>(32);

    /** Told the outcome of {@link #load}. */
    public interface LoadListener {
        void onResourceReady(Bitmap bitmap);

        void onLoadFailed(Exception e);
    }

    private static String key(String url, ImageConfig config) {
        return (config == null ? ImageConfig.getDefault() : config) + "|" + url;
    }

    /** The drawable cached for url and config, or null. */
    public static BitmapDrawable getDrawable(String url, ImageConfig config) {
        return url == null ? null : sCache.get(key(url, config));
    }

    public static void cache(String url, BitmapDrawable drawable, ImageConfig config) {
        if (url != null && drawable != null) {
            sCache.put(key(url, config), drawable);
        }
    }

    /** Whether a drawable of url is cached under any config. */
    public static boolean isCached(String url) {
        if (url == null) {
            return false;
        }
        for (String k : sCache.snapshot().keySet()) {
            if (k.endsWith("|" + url)) {
                return true;
            }
        }
        return false;
    }

    /** Loads url as a bitmap; the listener is called on the main thread. */
    public static void load(Context context, String url, final LoadListener listener) {
        com.yy.base.imageloader.ImageLoader.loadBitmap(context, url, new com.yy.base.imageloader.ImageLoader.BitmapLoadListener() {
            @Override
            public void onResourceReady(Bitmap resource) {
                if (listener != null) {
                    listener.onResourceReady(resource);
                }
            }

            @Override
            public void onLoadFailed(Exception e) {
                if (listener != null) {
                    listener.onLoadFailed(e);
                }
            }
        });
    }

    public static void loadImage(ImageView view, String url) {
        com.yy.base.imageloader.ImageLoader.loadImage(view, url);
    }

    public static void loadImage(ImageView view, String url, int placeholderId) {
        com.yy.base.imageloader.ImageLoader.loadImage(view, url, placeholderId);
    }
}
