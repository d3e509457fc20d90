/*
 * Touch contract: feed it motion events, ask whether scaling is in progress, and register the
 * gesture listener.
 */
package com.yy.yylite.module.profile.photoView.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);

}
