/*
 * The owning window forwards its touch, scroll, size and draw calls here, and the helper keeps the
 * drag state between them. A drag starts on a rightward move past the touch slop that is larger
 * than the vertical move. onTouchEvent then scrolls the window to negative x, release hands the
 * remaining distance to a Scroller, and computeScroll steps the Scroller each frame and fires the
 * exit callback once the slide-out ends.
 */
package com.yy.framework.core.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * Swipe-to-close for a window: a drag that starts at the window's left edge moves the window to
 * the right with the finger. Let go past a third of the width, the window slides out and the
 * callbacks get {@link WindowCallbacks#onWindowExitEvent}; otherwise it slides back. While moved,
 * the uncovered strip is shaded.
 */
public class WindowSwipeHelper {

    /**
     * Edge width in dp, converted in the constructor; at density 3 it is 72 px.
     */
    private static final float EDGE_DP = 24f;
    /**
     * Shade alpha at the smallest offset, out of 255.
     */
    private static final int SHADE_MAX_ALPHA = 0x66;

    private final AbstractWindow mWindow;
    private final WindowCallbacks mCallbacks;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mEdgeSize;
    private final Paint mShadePaint = new Paint();

    private boolean mEdgeDown;
    private boolean mDragging;
    private boolean mExiting;
    private float mDownX;
    private float mDownY;
    private int mWidth;

    public WindowSwipeHelper(AbstractWindow window, WindowCallbacks callbacks) {
        mWindow = window;
        mCallbacks = callbacks;
        mScroller = new Scroller(window.getContext());
        mTouchSlop = ViewConfiguration.get(window.getContext()).getScaledTouchSlop();
        mEdgeSize = (int) (EDGE_DP * window.getResources().getDisplayMetrics().density);
        mShadePaint.setColor(Color.BLACK);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // A down counts only inside the edge strip and only while no settle animation
                // runs, so a touch during a slide never starts a new drag.
                mEdgeDown = mDownX <= mEdgeSize && mScroller.isFinished();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mEdgeDown && !mDragging) {
                    float dx = ev.getX() - mDownX;
                    float dy = Math.abs(ev.getY() - mDownY);
                    // dx must be positive, so leftward moves never start a drag. With a slop of 8,
                    // dx 12 and dy 5 start a drag, while dx 12 and dy 15 do not.
                    if (dx > mTouchSlop && dx > dy) {
                        mDragging = true;
                    }
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returns true for an edge down so that the later events of the gesture are
                // delivered here.
                return onInterceptTouchEvent(ev) || mEdgeDown;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    onInterceptTouchEvent(ev);
                }
                if (mDragging) {
                    // The offset is clamped at 0 so the window never moves left; scrollTo with a
                    // negative x shifts the content right.
                    int offset = (int) Math.max(0, ev.getX() - mDownX);
                    mWindow.scrollTo(-offset, 0);
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // Only ACTION_UP can close the window; a cancel always slides it back.
                    settle(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                mDragging = false;
                mEdgeDown = false;
                return true;
            default:
                return mDragging;
        }
    }

    private void settle(boolean released) {
        int scrollX = mWindow.getScrollX();
        // Uses the size from the last onSizeChanged and falls back to the live width until one has
        // arrived.
        int width = mWidth > 0 ? mWidth : mWindow.getWidth();
        // With a width of 1080 and scrollX at -400, 400 is more than 360, so the window exits and
        // slides to -1080; at -300 it slides back to 0.
        mExiting = released && -scrollX > width / 3;
        int target = mExiting ? -width : 0;
        mScroller.startScroll(scrollX, 0, target - scrollX, 0);
        mWindow.invalidate();
    }

    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mWindow.scrollTo(mScroller.getCurrX(), 0);
            mWindow.postInvalidateOnAnimation();
        } else if (mExiting) {
            mExiting = false;
            if (mCallbacks != null) {
                mCallbacks.onWindowExitEvent(false);
            }
        }
    }

    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Redraws so that draw() updates the shade for the new offset.
        mWindow.invalidate();
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
    }

    /** Shades the strip that a swipe uncovered; rect is the window's drawing rect. */
    public void draw(Canvas canvas, Rect rect) {
        int offset = -mWindow.getScrollX();
        if (offset <= 0 || rect.width() <= 0) {
            return;
        }
        // Alpha falls linearly from 0x66 (102) to 0 as the offset reaches the full width. With a
        // width of 1000 and an offset of 250, 102 × 0.75 gives 76.
        int alpha = (int) (SHADE_MAX_ALPHA * (1f - Math.min(1f, offset / (float) rect.width())));
        mShadePaint.setAlpha(alpha);
        // Covers only the strip between the left edge and the shifted content.
        canvas.drawRect(rect.left, rect.top, rect.left + offset, rect.bottom, mShadePaint);
    }
}
