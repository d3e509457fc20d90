/*
 * TextView that keeps marquee scrolling running by reporting itself focused whenever the marquee
 * flag is set, instead of tracking real focus. Focus-loss callbacks from the view or its window
 * are not passed on to TextView, so losing focus does not stop the scroll. setMarquee switches the
 * flag together with focusability and horizontal scrolling, and disableTouch makes the view ignore
 * touches.
 */
package com.yy.appbase.ui.widget.marquee;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yy.base.logger.Logger;

public class MarqueeTextView extends TextView {

    private boolean marqueeEnabled = true;
    private boolean touchEnabled = true;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Returning true marks every long click as handled, so the listener swallows it.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        // Only gaining focus reaches TextView; a loss is dropped so the marquee keeps running.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        if (focused) {
            super.onWindowFocusChanged(focused);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean isFocused() {
        // Answers from the flag, not from actual focus; TextView runs its marquee for a focused
        // view, so this keeps it scrolling.
        return marqueeEnabled;
    }

    public void setMarquee(final boolean marqueeEnable) {
        this.marqueeEnabled = marqueeEnable;
        setFocusable(marqueeEnable);
        setFocusableInTouchMode(marqueeEnable);
        setHorizontallyScrolling(marqueeEnable);
    }

    @Override
    public boolean performLongClick() {
        try {
            // Any throwable from the long-click path is logged and reported as unhandled, so it
            // does not propagate.
            return super.performLongClick();
        } catch (Throwable e) {
            Logger.error(this, e);
            return false;
        }
    }

    public void disableTouch() {
        // From here on, onTouchEvent returns false for every event, so the view no longer consumes
        // touches.
        touchEnabled = false;
    }
}
