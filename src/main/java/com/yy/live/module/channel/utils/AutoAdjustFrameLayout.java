/*
 * Frame layout whose measure pass can be routed through an AutoAdjustHelper that is set up from
 * the construction attributes. While auto-adjust is on (the default), the parent's specs go to the
 * helper and the layout measures with the specs it returns. Otherwise it measures as a plain
 * FrameLayout.
 */
package com.yy.live.module.channel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AutoAdjustFrameLayout extends FrameLayout {
    public AutoAdjustFrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    public AutoAdjustFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoAdjustFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mAutoAdjustHelper.init(context,attrs);
    }

    public void setScaleRate(float scale) {
        mAutoAdjustHelper.setScale(scale);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper must run onMeasure before its specs are read, or they would not reflect the
        // current parent specs.
        if(mNeedAutoAdjust) {
            mAutoAdjustHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(mAutoAdjustHelper.getWidthSpec(), mAutoAdjustHelper.getHeightSpec());
        }else {
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        }
    }

    /**
     * Only sets the flag that the next onMeasure reads.
     */
    public void setAutoAdjust(boolean auto){
        mNeedAutoAdjust = auto;
    }

    private boolean mNeedAutoAdjust = true;
    /**
     * Field initializers run before the constructor bodies, so the helper already exists when init
     * is called.
     */
    private AutoAdjustHelper mAutoAdjustHelper = new AutoAdjustHelper();
}
