/*
 * A CircleImageView whose only change is in detaching: it takes the current drawable before the
 * parent's onDetachedFromWindow runs and sets it back afterwards.
 */
package com.yy.yylite.module.homepage.social;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.yy.base.image.CircleImageView;

public class FixedCircleImageView extends CircleImageView {
    public FixedCircleImageView(Context context) {
        super(context);
    }

    public FixedCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // keep the current drawable after the parent class handles detaching
    @Override
    protected void onDetachedFromWindow() {
        // Must be read before super runs, so the same object is restored whatever the parent does
        // on detach.
        Drawable drawable = getDrawable();
        super.onDetachedFromWindow();
        setImageDrawable(drawable);
    }
}
