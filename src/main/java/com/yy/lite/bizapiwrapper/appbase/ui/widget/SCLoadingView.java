/*
 * A loading indicator that adds no behavior of its own to InstantBallRotationProgressBar; its
 * three constructors all end in the three-argument parent constructor.
 */
package com.yy.lite.bizapiwrapper.appbase.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.base.ui.InstantBallRotationProgressBar;

public class SCLoadingView extends InstantBallRotationProgressBar {

    private static final String TAG = "SCLoadingView";

    /**
     * Views built in code pass null attributes and then a zero default style down the chain.
     */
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
