/*
 * Image view whose detach keeps its current image, so it can be shown again after reattachment.
 */
package com.yy.yylite.module.homepage.ui.viewitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.yy.base.image.PressedRecycleImageView;

/**
 * 是指不自动调用image.recycler方法
 *
 */
public class FuckPressRecycleImageView extends PressedRecycleImageView {

    public FuckPressRecycleImageView(Context context) {
        super(context);
    }

    public FuckPressRecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FuckPressRecycleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Captured before the parent's detach handling runs and set back after it, so whatever
        // that handling does to the image is undone.
        Drawable drawable = getDrawable();
        super.onDetachedFromWindow();
        setImageDrawable(drawable);
    }
}
