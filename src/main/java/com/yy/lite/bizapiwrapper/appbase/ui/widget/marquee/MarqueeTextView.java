/*
 * A TextView that keeps marquee scrolling running without holding real focus. isFocused answers
 * from the isMarquee flag, and setMarquee changes that flag together with focusability and
 * horizontal scrolling, so the two stay in step. Focus-loss callbacks are dropped, long presses
 * are swallowed and failures in them are logged. setNoInterceptTouch can turn off touch handling.
 */
package com.yy.lite.bizapiwrapper.appbase.ui.widget.marquee;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yy.base.logger.MLog;

public class MarqueeTextView extends TextView {

    private boolean isMarquee = true;
    private boolean isInterceptTouch = true;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Returning true marks every long press as handled, so this listener stops it there.
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Only focus gains reach TextView; a loss is ignored, so the view never runs its lost-focus
     * handling.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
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

    /**
     * After setNoInterceptTouch, every touch is reported unhandled and never reaches TextView's
     * own handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isInterceptTouch)
            return super.onTouchEvent(event);
        return false;
    }

    @Override
    public boolean isFocused() {
        return isMarquee;
    }

    public void setMarquee(boolean isMarquee) {
        this.isMarquee = isMarquee;
        this.setFocusable(isMarquee);
        this.setFocusableInTouchMode(isMarquee);
        this.setHorizontallyScrolling(isMarquee);
    }

    /**
     * Any Throwable from the long-click chain is logged and reported as not handled instead of
     * propagating.
     */
    @Override
    public boolean performLongClick() {
        try {
            return super.performLongClick();
        } catch (Throwable throwable) {
            MLog.error(this, throwable);
        }
        return false;
    }

    public void setNoInterceptTouch(){
        isInterceptTouch = false;
    }
}
