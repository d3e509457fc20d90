/*
 * Keeps a flag that the attach and detach callbacks update, and passes the image and background
 * drawables through calls that go straight to ImageView. A recycler can then check
 * isAttachToWindow before reading or clearing them, and subclass overrides are not run.
 */
package com.yy.base.memoryrecycle.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that reports whether it is attached and lets the recycler read or drop its image and
 * background drawables without going through subclass overrides.
 */
public class YYImageView extends ImageView implements IImageRecycleView {
    /**
     * False until the first attach. It changes before each super call, so code run inside
     * onAttachedToWindow or onDetachedFromWindow already sees the new state.
     */
    private boolean mIsAttachToWindow;

    public YYImageView(Context context) {
        super(context);
    }

    public YYImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YYImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
    public Drawable getImageDrawableInner() {
        return super.getDrawable();
    }

    @Override
    public void setImageDrawableToNull() {
        // Going through super skips any subclass override of setImageDrawable, so dropping the
        // image runs only ImageView's own logic.
        super.setImageDrawable(null);
    }

    @Override
    public void setBackgroundToNull() {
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
