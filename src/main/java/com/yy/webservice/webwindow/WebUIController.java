/*
 * Connects a WebViewComponent's title bar, status layout and web view to a WebViewController, and
 * reports page events to an IWebUICallBack host. The constructor builds the controller and
 * attaches the appearance callback, the event listener and an ICallBack bridge, whose methods
 * mostly forward to the host or to the status layout. Page scripts reach the title bar through the
 * IJsSupportWebApi object. Buttons they add answer the page by posting a javascript: URL through
 * invokeCallback. The title-bar back listener and onKeyEvent share mEnableAndroidBackBtn,
 * mAndroidBackBtnId and mSinglePageGoBack to choose between page-defined back handling, web
 * history and requestExit.
 */
package com.yy.webservice.webwindow;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.yy.appbase.web.RightBtnInfo;
import com.yy.appbase.web.WebEnvSettings;
import com.yy.appbase.web.base.BussinessCallback;
import com.yy.appbase.web.IJsSupportWebApi;
import com.yy.appbase.web.IWebViewEventListener;
import com.yy.appbase.web.DialogHelper;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.ChannelLog;
import com.yy.base.taskexecutor.TaskExecutor;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.base.utils.DimenUtil;
import com.yy.base.utils.NumberUtils;
import com.yy.base.utils.ToastUtil;
import com.yy.framework.core.DownloadLauncher;
import com.yy.lite.bizapiwrapper.appbase.ui.DialogManager;
import com.yy.webservice.IWebUICallBack;
import com.yy.webservice.R;
import com.yy.webservice.webwindow.mvp.WebViewComponent;
import com.yy.webservice.webwindow.webview.ICallBack;
import com.yy.webservice.webwindow.webview.WebViewController;
import com.yy.webservice.webwindow.webview.base.WebViewSettings;
import com.yy.webservice.js.helper.UploadMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * web页面的ui处理类
 */
public class WebUIController implements BussinessCallback {
    /**
     * Mutable holder for the parsed leftItem fields. The fields are filled inside a try block but
     * read later by an anonymous click listener, which can only capture a final local, so the
     * values live on this object. The defaults mean enabled, shown and id 0, and id 0 keeps the
     * standard back listener.
     */
    class LeftItem {
        String enableStr = null;
        boolean isHide = false;
        int leftItemId = 0;
    }

    private static String TAG = "WebUIController";

    private TitleBar mTitleBar;
    private WebViewComponent mWebViewWindow;
    private StatusLayout mStatusLayout;
    private WebViewController mWebViewController;
    private IWebUICallBack mUICallBack;
    private WebEnvSettings mWebEnvSettings;
    private DialogManager mDialogManger;
    private boolean mEnableAndroidBackBtn = true;//判断androidBackBtn是否可点击
    /**
     * Name of the page callback that receives the hardware back key's id. It is set together with
     * mAndroidBackBtnId when setNavigationBar gets an androidBackBtn object.
     */
    private String mAndroidBackBtnCallBackName;
    /**
     * Id sent to the page when a back key press is blocked. A nonzero value disables the hardware
     * back key in setNavigationBar, and onPageStarted resets it to 0.
     */
    private int mAndroidBackBtnId = 0;
    /**
     * Only onSetPageBackMode assigns this, and only to true. Nothing in this class sets it back to
     * false, so once on it stays on for the controller's life.
     */
    private boolean mSinglePageGoBack = false;//页面中发现只有一个历史,是否直接返回
    private WebChromeClient.CustomViewCallback mCustomViewCallback;//webview全屏回调
    /**
     * True between onShowCustomView and onHideCustomView. The back listener checks it so that it
     * leaves video full screen instead of closing the page.
     */
    private boolean isFullScreen;

    /**
     * is from file upload
     */
    private UploadMessage mUploadMessage;

