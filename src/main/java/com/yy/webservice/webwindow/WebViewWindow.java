/*
 * Builds and owns the content area of a web window. The area is a layout inflated from XML that
 * holds a pull-to-refresh WebView, a drag view, a status layout and a progress overlay. Each
 * instance gives its WebView a unique id from a class-wide counter. Refresh mode, background
 * colour and the progress overlay are driven through this class. A single main-thread Handler
 * schedules the overlay's timed auto-hide, and both hideProgress and showProgressDialog cancel any
 * pending hide.
 */
package com.yy.webservice.webwindow;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.memoryrecycle.views.YYView;
import com.yy.webservice.R;

public class WebViewWindow {

    private Context mContext;
    /**
     * Shared across all instances and incremented once per construction, so ids run 1, 2, 3 … in
     * creation order.
     */
    private static int sWebViewIndex = 1;
    // WebView Index
    private int mWebViewIndex = -1;

    private RelativeLayout mContainer;

    private PullToRefreshWebView mPullWebView;


    private YYView mWebviewDragView;

    private YYFrameLayout mStatusLayout;

    private YYLinearLayout mProgressBarContainer;

    private ProgressBar mProgressBar;

    private YYTextView mProgressBarLabel;


    private Handler mHandler = new Handler(Looper.getMainLooper());

    public WebViewWindow(Context context, boolean disablePullRefresh) {
        mContext = context;
        // Must run first: the id assignment below reads mPullWebView, which initViews sets.
        initViews(disablePullRefresh);
        //设定webview的id
        mWebViewIndex = sWebViewIndex;
        sWebViewIndex++;
        WebView webView = mPullWebView.getRefreshableView();
        webView.setId(mWebViewIndex);
    }

    private void initViews(boolean disablePullRefresh) {
        // Inflated with a null root, so the XML root's layout params are not applied; updateLayout
        // supplies them later.
        mContainer = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.webactivity_webview, null);
        mPullWebView = mContainer.findViewById(R.id.ptr_webview);
        mWebviewDragView = mContainer.findViewById(R.id.webview_drag);
        mProgressBarContainer = mContainer.findViewById(R.id.progress);
        mProgressBar = mContainer.findViewById(R.id.progress_bar);
        mProgressBarLabel = mContainer.findViewById(R.id.progress_label);

        mStatusLayout = mContainer.findViewById(R.id.status_layout);
        // Only the disable case is handled here; otherwise the mode declared in the layout stays
        // in effect.
        if (disablePullRefresh) {
            mPullWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    public void onRefreshComplete(){
        if(mPullWebView!=null){
            mPullWebView.onRefreshComplete();
        }
    }

    public void setPllOnRefreshListener(PullToRefreshBase.OnRefreshListener2<WebView> refreshListener) {
        if(mPullWebView!=null){
            mPullWebView.setOnRefreshListener(refreshListener);
        }
    }

    public void enablePullRefreshMode(boolean enable){
        if(mPullWebView!=null){
            // Enabling always selects PULL_FROM_START, so the pull-up callback is never triggered
            // through this method.
            mPullWebView.setMode(enable?PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.DISABLED);
        }
    }

    public boolean isPullRefreshEnabled(){
        // True for any mode other than DISABLED, and also when the pull view is null.
        return mPullWebView==null || mPullWebView.getMode()!= PullToRefreshBase.Mode.DISABLED;
    }


    public void updateLayout(boolean isHideTitleBar) {
        // RelativeLayout params because WebWindow adds this container to a RelativeLayout beside
        // the title bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // 如隐藏title bar，PullToRefreshWebView填充整个mContainer的Layout
        // 否则，应该添加到wa_title_bar_id的下面
        if (!isHideTitleBar) {
            // Resolves only if a sibling in the same RelativeLayout has id wa_title_bar_id, as
            // WebWindow sets on its title bar.
            params.addRule(RelativeLayout.BELOW, R.id.wa_title_bar_id);
        }
        if(mContainer!=null){
            mContainer.setLayoutParams(params);
        }
    }

    public void setWebViewBackgroundColor(int color) {
        if (mPullWebView != null) {
            mPullWebView.getRefreshableView().setBackgroundColor(color);
        }
    }

    public void setWebViewBackgroundTransparent(){
        setWebViewBackgroundColor(Color.TRANSPARENT);
        // Setting the colour alone leaves the background drawable in place, so its alpha is also
        // forced to 0.
        if(mPullWebView.getRefreshableView().getBackground()!=null) {
            mPullWebView.getRefreshableView().getBackground().setAlpha(0);
        }
    }

    /**
     * Held in a field so the same instance can be removed from mHandler before being reposted.
     */
    private Runnable hideProgressTask = new Runnable() {
        @Override
        public void run() {
            hideProgress();
        }
    };

    public void showProgressDialog(String message, final boolean cancelable,
                                          int dismissDelayTime) {
        if (mProgressBarContainer != null) {
            // Cancels a hide scheduled by an earlier call, so the earlier timer cannot cut the new
            // message short.
            mHandler.removeCallbacks(hideProgressTask);
            if (mProgressBarLabel != null) {
                mProgressBarLabel.setText(message);
            }
            // Replaces any previous listener; taps hide the overlay only when this call's
            // cancelable is true.
            mProgressBarContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (cancelable) {
                        hideProgress();
                    }
                }
            });

            // A negative delay such as -1 keeps the overlay up until hideProgress is called. A
            // delay of 0 hides it on the next main-loop pass, and 3000 hides it after 3 seconds.
            if (dismissDelayTime >= 0) {
                mHandler.postDelayed(hideProgressTask, dismissDelayTime);
            }
        }

        // Runs even if the overlay is null, in which case it does nothing.
        showProgressDialog();
    }

    private void showProgressDialog() {
        if (mProgressBarContainer != null) {
            mProgressBarContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        // Removes any pending timed hide so it cannot fire after this explicit hide.
        mHandler.removeCallbacks(hideProgressTask);
        if (mProgressBarContainer != null) {
            mProgressBarContainer.setVisibility(View.GONE);
        }
    }

    public RelativeLayout getView() {
        return mContainer;
    }


    public WebView getWebView(){
        // Unlike most methods here, it does not null-check mPullWebView.
        return mPullWebView.getRefreshableView();
    }

    public int getWebViewId(){
        return mWebViewIndex;
    }


}
