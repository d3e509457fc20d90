package com.yy.webservice.window.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yy.appbase.web.WebEnvSettings;
import com.yy.base.logger.MLog;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.ui.statusbar.StatusBarManager;
import com.yy.lite.bizapiwrapper.appbase.service.ILiteWebService;
import com.yy.router.RouterServiceManager;
import com.yy.webservice.R;
import com.yy.webservice.js.ui.JsUIController;
import com.yy.webservice.widget.LiteWebView;
import com.yy.webservice.widget.TitleBar;
import com.yy.webservice.widget.WebStatusBarManager;

/**
 * One web page as the web windows show it (LiteWebWindow, LiteWebDialog, LiteWebActivity and the
 * bare LiteWebLayout / SimpleLiteWebView): a container with the title bar on top and, below it,
 * the page (a LiteWebView in a pull-to-refresh layout) with its progress line. The page's JS
 * bridge, clients and title handling are joined by its JsUIController; the host forwards its
 * lifecycle here and hears back through ILiteWebComponentCallBack.
 */
public class LiteWebComponent {

    private static final String TAG = "LiteWebComponent";
    private static final int SPECIAL_DIALOG = 3;

    private final BaseEnv mBaseEnv;
    private final Context mContext;
    private final ILiteWebComponentCallBack mCallBack;

    private WebEnvSettings mWebEnvSettings;
    private RelativeLayout mContainer;
    private TitleBar mTitleBar;
    private RelativeLayout mWebViewContainer;
    private SmartRefreshLayout mRefreshLayout;
    private LiteWebView mWebView;
    private ProgressBar mProgressTop;
    private WebStatusBarManager mStatusBarManager;
    private JsUIController mJsUIController;
    private JsUIController.HookInjectBack mHookInjectBack;
    private JsUIController.OnWebPageListener mOnWebPageListener;
    private View mFullScreenView;

    private WebStatusBarManager.LiteOnScrollChangeListener mStatusAutoScrollListener;
    private LiteWebView.LiteOnScrollChangeListener mWebViewScrollListener;

    public LiteWebComponent(BaseEnv env, Context context, ILiteWebComponentCallBack callBack) {
        mBaseEnv = env;
        mContext = context;
        mCallBack = callBack;
    }

    /**
     * Reads the page's settings from the bundle ("KEY_WEB_ENV_SETTING"); without them the page
     * opens with the defaults and no url.
     */
    public void onCreate(Bundle bundle) {
        WebEnvSettings settings = bundle != null ? (WebEnvSettings) bundle.getParcelable(LiteWebBaseWindowKt.KEY_WEB_ENV_SETTING) : null;
        mWebEnvSettings = settings != null ? settings : WebEnvSettings.obtain();
    }

