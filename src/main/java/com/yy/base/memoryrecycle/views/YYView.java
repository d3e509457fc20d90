/*
 * A plain View with the same attachment tracking and background access as YYFrameLayout, but
 * without the lifecycle callbacks or network helpers.
 */
package com.yy.base.memoryrecycle.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class YYView extends View implements IRecycleView {
    private boolean mIsAttachToWindow;
    public YYView(Context context) {
        super(context);
    }

    public YYView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YYView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }


    @Override
    protected void onAttachedToWindow() {
        // The flag is set before super runs, so anything triggered by the framework's attach
        // handling already sees true.
        mIsAttachToWindow = true;
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before super, so detach handling in the framework already sees false.
        mIsAttachToWindow = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void setBackgroundToNull() {
        // Removes the background by passing null to the deprecated setter.
        super.setBackgroundDrawable(null);
    }

    @Override
    public Drawable getBackgroundInner() {
        return super.getBackground();
    }

    @Override
    public boolean isAttachToWindow(){
        return  mIsAttachToWindow;
    }


    @Override
    public boolean closeAutoRecycleDrawables() {
        return false;
    }
}
