/*
 * Counts frames for each of three named sources and turns the count into a frames-per-second
 * figure, gated by one switch that all three share.
 */
package com.yy.appbase.module.glbarrage.utils;

public enum FPSHelper {
    OMX,
    SOFT,
    BARRAGE;
    public static boolean isOpen = false;
    private int mFps = 0;
    private int mCount = 0;
    private long mLastTime = 0;

    public int getFps(){
        return mFps;
    }

    public void countFps(){
        if(isOpen){
            mCount++;
            long now = System.currentTimeMillis();
            // The first counted call sees mLastTime 0, so mFps becomes 1 at once.
            if(now- mLastTime >1000){
                mFps = mCount;
                mCount = 0;
                mLastTime = now;
            }
        }
    }
}
