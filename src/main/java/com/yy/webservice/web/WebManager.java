/*
 * Connects a WebView to a LiteWeb instance and routes the page's JS requests to two host
 * callbacks. When the constructor gets a WebView, init builds and creates the LiteWeb and passes
 * it a lazily cached IJsActUICallBack adapter. Act-window, size, data and layout requests go to
 * the IJsActCallBack set through setIActJsCallBack. Dialog, progress, photo, pull-refresh,
 * activity and exit requests go to the IWebManagerCallBack given at construction. Both callbacks
 * are read when each request arrives, so setIActJsCallBack may be called after construction. After
 * destroy, every path that checks mLiteWeb first does nothing, and several JS requests are
 * accepted with empty bodies.
 */
package com.yy.webservice.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Window;
import android.webkit.WebView;

import com.yy.base.utils.StringUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.ui.dialog.DialogLinkManager;
import com.yy.lite.bizapiwrapper.appbase.web.IJsActCallBack;
import com.yy.lite.bizapiwrapper.appbase.web.IJsTitleBarAction;
import com.yy.lite.bizapiwrapper.appbase.web.IWebBussinessHandler;
import com.yy.lite.bizapiwrapper.appbase.web.IWebManager;
import com.yy.lite.bizapiwrapper.appbase.web.IWebManagerCallBack;
import com.yy.lite.bizapiwrapper.appbase.web.IWebViewAdaper;
import com.yy.lite.bizapiwrapper.appbase.web.IWebViewEventListener;
import com.yy.lite.bizapiwrapper.appbase.web.Utils;
import com.yy.lite.bizapiwrapper.appbase.web.WebLayout;
import com.yy.webservice.init.LiteWeb;
import com.yy.webservice.js.ui.IJsActUICallBack;
import com.yy.webservice.widget.ITransStatusUICallBack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WebManager implements IWebManager {

    private BaseEnv mBaseEnv;

    /**
     * Null when the constructor got no WebView, and again after destroy; most callers check it
     * before use.
     */
    private LiteWeb mLiteWeb;

    /**
     * May be null; then dialog, progress, photo and exit requests are dropped, getDialogManager
     * returns null and getActivity returns null.
     */
    private IWebManagerCallBack mCallBack;

    /**
     * Read on every forwarded JS request rather than captured, so a later setIActJsCallBack still
     * takes effect for the adapter already handed to LiteWeb.
     */
    private IJsActCallBack mIJsActCallBack;

    private IWebViewAdaper mWebViewAdapter;

    /**
     * Created only in init when a WebView exists, so getBussinessHandler returns null otherwise or
     * after destroy.
     */
    private IWebBussinessHandler mWebBussinessHandler;

    /**
     * Cache for the adapter built by getWebBussinessCallBack; LiteWeb holds the same instance.
     */
    private IJsActUICallBack mBussinessCallBack;

    public WebManager(BaseEnv baseEnv, @Nullable IWebManagerCallBack callBack, @Nullable WebView webView) {
        // Fields are set before init because init passes mBaseEnv to the builder, and the adapter
        // it creates reads mCallBack.
        this.mBaseEnv = baseEnv;
        this.mCallBack = callBack;
        init(webView);
    }

    private void init(@Nullable WebView webView) {
        // Without a WebView nothing is built: mLiteWeb and mWebBussinessHandler stay null and
        // loadUrl does nothing.
        if (webView == null) {
            return;
        }

        // The first call to getWebBussinessCallBack happens here, so the adapter exists and is
        // cached before LiteWeb is created.
        mLiteWeb = new LiteWeb.Builder().webView(webView)
                .env(mBaseEnv).jsUICallBack(getWebBussinessCallBack()).build();

        mLiteWeb.create();
        mWebBussinessHandler = createBussinessHandler();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void destroy() {

        // LiteWeb is destroyed before references are dropped; mCallBack and mIJsActCallBack are
        // kept.
        if (mLiteWeb != null) {
            mLiteWeb.destroy();
        }

        mBussinessCallBack = null;
        mWebViewAdapter = null;
        mWebBussinessHandler = null;
        mLiteWeb = null;
    }

    @Override
    public void loadUrl(String url) {
        // Quietly ignored when no LiteWeb exists (no WebView given, or after destroy).
        if (mLiteWeb != null) {
            mLiteWeb.loadUrl(url);
        }
    }

    @Override
    public void setWebViewListener(IWebViewEventListener listener) {
        mLiteWeb.setWebViewEventListener(listener);
    }

    @Override
    public void setIActJsCallBack(IJsActCallBack callBack) {
        this.mIJsActCallBack = callBack;
    }

    @Override
    public IWebBussinessHandler getBussinessHandler() {
        return mWebBussinessHandler;
    }

    /**
     * Builds one adapter and reuses it. Each method forwards to one of the two host callbacks
     * after a null check, acts on LiteWeb, or does nothing.
     */
    private IJsActUICallBack getWebBussinessCallBack() {
        if (mBussinessCallBack != null) {
            return mBussinessCallBack;
        }
        mBussinessCallBack = new IJsActUICallBack() {
            @Override
            public void closeActWindow(boolean b, String s) {
                if (mIJsActCallBack != null) {
                    mIJsActCallBack.closeActWindow(b, s);
                }
            }

            @Override
            public void openActWindow(boolean b, String s) {
                if (mIJsActCallBack != null) {
                    mIJsActCallBack.openActWindow(b, s);
                }
            }

            @Override
            public void updateWebHeight(String s, int i, String s1) {
                if (mIJsActCallBack != null) {
                    mIJsActCallBack.updateWebHeight(s, i, s1);
                }
            }

            @Override
            public void updateWebWidth(String s, int i, String s1) {
                if (mIJsActCallBack != null) {
                    mIJsActCallBack.updateWebWidth(s, i, s1);
                }
            }

            @Override
            public void webDataToServer(String s) {
                if (mIJsActCallBack != null) {
                    mIJsActCallBack.webDataToServer(s);
                }
            }

            // Requests below with empty bodies are accepted from JS and ignored.
            @Override
            public void enableCloseBtn(boolean b) {

            }

            @Override
            public void onSetPageBackMode(String backMode, String currentPageUrl) {

            }

            @Override
            public void onTransmitServerExtendToH5(String s) {

            }

            @Override
            @Nullable
            public ITransStatusUICallBack getITransStatusUICallBack() {
                // No transition-status UI is offered, so callers always get null.
                return null;
            }

            @Override
            public void hadLoadJs() {

            }

            @Override
            public void navToBrower(String s) {
            }

            @Override
            public void dismissWebDialog() {
                if (mLiteWeb != null) {
                    mLiteWeb.dismissWebDialog();
                }
            }

            @Override
            public DialogLinkManager getDialogManager() {
                // Returns null when no host callback was supplied.
                return mCallBack != null ? mCallBack.getDialogManager() : null;
            }

            @Override
            public void takePhoto(int resultCode) {
                if (mCallBack != null) {
                    mCallBack.takePhoto(resultCode);
                }
            }

            @Override
            public Rect getScreenSizePX() {
                // Returns an all-zero Rect when no Activity is available. Otherwise it fills the
                // Rect with the window's visible display frame.
                Rect rect = new Rect();
                Activity activity = getActivity();
                if (activity == null) {
                    return rect;
                }
                Window window = activity.getWindow();
                if (window.getDecorView() != null) {
                    window.getDecorView().getWindowVisibleDisplayFrame(rect);
                }
                return rect;
            }

            @Override
            public void updateLayout(boolean b) {

            }

            @Override
            public void checkExit(boolean goBack, boolean isHistory) {
                // Only a request with both flags false closes the page. For example,
                // checkExit(false, false) calls handleExitByWeb, while checkExit(true, false) or
                // checkExit(false, true) does nothing.
                if (!isHistory && !goBack) {
                    handleExitByWeb();
                }
            }

            @Override
            public void appendUserAgentString(String s) {
                handleAppendUserAgentString(s);
            }

            @Override
            public void changeWebViewSize(int width, int height) {

            }

            @Override
            public IJsTitleBarAction getJsChangeTitleBarAction() {
                // No title-bar actions are exposed to JS; always null.
                return null;
            }

            @Override
            public void toJSSupportedWebView(String url) {
            }

            @Override
            public boolean addWebViweClientFilterList(String ruleRegex) {
                // Reports false when there is no LiteWeb to hold the filter rule.
                if (mLiteWeb != null) {
                    return mLiteWeb.addWebViweClientFilterList(ruleRegex);
                }
                return false;
            }

            @Override
            public void exit() {

            }

            @Override
            public void showProgressDialog(String text, boolean isCancelable, int timeout) {
                if (mCallBack != null) {
                    mCallBack.showProgressDialog(text, isCancelable, timeout);
                }
            }

            @Override
            public void hideProgress() {
                if (mCallBack != null) {
                    mCallBack.hideProgress();
                }
            }

            @Override
            public void closeAllWindow() {
            }

            @Override
            public void setNavigationRightButton(String title, String imageUrl) {
            }

            @Override
            public void showAlertDialog(String title, String content, String confirmBtnText, String url, String cancleBtnText, boolean isWebAlert, Utils.IAlertDialogCallBack callBack) {
                if (mCallBack != null) {
                    mCallBack.showAlertDialog(title, content, confirmBtnText, url, cancleBtnText, isWebAlert, callBack);
                }
            }

            @Override
            public void setWebViewSize(int widthPercent, int heightPercent) {
            }

            @Override
            public void setLayoutPX(String processId, WebLayout webLayout, String isAdjust) {
                // Layout requests go to the act callback, not to the host callback, and are
                // dropped if none is set.
                if (mIJsActCallBack != null) {
                    mIJsActCallBack.setLayoutPX(processId, webLayout, isAdjust);
                }

            }

            @Override
            public void enablePullRefreshMode(boolean enable) {
                if (mCallBack != null) {
                    mCallBack.enablePullRefreshMode(enable);
                }
            }

            @Override
            public void onH5UpdateInteractionBridge(@NotNull String jsonInteractionBridge) {

            }
        };

        return mBussinessCallBack;
    }

    /**
     * Lazily built adapter whose loadUrl goes to LiteWeb only while one exists.
     */
    private IWebViewAdaper getWebViewAdapter() {
        if (mWebViewAdapter != null) {
            return mWebViewAdapter;
        }
        mWebViewAdapter = new IWebViewAdaper() {
            @Override
            public void loadUrl(String url) {
                if (mLiteWeb != null) {
                    mLiteWeb.loadUrl(url);
                }
            }
        };
        return mWebViewAdapter;
    }

    private IWebBussinessHandler createBussinessHandler() {
        // A new handler is built on each call. Its exit goes to the host's handleExitByWeb, and
        // getWebIndex always reports -1.
        IWebBussinessHandler bussinessHandler = new IWebBussinessHandler() {
            @Override
            public void exit() {
                handleExitByWeb();
            }

            @Override
            public int getWebIndex() {
                return -1;
            }
        };
        return bussinessHandler;
    }

    private Activity getActivity() {
        // Without a host callback there is no Activity, which makes getScreenSizePX return an
        // empty Rect.
        if (mCallBack != null) {
            return mCallBack.getActivity();
        }
        return null;
    }

    private void handleAppendUserAgentString(String userAgent) {
        // Appends the fragment at most once and adds no separator. For example, UA "Mozilla/5.0"
        // plus " app" gives "Mozilla/5.0 app", and a second call with " app" finds it and returns.
        if (!StringUtils.isEmpty(userAgent) && mLiteWeb != null) {
            String ua = mLiteWeb.getUserAgentString();
            if (ua != null && ua.contains(userAgent)) {
                return;
            }
            mLiteWeb.setUserAgentString(ua + userAgent);
        }
    }

    private void loadUrl(String url, boolean isNotH5Info) {
        // Empty URLs are skipped; the flag is passed to LiteWeb's two-argument loadUrl.
        if (!StringUtils.isEmpty(url)) {
            mLiteWeb.loadUrl(url, isNotH5Info);
        }
    }

    private void handleExitByWeb() {
        if (mCallBack != null) {
            mCallBack.handleExitByWeb();
        }
    }

    //设置UA
    private void handleUpdateUserAgentString(String userAgent) {
        // Replaces the whole UA string, unlike handleAppendUserAgentString, which adds to it.
        if (mLiteWeb != null) {
            mLiteWeb.setUserAgentString(userAgent);
        }
    }

    //打开新的web窗口
    private void toNewJSSupportedWebView(String action) {
        if (mCallBack != null) {
            mCallBack.toNewJSSupportedWebView(action);
        }
    }
}
