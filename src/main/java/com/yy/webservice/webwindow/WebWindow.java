/*
 * A framework window that hosts a web page. It stacks a title bar over a WebViewWindow content
 * area inside a white RelativeLayout and wraps that area in a StatusLayout for loading and retry.
 * User actions are forwarded to the IWebWindowCallBack set by the owner: pull-to-refresh, status
 * retry, and the optional bind-phone skip and feedback buttons. On show the window switches the
 * activity to resize for the soft keyboard; on hide it switches back to pan and broadcasts
 * ON_QUEUE_WEB_WINDOW.
 */
package com.yy.webservice.webwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.yy.base.env.EnvConfig;
import com.yy.base.taskexecutor.TaskExecutor;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.network.ProcessUtils;
import com.yy.framework.core.EventFactory;
import com.yy.framework.core.EventManager;
import com.yy.framework.core.ui.BaseWindow;
import com.yy.framework.core.ui.WindowCallbacks;
import com.yy.webservice.R;
import com.yy.webservice.WebEnvSettings;
import com.yy.webservice.notify.WebIdDef;

public class WebWindow extends BaseWindow {

    private WebEnvSettings mWebEnvSettings;

    //custom layer
    private RelativeLayout mContainer;

    private TitleBar mTitleBar;

    private WebViewWindow mWebViewWindow;

    private StatusLayout mStatusLayout;

    private IWebWindowCallBack mWebWindowCallBack;

    public WebWindow(final Context context, WindowCallbacks wc, final WebEnvSettings webEnvSettings) {
        super(context, wc);
        // Must be stored before initView, which reads several settings fields; a null settings
        // object fails at the isFullScreen access.
        mWebEnvSettings = webEnvSettings;
        initView(context, mWebEnvSettings.isFullScreen);
    }

    public void setWebWindowCallBack(IWebWindowCallBack webWindowCallBack) {
        // Every callback use is null-checked, so events that happen before this is set are
        // dropped.
        mWebWindowCallBack = webWindowCallBack;
    }

    public TitleBar getTitleBar(){
        return mTitleBar;
    }

    public WebViewWindow getWebViewWindow(){
        return mWebViewWindow;
    }

    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    private void initView(Context context, boolean isHideTitlebar) {
        RelativeLayout container = new RelativeLayout(context);
        mContainer = container;
        mContainer.setBackgroundColor(Color.WHITE);
        mContainer.setLayoutParams(new ViewGroup.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        mTitleBar = new TitleBar(context);
        // This id is what the web container's BELOW rule in updateLayout points to.
        mTitleBar.setId(R.id.wa_title_bar_id);

        mWebViewWindow = new WebViewWindow(context, mWebEnvSettings.disablePullRefresh);
        RelativeLayout viewWebContainer = mWebViewWindow.getView();
        mStatusLayout = new StatusLayout(viewWebContainer);
        // layout title bar
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mTitleBar.setLayoutParams(titleBarParams);
        mTitleBar.initWebTitle(!mWebEnvSettings.isFromBindPhone, mWebEnvSettings.isFullScreen,
                mWebEnvSettings.title, mWebEnvSettings.titleColor, -1, mWebEnvSettings.backIcon);
        // mRefreshListener is a field initializer, so it is already set when the constructor body
        // calls initView.
        mWebViewWindow.setPllOnRefreshListener(mRefreshListener);

        // Added before the title bar, so the title bar is drawn on top where the two overlap.
        container.addView(viewWebContainer);

        container.addView(mTitleBar);
        // With a hidden title bar (full screen) the web area fills the container; otherwise it
        // sits below the title bar.
        mWebViewWindow.updateLayout(isHideTitlebar);

        getBaseLayer().addView(container);
        // Retry shows the loading state only when a callback exists to perform the refresh.
        mStatusLayout.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebWindowCallBack != null) {
                    mStatusLayout.showLoading();
					mWebWindowCallBack.refresh();
				}
            }
        });

        if(mWebEnvSettings!=null && mWebEnvSettings.webViewtransparent){
            mWebViewWindow.setWebViewBackgroundTransparent();
        }

        // Both buttons are added 200 ms later rather than immediately, and both may be added when
        // both flags are set.
        if (mWebEnvSettings.isFromBindPhone) {
            TaskExecutor.postDelayed(getShowBindPhoneSkipRunable(), 200L);
        }
        if(mWebEnvSettings.usePageFeedBack){
            TaskExecutor.postDelayed(getShowFeedbackRunable(), 200L);
        }

    }


    /**
     * Pull Refresh Listener
     */
    private PullToRefreshBase.OnRefreshListener2<WebView> mRefreshListener = new PullToRefreshBase.OnRefreshListener2<WebView>() {
        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<WebView> refreshView) {

            // When offline, only a toast is shown and the pull indicator is reset 500 ms later.
            if(!ProcessUtils.isNetworkConnected(EnvConfig.sAppContext)){
                ToastUtils.show(EnvConfig.sAppContext,"网络不可用",Toast.LENGTH_LONG);
                // new Handler() binds to the looper of the thread running this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mWebViewWindow!=null) {
                            mWebViewWindow.onRefreshComplete();
                        }
                    }
                },500);
            }else {
                // When online, ending the refresh indicator is left to whoever handles
                // onPullDownToRefresh.
                if (mWebWindowCallBack != null) {
                    mWebWindowCallBack.onPullDownToRefresh();
                }
            }
        }

        // No action; pull-up is not offered by the modes WebViewWindow sets.
        @SuppressWarnings("unchecked")
        @Override
        public void onPullUpToRefresh(final PullToRefreshBase<WebView> refreshView) {
        }
    };

    public Runnable getShowBindPhoneSkipRunable() {
        return new Runnable() {
            public void run() {
                if (mTitleBar != null) {
                    mTitleBar.addSkipBtn(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mWebWindowCallBack != null) {
                                mWebWindowCallBack.onBindPhoneSkipBtnClicked();
                            }
                        }
                    });
                }
            }
        };
    }
    public Runnable getShowFeedbackRunable() {
        return new Runnable() {
            @Override
            public void run() {
                if (mTitleBar != null) {
                    mTitleBar.addFeedBackRightBtn(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mWebWindowCallBack != null && mWebEnvSettings != null) {
                                // Reads mWebEnvSettings.url at click time.
                                mWebWindowCallBack.onRightFeedBackBtnClicked(mWebEnvSettings.url);
                            }
                        }
                    });
                }
            }
        };
    }

    @Override
    public void onShow() {
        // The cast requires the window's context to be an Activity; any other context throws
        // ClassCastException.
        super.onShow();
        ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (mWebWindowCallBack != null) {
            mWebWindowCallBack.onShow();
        }
    }
    @Override
    public void onHide() {
        // Unlike onShow, this does not notify mWebWindowCallBack; it restores pan mode and posts
        // the queue event instead.
        super.onHide();
        ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        EventManager.getInstance().sendEvent(EventFactory.create(WebIdDef.ON_QUEUE_WEB_WINDOW));
    }


    /**
     * Implemented by the window's owner to receive the user actions this window forwards.
     */
    public interface IWebWindowCallBack {
        public void onRightFeedBackBtnClicked(String url);

        public void onPullDownToRefresh();
        public void onBindPhoneSkipBtnClicked();
        public void refresh();

        public void onShow();
    }
}
