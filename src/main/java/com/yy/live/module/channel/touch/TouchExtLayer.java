/*
 * Frame layout that watches every touch passing through it, sorts each swipe into one of four
 * directions and reports it to an ITouchProxy, while still handing events to its children.
 * dispatchTouchEvent feeds each event to processEvent before the children see it, and always
 * returns true so the layer receives the whole gesture. Across events it keeps the down point, the
 * last point, the chosen direction and the hasTouchEvent flag. Whenever processing is enabled,
 * processEvent queries the callback for each event, so setLiveChannelWindowCallback must be called
 * before touches arrive.
 */
package com.yy.live.module.channel.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.touch.ITouchProxy;
import com.yy.base.utils.ResolutionUtils;

public class TouchExtLayer extends YYFrameLayout {

    public TouchExtLayer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchExtLayer(final Context context) {
        this(context, null);
    }

    public void setLiveChannelWindowCallback(final ITouchCallBack callback) {
        this.callback = callback;
    }

    public void setTouchProxy(final ITouchProxy tc) {
        touchProxy = tc;
    }

    public void setEnableProcess(final boolean enable) {
        enableProcess = enable;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // A null event is consumed without reaching the children.
        if (ev == null) {
            return true;
        }
        // Clears any gesture left open by an earlier sequence, so only a DOWN that the callback
        // accepts can start a new one.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            hasTouchEvent = false;
        }
        processEvent(ev);
        super.dispatchTouchEvent(ev);
        return true;
    }

    // Direction values: 1 = up, 2 = down, 3 = left, 4 = right
    private void processEvent(final MotionEvent ev) {

        // If processing is switched off, or the callback refuses a point while a gesture is open,
        // control falls to the else branch, which ends that gesture at once.
        if (enableProcess && callback.canProcessTouch(ev.getX(), ev.getY()) && touchProxy != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                hasTouchEvent = true;
            }
            // Events after a refused DOWN stay ignored until the next DOWN.
            if (!hasTouchEvent) {
                return;
            }
            switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                direction = DIRECTION_NONE;
                break;

            case MotionEvent.ACTION_POINTER_UP:
            // The release direction comes from the total move since DOWN: for down (100,100) and
            // up (160,130), offsetX 60 beats offsetY 30, giving 4 (right). Ties, including no
            // movement, count as vertical, and no movement yields 2. Lifting any pointer ends the
            // gesture.
            case MotionEvent.ACTION_UP:
                float curX = ev.getX();
                float curY = ev.getY();
                offsetX = curX - downX;
                offsetY = curY - downY;
                if (Math.abs(offsetX) > Math.abs(offsetY)) {
                    if (offsetX >= 0) {
                        touchProxy.onPostTouch(4);
                    } else {
                        touchProxy.onPostTouch(3);
                    }
                } else {
                    if (offsetY >= 0) {
                        touchProxy.onPostTouch(2);
                    } else {
                        touchProxy.onPostTouch(1);
                    }
                }
                hasTouchEvent = false;
                break;
            // The move delta is measured from the previous event, so the first MOVE is measured
            // from the DOWN point. Unlike release, ties count as horizontal here.
            case MotionEvent.ACTION_MOVE:
                curX = ev.getX();
                curY = ev.getY();
                offsetX = curX - lastX;
                offsetY = curY - lastY;
                int directionNow;
                if (Math.abs(offsetX) >= Math.abs(offsetY)) {
                    if ((curX - lastX) >= 0) {
                        directionNow = 4;
                    } else {
                        directionNow = 3;
                    }
                } else {
                    if ((curY - lastY) >= 0) {
                        directionNow = 2;
                    } else {
                        directionNow = 1;
                    }
                }
                // The first MOVE fixes the direction for the rest of the gesture and only fires
                // onPreTouch. Later moves report an offset only when one axis leads by at least
                // minScrollOffset: with 3 px, delta (1,5) gives 1+3<=5 and reports Y, while delta
                // (2,4) reports nothing.
                if (direction == DIRECTION_NONE) {
                    direction = directionNow;
                    touchProxy.onPreTouch(direction);
                } else {
                    if (Math.abs(offsetX) + minScrollOffset <= Math.abs(offsetY)) {
                        touchProxy.onTouchOffsetYEx(offsetY, curX);
                    }
                    if (Math.abs(offsetY) + minScrollOffset <= Math.abs(offsetX)) {
                        touchProxy.onTouchOffsetX(offsetX);
                    }
                }
                break;
            default:
                break;
            }
            // Updated after every handled event, DOWN included, so the next MOVE delta has a base.
            lastX = ev.getX();
            lastY = ev.getY();

        } else if (hasTouchEvent && touchProxy != null) {
            hasTouchEvent = false;
            float curX = ev.getX();
            float curY = ev.getY();
            offsetX = curX - downX;
            offsetY = curY - downY;
            if (Math.abs(offsetX) > Math.abs(offsetY)) {
                if (offsetX >= 0) {
                    touchProxy.onPostTouch(4);
                } else {
                    touchProxy.onPostTouch(3);
                }
            } else {
                if (offsetY >= 0) {
                    touchProxy.onPostTouch(2);
                } else {
                    touchProxy.onPostTouch(1);
                }
            }
        }

    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Means no direction has been picked yet for the current gesture.
     */
    private static final int DIRECTION_NONE = 0;

    /**
     * The point of the accepted DOWN, used for the release direction.
     */
    private float downX = 0;
    private float downY = 0;
    /**
     * The previous event's point, used for per-move deltas.
     */
    private float lastX = 0;
    private float lastY = 0;
    /**
     * Scratch values, overwritten on each handled event.
     */
    private float offsetX = 0;
    private float offsetY = 0;

    private int direction = DIRECTION_NONE;

    private int minFlingDistance = ResolutionUtils.dip2Px(2.0f);
    /**
     * In pixels; the lead one axis needs over the other before a move offset is reported.
     */
    private int minScrollOffset = ResolutionUtils.dip2Px(1.5f);

    private ITouchProxy touchProxy;
    private boolean enableProcess = true;

    private ITouchCallBack callback;
    /**
     * True only between an accepted DOWN and the end of that gesture.
     */
    private boolean hasTouchEvent = false;
}
