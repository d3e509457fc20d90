package com.yy.appbase.ui.widget.auto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A cover over a header background that a pull gesture may stretch. With auto adjust off its
 * height follows its layout params; turning auto adjust back on gives it back the height it had
 * before.
 */
public class AutoAdjustView extends View {
    private boolean mAutoAdjust = true;
    private int mNaturalHeight = Integer.MIN_VALUE;

    public AutoAdjustView(Context context) {
        super(context);
    }

    public AutoAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoAdjust(boolean autoAdjust) {
        mNaturalHeight = adjust(this, mAutoAdjust, autoAdjust, mNaturalHeight);
        mAutoAdjust = autoAdjust;
    }

    public boolean isAutoAdjust() {
        return mAutoAdjust;
    }

    /**
     * Turning auto adjust off remembers the view's layout height; turning it on again puts that
     * height back. Returns the remembered height.
     */
    static int adjust(View view, boolean wasAuto, boolean auto, int naturalHeight) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return naturalHeight;
        }
        if (wasAuto && !auto) {
            return lp.height;
        }
        if (!wasAuto && auto && naturalHeight != Integer.MIN_VALUE) {
            lp.height = naturalHeight;
            view.setLayoutParams(lp);
        }
        return naturalHeight;
    }
}
