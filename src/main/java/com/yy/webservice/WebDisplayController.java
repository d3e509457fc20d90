/*
 * Owns one web page window and the objects that drive it. showWebWindow creates and pushes a
 * WebWindow. When that window reports state 1, 7 or 2 and no UI controller exists, it builds a
 * WebUIController and a WebViewBussinesser, registers base API modules, loads the configured URL
 * and resumes. Web view events go from WebUIController through the IWebUICallBack into the
 * business object, while host-level events go out through ICallBack. When the window reports state
 * 13, the business object and UI controller are paused, destroyed and released, and the owner is
 * told with the refresh flags from WebEnvSettings. Forwarding methods null-check the fields
 * because those objects exist only between creation and teardown.
 */
package com.yy.webservice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.yy.base.logger.Logger;
import com.yy.base.utils.json.JsonUtils;
import com.yy.framework.core.BaseController;
import com.yy.framework.core.ControllerContext;
import com.yy.framework.core.MessageIds;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.webservice.bussiness.IWebViewAdaper;
import com.yy.webservice.bussiness.WebViewBussinesser;
import com.yy.webservice.bussiness.client.apimodule.INewApiModule;
import com.yy.webservice.bussiness.client.apimodulev2.IBridgeClient;
import com.yy.webservice.bussiness.client.base.DataModuleBaseMethodHandler;
import com.yy.webservice.bussiness.client.base.DeviceModuleBaseMethodHandler;
import com.yy.webservice.bussiness.client.base.IUIDelegateEx;
import com.yy.webservice.bussiness.client.base.UiModuleBaseMethodHandler;
import com.yy.webservice.client.IWebBussinessHandler;
import com.yy.webservice.notify.WebIdDef;
import com.yy.webservice.webwindow.WebUIController;
import com.yy.webservice.webwindow.WebWindow;
import com.yy.webservice.webwindow.webview.Utils;
import com.yy.webservice.webwindow.webview.js.ResultData;

/**
 * 服务于WebWindow，主要用于web的各个模块提供自主的初始化工作
 */
public class WebDisplayController extends BaseController {
    /**
     * Tag passed to Logger for this controller's log lines.
     */
    private static final String TAG = "WebDisplayController";

    /**
     * Web Window
     */
    private WebWindow mWebWindow;

    /**
     * WebView UI Controller
     */
    private WebUIController mWebUiController;

    /**
     * WebViewBussiness
     */
    private WebViewBussinesser mWebViewBussiness;

    /**
     * Web Environment Settings.
     */
    private WebEnvSettings mWebEnvSettings;

    /**
     * callback
     */
    private ICallBack mCallBack;

    /**
     * Passed to WebViewBussinesser and UiModuleBaseMethodHandler when they are built, so
     * setUiDelegate must be called before the window reaches a creation state, or null is handed
     * to both.
     */
    private IUIDelegateEx mUIDelegateEx;

    /**
     * Created lazily by getWebBussinessHandler and kept through teardown; its methods read the
     * current fields on every call, so they act on whichever business object and UI controller is
     * alive and return defaults otherwise.
     */
    private IWebBussinessHandler mWebBussinessHandler;

    /**
     * Built once by initWebUICallBack and reused by each WebUIController created later in this
     * controller's life.
     */
    private IWebUICallBack mWebUICallBack;

    /**
     * Host-side hooks supplied through the constructor; every call site checks mCallBack for null
     * first, so a null callback silently drops these events.
     */
    interface ICallBack {
        /**
         * web page exited.
         */
        void exited(WebDisplayController controller, boolean isRefresh, boolean isRefreshPart);

        /**
         * Consulted by the UI callback's inWebRedirectBlackList, which answers false when
         * mCallBack is null.
         */
        boolean inWebRedirectBlackList(String url);

        /**
         * bind phone web page exited
         */
        void onBindPhoneWebPageExit();

        /**
         * on click skip btn
         */
        void onBindPhoneSkipBtnClicked();

