// Stand-in for Android-PullToRefresh's web view (com.handmark.pulltorefresh.library.PullToRefreshWebView,
// with the obfuscated names of its build: onRefreshComplete as j(), its WebView as aio and that view's
// scroll listener as aiq, set with bzt).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public interface aiq {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /** The refreshable WebView, which reports its scrolling to an aiq. */
    public static class aio extends WebView {
        private aiq mListener;

        public aio(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void bzt(aiq listener) {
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

    /** onRefreshComplete */
    public final void j() {
        onRefreshComplete();
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        aio webView = new aio(context, attrs);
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
