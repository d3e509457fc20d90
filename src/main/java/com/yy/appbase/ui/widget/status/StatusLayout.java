/*
 * Keeps a lazily created loading-more row that subclasses such as CommonStatusLayout build their
 * other states around; isLoadMoreShown lets them check the row before hiding the whole layer.
 */
package com.yy.appbase.ui.widget.status;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.yy.base.memoryrecycle.views.YYFrameLayout;

/**
 * A layer that can show a "loading more" row at its bottom while a list fetches its next page.
 */
public class StatusLayout extends YYFrameLayout {

    private LoadingMoreStatusLayout mLoadMoreView;

    public StatusLayout(Context context) {
        super(context);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The row is made on first use and pinned full width to the bottom; the layer is made visible
     * too, since it may have been hidden.
     */
    public void showLoadMore() {
        if (mLoadMoreView == null) {
            mLoadMoreView = new LoadingMoreStatusLayout(getContext());
            addView(mLoadMoreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        mLoadMoreView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * Only the row is hidden; whether the layer itself hides is left to the caller.
     */
    public void hideLoadMore() {
        if (mLoadMoreView != null) {
            mLoadMoreView.setVisibility(GONE);
        }
    }

    protected boolean isLoadMoreShown() {
        return mLoadMoreView != null && mLoadMoreView.getVisibility() == VISIBLE;
    }
}
