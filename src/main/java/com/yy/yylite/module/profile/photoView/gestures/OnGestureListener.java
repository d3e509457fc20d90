/*
 * Callbacks for drag offsets, fling start points with velocities, and a scale factor around a
 * focus point.
 */
package com.yy.yylite.module.profile.photoView.gestures;

public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
