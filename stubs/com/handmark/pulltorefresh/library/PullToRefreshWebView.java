// Stand-in for Android-PullToRefresh's web view (com.handmark.pulltorefresh.library.PullToRefreshWebView,
// as the app's build had it: its WebView reports its scrolling to an OnScrollChangedListener).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public interface OnScrollChangedListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /** The refreshable WebView, which reports its scrolling to an OnScrollChangedListener. */
    public static class ObservableWebView extends WebView {
        private OnScrollChangedListener mListener;

        public ObservableWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setOnScrollChangedListener(OnScrollChangedListener listener) {
            mListener = listener;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (mListener != null) {
                mListener.onScrollChanged(l, t, oldl, oldt);
            }
        }
    }

    /**
     * The library installs a WebChromeClient that calls onRefreshComplete once a page reaches full
     * progress; this stub sets no client, so a refresh lasts until onRefreshComplete is called.
     */
    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshWebView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshWebView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        ObservableWebView webView = new ObservableWebView(context, attrs);
        webView.setId(android.R.id.primary);
        return webView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        WebView view = getRefreshableView();
        float exact = view.getContentHeight() * view.getScale();
        return view.getScrollY() >= Math.floor(exact) - view.getHeight();
    }
}