    //webview的一些页面交互监听
    private WebViewController.AbsAppearanceCallback mCallback = new WebViewController.AbsAppearanceCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A title from the page only replaces the bar title when usePageTitle is set.
            // mWebEnvSettings is dereferenced without a check, so it must be non-null here.
            if (mTitleBar != null && mWebEnvSettings.usePageTitle) {
                mTitleBar.setTitle(title);
            }
        }

        @Override
        public void doOpenFileChooser(Intent intent, UploadMessage msg) {
            mUploadMessage = msg;
            // The chooser is started with request code 2001, and its answer reaches mUploadMessage
            // through onActivityResult.
            getActivity().startActivityForResult(intent, 2001);
        }

        @Override
        public void changeHeight(final int height) {
        }

        @Override
        protected void handleBackAction(Object obj) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each new page load restores the default back behaviour. The bar back button is
            // enabled, wired to finishActivityListener and shown, and the hardware back key is
            // re-enabled with id 0. This undoes any setNavigationBar settings from the previous
            // page, but only when a title bar exists.
            if (mTitleBar != null) {
                mTitleBar.setBackBtnEnableState(true);
                mTitleBar.setBackListener(finishActivityListener);
                mTitleBar.showBackBtn();
                mEnableAndroidBackBtn = true;
                mAndroidBackBtnId = 0;
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // Enters video full screen: records the state, forces landscape, hides the WebView and
            // shows the player view in its place. The callback is stored so onHideCustomView can
            // tell the WebView when full screen ends.
            super.onShowCustomView(view, callback);
            isFullScreen = true;
            fullScreen(true);
            if (mWebViewWindow != null) {
                mWebViewWindow.getWebView().setVisibility(View.GONE);
                mWebViewWindow.addFullScreenView(view);
            }
            mCustomViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            // Reverses onShowCustomView in order: clears the flag, forces portrait (not the
            // orientation used before full screen), notifies the stored callback, restores the
            // WebView and removes the player view. The callback is cleared last, so a second call
            // does not notify twice.
            super.onHideCustomView();
            isFullScreen = false;
            fullScreen(false);
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
            }
            if (mWebViewWindow != null) {
                mWebViewWindow.getWebView().setVisibility(View.VISIBLE);
                mWebViewWindow.removeFullScreenView();
            }
            mCustomViewCallback = null;
        }
    };

    //标题栏关闭按钮
    private View.OnClickListener mCloseBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The close button always asks the host to exit, bypassing page back modes and web
            // history.
            finish();
        }
    };

    //左上角返回按钮点击事件
    private View.OnClickListener finishActivityListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Decides what the title-bar back button does in three stages, and each stage can
            // clear flag. First comes the back mode the page registered for its current URL, then
            // the site-wide backStyle 2 history fallback, and last exiting or leaving video full
            // screen. flag stays true only while nothing has navigated or exited yet.
            ChannelLog.info(TAG, "finishActivityListener clicked");
            boolean flag = true;
            String currentPageUrl = null;
            if (mWebViewController != null) {
                currentPageUrl = mWebViewController.getWebCurrentUrl();
            }
            // A null or empty current URL skips the page back modes and shows a toast. The later
            // stages still run, so the press can still go back or exit.
            if (currentPageUrl != null && !currentPageUrl.equals("")) {
                TitleBar.WebPageBackEntity webPageBackEntity = null;
                if (mTitleBar != null)
                    webPageBackEntity = mTitleBar.getPageBackMode(currentPageUrl);
                // A null entity means the page registered no back mode for this URL, so flag stays
                // true and the fallbacks decide.
                if (webPageBackEntity != null) {
                    // Layer mode loads the recorded outermost layer URL. If URLUtil.isValidUrl
                    // rejects that URL, nothing happens here and the fallbacks decide.
                    if (webPageBackEntity.backMode != null && webPageBackEntity.backMode.equals("layer")) {
                        //在页面设置的layer模式
                        if (URLUtil.isValidUrl(webPageBackEntity.lastLayerUrl)) {
                            //最后一层地址存在且合法 ,跳转到该层
                            mWebViewController.loadUrl(webPageBackEntity.lastLayerUrl, false);
                            flag = false;
                        }
                    } else if (webPageBackEntity.backMode != null && webPageBackEntity.backMode.equals("history")) {
                        //在页面设置的histroy模式
                        if (mWebViewController != null && mWebViewController.canGoBack()) {
                            //当前是否存在 webview的history
                            WebBackForwardList webBackForwardList = mWebViewController.copyBackForwardList();
                            // History mode only goes back when the current history index is above
                            // 2. For example, index 3 goes back, while index 2 or lower falls
                            // through to the later stages.
                            if (webBackForwardList != null && webBackForwardList.getCurrentIndex() > 2) {
                                //webview页面栈当前索引大于2时才回退
                                mWebViewController.goBack();
                                flag = false;
                            }
                        }
                    } else if (webPageBackEntity.backMode != null && webPageBackEntity.backMode.equals("self")) {
                        //在页面设置的self模式
                        //pageSelfBack()
                        if (mWebViewController != null) {
                            // Self mode hands the back action to the page by running its
                            // pageSelfBack() function, and the native side does no navigation of
                            // its own.
                            mWebViewController.loadJavaScript("pageSelfBack()");
                            flag = false;
                        }
                    } else {
                        //其他情况
                        finish();
                        flag = false;
                    }
                }
            } else {
                ToastUtil.showToast(RuntimeContext.sApplicationContext, "当前页面地址异常", 0);
            }

            // 页面没有设置返回或设置了返回但没有跳转的情况则走下面的逻辑
            if (mWebEnvSettings != null && mWebEnvSettings.backStyle == 2) {//当前页的路由是2[站点默认回退方式]
                ChannelLog.info(this, "站点默认回退方式  pageDefBackStyle:" + mWebEnvSettings.backStyle);
                // This fallback only acts when there is web history. An index above 2 goes back; a
                // lower index goes back only when mSinglePageGoBack is set. Both branches act only
                // if no earlier stage moved, so a page mode and this fallback never both navigate.
                if (mWebViewController != null && mWebViewController.canGoBack()) {
                    //当前是否存在 webview的history
                    WebBackForwardList webBackForwardList = mWebViewController.copyBackForwardList();
                    if (webBackForwardList != null && webBackForwardList.getCurrentIndex() > 2) {
                        if (flag) {//页面中存在多于一个的history
                            mWebViewController.goBack();
                            flag = false;
                        }
                    } else if (mSinglePageGoBack && flag) {//没有多于一个history
                        mWebViewController.goBack();
                        flag = false;
                    }
                }
            }

            if (flag) {//全部情况都没有跳转,直接返回到native
                // When a video is full screen, this last-resort press leaves full screen instead
                // of closing the page.
                if(isFullScreen){
                    checkFullScreenExit();
                }else{
                    finish();
                }

            }
        }
    };
    /**
     * 显示更多权利
     */
    private Runnable mShowMoreButtonRunnable = new Runnable() {
        @Override
        public void run() {
            // Replaces every right-side button with a single privilege-settings button, passing
            // 16f to addRightBtn, whose click goes to the host's onNobleMoreClicked. It is one
            // shared Runnable, so each post rebuilds the same single button.
            if (mTitleBar != null) {
                mTitleBar.clearRightContainer();
                RightBtnInfo info = new RightBtnInfo();
                info.title = "特权设置";
                info.changeColor = true;
                mTitleBar.addRightBtn(info, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mUICallBack != null) {
                            mUICallBack.onNobleMoreClicked();
                        }
                    }
                }, 16f);
            }
        }
    };

    //WebActivity、WebFragment拖拽刷新、跳过、点击标题栏右侧意见反馈的回调
    private WebViewComponent.IWebWindowCallBack mWebWindowCallBack = new WebViewComponent.IWebWindowCallBack() {
        @Override
        public void onPullDownToRefresh() {
            if (mWebViewController != null) {
                // The download listener is cleared before the current URL is reloaded.
                mWebViewController.setDownloadListenerToNull();
                mWebViewController.loadUrl(mWebViewController.getWebCurrentUrl(), true);
            }
        }

        @Override
        public void refresh() {
            // Unlike pull-to-refresh, this skips the reload when the current URL is empty and
            // leaves the download listener in place.
            if (mWebViewController != null && !NumberUtils.isEmpty(mWebViewController.getWebCurrentUrl())) {
                mWebViewController.loadUrl(mWebViewController.getWebCurrentUrl(), true);
            }
        }

        @Override
        public void onBindPhoneSkipBtnClicked() {
            if (mUICallBack != null) {
                // Skipping phone binding both notifies the host and asks it to exit.
                mUICallBack.onBindPhoneSkipBtnClicked();
                mUICallBack.requestExit();
            }
        }

        @Override
        public void onRightFeedBackBtnClicked(String url) {
            if (mUICallBack != null) {
                mUICallBack.onFeedBackRightBtnClicked(url);
            }
        }

        @Override
        public void onShow() {
            if (mWebViewController != null) {
                // Resumes the WebView when the window is shown, the same as the public onShow.
                mWebViewController.onResume();
            }
        }
    };

    /**
     * js 接口支持
     */
    private IJsSupportWebApi mWebActivityJsSupportWebApi = new IJsSupportWebApi() {
        @Override
        public void hideBackBtn() {
            if (mTitleBar != null) {
                mTitleBar.hideBackBtn();
            }
        }

        @Override
        public void showBackBtn() {
            // The back button stays hidden on bind-phone pages. mWebEnvSettings must be non-null
            // here.
            if (mTitleBar != null && !mWebEnvSettings.isFromBindPhone) {
                mTitleBar.showBackBtn();
            }
        }

        @Override
        public void setNavigationBar(String params, final String callBackName) {
            // Reads the title, leftItem, rightItem and androidBackBtn objects from params, and any
            // of them may be absent. A params string that is not JSON is logged and leaves all
            // four null, so the title bar is left untouched.
            JSONObject titleObj = null;
            JSONObject leftItemObj = null;
            JSONObject rightItemObj = null;
            final LeftItem leftItem = new LeftItem();
            JSONObject androidBackBtnObj = null;

            try {
                JSONObject paramJson = new JSONObject(params);
                titleObj = paramJson.optJSONObject("title");
                leftItemObj = paramJson.optJSONObject("leftItem");
                rightItemObj = paramJson.optJSONObject("rightItem");
                androidBackBtnObj = paramJson.optJSONObject("androidBackBtn");
                if (androidBackBtnObj != null) {
                    // The hardware back key settings are stored here even when there is no title
                    // bar. optInt gives 0 for a missing id, and id 0 keeps the key enabled.
                    mAndroidBackBtnId = androidBackBtnObj.optInt("id");
                    mAndroidBackBtnCallBackName = callBackName;
                }
            } catch (Exception e) {
                ChannelLog.logException(this, e);
            }
            if (leftItemObj != null) {
                try {
                    // optString gives an empty string and optInt gives 0 when a field is missing.
                    // So only an explicit "false" disables the button, and only a nonzero id
                    // installs the page callback.
                    leftItem.enableStr = leftItemObj.optString("enabled");
                    leftItem.isHide = leftItemObj.optBoolean("hidden");
                    leftItem.leftItemId = leftItemObj.optInt("id");
                } catch (Throwable throwable) {
                    ChannelLog.error(TAG, "Left Item parse error : " + throwable);
                }
            }


            if (mTitleBar != null) {
                if (titleObj != null) {
                    mTitleBar.setTitle(titleObj.optString("title"));
                }
                if (leftItemObj != null) {
                    if (leftItem.enableStr != null && leftItem.enableStr.equals("false")) {
                        mTitleBar.setBackBtnEnableState(false);
                    } else {
                        mTitleBar.setBackBtnEnableState(true);
                    }
                    if (leftItem.leftItemId != 0) {
                        // The click sends the left item's id to the page callback. For example, id
                        // 7 reaches callBackName as an object whose id field is 7.
                        mTitleBar.setBackListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("id", leftItem.leftItemId);
                                invokeCallback(callBackName, "'" + JsonParser.toJson(map) + "'");
                            }
                        });

                    } else {
                        // With id 0 the default back handling is restored, which also replaces any
                        // page listener set by an earlier call.
                        mTitleBar.setBackListener(finishActivityListener);
                    }
                    if (leftItem.isHide) {
                        // These are this API object's own methods, so showBackBtn still keeps the
                        // button hidden on bind-phone pages.
                        hideBackBtn();
                    } else {
                        showBackBtn();
                    }
                }
                if (rightItemObj != null) {
                    if (mTitleBar != null)
                        mTitleBar.clearRightContainer();
                    // Right buttons added here use the default size (wh 0).
                    addRightBtn(rightItemObj, callBackName, params);
                }
                // The enable flag is only updated when a title bar exists, although the id and
                // callback name were already stored above.
                if (androidBackBtnObj != null) {
                    mEnableAndroidBackBtn = mAndroidBackBtnId == 0;// 如果id==0,可点击，否则不可点击
                }
            }
        }

        @Override
        public void showNobleRightButtonMore() {
            // Posted to the main thread with a 10 ms delay instead of being run directly, so the
            // title bar is changed on the main thread whatever thread calls this.
            TaskExecutor.postToMainThread(mShowMoreButtonRunnable, 10);
        }

        @Override
        public void hideNobleRightButtonMore() {
            if (mTitleBar != null)
                mTitleBar.clearRightContainer();
        }

        @Override
        public void setNavigationBarTitle(String title) {
            if (mTitleBar != null)
                mTitleBar.setTitleText(title);
        }

        @Override
        public void setTitleWithBackground(String param, final String callBackName) {
            try {
                // Any exception, including a colour that is not hex, stops the remaining steps.
                // Changes already made to the title bar stay.
                JSONObject jsonObject = new JSONObject(param);
                JSONObject titleObj = jsonObject.optJSONObject("title");
                JSONObject leftItemObj = jsonObject.optJSONObject("leftItem");
                JSONObject rightItemObj = jsonObject.optJSONObject("rightItem");
                if (mTitleBar != null) {
                    if (titleObj != null) {
                        mTitleBar.setTitleText(titleObj.optString("title"));
                        // Colours arrive as hex without alpha, and the "ff" prefix makes them
                        // opaque. For "ffffff", the string "ffffffff" parses as 4294967295, and
                        // the int cast keeps the low 32 bits, 0xFFFFFFFF, which is opaque white.
                        // Parsing through Long avoids the exception Integer.parseInt would throw
                        // for values above 0x7FFFFFFF.
                        String titleColorStr = "ff" + titleObj.optString("titletextcolor");
                        int titleColor = (int) Long.valueOf(titleColorStr, 16).longValue();
                        mTitleBar.setTitleTextColor(titleColor);
                        String titleBgColorStr = "ff" + titleObj.optString("titlebackgroundcolor");
                        int bgColor = (int) Long.valueOf(titleBgColorStr, 16).longValue();
                        mTitleBar.setMyBackgroundWithDivider(bgColor);
                    }

                    if (leftItemObj != null) {
                        final String enableStr = leftItemObj.optString("enabled");
                        boolean isHide = leftItemObj.optBoolean("hidden");
                        final int leftItemId = leftItemObj.optInt("id");
                        String imgUrl = leftItemObj.optString("url");

                        // Installs the left button image from url. The enable, listener and
                        // visibility rules below match setNavigationBar.
                        mTitleBar.addLeftButtonWithImageUlr(imgUrl);
                        if (enableStr != null && enableStr.equals("false")) {
                            mTitleBar.setBackBtnEnableState(false);
                        } else {
                            mTitleBar.setBackBtnEnableState(true);
                        }

                        if (leftItemId != 0) {
                            mTitleBar.setBackListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("id", leftItemId);
                                    invokeCallback(callBackName, "'" + JsonParser.toJson(map) + "'");
                                }
                            });

                        } else {
                            mTitleBar.setBackListener(finishActivityListener);
                        }
                        if (isHide) {
                            hideBackBtn();
                        } else {
                            showBackBtn();
                        }
                    }
                    if (rightItemObj != null) {
                        RightBtnInfo rightBtnInfo = new RightBtnInfo();
                        String rightEnableStr = rightItemObj.optString("enabled");
                        boolean isRightHide = rightItemObj.optBoolean("hidden");
                        final int rightItemId = rightItemObj.optInt("id");
                        rightBtnInfo.title = rightItemObj.optString("title");
                        rightBtnInfo.hidden = isRightHide;

                        // After the old right buttons are cleared, the right item is shown twice:
                        // as a text button and as an image button. Both send the same id to the
                        // page callback.
                        mTitleBar.clearRightContainer();

                        if (rightEnableStr != null && rightEnableStr.equals("false")) {
                            rightBtnInfo.enable = false;
                        } else {
                            rightBtnInfo.enable = true;
                        }
                        String imgUrl = rightItemObj.optString("url");
                        // this option is for RightBtn text

                        mTitleBar.addNewRightBtn(rightBtnInfo, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("id", rightItemId);
                                invokeCallback(callBackName, "'" + JsonParser.toJson(map) + "'");
                            }
                        });

                        // this option is for rightBtn Image
                        mTitleBar.addRightButtonWithImageUlr(imgUrl, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("id", rightItemId);
                                invokeCallback(callBackName, "'" + JsonParser.toJson(map) + "'");
                            }
                        });
                    }
                }
            } catch (Exception e) {
                ChannelLog.logException(this, e);
            }
        }

        @Override
        public void setNavigationBarAppearance(String params, String callBackName) {
            //{"isTransparent":true,"hideTitle":true,"tintColorStyle":1}
            try {
                JSONObject paramObj = new JSONObject(params);
                // isTransparent and tintColorStyle are required: getBoolean and getInt throw when
                // they are missing, and the catch then skips every change. hideTitle is optional
                // and defaults to false.
                boolean isTransparent = paramObj.getBoolean("isTransparent");//是否透明
                int tintColorStyle = paramObj.getInt("tintColorStyle");
                boolean hideTitle = paramObj.optBoolean("hideTitle", false);
                ChannelLog.info(TAG, "setNavigationBarAppearance isTransparent=" + isTransparent + ", tintColorStyle = " + tintColorStyle + ", hideTitle = " + hideTitle);
                //1 => 白色, 其他 => 默认颜色
                int titleColor = ResourceUtils.getColor(R.color.wa_simple_title_font_default_color);
                int iconId = R.drawable.webactivity_icon_nav_back;
                // Style 1 picks white text and a white back icon. Every other value keeps the
                // default title colour and back icon.
                if (tintColorStyle == 1) {
                    titleColor = Color.WHITE;
                    iconId = R.drawable.wa_icon_back_white;

                }
                if (mTitleBar != null) {
                    mTitleBar.hideTitle(hideTitle);
                }
                // Transparency is applied to both the window layout and the title bar.
                setWebTitle(isTransparent, titleColor, iconId);

            } catch (JSONException e) {
                ChannelLog.logException(TAG, e);
            }
        }

        @Override
        public void setNavigationRightButton(String params, String callBackName) {
            if (mTitleBar == null) {
                return;
            }
            // The right container is cleared once rightItems has been read, so malformed params
            // keep the existing right buttons, and the error is logged.
            try {
                JSONObject jsonObject = new JSONObject(params);
                Object obj = jsonObject.get("rightItems");
                if (obj == null) {
                    return;
                }
                mTitleBar.clearRightContainer();
                // rightItems may be an array of items or a single item, and each item gets a
                // button sized dpToPx(22f). Any other type leaves the container empty, because it
                // was already cleared.
                if (jsonObject.get("rightItems") instanceof JSONArray) {
                    JSONArray jsonArray = jsonObject.optJSONArray("rightItems");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        addRightBtn(object, callBackName, params, DimenUtil.dpToPx(22f));
                    }

                } else if (jsonObject.get("rightItems") instanceof JSONObject) {
                    JSONObject jsonObject2 = jsonObject.optJSONObject("rightItems");
                    addRightBtn(jsonObject2, callBackName, params, DimenUtil.dpToPx(22f));
                }
            } catch (Throwable throwable) {
                ChannelLog.logException(TAG, throwable);
            }
        }
    };

    //h5与js对接回调
    private IWebViewEventListener mWebViewEventListener = new IWebViewEventListener() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        public void onRequestFocus(WebView view) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // This listener only relays page events to the host and draws nothing itself.
            if (mUICallBack != null) {
                mUICallBack.onReceivedTitle(view, title);
            }
        }

        public void onReceivedIcon(WebView view, Bitmap icon) {

        }

        public void onReceivedTouchIconUrl(WebView view, String url,
                                           boolean precomposed) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The host is told about the URL, and true is returned whether or not a host is set.
            if (mUICallBack != null) {
                mUICallBack.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mUICallBack != null) {
                mUICallBack.onPageStarted(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mUICallBack != null) {
                mUICallBack.onPageFinished(view, url);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (mUICallBack != null) {
                mUICallBack.onLoadResource(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            if (mUICallBack != null) {
                mUICallBack.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // Every JavaScript dialog hook here returns false and does nothing else.
            return false;
        }

        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            return false;
        }

        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return false;
        }

        public boolean onJsBeforeUnload(WebView view, String url, String message,
                                        JsResult result) {
            return false;
        }

        public boolean onJsTimeout() {
            return false;
        }
    };

    public WebUIController(WebViewComponent uiComp,
                           WebEnvSettings webEnvSettings, IWebUICallBack uiCallBack) {
        // uiComp must be non-null. Its title bar and status layout may be null, and the later uses
        // of them check for that. The back listener is installed before the controller exists, and
        // the appearance callback and event listener are attached only after the controller is
        // built.
        mTitleBar = uiComp.getTitleBar();
        mWebViewWindow = uiComp;
        mStatusLayout = uiComp.getStatusLayout();
        mWebEnvSettings = webEnvSettings;
        mDialogManger = new DialogManager(mWebViewWindow.getContext());
        mWebViewWindow.setWebWindowCallBack(mWebWindowCallBack);
        mUICallBack = uiCallBack;
        if (null != mTitleBar) {
            mTitleBar.setBackListener(finishActivityListener);
        }
        WebViewSettings webViewSettings = new WebViewSettings();
        // Only webviewFeature is carried from the environment settings into the controller's
        // WebViewSettings.
        webViewSettings.webviewFeature = mWebEnvSettings.webviewFeature;
        mWebViewController = new WebViewController(webViewSettings,
                mWebViewWindow.getWebView(), new ICallBack() {

            @Override
            public String invoke(String module, String method,
                                 String params, String javacallbackName) {
                // Script calls into native code go to the host's jsInvoke. Without a host, the
                // bridge answers with an empty string.
                if (null != mWebViewWindow && null != mUICallBack) {
                    return mUICallBack.jsInvoke(module, method, params,
                            javacallbackName);
                }
                return "";
            }

            @Override
            public void returnValueFromJavaScript(String value) {
                if (null != mWebViewWindow && null != mUICallBack) {
                    mUICallBack.returnValueFromJavaScript(value);
                }
            }

            @Override
            public void jsHandlerNotFound(String callbackName, String params) {
                if (null != mWebViewWindow && null != mUICallBack) {
                    mUICallBack.jsHandlerNotFound(callbackName, params);
                }
            }

            @Override
            public String getDefaultUA() {
                // Supplies the configured default user agent, or an empty string when none is set.
                if (mWebEnvSettings != null && mWebEnvSettings.defaultUa != null) {
                    return mWebEnvSettings.defaultUa;
                }
                return "";

            }

            @Override
            public Activity getActivity() {
                // Returns null when the window's context is not an Activity.
                if (mWebViewWindow.getContext() instanceof Activity) {
                    return (Activity) mWebViewWindow.getContext();

                }
                return null;
            }

            @Override
            public boolean inWebRedirectBlackList(String urlString) {
                if (null != mUICallBack) {
                    return mUICallBack.inWebRedirectBlackList(urlString);
                }
                return false;
            }

            @Override
            public String convertToHttps(String url) {
                // Null or empty URLs come back unchanged, and without a host every URL comes back
                // unchanged.
                if (NumberUtils.isEmpty(url)) {
                    return url;
                }
                if (null != mUICallBack) {
                    return mUICallBack.convertToHttps(url);
                }
                return url;
            }

            @Override
            public boolean enabledWebContentsDebugging() {
                return RuntimeContext.sIsDebuggable;
            }

            @Override
            public void onRefreshComplete() {
                if (null != mWebViewWindow) {
                    mWebViewWindow.onRefreshComplete();
                }
            }

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                ChannelLog.info(TAG, "onDownloadStart url=" + url);
                ChannelLog.info(TAG, "onDownloadStart userAgent=" + userAgent);
                ChannelLog.info(TAG, "onDownloadStart contentDisposition=" + contentDisposition);
                ChannelLog.info(TAG, "onDownloadStart mimetype=" + mimetype);
                ChannelLog.info(TAG, "onDownloadStart contentLength=" + contentLength);
                //启动系统下载程序或其他下载器
                if (mWebViewWindow != null && mWebViewWindow.getContext() instanceof Activity) {
                    DownloadLauncher.startDownload((Activity) mWebViewWindow.getContext(), url);
                }
            }

            @Override
            public void showNetError() {
                if (mStatusLayout != null) {
                    mStatusLayout.showNetError();
                }
            }

            @Override
            public void showLoading() {
                if (mStatusLayout != null) {
                    mStatusLayout.showLoading();
                }
            }

            @Override
            public void hideStatusView() {
                if (mStatusLayout != null) {
                    mStatusLayout.hideStatusView();
                }
            }

        });

        mWebViewController.setAppearanceCallback(mCallback);
        mWebViewController.setWebViewEventListener(mWebViewEventListener);
    }

    public void updateWebViewHeight(int height) {

        if (mCallback != null) {
            // Passes the height on to the appearance callback's changeHeight.
            mCallback.changeHeight(height);
        }
    }

    /**
     * @param enable full screen or land screen for video
     */
    private void fullScreen(boolean enable) {
        // Without an Activity context the orientation is left alone. Enabling forces landscape,
        // and disabling forces portrait.
        if (getActivity() == null) {
            return;
        }
        Activity activity = getActivity();
        if (enable) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * if click back from video in full screen
     */
    private void checkFullScreenExit(){
        // Leaves full screen through the same onHideCustomView path the WebView uses, so the
        // stored callback and the views are restored the same way.
        if (isFullScreen) {
            mCallback.onHideCustomView();
        }
    }

    private Activity getActivity() {
        if (mWebViewWindow.getContext() instanceof Activity) {
            return (Activity) mWebViewWindow.getContext();
        }
        return null;
    }

    private void finish() {
        // Closing is handed to the host through requestExit. With no host, nothing happens.
        if (mUICallBack != null) {
            mUICallBack.requestExit();
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Handles only the release of the back key, and only its first event (repeat count 0), so
        // holding the key does not step back repeatedly. Returning true consumes the key, and
        // returning false lets the host handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_UP) {
            // 如果只有一层history则直接返回
            if (mSinglePageGoBack) {
                // With mSinglePageGoBack set, the key goes back one step when the WebView can, and
                // otherwise exits. Page back modes and the androidBackBtn setting are not
                // consulted.
                boolean flag = true;
                if (mWebViewController != null && mWebViewController.canGoBack()) {
                    mWebViewController.goBack();
                    flag = false;
                }
                if (flag) {
                    finish();
                }
                return true;
            }

            if (!mEnableAndroidBackBtn) {// 如果mEnableAndroidBackBtn为false,返回键不能用
                // A disabled back key is reported to the page instead: the stored id goes to
                // mAndroidBackBtnCallBackName and the key is consumed.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", mAndroidBackBtnId);
                invokeCallback(mAndroidBackBtnCallBackName, "'"
                        + JsonParser.toJson(map)
                        + "'");
                return true;
            }

        }
        return false;
    }

    @Override
    public void takePhoto(final int requestCode) {
        if (mUICallBack != null) {
            // The host's takePhoto runs as a task handed to TaskExecutor.execute, not on the
            // caller's thread.
            TaskExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    mUICallBack.takePhoto(requestCode);
                }
            });
        }
    }

    public void onShow() {
        if (mWebViewController != null) {
            mWebViewController.onResume();
        }
    }

    @Override
    public void loadOriginUrl(String url) {
        // Empty URLs are ignored, and loading goes through the controller's loadOriginUrl rather
        // than loadUrl.
        if (!NumberUtils.isEmpty(url)) {
            ChannelLog.info(TAG, "LiteWebView loadUrl :" + url);
            mWebViewController.loadOriginUrl(url);
        }
    }

    @Override
    public void setTitleImage(int drawableId) {
        // Only positive drawable ids change the title image.
        if (drawableId > 0) {
            if (mTitleBar != null)
                mTitleBar.setTitleImage(drawableId);
        }
    }

    @Override
    public void updateTitleMsgStatus(int needNotice, String msg) {
        if (mTitleBar != null) {
            mTitleBar.updateMsgStatus(needNotice, msg);
        }
    }

    @Override
    public void addShapRigthBtns(String param) {
        if(!ChannelLog.isLogLevelAboveDebug()){
            String error = "shobal, addRightBtn array";
            ChannelLog.debug(WebUIController.this, error);
        }

        JSONArray json = null;
        try {
            // Invalid JSON logs an empty message, and the method returns before the title bar
            // changes.
            json = new JSONArray(param);
        } catch (JSONException e2) {
            String msg = "";
            ChannelLog.error(TAG, msg);
            json = null;
        }
        if (json == null || mTitleBar == null) {
            return;
        }
        // The title is cleared as soon as the JSON is valid, even when the parsed list turns out
        // to be empty.
        mTitleBar.clearTitle();
        try {
            List<RightBtnInfo> modules = JsonParser.parseJsonList(json.toString(), RightBtnInfo.class);
            if (modules.size() <= 0)
                return;

                // The right container is sized for the number of buttons before the buttons are
                // added.
                mTitleBar.setRightContainerWidth(modules.size());

            int index = 0;
            // Each button remembers its position. With three items, the clicks report indexes 0, 1
            // and 2 to the host.
            for (RightBtnInfo module : modules) {
                MySharpBtnsClick myClick = new MySharpBtnsClick();
                myClick.index = index;
                myClick.info = module;
                mTitleBar.addRightBtn(module,
                        myClick);
                index++;
            }
        } catch (Throwable e) {
            ChannelLog.logException(TAG, e);
        }
    }

    @Override
    public void enablePullRefreshMode(boolean enable) {
        if (mWebViewWindow != null) {
            mWebViewWindow.enablePullRefreshMode(enable);
        }

    }

    @Override
    public void refreshWebView() {
        if (mWebViewController != null) {
            mWebViewController.loadUrl(mWebViewController.getWebCurrentUrl());
        }

    }

    @Override
    public void showProgressDialog(String text, boolean cancelable, int timeOt) {
        if (mWebViewWindow != null) {
            // A timeout of zero or less becomes 5000, so showProgressDialog(text, true, 0) passes
            // 5000 on.
            if (timeOt <= 0) {
                timeOt = 5000;
            }
            mWebViewWindow.showProgressDialog(text, cancelable, timeOt);
        }

    }

    @Override
    public void hideProgress() {
        if (mWebViewWindow != null) {
            mWebViewWindow.hideProgress();
        }

    }

    @Override
    public boolean addWebViweClientFilterList(String url) {
        if (mWebViewController != null) {
            return mWebViewController.addWebViweClientFilterList(url);
        }
        return false;
    }

    @Override
    public void webViewSafeLoadJs(String js) {
        if (mWebViewController != null) {
            mWebViewController.safetyLoadJs(js);
        }
    }

    @Override
    public void showAlertDialog(String title, String message, String left,
                                String right, String center, boolean touchOutSideCanceledenable, DialogHelper.ButtonListener listener) {
        if (mWebViewWindow.getContext() instanceof Activity) {
            DialogHelper.showAlertDialog((Activity) mWebViewWindow.getContext(), title, message,
                    left, right, center, touchOutSideCanceledenable, listener);
        }
    }

    @Override
    public void onSetPageBackMode(String backMode, String callBackUrl) {
        if (mWebViewController != null && mTitleBar != null) {
            // The mode, the callback URL and the current URL go to the title bar, and back presses
            // later look the mode up by URL.
            mTitleBar.onSetPageBackMode(backMode, callBackUrl, mWebViewController.getWebCurrentUrl());
            // Only a goback mode whose callback URL equals the current URL turns on
            // mSinglePageGoBack.
            if (NumberUtils.isEqual(mWebViewController.getWebCurrentUrl(), callBackUrl) && NumberUtils.isEqual(backMode, "goback")) {
                //如果 url一致 并且 返回模式为goback模式
                mSinglePageGoBack = true;
            }
        }
    }

    @Override
    public void enableCloseBtn(boolean enable) {
        if (mTitleBar != null) {
            // Disabling passes a null listener, so the close button no longer exits.
            mTitleBar.enableCloseBtn(enable, enable ? mCloseBtnListener : null);
        }
    }

    /**
     * 将传入字符串同原ua进行拼接
     */
    @Override
    public void appendUserAgentString(String ua) {
        if (NumberUtils.isEmpty(ua)) {
            return;
        }
        if (mWebViewController != null) {
            // The suffix is added only once: if the current agent already contains it, nothing
            // changes. The parts are joined without a separator, so "Base" plus " Extra" gives
            // "Base Extra".
            String curUA = mWebViewController.getUserAgentString();
            if (curUA != null && curUA.contains(ua)) {
                // 已增加
                return;
            }
            mWebViewController.setUserAgentString(curUA + ua);
        }
    }

    @Override
    public void updateUserAgentString(String userAgentString) {
        // Replaces the whole agent string. An empty value is ignored rather than clearing the
        // agent.
        if (NumberUtils.isEmpty(userAgentString)) {
            return;
        }
        if (mWebViewController != null) {
            mWebViewController.setUserAgentString(userAgentString);
        }
    }

    @Override
    public void showToast(String content, int length) {
        if (!NumberUtils.isEmpty(content)) {
            DialogHelper.showToast(RuntimeContext.sApplicationContext, content, length);
        }
    }

    @Override
    public void checkExit(boolean flag, boolean checkAutoFinish) {
        // With flag true, the page closes unless usePageFeedBack is on. With flag false, it closes
        // only when checkAutoFinish is true and autoFinish is off. For example, flag false and
        // checkAutoFinish true close the page when autoFinish is false but keep it when autoFinish
        // is true. Missing settings count as both options off.
        boolean isExit = false;
        if (flag) {
            // flag 为true则非 页面配置情况下才关闭页面
            if ((mWebEnvSettings == null || !mWebEnvSettings.usePageFeedBack)) {
                isExit = true;
            }

        } else {
            // flag 为false仅 页面主动调用的情况下关闭页面
            if (checkAutoFinish && (mWebEnvSettings == null || !mWebEnvSettings.autoFinish)) {
                isExit = true;
            }
        }

        if (isExit && mUICallBack != null) {
            mUICallBack.requestExit();
        }
    }

    @Override
    public void loadUrl(String url) {
        if (!NumberUtils.isEmpty(url)) {
            // Non-empty URLs are loaded with the second loadUrl argument set to true, the same
            // form the refresh paths use.
            mWebViewController.loadUrl(url, true);
            ChannelLog.info(TAG, "loadUrl :" + url);
        }
    }

    @Override
    public IJsSupportWebApi getJsChangeTitleBarAction() {
        return mWebActivityJsSupportWebApi;
    }

    @Override
    public void setNavigationRightButton(String jsonStr, String callBackName) {
        // Passes the call to the JS support object, so both entry points parse rightItems the same
        // way.
        mWebActivityJsSupportWebApi.setNavigationRightButton(jsonStr, callBackName);
    }

    @Override
    public DialogManager getDialogManager() {
        return mDialogManger;
    }

    public void onDestroy() {
        if (mWebViewWindow != null) {
            // Detaches the pull-to-refresh listener, then destroys and drops the controller. After
            // that, the methods that null-check mWebViewController do nothing.
            mWebViewWindow.setPllOnRefreshListener(null);
        }
        if (mWebViewController != null) {
            mWebViewController.destroy();
            mWebViewController = null;
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded while a file-chooser request is pending, and UploadMessage
        // receives the request code along with it.
        if (mUploadMessage != null) {
            mUploadMessage.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void invokeCallback(final String callBackName, final String parm) {
        // Builds a javascript: URL that calls window.YYApiCore.invokeWebMethod with the callback
        // name and the parsed payload, wrapped in try/catch so that a page error is only logged to
        // the console. Callers already quote parm, so JSON.parse gets a string literal, for
        // example JSON.parse('{"id":3}'). The URL is posted to the main thread with no delay
        // because WebView methods must run there, and it is skipped once the controller is
        // destroyed.
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String jsCustomCallBack = String.format("javascript:try{window.YYApiCore.invokeWebMethod" +
                            "('%s',JSON.parse(%s))}catch(e){if(console)console.log(e)}", callBackName, parm);
                    if(!ChannelLog.isLogLevelAboveDebug()){
                        ChannelLog.debug(this, jsCustomCallBack);
                    }
                    if (mWebViewController != null) {
                        mWebViewController.loadUrl(jsCustomCallBack);
                    }
                } catch (Exception e) {
                    ChannelLog.logException(this, e);
                }
            }
        }, 0);
    }

    /**
     * 添加右侧按钮事件
     *
     * @param jsonObject
     * @param callBackName
     * @param paramstr
     * @param wh           宽高
     */
    private void addRightBtn(JSONObject jsonObject, final String callBackName, String paramstr, int wh) {
        RightBtnInfo rightBtnInfo = new RightBtnInfo();
        // Builds a RightBtnInfo from one item. A missing enabled, title, img or style gives an
        // empty string, a missing hidden gives false, and a missing id or rightBarItemImgStyle
        // gives 0. Only "false" disables the button.
        String rightEnableStr = jsonObject.optString("enabled");
        boolean isRightHide = jsonObject.optBoolean("hidden");
        final int rightItemId = jsonObject.optInt("id");
        String title = jsonObject.optString("title");
        int rightBarItemImgStyle = jsonObject.optInt("rightBarItemImgStyle", 0);//使用默认图片 0
        String img = jsonObject.optString("img");
        String style = jsonObject.optString("style");
        rightBtnInfo.style = style;
        rightBtnInfo.title = title;
        rightBtnInfo.hidden = isRightHide;
        rightBtnInfo.img = img;
        rightBtnInfo.rightBarItemImgStyle = rightBarItemImgStyle;
        if (rightEnableStr != null && rightEnableStr.equals("false")) {
            rightBtnInfo.enable = false;
        } else {
            rightBtnInfo.enable = true;
        }
        if (mTitleBar != null) {
            // A positive wh uses the sized addNewRightBtn overload, as setNavigationRightButton
            // does with dpToPx(22f), while 0 uses the title bar's default size. Either way, a
            // click sends the item's id to callBackName.
            if (wh > 0) {
                mTitleBar.addNewRightBtn(rightBtnInfo, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("id", rightItemId);
                        invokeCallback(callBackName, "'"
                                + JsonParser.toJson(map)
                                + "'");
                    }
                }, wh);
            } else {
                mTitleBar.addNewRightBtn(rightBtnInfo, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("id", rightItemId);
                        invokeCallback(callBackName, "'"
                                + JsonParser.toJson(map)
                                + "'");
                    }
                });
            }

        }
    }


    /**
     * 添加右侧按钮事件
     *
     * @param jsonObject
     * @param callBackName
     * @param paramstr
     */
    private void addRightBtn(JSONObject jsonObject, final String callBackName,
                             String paramstr) {
        // Default-size variant used by setNavigationBar.
        addRightBtn(jsonObject, callBackName, paramstr, 0);
    }

    private void setWebTitle(boolean isTransparent, int titleColor, int backIconRes) {
        if (mWebViewWindow != null) {
            // Applies transparency to the window layout, then sets the title bar's transparency,
            // text colour and back icon.
            mWebViewWindow.updateLayout(isTransparent);
        }
        if (mTitleBar != null) {
            mTitleBar.setTitle(isTransparent, titleColor, backIconRes);
        }

    }

    private class MySharpBtnsClick implements View.OnClickListener {
        public RightBtnInfo info;
        public int index;

        @Override
        public void onClick(View v) {
            // Only selectable buttons toggle their checked look, but every click reports this
            // button's index to the host.
            if (info != null && info.selectable && mTitleBar != null) {
                mTitleBar.updateBtnCheckedState(v, info);
            }
            if (mUICallBack != null)
                mUICallBack.onSharpRightBtnClick(index);

        }
    }

}