        /**
         * When mCallBack is null the UI callback returns the URL unchanged instead of calling
         * this.
         */
        String convertToHttps(String url);

        /**
         * on feedback  rightbtn clicked.
         */
        void onFeedBackRightBtnClicked(String url);

        /**
         * on noble more clicked
         */
        void onNobleMoreClicked();

        /**
         * on web bussiness created.
         */
        void onWebBussinessCreated(IWebBussinessHandler webBussinessHandler);


        /**
         * on web bussiness destoryed.
         */
        void onWebBussinessDestroyed(IWebBussinessHandler webBussinessHandler);


    }

    /**
     * Only affects business objects and UI modules created after this call; existing ones keep the
     * delegate they were built with.
     */
    public void setUiDelegate(IUIDelegateEx uiDelegateEx) {
        this.mUIDelegateEx = uiDelegateEx;
    }

    /**
     * 实现Web里面UI的展示的请求处理
     */
    private IWebViewAdaper mWebViewAdapter = new IWebViewAdaper() {
        // Handed to WebViewBussinesser and passed along with each page event so business code can
        // load URLs; a load is dropped while no UI controller exists, before creation or after
        // teardown.
        @Override
        public void loadUrl(String url) {
            if (mWebUiController != null) {
                mWebUiController.loadUrl(url);
            }
        }
    };

    /**
     * Only stores settings and callback; no window or web view exists until showWebWindow is
     * called and the window changes state.
     */
    public WebDisplayController(ControllerContext context, WebEnvSettings webEnvSettings, ICallBack callBack) {
        super(context);
        mWebEnvSettings = webEnvSettings;
        mCallBack = callBack;
    }

    /**
     * Close WebWindow.
     */
    public void closeWindow(boolean actOnFinish) {
        // Does nothing if the window was never shown or has already been released by state 13.
        if (mWebWindow != null) {
            // A window on top of the stack is popped, honouring actOnFinish; a window lower in the
            // stack is removed directly.
            if (mWindowMgr.getCurrentWindow() == mWebWindow) {
                mWindowMgr.popWindow(actOnFinish);
            } else {
                mWindowMgr.removeWindow(mWebWindow, true);
            }
        }
    }


    /**
     * handle camera result
     */
    public void handleResult(Bundle data) {
        // Copies the clip key into a fresh Intent and forwards the request code and the int under
        // result_path_key from the bundle; logs and drops the result when there is no business
        // object or the bundle is null.
        if (mWebViewBussiness != null && data != null) {
            String key = data.getString("portrait_clip_key");
            Intent intent = new Intent();
            intent.putExtra("portrait_clip_key", key);
            mWebViewBussiness.handleActivityResult(data.getInt("REQUEST_TAKE_PHOTO_KEY"), data.getInt("result_path_key"), intent);
        } else {
            Logger.i(TAG, "mWebViewBussiness is null");
        }

    }


    public void showWebWindow() {
        // The first call creates the window and pushes it with true; later calls re-push the
        // existing window with false. Window state changes, not this method, create the web view
        // objects.
        if (mWebWindow == null) {
            mWebWindow = new WebWindow(mContext, this, mWebEnvSettings);
            mWindowMgr.pushWindow(mWebWindow, true);
        } else {
            mWindowMgr.pushWindow(mWebWindow, false);
        }
    }

    /**
     * 刷新webview
     */
    public void handleRefresh(boolean isRefresh, boolean isRefreshPart) {
        // A full refresh takes priority over a partial one: (true, true) only reloads, (false,
        // true) runs the page's reshPart script, and (false, false) does nothing.
        if (isRefresh) {
            if (mWebUiController != null) {
                mWebUiController.refreshWebView();
            }
        } else {
            if (isRefreshPart) {
                if (mWebUiController != null) {
                    mWebUiController.webViewSafeLoadJs("javascript:reshPart()");
                }
            }
        }

    }

