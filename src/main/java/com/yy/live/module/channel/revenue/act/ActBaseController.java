/*
 * Base controller for activity web views that registers for two notification ids when constructed
 * and routes them to overridable hooks for foreground and orientation changes, which do nothing
 * here. A queue task executor is created on first request and reused afterwards. The inner
 * BaseWebManagerCallBack forwards web-manager requests to an ActWebView and to this controller,
 * while the static BaseWebViewEventListener gives default empty or false answers for subclasses to
 * override. IActManagerCallBack is the owner-supplied source of containers, template and blacklist
 * checks.
 */
package com.yy.live.module.channel.revenue.act;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.yy.base.taskexecutor.IQueueTaskExecutor;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ScreenUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.EventIds2;
import com.yy.framework.core.ui.dialog.DialogLinkManager;
import com.yy.lite.bizapiwrapper.appbase.web.IWebManagerCallBack;
import com.yy.lite.bizapiwrapper.appbase.web.IWebViewEventListener;
import com.yy.lite.bizapiwrapper.appbase.web.Utils;
import com.yy.live.PluginServiceManager;
import com.yy.live.base.ChannelDisplayTemplate;
import com.yy.live.core.BaseLiveWindowController;
import com.yy.live.module.channel.revenue.act.actbar.view.ActWebView;

public class ActBaseController extends BaseLiveWindowController {

    /**
     * Supplied at construction and kept for subclasses to reach the owner's containers and
     * template.
     */
    protected IActManagerCallBack mActCallBack;
    private volatile IQueueTaskExecutor mQueueTask;

    public ActBaseController(BaseEnv env, IActManagerCallBack callBack) {
        super(env);
        mActCallBack = callBack;
        // Registering here means notify receives these ids from construction onward; the matching
        // branches are in notify below.
        NotificationCenter.getInstance().addObserver(EventIds2.idSixth, this);
        //屏幕切换
        NotificationCenter.getInstance().addObserver(EventIds2.idFourth, this);
    }

    protected IQueueTaskExecutor getQueueTask() {
        // Created on the first call; later calls return the same instance.
        if (mQueueTask == null) {
            mQueueTask = YYTaskExecutor.createAQueueExcuter();
        }
        return mQueueTask;
    }

    @Override
    public void notify(Notification2 notification) {
        // A null notification still reaches the superclass, then returns before any body access
        // below.
        if (notification == null) {
            super.notify(notification);
            return;
        }
        super.notify(notification);
        if (notification.id == EventIds2.idSixth) {
            //前后台切换
            handleForegroundChange((Boolean) notification.body);
        } else if (notification.id == EventIds2.idFourth) {
            // Passes true whenever the orientation is not landscape, so portrait or any other
            // value is reported as portrait.
            handleOrientationChange(ScreenUtils.getScreenOrientation() != Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Empty hooks for subclasses; handleExitByWeb is reached from BaseWebManagerCallBack.
     */
    protected void handleExitByWeb() {

    }

    protected void handleForegroundChange(boolean isInForeground) {

    }

    protected void handleOrientationChange(boolean isPortait) {

    }

    /**
     * Non-static so it can reach the controller's mContext, dialog manager and exit hook; each
     * forward is skipped while mWebView is null.
     */
    public class BaseWebManagerCallBack implements IWebManagerCallBack {

        protected ActWebView mWebView;

        public BaseWebManagerCallBack(ActWebView webView) {
            mWebView = webView;
        }

        @Override
        public void enablePullRefreshMode(boolean enablePullRefresh) {
            if (mWebView != null) {
                mWebView.enablePullRefreshMode(enablePullRefresh);
            }
        }

        @Override
        public void showProgressDialog(String hint, boolean isCancel, int theme) {
            if (mWebView != null) {
                mWebView.showProgressDialog(hint, isCancel, theme);
            }
        }

        @Override
        public void hideProgress() {
            if (mWebView != null) {
                mWebView.hideProgress();
            }
        }

        @Override
        public void handleExitByWeb() {
            if (mWebView != null) {
                // Calls the controller hook only when a web view was supplied.
                ActBaseController.this.handleExitByWeb();
            }
        }

        @Override
        public void takePhoto(int CUSTOMER_TYPE) {

        }

        @Override
        public Activity getActivity() {
            // Returns null when the context is not an Activity, and showAlertDialog passes that
            // result on unchanged.
            return mContext instanceof Activity ? (Activity) mContext : null;
        }

        @Override
        public void toNewJSSupportedWebView(String url) {
            // Loads the url through the web service with an empty second argument, and does
            // nothing when the service is unavailable.
            if (PluginServiceManager.INSTANCE.getLiteWebService() != null) {
                //直接加载
                PluginServiceManager.INSTANCE.getLiteWebService().loadUrl(url, "");
            }
        }

        @Override
        public void showAlertDialog(String title, String message, String btnPos, String btnNegative, String btnNeutral, boolean cancelable, Utils.IAlertDialogCallBack callBack) {
            Utils.showAlertDialog(getActivity(), title, message, btnPos, btnNegative, btnNeutral, cancelable, callBack);
        }

        @Override
        public DialogLinkManager getDialogManager() {
            return ActBaseController.this.getDialogManager();
        }

    }

    /**
     * Static, so it holds no controller reference; every callback is empty and every boolean one
     * returns false, which for the matching WebView client methods lets the WebView apply its
     * default behaviour.
     */
    public static class BaseWebViewEventListener implements IWebViewEventListener {

        protected BaseWebViewEventListener(ActWebView webView) {
            mWebView = webView;
        }

        /**
         * Assigned only by the constructor above.
         */
        protected ActWebView mWebView;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onLoadResource(WebView view, String url) {

        }

        @Override
        public void onRequestFocus(WebView view) {

        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {

        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return false;
        }

        @Override
        public void onReceivedError(WebView view) {

        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return false;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return false;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return false;
        }

        @Override
        public boolean onJsTimeout() {
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }
    }

    /**
     * Implemented by the owner: checks a key and id against a blacklist, supplies the act-bar and
     * web-view containers, and reports the current display template.
     */
    public interface IActManagerCallBack {
        boolean isInBlackList(String key, String id);

        FrameLayout getRevenueActBarContainer();

        FrameLayout getRevenueActWebViewContainer();

        ChannelDisplayTemplate getCurrentTemplate();
    }
}
