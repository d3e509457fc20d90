/*
 * Loading indicator that adds nothing to InstantBallRotationProgressBar; the two shorter
 * constructors chain to the three-argument one with null attributes and a zero default style.
 */
package com.yy.appbase.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.base.ui.InstantBallRotationProgressBar;

/**
 * 加载等待控件
 */
public class SCLoadingView extends InstantBallRotationProgressBar{
    private static final String TAG = "SCLoadingView";

    public SCLoadingView(Context context) {
        this(context, null);
    }

    public SCLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SCLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
