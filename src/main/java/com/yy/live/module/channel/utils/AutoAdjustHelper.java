package com.yy.live.module.channel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Measure helper of the AutoAdjust layouts: with a positive scale, one side of the layout is
 * derived from the other (by width: height = width * scale; by height: width = height * scale).
 * Without a scale the parent's specs pass through unchanged.
 */
public class AutoAdjustHelper {
    public static final int ADJUST_BY_WIDTH = 0;
    public static final int ADJUST_BY_HEIGHT = 1;

    private float mScale;
    private int mAdjustType = ADJUST_BY_WIDTH;
    private int mWidthSpec;
    private int mHeightSpec;

    /**
     * The layouts take no attributes of their own yet, so the helper starts unscaled, by width.
     */
    public void init(Context context, AttributeSet attrs) {
        mScale = 0f;
        mAdjustType = ADJUST_BY_WIDTH;
    }

    public void setScale(float scale) {
        mScale = scale;
    }

    public void setAdjustType(int type) {
        mAdjustType = type;
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidthSpec = widthMeasureSpec;
        mHeightSpec = heightMeasureSpec;
        if (mScale <= 0f) {
            return;
        }
        if (mAdjustType == ADJUST_BY_HEIGHT) {
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            mWidthSpec = View.MeasureSpec.makeMeasureSpec((int) (height * mScale), View.MeasureSpec.EXACTLY);
        } else {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            mHeightSpec = View.MeasureSpec.makeMeasureSpec((int) (width * mScale), View.MeasureSpec.EXACTLY);
        }
    }

    public int getWidthSpec() {
        return mWidthSpec;
    }

    public int getHeightSpec() {
        return mHeightSpec;
    }
}
