/*
 * Keeps an attached flag in step with the window callbacks, and exposes the background through
 * TextView's own getter and setter. A recycler can check attachment before it drops the drawable.
 */
package com.yy.base.memoryrecycle.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that reports whether it is attached and lets the recycler drop its background.
 */
public class YYTextView extends TextView implements IRecycleView {
    /**
     * Changed before each super call, so code inside the attach or detach callback already reads
     * the new value.
     */
    private boolean mIsAttachToWindow;

    public YYTextView(Context context) {
        super(context);
    }

    public YYTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YYTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        mIsAttachToWindow = true;
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        mIsAttachToWindow = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void setBackgroundToNull() {
        // super bypasses any subclass override of setBackgroundDrawable when the background is
        // cleared.
        super.setBackgroundDrawable(null);
    }

    @Override
    public Drawable getBackgroundInner() {
        return super.getBackground();
    }

    @Override
    public boolean isAttachToWindow() {
        return mIsAttachToWindow;
    }

    @Override
    public boolean closeAutoRecycleDrawables() {
        return false;
    }
}
