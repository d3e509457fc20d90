package com.yy.appbase.ui.widget.auto;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A header background that a pull gesture may stretch. With auto adjust off its height follows
 * its layout params; turning auto adjust back on gives it back the height it had before.
 */
public class AutoAdjustImageView extends ImageView {
    private boolean mAutoAdjust = true;
    private int mNaturalHeight = Integer.MIN_VALUE;

    public AutoAdjustImageView(Context context) {
        super(context);
    }

    public AutoAdjustImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoAdjust(boolean autoAdjust) {
        mNaturalHeight = AutoAdjustView.adjust(this, mAutoAdjust, autoAdjust, mNaturalHeight);
        mAutoAdjust = autoAdjust;
    }

    public boolean isAutoAdjust() {
        return mAutoAdjust;
    }
}
