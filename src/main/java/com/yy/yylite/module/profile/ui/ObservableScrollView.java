/*
 * Scroll view that reports each scroll position change to at most one listener, passing the new
 * offsets and then the previous ones; setting a listener replaces any earlier one.
 */
package com.yy.yylite.module.profile.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.base.memoryrecycle.views.YYScrollView;

public class ObservableScrollView  extends YYScrollView {
    private OnObservableScrollViewListener mOnObservableScrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnObservableScrollViewListener(OnObservableScrollViewListener l) {
        mOnObservableScrollViewListener = l;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // The base scroll handling always runs first; the callback is skipped while no listener is
        // set or after it is cleared with null.
        if(mOnObservableScrollViewListener != null) {
            mOnObservableScrollViewListener.onObservableScrollViewListener(x, y, oldX, oldY);
        }
    }

    public interface OnObservableScrollViewListener {
        void onObservableScrollViewListener(int x, int y, int oldX, int oldY);
    }
}
