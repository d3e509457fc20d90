/*
 * Decides from a list's scroll position when to request the next page and when to show a loading
 * indicator. onScroll recomputes two near-the-end flags from the visible range.
 * onScrollStateChanged acts on those flags only once scrolling stops, calling onLoading and then
 * the listener's onLoadData. The caller must call onLoadComplete when the page arrives, because
 * mLoading blocks further requests until then. Both callbacks are then passed on to an optional
 * parent listener.
 */
package com.yy.appbase.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.yy.appbase.ui.widget.status.CommonStatusLayout;
import com.yy.base.logger.MLog;

/**
 * 加载更多 滑动监听
 *
 */
public class EndlessListScrollListener implements AbsListView.OnScrollListener {
    private EndlessListScrollListener.EndlessListener mListener;
    private boolean mLastItemVisible;
    private View mFooter;
    private int visibleThreshold = 1;//距低部阈值，达到时就载入下一页
    /**
     * Guards against duplicate requests; onLoading sets it, and onLoadComplete clears it, as does
     * scrolling away from the end when a status layout is used.
     */
    private boolean mLoading = false;
    private ListView mListView;
    private CommonStatusLayout mStatus;
    private boolean isShowLoadingMore = false;
    /**
     * A separate distance, in items, that decides whether the loading indicator is shown; it can
     * differ from visibleThreshold.
     */
    private int showLoadingMoreThreshold = 1;
    private ViewGroup mLoadingViewContainer;
    private AbsListView.OnScrollListener mOnScrollListener;


    public void setListener(EndlessListScrollListener.EndlessListener listener) {
        mListener = listener;
    }

    public void setParentOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    /**
     * Footer mode: the inflated footer is added to and removed from the given container.
     */
    public EndlessListScrollListener(ViewGroup loadingView, int footerView) {
        mLoadingViewContainer = loadingView;
        setLoadingView(footerView);
    }

    /**
     * Status mode: no footer view is created, and the status layout's loading-more indicator is
     * used instead.
     */
    public EndlessListScrollListener(CommonStatusLayout status) {
        mStatus = status;
    }

    protected void setLoadingView(int footerResId) {
        if (mLoadingViewContainer != null) {
            // Inflated without a parent so it stays detached until onLoading adds it.
            mFooter = ((LayoutInflater) mLoadingViewContainer.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(footerResId, null);
        }
    }

    public void setVisibleThreshold(int mVisibleThreshold) {
        visibleThreshold = mVisibleThreshold;
    }

    public void setShowLoadingMoreThreshold(int mThreshold) {
        showLoadingMoreThreshold = mThreshold;
    }

    /**
     * 加载完成，移除数据尾的加载布局
     */
    public void onLoadComplete() {
        MLog.verbose(this, "onLoadComplete");
        mLoading = false;
        if (mLoadingViewContainer != null) {
            mLoadingViewContainer.removeView(mFooter);
        }
        if (mListView != null) {
            mListView.removeFooterView(mFooter);
        }
        if (mStatus != null) {
            mStatus.hideLoadingMore();
        }
    }

    /**
     * 加载时在数据尾显示的布局
     */
    protected void onLoading() {
        MLog.verbose(this, "onLoading");
        mLoading = true;
        if (mLoadingViewContainer != null) {
            mLoadingViewContainer.addView(mFooter);
        }
        if (mListView != null) {
            mListView.addFooterView(mFooter);
        }
        if (mStatus != null) {
            mStatus.showLoadingMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 10, visible 5, total 16 and threshold 1 give 15 >= 15, so the flag is
        // true; an empty list never counts as near the end.
        mLastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - visibleThreshold);
        isShowLoadingMore = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - showLoadingMoreThreshold);
        // In status mode, scrolling back from the end drops a pending loading state so a new load
        // can start.
        if (!mLastItemVisible && mStatus != null) {
            //隐藏LoadingMore
            mStatus.hideLoadingMore();
            mLoading = false;
        }

        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        MLog.verbose(this, "mLoading= %s ", String.valueOf(mLoading));
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Acting only when idle keeps this from firing during a fling, and shouldLoadData lets
            // the listener refuse a load.
            if (mListener != null && !mLoading && mListener.shouldLoadData()) {
                // The indicator and the request use separate flags, so with unequal thresholds one
                // can happen without the other.
                if (isShowLoadingMore) {
                    onLoading();
                }
                if (mLastItemVisible) {
                    mListener.onLoadData();
                }
            }
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * The next onScroll overwrites this value.
     */
    public void setLastItemVisible(boolean lastItemVisible) {
        mLastItemVisible = lastItemVisible;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public interface EndlessListener {
        /**
         * 加载数据
         */
        void onLoadData();

        /**
         * 是否需要加载数据
         */
        boolean shouldLoadData();
    }
}
