/*
 * Estimates a View's frame rate between a start call and an end call that share a string key.
 * startCalFPS attaches a pre-draw listener that counts frames and records the start time.
 * endCalFPS detaches the listener, drops the entry and divides the frame count by the elapsed
 * seconds. The map of running measurements is static and is accessed under the class lock. A key
 * that is already being measured is ignored until it is ended.
 */
package com.yy.base.stuckminor;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class FPSCal {

    private static class FPSInfo {
        /**
         * Held weakly, so a running measurement does not keep the view alive; once the view is
         * collected, listener removal is skipped.
         */
        private WeakReference<View> mView;

        private ViewTreeObserver.OnPreDrawListener mLis;

        private long mStartTime;

        private long mTotalFrame;

        /**
         * Example: 120 pre-draw callbacks over 2000 ms gives 120 / 2.0 = 60; fractions are
         * truncated and negative results become 0.
         */
        public int fps() {
            float timelen = (System.currentTimeMillis() - mStartTime) / 1000f;
            int fps = (int) (mTotalFrame / timelen);
            return fps > 0 ? fps : 0;
        }

        public void setView(View v) {
            if (v == null) {
                return;
            }
            mView = new WeakReference<>(v);
            mLis = new ViewTreeObserver.OnPreDrawListener(){

                @Override
                public boolean onPreDraw() {
                    mTotalFrame++;
                    // Returning true lets the draw go ahead; the listener only counts.
                    return true;
                }
            };
            View cv = mView.get();
            if(cv != null){
                cv.getViewTreeObserver().addOnPreDrawListener(mLis);
            }
            mStartTime = System.currentTimeMillis();
        }

        public void removeObserver(){
            if(mView == null || mLis == null){
                return;
            }
            View v = mView.get();
            if(v != null){
                v.getViewTreeObserver().removeOnPreDrawListener(mLis);
            }
        }
    }
    private static HashMap<String, FPSInfo> mFPSInfoMap = new HashMap<>();
    public static void startCalFPS(String key, View v) {
        if (key == null || key.trim().length() == 0 || v == null) {
            return;
        }

        synchronized (FPSCal.class) {
            FPSInfo info = mFPSInfoMap.get(key);
            if(info != null){
                return;
            }
        }
        FPSInfo info = new FPSInfo();
        info.setView(v);
        synchronized (FPSCal.class) {
            mFPSInfoMap.put(key, info);
        }
    }

    public static int endCalFPS(String key) {

        // An empty map returns -1, which is distinct from the 0 returned for a blank or unknown
        // key.
        if(mFPSInfoMap.size() <= 0){
            return -1;
        }

        if (key == null || key.trim().length() == 0) {
            return 0;
        }

        FPSInfo info;

        synchronized (FPSCal.class) {
            info = mFPSInfoMap.get(key);
            if (info == null) {
                return 0;
            }
            info.removeObserver();
            mFPSInfoMap.remove(key);
        }

        return info.fps();
    }
}
