/*
 * Blocks paging gestures. While touchLocked is true, both touch hooks return false, so the pager
 * neither takes touches from its children nor scrolls on a swipe. Page changes must then come from
 * code.
 */
package com.yy.yylite.module.homepage.mainui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.yy.appbase.live.widget.FixedTouchViewPager;

public class NoScrollViewPager extends FixedTouchViewPager {
    private boolean touchLocked = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchLocked ? false : super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchLocked ? false : super.onInterceptTouchEvent(ev);
    }
}
