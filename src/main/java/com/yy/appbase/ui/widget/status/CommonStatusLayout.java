package com.yy.appbase.ui.widget.status;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;

/**
 * The layer over a page's content that shows its state: a loading spinner, an error that can be
 * tapped to retry, or a no-data message with an icon. Showing any state makes the layer visible;
 * hideAllStatus() hides it so the content shows (a layout holding its own content, such as the
 * live room's anchor tab, stays and shows that content). A tap on the error or no-data view goes to the
 * listener given with the state, else to the one set with setOnStatusClickListener. A list under it
 * shows "loading more" at the bottom with showLoadingMore().
 */
public class CommonStatusLayout extends StatusLayout {

    private ProgressBar mLoadingView;
    private ErrorStatusLayout mErrorView;
    private NoDataStatusLayout mNoDataView;
    private OnClickListener mStatusClickListener;

    public CommonStatusLayout(Context context) {
        super(context);
    }

    public CommonStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonStatusLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnStatusClickListener(OnClickListener listener) {
        mStatusClickListener = listener;
    }

    public void showLoadingMore() {
        showLoadMore();
    }

    public void hideLoadingMore() {
        hideLoadMore();
        hideIfEmpty();
    }

    public void showLoading() {
        if (mLoadingView == null) {
            mLoadingView = new ProgressBar(getContext());
            addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        hideStatus();
        mLoadingView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(GONE);
        }
        hideIfEmpty();
    }

    public void showError() {
        if (mErrorView == null) {
            mErrorView = new ErrorStatusLayout(getContext());
            addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showOnly(mErrorView, null);
    }

    /** The default no-data view, with its own icon and text. */
    public void showDefaultStatus() {
        showOnly(noDataView(), null);
    }

    public void showNoData(@DrawableRes int iconRes, CharSequence text, OnClickListener listener) {
        NoDataStatusLayout view = noDataView();
        view.setStatusIcon(iconRes);
        view.setStatusText(text);
        showOnly(view, listener);
    }

    public void showStatus(@DrawableRes int iconRes, String text, OnClickListener listener) {
        showNoData(iconRes, text, listener);
    }

    public void showStatusView(@DrawableRes int iconRes, String text, OnClickListener listener) {
        showNoData(iconRes, text, listener);
    }

    /** Hides the error and no-data views; a loading spinner stays. */
    public void hideStatus() {
        if (mErrorView != null) {
            mErrorView.setVisibility(GONE);
        }
        if (mNoDataView != null) {
            mNoDataView.setVisibility(GONE);
        }
        hideIfEmpty();
    }

    public void hideAllStatus() {
        hideLoadMore();
        if (mLoadingView != null) {
            mLoadingView.setVisibility(GONE);
        }
        hideStatus();
        hideLayer();
    }

    private NoDataStatusLayout noDataView() {
        if (mNoDataView == null) {
            mNoDataView = new NoDataStatusLayout(getContext());
            addView(mNoDataView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return mNoDataView;
    }

    private void showOnly(View statusView, final OnClickListener listener) {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(GONE);
        }
        if (mErrorView != null && mErrorView != statusView) {
            mErrorView.setVisibility(GONE);
        }
        if (mNoDataView != null && mNoDataView != statusView) {
            mNoDataView.setVisibility(GONE);
        }
        statusView.setVisibility(VISIBLE);
        statusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickListener target = listener != null ? listener : mStatusClickListener;
                if (target != null) {
                    target.onClick(v);
                }
            }
        });
        setVisibility(VISIBLE);
    }

    private void hideIfEmpty() {
        boolean shown = (mLoadingView != null && mLoadingView.getVisibility() == VISIBLE)
                || (mErrorView != null && mErrorView.getVisibility() == VISIBLE)
                || (mNoDataView != null && mNoDataView.getVisibility() == VISIBLE)
                || isLoadMoreShown();
        if (!shown) {
            hideLayer();
        }
    }

    /** Hides the layer, unless it holds a page's own content (a view extending it adds its own). */
    private void hideLayer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mLoadingView && child != mErrorView && child != mNoDataView && !(child instanceof LoadingMoreStatusLayout)) {
                return;
            }
        }
        setVisibility(GONE);
    }
}