    /**
     * Modes 1, 2 and 3 show the page as a panel of the given size over a layout that closes it
     * when tapped outside; every other mode fills its parent.
     */
    public View onCreateView() {
        if (mWebEnvSettings == null) {
            mWebEnvSettings = WebEnvSettings.obtain();
        }
        mContainer = new RelativeLayout(mContext);
        mCallBack.setIsNoAnimation(mWebEnvSettings.mNoAnimation);
        int mode = mWebEnvSettings.mWebMode;
        if (mode == 1 || mode == 2 || mode == SPECIAL_DIALOG) {
            RelativeLayout layout = new RelativeLayout(mContext);
            layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mWebEnvSettings.mWidth, mWebEnvSettings.mHeight);
            lp.addRule(mWebEnvSettings.mGravity);
            mContainer.setLayoutParams(lp);
            layout.addView(mContainer);
            if (mode == SPECIAL_DIALOG) {
                mCallBack.setIsNoAnimation(true);
                layout.setBackgroundColor(Color.parseColor("#66000000"));
            }
            layout.setOnClickListener(v -> closeSelf());
            mContainer.setOnClickListener(v -> { });
            return layout;
        }
        mContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mContainer;
    }

    /**
     * Builds the title bar and the page, then joins them through a JsUIController.
     *
     * @param showProgress whether the progress line shows while the page loads
     */
    public void initView(boolean showProgress) {
        if (mContainer == null) {
            onCreateView();
        }
        mTitleBar = new TitleBar(mContext);
        mTitleBar.setId(R.id.wa_title_bar_id);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mTitleBar.setLayoutParams(titleLp);
        mTitleBar.initWebTitle(!mWebEnvSettings.isFromBindPhone, mWebEnvSettings.isFullScreen, mWebEnvSettings.title,
                mWebEnvSettings.titleColor, 0,
                mWebEnvSettings.backIcon != 0 ? mWebEnvSettings.backIcon : R.drawable.webactivity_icon_nav_back);

        mWebViewContainer = new RelativeLayout(mContext);
        mRefreshLayout = new SmartRefreshLayout(mContext);
        mWebView = new LiteWebView(mContext);
        mWebView.setOnScrollChangeListener(this::dispatchScrollChanged);
        mWebView.setOnPageScrollListener((l, t, oldl, oldt) -> {
            if (mStatusAutoScrollListener != null) {
                mStatusAutoScrollListener.onPageTop();
            }
        });
        mRefreshLayout.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRefreshLayout.setEnableRefresh(!mWebEnvSettings.disablePullRefresh);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mJsUIController != null) {
                mJsUIController.onPullDownToRefresh();
            }
        });
        mWebViewContainer.addView(mRefreshLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (showProgress) {
            mProgressTop = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
            mProgressTop.setMax(100);
            RelativeLayout.LayoutParams progressLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (3 * mContext.getResources().getDisplayMetrics().density));
            progressLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mWebViewContainer.addView(mProgressTop, progressLp);
        }

        mContainer.addView(mWebViewContainer);
        if (mWebEnvSettings.isNeedTitle) {
            mContainer.addView(mTitleBar);
        }
        updateLayout(mWebEnvSettings.isFullScreen || !mWebEnvSettings.isNeedTitle);
        if (mWebEnvSettings.webViewtransparent) {
            mWebView.setBackgroundColor(Color.TRANSPARENT);
            mContainer.setBackgroundColor(Color.TRANSPARENT);
        } else {
            mContainer.setBackgroundColor(Color.WHITE);
        }
        mStatusBarManager = new WebStatusBarManager(this);
        mJsUIController = new JsUIController(this, mWebEnvSettings);
        mJsUIController.setHookInjectBack(mHookInjectBack);
        mJsUIController.setOnWebPageListener(mOnWebPageListener);
    }

    /**
     * A host's hook into the page's loading (errors, title, finish); it may be set before the
     * page is built.
     */
    public void setHookInjectBack(JsUIController.HookInjectBack hookInjectBack) {
        mHookInjectBack = hookInjectBack;
        if (mJsUIController != null) {
            mJsUIController.setHookInjectBack(hookInjectBack);
        }
    }

    /**
     * Told when the page starts and finishes loading; it may be set before the page is built.
     */
    public void setOnWebPageListener(JsUIController.OnWebPageListener listener) {
        mOnWebPageListener = listener;
        if (mJsUIController != null) {
            mJsUIController.setOnWebPageListener(listener);
        }
    }

    /**
     * Hands the host's interaction state on to the page.
     */
    public void onH5UpdateInteractionBridge(String actionSource) {
        if (mJsUIController != null) {
            mJsUIController.onH5UpdateInteractionBridge(actionSource);
        }
    }

    /**
     * Takes the title bar and the page out of this component's container.
     */
    public void removeAllViews() {
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
    }

    private void dispatchScrollChanged(int l, int t, int oldl, int oldt) {
        if (mStatusAutoScrollListener != null) {
            mStatusAutoScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
        if (mWebViewScrollListener != null) {
            mWebViewScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * The view is in place: the page starts loading its url.
     */
    public void onViewCreated() {
        if (mJsUIController != null) {
            mJsUIController.startLoadUrl(mWebEnvSettings.url);
        }
    }

    public void onShow() {
        if (mContext instanceof Activity) {
            ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void onResume() {
        if (mJsUIController != null) {
            mJsUIController.onResume();
        }
    }

    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    public void onDestroy() {
        MLog.info(TAG, "onDestroy");
        if (mJsUIController != null) {
            mJsUIController.onDestroy();
            mJsUIController = null;
        }
        mWebView = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mJsUIController != null) {
            mJsUIController.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return mJsUIController != null && mJsUIController.onKeyEvent(keyCode, event);
    }

    /**
     * The web service's scripts (ILiteWebService.loadJs) go to the last page it was given: this
     * page becomes that one again.
     */
    public void resetJsController() {
        ILiteWebService service = RouterServiceManager.INSTANCE.getLiteWebService();
        if (service != null && mWebView != null) {
            service.remove(mWebView);
            service.add(mWebView);
        }
    }

    public void refreshUrl() {
        if (mJsUIController != null) {
            mJsUIController.refresh();
        }
    }

    public void loadNewUrl(String url) {
        if (mWebEnvSettings != null) {
            mWebEnvSettings.url = url;
        }
        if (mJsUIController != null) {
            mJsUIController.startLoadUrl(url);
        }
    }

    public void onTransmitServerExtendToH5(String extendInfo) {
        if (mJsUIController != null) {
            mJsUIController.onTransmitServerExtendToH5(extendInfo);
        }
    }

    /**
     * In full screen the page runs under the status bar, with a strip of its own behind it.
     */
    public boolean handleStatusBar(View statusBarBg) {
        if (mWebEnvSettings != null && mWebEnvSettings.isFullScreen && mContext instanceof Activity) {
            mCallBack.showStatusBar(false);
            StatusBarManager.INSTANCE.toTransParentStyle(statusBarBg, (Activity) mContext);
            if (mStatusBarManager != null) {
                mStatusBarManager.createStatusBgView();
            }
            return true;
        }
        return false;
    }

    /**
     * @param isFullScreen true: the page starts at the top, behind the title bar; false: below it
     */
    public void updateLayout(boolean isFullScreen) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (!isFullScreen) {
            lp.addRule(RelativeLayout.BELOW, R.id.wa_title_bar_id);
        }
        if (mWebViewContainer != null) {
            mWebViewContainer.setLayoutParams(lp);
        }
    }

    public void setTitleBarBackground(int color) {
        if (mTitleBar != null) {
            mTitleBar.setMyBackground(color);
        }
    }

    public void setTitleBarVisibility(int visibility) {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(visibility);
        }
    }

    public void addCustomTitleView(View view) {
        if (mTitleBar != null) {
            mTitleBar.addView(view);
        }
    }

    public void addFullScreenView(View view) {
        mFullScreenView = view;
        if (mWebViewContainer != null) {
            mWebViewContainer.addView(view);
        }
    }

    public void removeFullScreenView() {
        if (mFullScreenView != null && mWebViewContainer != null) {
            mWebViewContainer.removeView(mFullScreenView);
        }
        mFullScreenView = null;
    }

    public void setOnStatusAutoScrollListener(WebStatusBarManager.LiteOnScrollChangeListener listener) {
        mStatusAutoScrollListener = listener;
    }

    public void setOnWebViewScrollListener(LiteWebView.LiteOnScrollChangeListener listener) {
        mWebViewScrollListener = listener;
    }

    public void closeSelf() {
        mCallBack.closeMySelf();
    }

    /**
     * "" before the page has loaded a url.
     */
    public String getCurrentWebViewUrl() {
        String url = mWebView != null ? mWebView.getUrl() : null;
        return url != null ? url : "";
    }

    public Context getContext() {
        return mContext;
    }

    public BaseEnv getMBaseEnv() {
        return mBaseEnv;
    }

    public WebView getMWebView() {
        return mWebView;
    }

    public ProgressBar getMProgressTop() {
        return mProgressTop;
    }

    public SmartRefreshLayout getMRefreshLayout() {
        return mRefreshLayout;
    }

    public RelativeLayout getMWebViewContainer() {
        return mWebViewContainer;
    }

    public RelativeLayout getMContainer() {
        return mContainer;
    }

    public TitleBar getMTitleBar() {
        return mTitleBar;
    }

    public WebStatusBarManager getMStatusBarManager() {
        return mStatusBarManager;
    }
}
