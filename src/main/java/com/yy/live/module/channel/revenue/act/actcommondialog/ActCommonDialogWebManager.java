/*
 * Shows popup web dialogs one at a time inside the container given by mActCallBack. Opening parses
 * JSON on the queue task, then appends the resulting WebData to mWebsToShow. showNextWebView pops
 * the head, builds a CommonDialogView, gets an IWebManager from the lite web service, adds the
 * view centered and loads the URL. The close button, a web exit, a load error or close JSON with a
 * nonzero windowType each call hideCurrentWebView, which releases the view and its manager and
 * then shows the next queued item. Foreground and orientation changes are forwarded to the current
 * manager and view.
 */
package com.yy.live.module.channel.revenue.act.actcommondialog;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ResolutionUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.lite.bizapiwrapper.appbase.web.IJsActCallBack;
import com.yy.lite.bizapiwrapper.appbase.web.IWebManager;
import com.yy.live.PluginServiceManager;
import com.yy.live.module.channel.revenue.act.ActBaseController;
import com.yy.live.module.channel.revenue.act.actbar.view.ActWebView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActCommonDialogWebManager extends ActBaseController {
    private boolean mHasWebShown = false;//标志是否有弹窗在显示
    //等待显示的弹窗队列
    private ArrayList<WebData> mWebsToShow = new ArrayList<>(2);
    /**
     * Dialog view currently attached to the container; null when none is attached.
     */
    private CommonDialogView mWebViewManager;
    /**
     * Manager bound to the current dialog's web view; releaseWebView destroys it and sets it to
     * null.
     */
    private IWebManager mWebManager;

    private IJsActCallBack mIJsActCallBack;

    /**
     * Each manager created after this call receives the callback; a manager that already exists
     * keeps the callback it was given.
     */
    public void setIActJsCallBack(IJsActCallBack callback) {
        mIJsActCallBack = callback;
    }

    public ActCommonDialogWebManager(BaseEnv env, IActManagerCallBack actCallBack) {
        super(env, actCallBack);
    }

    /**
     * These sizes are used as raw pixels, not halved and converted as in parserJson.
     */
    private WebData createTestData(String url){
        WebData data = new WebData();
        data.url = url;
        data.portraitWidth = 600;
        data.portraitHeight = 800;
        data.landscapeWidth = 600;
        data.landscapeHeight = 800;
        return data;
    }

    /**
     * The second dialog is posted 5000 ms later; if the first is still up, it waits in the queue
     * until the first closes.
     */
    public void test(){
        showWebView(createTestData("http://www.baidu.com"));

        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                showWebView(createTestData("http://www.youku.com"));
            }
        }, 5000);
    }

    public void openActCommonWebDialog(final String json){
        // The one-slot array carries the parse result from the first runnable to the second; a
        // null result fails the instanceof check, so nothing is shown.
        final Object[] objects = new Object[1];
        getQueueTask().execute(new Runnable() {
            @Override
            public void run() {
                objects[0] = parserJson(json);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if(objects[0] instanceof WebData){
                    showWebView((WebData) objects[0]);
                }
            }
        }, 0);

    }

    /**
     * Closes only when windowType is nonzero. For example, {"windowType":1} hides the dialog,
     * while {} or malformed JSON keeps it open and only logs.
     */
    public void closeActCommonWebDialog(final String json){
        final Object[] objects = new Object[1];

        getQueueTask().execute(new Runnable() {
            @Override
            public void run() {
                objects[0] = false;
                try {
                    JSONObject parser = new JSONObject(json);
                    int windowType = parser.optInt("windowType");
                    if(windowType != 0){
                        objects[0] = true;
                    }
                } catch (JSONException e) {
                    MLog.error("ActCommonDialogWebManager", "Empty Catch on closeActWindow", e);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if(objects[0] instanceof Boolean && (boolean) objects[0]){
                    MLog.info("ActCommonDialogWebManager", " closeActWindow -> " + json);
                    hideCurrentWebView();
                }else {
                    MLog.info("ActCommonDialogWebManager", " closeActWindow false -> " + json);
                }
            }
        }, 0);


    }

    /**
     * The queue is cleared before release, and hideCurrentWebView is not used, so no queued dialog
     * appears after destroy.
     */
    public void destroy(){
        mWebsToShow.clear();
        releaseWebView();
        mHasWebShown = false;
    }

    /**
     * Both branches enqueue; a display is started only when no dialog is currently shown.
     */
    private void showWebView(WebData webData){
        if(mHasWebShown){
            mWebsToShow.add(webData);
        }else {
            mWebsToShow.add(webData);
            showNextWebView();
        }
    }

    /**
     * A null head is dropped and this call ends without trying the items behind it.
     */
    private void showNextWebView(){
        if(mWebsToShow.size() <= 0){
            return;
        }else {
            WebData webData = mWebsToShow.get(0);
            if(webData == null){
                mWebsToShow.remove(0);
                return ;
            }else {
                mWebsToShow.remove(0);

            }


            // Releases any previous dialog first, so the container holds at most one dialog view.
            releaseWebView();
            mWebViewManager = new CommonDialogView(mContext, webData, new CommonDialogView.ICallBack() {
                @Override
                public void onCloseBtnClicked() {
                    hideCurrentWebView();
                }
            });

            ActWebView webView = mWebViewManager.getWebView();
            MyWebManagerCallBack webManagerCallBack = new MyWebManagerCallBack(webView);
            // Without the lite web service nothing is attached and mHasWebShown stays false, while
            // the popped item is already gone from the queue.
            if (null != PluginServiceManager.INSTANCE.getLiteWebService()) {
                IWebManager webManager = PluginServiceManager.INSTANCE.getLiteWebService().createWebManager(webManagerCallBack, webView);
                MLog.info("ActPopupWebViewPresenter", "create webmanager in [showNextWebView]");
                webManager.setWebViewListener(new MyWebViewEventListener(webView));
                webManager.setIActJsCallBack(mIJsActCallBack);

                mWebManager = webManager;


                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                mActCallBack.getRevenueActWebViewContainer().addView(mWebViewManager, params);

                if (mActCallBack.getRevenueActWebViewContainer().getVisibility() != View.VISIBLE) {
                    mActCallBack.getRevenueActWebViewContainer().setVisibility(View.VISIBLE);
                }

                // The URL is loaded only after the view is in a visible container; the flag is
                // then set so later requests queue.
                webManager.loadUrl(webData.url);
                mHasWebShown = true;
            }
        }
    }

    /**
     * Order matters: clearing the flag before showNextWebView lets the next queued dialog start.
     */
    private void hideCurrentWebView(){
        releaseWebView();
        mHasWebShown = false;
        showNextWebView();
    }


    /**
     * Destroys the manager before detaching its view, then hides the whole container with GONE.
     */
    private void releaseWebView() {
        if (mWebManager != null) {
            mWebManager.destroy();
            mWebManager = null;
        }

        if (mWebViewManager != null && mActCallBack != null) {
            mActCallBack.getRevenueActWebViewContainer().removeView(mWebViewManager);

            if (mActCallBack.getRevenueActWebViewContainer().getVisibility() != View.GONE) {
                mActCallBack.getRevenueActWebViewContainer().setVisibility(View.GONE);
            }

            mWebViewManager = null;
        }
    }

    /**
     * Returns null when the string is not a JSON object.
     */
    private WebData parserJson(String json) {
        JSONObject js = null;
        try {
            js = new JSONObject(json);
        } catch (Exception e) {
            return null;
        }

        return parserJson(js);
    }

    /**
     * Example: "portrait":"{\"width\":600,\"height\":801}" gives dip2Px(300) by dip2Px(400), since
     * integer division drops the remainder. A missing key leaves both sizes 0, so CommonDialogView
     * uses its defaults. An unparseable nested object makes the result null.
     */
    private WebData parserJson(JSONObject js) {
        WebData webData = new WebData();

        try {
            webData.url = js.optString("actUrl");

            String portrait = js.optString("portrait");
            String landscapeWidth = js.optString("landscape");
            if (!portrait.equals("")) {
                JSONObject portraitJson = new JSONObject(portrait);
                webData.portraitWidth = ResolutionUtils.dip2Px(portraitJson.optInt("width") / 2);
                webData.portraitHeight = ResolutionUtils.dip2Px(portraitJson.optInt("height") / 2);
            }

            if (!landscapeWidth.equals("")) {
                JSONObject landscapeJson = new JSONObject(landscapeWidth);
                webData.landscapeWidth = ResolutionUtils.dip2Px(landscapeJson.optInt("width") / 2);
                webData.landscapeHeight = ResolutionUtils.dip2Px(landscapeJson.optInt("height") / 2);
            }

        } catch (JSONException e) {
            Log.e("AbstractController", "parserJson", e);
            webData = null;
        }

        return webData;
    }

    /**
     * A web-requested exit closes the current dialog and moves on to the queue.
     */
    @Override
    protected void handleExitByWeb() {
        hideCurrentWebView();
    }

    @Override
    protected void handleForegroundChange(boolean isForeground) {
        if (null != mWebManager) {
            if (isForeground) {
                mWebManager.onResume();
            } else {
                mWebManager.onPause();
            }
        }
    }

    @Override
    protected void handleOrientationChange(boolean isLandscape) {
        if (mWebViewManager != null) {
            mWebViewManager.onOrientationChange();
        }
    }

    @Override
    protected void onAppExit() {
        destroy();
    }

    /**
     * Only the view still shown is handled, so a late callback from a released view changes
     * nothing; it reveals the container and drops the spinner.
     */
    private void handlePageFinished(ActWebView mWebView) {
        if (null == mWebView) {
            return;
        }

        if (mWebViewManager != null && mWebViewManager.getWebView() == mWebView) {
            if (mActCallBack.getRevenueActWebViewContainer().getVisibility() != View.VISIBLE) {
                mActCallBack.getRevenueActWebViewContainer().setVisibility(View.VISIBLE);
            }

            mWebViewManager.removeLoadingView();
        }
    }

    /**
     * A load error closes the matching dialog, which also starts the next queued one.
     */
    private void handleReceivedError(ActWebView webView) {
        if (null == webView) {
            return;
        }

        if (null != mWebViewManager && mWebViewManager.getWebView() == webView) {
            hideCurrentWebView();

        }
    }

    /**
     * The listener is bound to one ActWebView and reports that bound view, not the WebView
     * argument.
     */
    private class MyWebViewEventListener extends BaseWebViewEventListener {
        private MyWebViewEventListener(ActWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            handlePageFinished(mWebView);
        }

        @Override
        public void onReceivedError(WebView webView) {
            handleReceivedError(mWebView);
        }
    }

    /**
     * Forwards web exits to the outer handler only when the bound view is non-null.
     */
    private class MyWebManagerCallBack  extends BaseWebManagerCallBack{

        private MyWebManagerCallBack(ActWebView webView) {
            super(webView);
        }

        @Override
        public void handleExitByWeb() {
            if (null != mWebView) {
                ActCommonDialogWebManager.this.handleExitByWeb();
            }
        }

    }

}
