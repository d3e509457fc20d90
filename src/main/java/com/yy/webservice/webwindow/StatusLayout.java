/*
 * Shows a loading view or a network-error view on top of a given container and watches the loading
 * view with a 10-second timeout. The timeout runnable is posted to a main-looper Handler by
 * showLoading and removed by showNetError and hideStatusView through stopCheckTimeOut. If it fires
 * while checking is still on, it swaps the loading view for the error view and marks the state as
 * timed out. The error view's refresh button then either restarts loading itself (after a timeout)
 * or hands the click to the listener set with setRefreshListener.
 */
package com.yy.webservice.webwindow;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.base.logger.ChannelLog;
import com.yy.webservice.R;

public class StatusLayout {

    /**
     * Milliseconds passed to postDelayed, so 10000 means the error view appears 10 seconds after
     * showLoading unless the check is stopped first.
     */
    private static final int LOADING_TIME_OUT = 10000; //默认10秒页面加载是否超时

    private static final String TAG = "WebViewStatusLayout";

    private RelativeLayout mContainer;

    private View mNetErrorView;
    private View.OnClickListener mRefreshListener;
    private View mLoadingView;

    /**
     * Both flags are volatile because they are read in the runnable and the click handler, which
     * the main-looper Handler and the view system run on the main thread.
     */
    private volatile boolean checkTimeOut = false; //页面加载超时
    private volatile boolean isLoadingTimeOut = false; //进入超时页面判定
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // A runnable already queued can still run after stopCheckTimeOut cleared this flag, so
            // the flag makes such a late run do nothing.
            if (checkTimeOut) {
                isLoadingTimeOut = true;
                ChannelLog.info(TAG, "LiteWebView timeout run hideStatusView");
                hideStatusView();
                showNetError();
            }
        }
    };

    public StatusLayout(RelativeLayout container) {
        mContainer = container;
    }

    public void setRefreshListener(View.OnClickListener l) {
        this.mRefreshListener = l;
    }

    /**
     * Resetting the timeout flag first means a refresh click on a later error view goes to the
     * refresh listener, not back into showLoading.
     */
    public void showLoading() {
        isLoadingTimeOut = false;
        if (mLoadingView != null) {
            mContainer.removeView(mLoadingView);
        }
        View view = LayoutInflater.from(mContainer.getContext()).inflate(R.layout.wa_webview_loading, mContainer, false);
        mContainer.addView(view);
        mLoadingView = view;
        checkTimeOut = true;
        // Removing before posting keeps a single pending timeout, so calling showLoading twice
        // restarts the 10-second window instead of arming two.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, LOADING_TIME_OUT);
        ChannelLog.info(TAG, "LiteWebView showLoading");
    }

    /**
     * Stops the timeout check first so a pending runnable cannot add a second error view.
     */
    public void showNetError() {
        stopCheckTimeOut();
        if (mNetErrorView != null) {
            mContainer.removeView(mNetErrorView);
        }
        View view = LayoutInflater.from(mContainer.getContext()).inflate(R.layout.wa_network_error, mContainer, false);
        view.findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a timeout the click retries locally by showing loading again; otherwise
                // the click goes to the refresh listener, and it is ignored if none is set.
                if (isLoadingTimeOut) {
                    if (mNetErrorView != null)
                        mContainer.removeView(mNetErrorView);
                    showLoading();
                } else if (mRefreshListener != null) {
                    mRefreshListener.onClick(v);
                }
            }
        });
        mContainer.addView(view);
        mNetErrorView = view;
        ChannelLog.info(TAG, "LiteWebView showNetError");
    }

    /**
     * Clears both status views and the timeout check, but leaves isLoadingTimeOut as it was.
     */
    public void hideStatusView() {
        if (mNetErrorView != null) {
            mContainer.removeView(mNetErrorView);
            mNetErrorView = null;
        }
        if (mLoadingView != null) {
            mContainer.removeView(mLoadingView);
            mLoadingView = null;
        }
        stopCheckTimeOut();
        ChannelLog.info(TAG, "LiteWebView hideStatusView");
    }

    private void stopCheckTimeOut() {
        checkTimeOut = false;
        mHandler.removeCallbacks(mRunnable);
    }
}
