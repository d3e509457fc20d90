/*
 * LinearLayout that always measures through an AutoAdjustHelper, with no switch to turn that off.
 * Each measure pass hands the parent's specs to the helper and measures with the specs it returns.
 * Scale and adjust type are forwarded to the helper.
 */
package com.yy.live.module.channel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 用来使得view根据屏幕动态调整水平尺寸，可以根据属性调整那个参数来调整水平尺寸
 */
public class AutoAdjustLinearlayout extends LinearLayout {

    public AutoAdjustLinearlayout(Context context) {
        // Chains to the two-argument constructor, so the helper is set up once with null
        // attributes.
        this(context, null);
    }

    public AutoAdjustLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoAdjustLinearlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mHelper.init(context,attrs);
    }

    public void setAdjustType(int type) {
        mHelper.setAdjustType(type);
    }

    public void setScaleRate(float scale) {
        mHelper.setScale(scale);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper's specs are read only after it has processed the current ones.
        mHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(mHelper.getWidthSpec(), mHelper.getHeightSpec());
    }
    /**
     * Created before the constructor bodies run, so init can use it.
     */
    private AutoAdjustHelper mHelper = new AutoAdjustHelper();

}