    /**
     * 处理window的按键
     */
    @Override
    public boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
        boolean result;
        // The UI controller gets the key first only when AbstractWindow reports a recorded
        // key-down; if it consumes the key the result is true, otherwise the base controller
        // handles it.
        if (AbstractWindow.isHaveKeyDownEvent() && mWebUiController != null && mWebUiController.onKeyEvent(keyCode, event)) {
            result = true;
        } else {
            result = super.onWindowKeyEvent(keyCode, event);
        }
        return result;
    }

    /**
     * if equals
     */
    public boolean isEquals(int webId) {
        boolean result = false;
        // An id of -1 never matches, and getWebIndex reports -1 when no business object exists, so
        // a controller without a live page cannot match anything.
        if (mWebViewBussiness != null && webId != -1 && mWebViewBussiness.getId() == webId) {
            result = true;
        }
        return result;
    }


    /**
     * 监听window的状态变化
     */
    @Override
    public void onWindowStateChange(AbstractWindow win, byte eState) {
        // Reacts only to state 13 of its own window; the same state from any other window is
        // ignored.
        if (eState == 13
                && win == mWebWindow) {

            // The bind-phone notice fires even when the UI objects were already torn down.
            if (mWebEnvSettings != null && mWebEnvSettings.isFromBindPhone) {
                if (mCallBack != null) {
                    mCallBack.onBindPhoneWebPageExit();
                }
            }

            // Teardown order: pause the business object, report the handler destroyed, read the
            // refresh flags, destroy the business object, destroy the UI controller, and only then
            // report exited with those flags.
            if (mWebWindow != null
                    && mWebUiController != null) {
                if (mWebViewBussiness != null) {
                    mWebViewBussiness.onPause();
                }

                if (mCallBack != null) {
                    mCallBack.onWebBussinessDestroyed(mWebBussinessHandler);
                }

                // close web page.
                boolean isRefresh = false;
                boolean isRefreshPart = false;
                if (mWebEnvSettings != null) {
                    isRefresh = mWebEnvSettings.retruenRefresh;
                    isRefreshPart = mWebEnvSettings.retruenRefreshPart;
                }
                if (mWebViewBussiness != null) {
                    mWebViewBussiness.onDestroy();
                }
                mWebUiController.onDestroy();
                // Clearing this lets a later creation state rebuild the UI objects, and stops
                // handler calls from reaching a destroyed controller.
                mWebUiController = null;

                if (mCallBack != null) {
                    mCallBack.exited(this, isRefresh, isRefreshPart);
                }
            }
            // release.
            Logger.e(TAG, "release mWebViewBussiness");
            // Both references are cleared for any state-13 event of this window, so the next
            // showWebWindow builds a new window.
            mWebWindow = null;
            mWebViewBussiness = null;
        }
    }

    /**
     * 监听window自身的状态变化
     */
    @Override
    public void onWindowStateChange(byte eStateTo) {
        // States 1, 7 and 2 share the creation branch, state 5 pauses, and every other state is
        // ignored.
        switch (eStateTo) {
            case 1:
            case 7:
            case 2: {
                // Creation runs once per window life. The callback must exist before
                // WebUIController, the business object needs the controller and adapter, and
                // modules are registered before the URL loads so they are in place for the page.
                if (mWebUiController == null) {
                    Logger.e(TAG, "init mWebViewBussiness");
                    initWebUICallBack();
                    mWebUiController = new WebUIController(mWebWindow, mWebEnvSettings, mWebUICallBack);
                    mWebViewBussiness = new WebViewBussinesser(mWebUiController, mWebViewAdapter, mUIDelegateEx);
                    initJiBaseApis();
                    // load url.
                    mWebUiController.loadOriginUrl(mWebEnvSettings.url);

                    mWebViewBussiness.onResume();
                } else {
                    // With objects already built, only state 2 resumes the business object; states
                    // 1 and 7 change nothing.
                    if (eStateTo == 2) {
                        if (mWebViewBussiness != null) {
                            mWebViewBussiness.onResume();
                        }
                    }
                }
            }
            break;
            // Pauses without destroying; a later state 2 resumes the same business object.
            case 5: {
                if (mWebViewBussiness != null) {
                    mWebViewBussiness.onPause();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 注册基础的api模块
     */
    private void initJiBaseApis() {
        // Registers the data, device and UI modules, then calls initBussinesses; the data module
        // and onWebBussinessCreated get the same cached handler instance.
        if (mWebViewBussiness != null) {
            mWebViewBussiness.addApiModule(new DataModuleBaseMethodHandler(getWebBussinessHandler()));
            mWebViewBussiness.addApiModule(new DeviceModuleBaseMethodHandler());
            mWebViewBussiness.addApiModule(new UiModuleBaseMethodHandler(mWebUiController, mUIDelegateEx));
            mWebViewBussiness.initBussinesses();

            if (mCallBack != null) {
                mCallBack.onWebBussinessCreated(getWebBussinessHandler());
            }
        }
    }

    private void initWebUICallBack() {
        // Guarded so one callback instance serves every WebUIController this controller creates.
        if (mWebUICallBack == null) {
            mWebUICallBack = new IWebUICallBack() {

                @Override
                public String getDefaultUA() {
                    String defaltUA = "";
                    return defaltUA;
                }

                @Override
                public void requestExit() {
                    if (mWebWindow != null) {
                        if (mWindowMgr.getCurrentWindow() == mWebWindow) {
                            mWindowMgr.popWindow(true);
                        } else {
                            mWindowMgr.removeWindow(mWebWindow, true);
                        }
                    }
                }

                @Override
                public String convertToHttps(String url) {
                    // Without a host callback the URL passes through unchanged.
                    String convertedUrl = url;
                    if (mCallBack != null) {
                        convertedUrl = mCallBack.convertToHttps(url);
                    }
                    return convertedUrl;
                }


                @Override
                public void onNobleMoreClicked() {
                    if (mCallBack != null) {
                        mCallBack.onNobleMoreClicked();
                    }
                }


                @Override
                public void onSharpRightBtnClick(int index) {
                    if (mWebViewBussiness != null) {
                        mWebViewBussiness.handleSharpRightBtnClicked(index);
                    }
                }

                @Override
                public void onBindPhoneSkipBtnClicked() {
                    if (mCallBack != null) {
                        mCallBack.onBindPhoneSkipBtnClicked();
                    }
                }

                @Override
                public void onFeedBackRightBtnClicked(String url) {
                    if (mCallBack != null) {
                        mCallBack.onFeedBackRightBtnClicked(url);
                    }
                }

                @Override
                public boolean inWebRedirectBlackList(String eUrl) {
                    // Defaults to not blacklisted when no host callback is set.
                    boolean result = false;
                    if (mCallBack != null) {
                        result = mCallBack.inWebRedirectBlackList(eUrl);
                    }
                    return result;
                }

                // Page events are forwarded together with mWebViewAdapter and dropped when no
                // business object exists.
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (mWebViewBussiness != null) {
                        mWebViewBussiness.onReceivedTitle(mWebViewAdapter, title);
                    }
                }

                @Override
                public void shouldOverrideUrlLoading(WebView view, String url) {
                    if (mWebViewBussiness != null) {
                        mWebViewBussiness.shouldOverrideUrlLoading(mWebViewAdapter, url);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url) {
                    if (mWebViewBussiness != null) {
                        mWebViewBussiness.onPageStarted(mWebViewAdapter, url);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (mWebViewBussiness != null) {
                        mWebViewBussiness.onPageFinished(mWebViewAdapter, url);
                    }
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    if (mWebViewBussiness != null) {
                        mWebViewBussiness.onLoadResource(mWebViewAdapter, url);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    if (mWebViewBussiness != null) {
                        mWebViewBussiness.onReceivedError(mWebViewAdapter, errorCode, description, failingUrl);
                    }
                }

                @Override
                public String jsInvoke(String refCode, String invoke, String param, String callId) {
                    // Without a business object the caller gets the JSON form of a ResultData
                    // built with -1 rather than a dispatched result.
                    String result = "";
                    if (mWebViewBussiness != null) {
                        result = mWebViewBussiness.invokeJSCall(refCode, invoke, param, callId);
                    } else {
                        ResultData resultData = new ResultData(-1);
                        result = JsonUtils.toJson(resultData);
                    }

                    return result;
                }

                @Override
                public void returnValueFromJavaScript(String result) {
                    if (mWebViewBussiness != null) {
                        mWebViewBussiness.returnValueFromJavaScript(result);
                    }
                }

                @Override
                public void jsHandlerNotFound(String eType, String eMsg) {
                    if (mWebViewBussiness != null) {
                        mWebViewBussiness.jsHandlerNotFound(eType, eMsg);
                    }
                }


                @Override
                public void takePhoto(int tag) {
                    if (mWebViewBussiness != null) {
                        // Built only while a business object exists and sent synchronously as
                        // SHOW_TAKE_PHOTO_WINDOW. Tag 238 selects request code 2011 and any other
                        // tag 2010; handleResult reads that code back from REQUEST_TAKE_PHOTO_KEY.
                        // RESULT_EXTRA_KEY carries the business id, the value isEquals compares
                        // with.
                        Message msg = Message.obtain();
                        msg.what = MessageIds.SHOW_TAKE_PHOTO_WINDOW;
                        Bundle bundle = new Bundle();
                        bundle.putInt("act_style_key", 4);
                        bundle.putInt("take_photo_method_key", tag);
                        bundle.putInt("REQUEST_TAKE_PHOTO_KEY", (tag == 238) ? 2011 : 2010);
                        bundle.putInt("TAKE_PHOTO_RESULT_KEY", WebIdDef.WEB_TAKE_PHOTO_RESULT);
                        bundle.putInt("RESULT_EXTRA_KEY", mWebViewBussiness.getId());
                        msg.setData(bundle);
                        sendMessageSync(msg);
                    }
                }
            };
        }
    }

    public IWebBussinessHandler getWebBussinessHandler() {
        // Created on first use and cached, so the data module, the host callback and later callers
        // all share one instance.
        if (mWebBussinessHandler == null) {
            mWebBussinessHandler = new IWebBussinessHandler() {
                @Override
                public int getWebIndex() {
                    // -1 stands for no live business object, matching the value isEquals rejects.
                    return (mWebViewBussiness != null) ? mWebViewBussiness.getId() : -1;
                }

                @Override
                public void addApiModule(INewApiModule module) {
                    if (mWebViewBussiness != null) {
                        mWebViewBussiness.addApiModule(module);
                    }
                }

                @Override
                public void removeApiModule(INewApiModule module) {
                    if (mWebViewBussiness != null) {
                        mWebViewBussiness.removeApiModule(module);
                    }
                }

                @Override
                public IBridgeClient getBridgeClient() {
                    // Null when no business object exists, so callers must check before using the
                    // bridge.
                    return (mWebViewBussiness != null) ? mWebViewBussiness.getBridgeClient() : null;
                }

                @Override
                public WebEnvSettings getWebEnvSettings() {
                    return mWebEnvSettings;
                }

                @Override
                public void exit() {
                    // Lets the UI controller decide how to leave the page, with both flags false.
                    if (mWebUiController != null) {
                        mWebUiController.checkExit(false, false);
                    }
                }

                @Override
                public void setTitleImage(int imageResId) {
                    if (mWebUiController != null) {
                        mWebUiController.setTitleImage(imageResId);
                    }
                }

                @Override
                public void updateTitleMsgStatus(int count, String title) {
                    if (mWebUiController != null) {
                        mWebUiController.updateTitleMsgStatus(count, title);
                    }
                }

                @Override
                public void addShapRigthBtns(String json, IShapRigthBtnsListener listener) {
                    if (mWebUiController != null) {
                        mWebUiController.addShapRigthBtns(json);
                    }
                }

                @Override
                public void enablePullRefreshMode(boolean enable) {
                    if (mWebUiController != null) {
                        mWebUiController.enablePullRefreshMode(enable);
                    }
                }

                @Override
                public void refreshWebView() {
                    if (mWebUiController != null) {
                        mWebUiController.refreshWebView();
                    }
                }

                @Override
                public void showProgressDialog(String title, boolean cancelable,
                                               int timeOut) {
                    if (mWebUiController != null) {
                        mWebUiController.showProgressDialog(title, cancelable, timeOut);
                    }
                }

                @Override
                public void hideProgress() {
                    if (mWebUiController != null) {
                        mWebUiController.hideProgress();
                    }
                }

                @Override
                public boolean addWebViweClientFilterList(String url) {
                    // Reports false when there is no UI controller.
                    return (mWebUiController != null) ? mWebUiController.addWebViweClientFilterList(url) : false;
                }

                @Override
                public void webViewSafeLoadJs(String js) {
                    if (mWebUiController != null) {
                        mWebUiController.webViewSafeLoadJs(js);
                    }
                }

                @Override
                public void showAlertDialog(String title, String message, String btn1Text,
                                            String btn2Text, String btn3Text, boolean isBackKeyEnabled, Utils.IAlertDialogCallBack dialogCallBack) {
                    if (mWebUiController != null) {
                        mWebUiController.showAlertDialog(title, message, btn1Text, btn2Text, btn3Text, isBackKeyEnabled, dialogCallBack);
                    }
                }

                @Override
                public void onSetPageBackMode(String mode, String url) {
                    if (mWebUiController != null) {
                        mWebUiController.onSetPageBackMode(mode, url);
                    }
                }

                @Override
                public void appendUserAgentString(String value) {
                    if (mWebUiController != null) {
                        mWebUiController.appendUserAgentString(value);
                    }
                }

                @Override
                public void updateUserAgentString(String string) {
                    if (mWebUiController != null) {
                        mWebUiController.updateUserAgentString(string);
                    }
                }

                @Override
                public void showToast(String text, int type) {
                    if (mWebUiController != null) {
                        mWebUiController.showToast(text, type);
                    }
                }

                @Override
                public void loadUrl(String targetUrl) {
                    if (mWebUiController != null) {
                        mWebUiController.loadUrl(targetUrl);
                    }
                }

                @Override
                public IJsTitleBarAction getJsChangeTitleBarAction() {
                    // Null when the UI controller has not been built or has been destroyed.
                    if (mWebUiController != null) {
                        return mWebUiController.getJsChangeTitleBarAction();
                    }
                    return null;
                }

                @Override
                public void setNavigationRightButton(String title, String url) {
                    if (mWebUiController != null) {
                        mWebUiController.setNavigationRightButton(title, url);
                    }
                }


                @Override
                public void updateWebCache(String cacheKey, String cacheData) {
                    if (mWebViewBussiness != null) {
                        mWebViewBussiness.updateWebCache(cacheKey, cacheData);
                    }
                }

                @Override
                public String getWebCache(String cacheKey) {
                    // Null when no business object exists, the same result a caller sees for any
                    // missing cache entry it checks.
                    return (mWebViewBussiness != null) ? mWebViewBussiness.getWebCache(cacheKey) : null;
                }

                @Override
                public void registerCallBackEvent(String key, INewApiModule.IJSCallback callback) {
                    if (mWebViewBussiness != null) {
                        mWebViewBussiness.registerCallBackEvent(key, callback);
                    }
                }

                @Override
                public void onLoginSucceed(long uid) {
                    // Login and logout are forwarded only while a page is alive; events arriving
                    // before creation or after teardown are dropped.
                    if (mWebViewBussiness != null) {
                        mWebViewBussiness.onLoginSucceed(uid);
                    }
                }

                @Override
                public void onLogout() {
                    if (mWebViewBussiness != null) {
                        mWebViewBussiness.onLogout();
                    }
                }
            };
        }
        return mWebBussinessHandler;
    }

}
