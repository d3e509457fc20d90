/*
 * Relative layout whose measure pass can be routed through an AutoAdjustHelper that is set up from
 * the construction attributes. While auto-adjust is on (the default), the helper turns the
 * parent's specs into the ones actually measured with. Scale and adjust type are forwarded to the
 * helper, and turning auto-adjust off restores plain RelativeLayout measuring.
 */
package com.yy.live.module.channel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoAdjustRelativeLayout extends RelativeLayout {
    public AutoAdjustRelativeLayout(Context context) {
        super(context);
        init(context, null);
    }

    public AutoAdjustRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Each constructor runs init after super, once per instance.
     */
    public AutoAdjustRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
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
        // Order matters: helper.onMeasure first, then its width and height specs are passed to
        // RelativeLayout.
        if(mNeedAutoAdjust) {
            mAutoAdjustHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(mAutoAdjustHelper.getWidthSpec(), mAutoAdjustHelper.getHeightSpec());
        }else {
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        }
    }

    /**
     * Only changes the flag read on the next measure pass.
     */
    public void setAutoAdjust(boolean auto){
        mNeedAutoAdjust = auto;
    }

    private boolean mNeedAutoAdjust = true;
    /**
     * Initialized before any constructor body runs, so init never sees it unset.
     */
    private AutoAdjustHelper mAutoAdjustHelper = new AutoAdjustHelper();

    /**
     * Forwards the type to the helper.
     */
    public void setAutoAdjustType(int type) {
        mAutoAdjustHelper.setAdjustType(type);
    }
}
