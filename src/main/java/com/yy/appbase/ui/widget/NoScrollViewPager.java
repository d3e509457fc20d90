/*
 * A ViewPager that ignores user swipes while noScroll is set, so pages change only from code.
 */
package com.yy.appbase.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.yy.appbase.live.widget.FixedTouchViewPager;

public class NoScrollViewPager extends FixedTouchViewPager {
    /**
     * Always true here, since nothing shown changes it.
     */
    private boolean noScroll = true;
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Not intercepting leaves the touches to the child views.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
