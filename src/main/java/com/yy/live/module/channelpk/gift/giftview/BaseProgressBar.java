package com.yy.live.module.channelpk.gift.giftview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * A progress bar that draws itself: the paint, the reached and unreached bar colours and stroke
 * heights that subclasses (the PK crown's countdown ring) draw with. Progress runs 0..100.
 */
public class BaseProgressBar extends ProgressBar {

    protected Paint mPaint = new Paint();
    protected int mReachedBarColor = Color.parseColor("#FFD336");
    protected int mUnReachedBarColor = Color.parseColor("#7B5700");
    protected int mReachedProgressBarHeight = dp2px(2);
    protected int mUnReachedProgressBarHeight = dp2px(2);

    public BaseProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    protected int dp2px(int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                getResources().getDisplayMetrics());
    }
}
