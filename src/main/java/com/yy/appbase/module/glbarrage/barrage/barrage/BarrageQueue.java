/*
 * Prepares barrage animations before placement from the owning region's shell queue: one
 * look-ahead animation in BarrageCache plus an optional animation pinned to each line in mCache.
 * Prepared animations sit at the InValid y until a caller positions them. getBarrage peeks and
 * pollBarrage takes, each looking first at the line slot and then at the look-ahead, which is
 * refilled from the queue on demand.
 */
package com.yy.appbase.module.glbarrage.barrage.barrage;

import com.yy.appbase.module.glbarrage.shell.GunPowder;
import com.yy.appbase.module.glbarrage.shell.ShellBuilder;

public class BarrageQueue {
    private final static String TAG = "BarrageQueue";
    private int mCacheSize = 50;
    private AbsBarrageRect mRect = null;

    private BarrageCache mBarrageCache;
    private AbsBarrageRect.BarrageAnimation[/* line index */] mCache = null;

    private int mMaxLine = 3;

    BarrageQueue(AbsBarrageRect rect) {
        mRect = rect;
        mBarrageCache = new BarrageCache();

        mCache = new AbsBarrageRect.BarrageAnimation[mCacheSize];
    }

    /**
     * Negative counts throw. The slot array only grows: setMaxLine(60) copies the 50 slots into a
     * 60-slot array. Lowering the count recycles and empties the slots from the new count up to
     * the old one.
     */
    public void setMaxLine(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("line < 0 !");
        }

        if (max > mCacheSize) {
            AbsBarrageRect.BarrageAnimation[] newCache = new AbsBarrageRect.BarrageAnimation[max];
            for (int i = 0; i < mCacheSize; ++i) {
                newCache[i] = mCache[i];
            }
            mCacheSize = max;
            mCache = newCache;
        }

        if (max < mMaxLine) {
            for (int i = max; i < mMaxLine; ++i) {
                if (null != mCache[i]) {
                    mCache[i].recycle();
                    mCache[i] = null;
                }
            }
        }
        mMaxLine = max;
    }

    /**
     * Clear all cached bullet screen.
     */
    public void clear() {
        for (int i = 0; i < mCache.length; ++i) {
            AbsBarrageRect.BarrageAnimation item = mCache[i];
            mCache[i] = null;
            if (null != item) {
                item.recycle();
            }
        }
        mBarrageCache.clear();
    }

    public AbsBarrageRect.BarrageAnimation getBarrage(int index) {
        AbsBarrageRect.BarrageAnimation animation = mCache[index];
        if (null != mCache[index]) {
            return animation;
        }

        animation = mBarrageCache.get();
        // The look-ahead is pinned to this line only while more shells wait than there are lines,
        // for example 4 pending with 3 lines. Otherwise it stays in the look-ahead, and the same
        // object is returned again next time.
        if (null != animation && mRect.mShells.size() > mMaxLine) {
            mBarrageCache.poll(); // 消除对一条弹幕的缓存
            mCache[index] = animation;
        }
        return animation;
    }

    /**
     * Returns null when neither the line slot nor the look-ahead holds an animation and the queue
     * yields none.
     */
    public AbsBarrageRect.BarrageAnimation pollBarrage(int index) {
        AbsBarrageRect.BarrageAnimation result = mCache[index];
        if (null != mCache[index]) {
            mCache[index] = null;
        } else {
            result = mBarrageCache.poll();
        }
        return result;
    }

    private class BarrageCache {
        private AbsBarrageRect.BarrageAnimation mCache = null;

        public AbsBarrageRect.BarrageAnimation get() {
            if (null == mCache) {
                mCache = prepareBarrage();
            }
            return mCache;
        }

        /**
         * Builds a barrage first if none is held, so a call can consume a queued shell.
         */
        public AbsBarrageRect.BarrageAnimation poll() {
            if (null == mCache) {
                mCache = prepareBarrage();
            }
            AbsBarrageRect.BarrageAnimation result = mCache;
            mCache = null;
            return result;
        }

        // Builds the next barrage from the queue, placed at an invalid (off-screen) y.
        private AbsBarrageRect.BarrageAnimation prepareBarrage() {
            AbsBarrageRect.BarrageAnimation animation = null;
            GunPowder powder = mRect.mShells.poll();
            if (null != powder) {
                ShellBuilder.Shell shell = mRect.mBarrageHolder.getShellBuilder().gunPowderToShell(powder);
                if (null != shell) {
                    animation = mRect.createBarrageAnimation(shell, 0, AbsBarrageRect.InValid);
                }
            }
            return animation;
        }

        public void clear() {
            if (null != mCache) {
                mCache.recycle();
                mCache = null;
            }
        }
    }
}
