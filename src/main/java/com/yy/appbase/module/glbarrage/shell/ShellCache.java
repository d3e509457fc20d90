/*
 * Keeps two size-limited LRU pools of ARGB bitmaps, one for horizontal shells and one for vertical
 * shells, each bitmap paired with a direct pixel buffer. A request gets the first listed key
 * within a tolerance above the wanted size; otherwise a new bitmap is created and stored. Eviction
 * recycles a bitmap only if it can take the object's 1/2 lock.
 */
package com.yy.appbase.module.glbarrage.shell;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

import com.yy.base.logger.MLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ShellCache {
    /**
     * Capacity in bytes, charged through sizeOf as width times height times four.
     */
    private final static int CacheSize = 10 * 1024 * 1024;
    private final static int Fuzzy = 2;
    private final static Bitmap.Config RGB_CONFIG = Bitmap.Config.ARGB_8888;
    private static ShellCache mVertical = null;
    private static ShellCache mHorizontal = null;
    private FuzzyCache mCache = null;

    private ShellCache(int fuzzy) {
        mCache = new FuzzyCache(CacheSize, fuzzy);
    }

    /**
     * Each pool is created on first call; the vertical pool is keyed by height and the horizontal
     * one by width.
     */
    public static CacheObject getVertical(int width, int height) {
        if (mVertical == null)
            mVertical = new ShellCache(Fuzzy);
        return mVertical.mCache.get(width, height, height);
    }

    public static CacheObject getHorizontal(int width, int height) {
        if (mHorizontal == null)
            mHorizontal = new ShellCache(Fuzzy);
        return mHorizontal.mCache.get(width, height, width);
    }

    /**
     * 模糊搜索
     */
    private class FuzzyCache {
        /**
         * Mirrors the cache keys in insertion order so get can scan them; access is guarded by
         * synchronizing on mCache.
         */
        private List<Integer> mKeys = null;
        private int mFuzzy = 1;
        private final LruCache<Integer, CacheObject> mCache;

        public FuzzyCache(int size, int fuzzy) {
            mFuzzy = fuzzy;
            mKeys = new LinkedList<Integer>();
            mCache = new LruCache<Integer, CacheObject>(size) {
                @Override
                protected int sizeOf(Integer key, CacheObject value) {
                    return value.getSize();
                }

                @Override
                protected void entryRemoved(boolean evicted, Integer key, CacheObject oldValue, CacheObject newValue) {
                    synchronized (mCache) {
                        // Runs for evictions, removals and replacements alike, which keeps mKeys
                        // in step with the cache.
                        mKeys.remove(key);
                    }

                    if (oldValue == null || oldValue.mBitmap == null)
                        return;
                    if (oldValue.mLock.compareAndSet(1, 2)) {
                        oldValue.mBitmap.recycle();
                        oldValue.mLock.set(1);
                    }
                }
            };
        }

        public CacheObject get(int width, int height, int value) {
            MLog.info("wolf", "cache size = %d, key = %d", mCache.size(), value);
            int key = -1;
            synchronized (mCache) {
                for (Integer k : mKeys) {
                    // Accepts the first key from value up to value plus value/mFuzzy; with fuzzy 2
                    // and value 100 that means keys 100 to 150.
                    if (k >= value && k - value <= value / mFuzzy) {
                        key = k;
                        break;
                    }
                }
            }

            // With no match the key stays -1, which is never stored because callers pass sizes of
            // at least 1, so a new object is created.
            CacheObject o = mCache.get(key);
            if (o == null) {
                return cacheObject(width, height, value);
            } else if (o.mBitmap.isRecycled()) {
                mCache.remove(key);
                return cacheObject(width, height, value);
            }

            return o;
        }

        private CacheObject cacheObject(int width, int height, int key) {
            CacheObject o = new CacheObject(width, height);
            // Adding to mKeys after put keeps the key listed even when put replaced an entry of
            // the same key and entryRemoved dropped it.
            mCache.put(key, o);
            synchronized (mCache) {
                mKeys.add(key);
            }
            return o;
        }
    }

    /**
     * Cache对象
     */
    public static class CacheObject {
        private Bitmap mBitmap = null;
        private ByteBuffer mPixelBuffer = null;
        public AtomicInteger mLock = new AtomicInteger(1);
        private int mSize = 0;

        public CacheObject(final Bitmap bitmap) {
            Log.d("testBitmap", "CacheObject init1, bitmapRecycled = " + bitmap.isRecycled());
            mBitmap = bitmap;
            // Buffer capacity equals the bitmap's byte count, so copyPixelsToBuffer fits exactly;
            // mSize stays 0 for this form.
            mPixelBuffer = ByteBuffer.allocateDirect(mBitmap.getByteCount());
            swapPixel();
        }

        private CacheObject(int width, int height) {
            Log.d("testBitmap", "CacheObject init2");
            mBitmap = Bitmap.createBitmap(width, height, RGB_CONFIG);
            mPixelBuffer = ByteBuffer.allocateDirect(mBitmap.getByteCount());
            mPixelBuffer.order(ByteOrder.nativeOrder());
            // Four bytes per pixel for ARGB_8888; this is the weight LruCache charges against
            // CacheSize.
            mSize = width * height * 4;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }

        public ByteBuffer getPixelBuffer() {
            return mPixelBuffer;
        }

        protected synchronized void swapPixel() {
            // Clearing resets the position to zero so the whole bitmap is copied, and rewinding
            // afterwards lets readers start at the first pixel.
            mPixelBuffer.clear();
            mBitmap.copyPixelsToBuffer(mPixelBuffer);
            mPixelBuffer.position(0);
        }

        protected int getSize() {
            return mSize;
        }
    }
}
