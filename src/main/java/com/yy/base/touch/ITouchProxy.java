/*
 * Receives touch offsets on either axis or both, plus hooks before and after a touch in a
 * direction.
 */
package com.yy.base.touch;

abstract public class ITouchProxy {
    public abstract void onTouchOffsetY(float y);

    public abstract void onTouchOffsetX(float x);

    public abstract void onTouchOffsetYEx(float x,float y);

    public abstract void onPostTouch(int dir);

    public abstract void onPreTouch(int dir);

}
