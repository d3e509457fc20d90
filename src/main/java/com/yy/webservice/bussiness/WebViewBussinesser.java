/*
 * Binds one web view to its native API modules and JS bridge. The constructor assigns a
 * per-instance id and builds the module registry; initBussinesses then creates the bridge client,
 * the API channel and the sharp business, and onDestroy tears all of these down, dereferencing the
 * bridge client without a check, so initBussinesses must run first. Calls from the page are
 * dispatched to the module manager, while bridge replies are posted to a private task queue.
 * Native events (login, logout, notifications, resume, activity results) reach the page as
 * javascript: URLs, and a Bundle holds string values the page can store and read back.
 */
package com.yy.webservice.bussiness;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.yy.appbase.web.INewApiModule;
import com.yy.appbase.web.IUICallBack;
import com.yy.appbase.web.RightBtnInfo;
import com.yy.appbase.web.apimodule.ApiModuleBussiness;
import com.yy.appbase.web.apimodulev2.BaseApiChannel;
import com.yy.appbase.web.apimodulev2.WebViewBridgeClient;
import com.yy.appbase.web.apimodulev2.SharpBussiness;
import com.yy.appbase.web.base.UiDelegate;
import com.yy.appbase.web.base.BussinessCallback;
import com.yy.appbase.web.JsBridge;
import com.yy.appbase.web.WebViewAdapter;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.TaskQueue;
import com.yy.base.taskexecutor.TaskExecutor;
import com.yy.base.utils.Base64ImageUtils;
import com.yy.base.utils.ObjectUtils;
import com.yy.base.utils.NumberUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewBussinesser implements  IWebViewBussinesser{
    private static final String TAG = "WebViewBussinesser";

    private BaseApiChannel mBaseApiChannel;
    private SharpBussiness mSharpBussiness;

    private static final String RESULT_TO_WEB = "javascript:try{window.unifiedResultToWeb('%s',JSON.parse('%s'));}catch(e){if(console)console.log(e)}";

    /**
     * The first placeholder takes the type and the rest fill code, message and data. For example,
     * format(..., 0, 2, "", "[]") yields
     * unifiedResultToWeb('0','{"code":2,"message":"","data":[]}'). Data is inserted verbatim
     * inside the single-quoted argument.
     */
    private static final String RESULT_TO_WEB_STRING = "javascript:try{window.unifiedResultToWeb('%s','{\"code\":%s,\"message\":\"%s\",\"data\":%s}');}catch(e){if(console)console.log(e)}";

    /**
     * Event id that the page registers through registerCallBackEvent to be told when the host
     * resumes.
     */
    private static final String EVENT_WEBVIEW_ONRESUME = "1";
    /**
     * %d needs an int, so the "1" id is passed through Integer.valueOf, which gives
     * '{"eventId":1}' with the surrounding single quotes kept.
     */
    private static final String RESULT_CALLBACK_EVENT = "'{\"eventId\":%d}'";
    /**
     * Bundle key for the picked-image URIs that setClientCacheForWeb stores; getWebCache removes
     * it on first read.
     */
    private static final String CACHE_FOR_WEB = "android_client_uris_cache";

    /**
     * Created lazily by updateWebCache or setClientCacheForWeb; getWebCache returns null while it
     * is still null.
     */
    private Bundle mWebCacheBundle;
    /**
     * Event id to page callback; built lazily and written only inside the main-thread runnable of
     * registerCallBackEvent.
     */
    private Map<String, INewApiModule.IJSCallback> mWebEvents;
    /**
     * Starts true and is set false by setClientCacheForWeb, so handlePictureTaker caches only the
     * first picked result of an instance.
     */
    private boolean mIsActReCreate;

    /**
     * Each construction copies the current value into mIndex and then increments it, so ids go 0,
     * 1, 2 in creation order.
     */
    private static int sIndex = 0;
    private BussinessCallback mUiHandler;
    private int mIndex;
    private ApiModuleBussiness mApiModuleBussiness;
    private WebViewBridgeClient mWebViewClient;


    /**
     * Passed to each added module's init.
     */
    private final IUICallBack mIWebViewUICallBack;
    private WebViewAdapter mWebViewAdapter;
    /**
     * returnValueFromJavaScript and jsHandlerNotFound post their work here with zero delay instead
     * of running it on the caller's thread.
     */
    private TaskQueue mJsHandleQueue = TaskExecutor.createQueue();
    private UiDelegate mUiDelegateEx;

    /**
     * Only the module registry is built here; the bridge client and channels stay null until
     * initBussinesses.
     */
    public WebViewBussinesser(BussinessCallback uiHandler, WebViewAdapter webViewAdapter, UiDelegate uiDelegate, IUICallBack iCallBack) {
        mWebCacheBundle = null;
        mIsActReCreate = true;
        mUiHandler = uiHandler;
        mWebViewAdapter = webViewAdapter;
        mUiDelegateEx = uiDelegate;
        mIWebViewUICallBack = iCallBack;
        mIndex = sIndex;
        sIndex++;
        mApiModuleBussiness = new ApiModuleBussiness(webViewAdapter, mIndex);
    }


    /**
     * Returns null until initBussinesses has run.
     */
    public JsBridge getBridgeClient() {
        return mWebViewClient;
    }


    @Override
    public void initBussinesses() {

        // The bridge client loads its JavaScript through mBrigeClientCallBack, which forwards to
        // safetyLoadJs and so to the UI handler.
        mWebViewClient = new WebViewBridgeClient(mBrigeClientCallBack);

        mBaseApiChannel = new BaseApiChannel(mUiHandler, mWebViewClient, mUiDelegateEx);
        mSharpBussiness = new SharpBussiness(mUiHandler, mBaseApiChannel);
        // Gives the channel a back-reference to the business object that was built from it.
        mBaseApiChannel.bussinessHandler = mSharpBussiness;

    }

    @Override
    public void handleSharpRightBtnClicked(int  pos) {

        // A null mSharpBussiness means initBussinesses has not run or onDestroy has cleared it, so
        // the tap is ignored.
        if (mSharpBussiness != null) {
            // Positions at or past the end are dropped; with two buttons, pos 2 returns here.
            if (mSharpBussiness.rightBtnInfos == null || mSharpBussiness.rightBtnInfos.size() <= pos) {
                return;
            }
            RightBtnInfo info = mSharpBussiness.rightBtnInfos.get(pos);
            if (info != null && mSharpBussiness.apiChannel != null) {
                BaseApiChannel apiChannel = mSharpBussiness.apiChannel;
                MLog.verbose(apiChannel, "devuser, RightBtnInfo = " + info + ", this = " + apiChannel);
                try {
                    // onDestroy clears and nulls this reference, so a null target makes the tap a
                    // no-op.
                    JsBridge bridge = apiChannel.bridgeClientRef.get();
                    if (bridge != null) {
                        JSONObject object = new JSONObject();
                        object.put("identifier", info.identifier);
                        object.put("selected", info.selected);
                        // The page receives the button's identifier and selected state; exceptions
                        // from building the JSON or from the bridge are caught and logged below.
                        bridge.callHandler("1931NavigationBarButtonItemTapped", object, null);
                    }
                } catch (Exception e) {
                    MLog.error(apiChannel, e);
                }
            }
        }

    }

    @Override
    public void onResume() {
        //onResume通知到H5页面
        onResumeToHandleWebEvents();
    }

    @Override
    public void onPause() {

    }

    /**
     * add api module
     */
    @Override
    public void addApiModule(INewApiModule apiModule) {
        // A module is registered only when its name is non-empty and the manager exists, yet init
        // still runs for any non-null module whenever the UI callback is set.
        if (mApiModuleBussiness != null) {
            if (apiModule != null && !TextUtils.isEmpty(apiModule.moduleName()) && mApiModuleBussiness.moduleManager != null) {
                mApiModuleBussiness.moduleManager.addApiModule(apiModule);
            }
            //external module init
            if (apiModule != null && mIWebViewUICallBack != null) {
                apiModule.init(mIWebViewUICallBack);
            }
        }
    }

    /**
     * remove api module
     *
     */
    @Override
    public void removeApiModule(INewApiModule apiModule) {
        // release is called only when the manager exists and has been told to remove the module.
        if (mApiModuleBussiness != null) {
            if (apiModule == null || TextUtils.isEmpty(apiModule.moduleName())) {
                return;
            }
            if (mApiModuleBussiness.moduleManager != null) {
                mApiModuleBussiness.moduleManager.removeApiModule(apiModule);
                apiModule.release();
            }
        }
    }

    @Override
    public int getId() {
        return mIndex;
    }

    @Override
    public void onDestroy() {

        if (mApiModuleBussiness != null) {
            if (mApiModuleBussiness.moduleManager != null) {
                mApiModuleBussiness.moduleManager.clearApiModules();
            }
            // With the manager nulled, later add and remove calls do nothing and invokeJSCall
            // returns "".
            mApiModuleBussiness.moduleManager = null;
        }

        if (mBaseApiChannel != null) {
            try {
                // Dropping the handler, bridge reference and business handler detaches the channel
                // from the UI and the bridge.
                mBaseApiChannel.uiHandler = null;
                if (mBaseApiChannel.bridgeClientRef != null) {
                    mBaseApiChannel.bridgeClientRef.clear();
                    mBaseApiChannel.bridgeClientRef = null;
                }
                mBaseApiChannel.bussinessHandler = null;
            } catch (Exception e) {
                MLog.error(mBaseApiChannel, e);
            }
        }
        mBaseApiChannel = null;

        mSharpBussiness = null;
        mWebViewClient.destory();

        mUiHandler = null;
        // After this, safetyLoadJs, onNotifyWeb, handleActivityResult and the login and logout
        // pushes silently skip their loads.
        mWebViewAdapter = null;
    }

    /**
     * invoke js api module
     */
    @Override
    public String invokeJSCall(final String bridgeName, final String methodName, final String arguments, final String callbackId) {

        // Returns the module manager's result unchanged, or "" once onDestroy has cleared the
        // registry.
        if (mApiModuleBussiness != null) {
            if (mApiModuleBussiness.moduleManager != null) {
                String ret = mApiModuleBussiness.moduleManager.invokeJSCall(bridgeName, methodName, arguments, callbackId);

                // The result is formatted into the log only when debug logging is enabled.
                if(!MLog.isLogLevelAboveDebug()){
                    MLog.debug("ApiModuleBussiness", "invokeJSCall:%s", ret);
                }

                return ret;
            }
            return "";
        }
        return "" ;
    }

    /**
     * js return value
     */
    @Override
    public void returnValueFromJavaScript(final String msgs) {

        // The null check runs on the queue, so a message still pending after teardown is dropped
        // rather than passed to a missing client.
        mJsHandleQueue.execute(new Runnable() {
            @Override
            public void run() {
                if(mWebViewClient != null) {
                    mWebViewClient.returnValueFromJavaScript(msgs);
                }
            }
        }, 0);

    }

    /**
     * js handler not find
     */
    @Override
    public void jsHandlerNotFound(final String callbackId, final String handlerName) {
        // Same deferred pattern as returnValueFromJavaScript: the missing handler is reported to
        // the bridge client on the queue.
        mJsHandleQueue.execute(new Runnable() {
            @Override
            public void run() {
                if(mWebViewClient != null) {
                    mWebViewClient.jsHandlerNotFound(callbackId, handlerName);
                }
            }
        }, 0);

    }

    /**
     * Bridge-to-host adapter so that JavaScript the bridge client produces goes through the UI
     * handler's safe load.
     */
    private WebViewBridgeClient.JsLoadCallback mBrigeClientCallBack = new WebViewBridgeClient.JsLoadCallback() {
        @Override
        public void safetyLoadJs(String js) {
            WebViewBussinesser.this.safetyLoadJs(js);
        }
    };

    /**
     * load js
     */
    private void safetyLoadJs(String js) {
        // Loads requested after onDestroy are discarded.
        if (mUiHandler == null) {
            return;
        }
        mUiHandler.webViewSafeLoadJs(js);
    }

    /**
     * web view event 【start】
     */
    @Override
    public void onLoadResource(WebViewAdapter view, String url) {

    }

    @Override
    public void onPageFinished(WebViewAdapter view, String url) {

        // The bridge client is told before the API channel; each is skipped while it is still
        // null.
        if (mWebViewClient != null) {
            mWebViewClient.onPageFinished(url);
        }

        if (mBaseApiChannel != null) {
            mBaseApiChannel.onPageFinished(url);
        }
    }

    @Override
    public void onPageStarted(WebViewAdapter view, String url) {
        if (mWebViewClient != null) {
            mWebViewClient.onPageStarted(url);
        }
    }

    @Override
    public void onReceivedError(WebViewAdapter view, int errorCode, String description,
                                String failingUrl) {

    }

    @Override
    public void onReceivedTitle(WebViewAdapter view, String title) {

    }

    @Override
    public void shouldOverrideUrlLoading(WebViewAdapter view, String url) {

    }

    /**
     * web view event 【end】
     */
    public void updateWebCache(String key, String value) {

        // Delegates to mActWebCallback, which is assigned at construction.
        if (mActWebCallback != null) {

            mActWebCallback.updateWebCache(key, value);
        }
    }

    public String getWebCache(String key) {

        if (mActWebCallback != null) {
            return mActWebCallback.getWebCache(key);
        }
        return null;
    }

    public void  registerCallBackEvent(String eventId, INewApiModule.IJSCallback callback) {
        if (mActWebCallback != null) {
            mActWebCallback.registerCallBackEvent(eventId, callback);
        }
    }


    /**
     * Wraps type and data in one JSON object and passes it as a literal to window.appEventPush,
     * loading it through the UI handler. Any exception is logged rather than thrown.
     */
    @Override
    public void onNotifyWeb(String type, String data) {
        try {
            JSONObject inJson = new JSONObject();
            inJson.put("type", type);
            inJson.put("data", data);

            String concats = String.format("javascript:try{ window.appEventPush(%s) }catch(e){if(console)console.log(e)}",
                    inJson);

            if (mUiHandler != null) {
                mUiHandler.loadUrl(concats);
            }
        } catch (Exception e) {
            MLog.error(this, "shobal error=" + e.getMessage());
        }

    }

    /**
     * Loads a call to invokeWebMethod with 'onBridgeEvent' and a JSON object holding type
     * LoginEvent, isSuccess true and the uid, through the adapter rather than the UI handler.
     */
    @Override
    public void onLoginSucceed(long uid) {
        try {
            JSONObject inJson = new JSONObject();
            inJson.put("type", "LoginEvent");
            inJson.put("isSuccess", true);
            inJson.put("uid", uid);

            String concats = String.format("javascript:try{window.YYApiCore.invokeWebMethod('%s',%s)}catch(e){if(console)console.log(e)}",
                    "onBridgeEvent", inJson);

            if (mWebViewAdapter != null) {
                mWebViewAdapter.loadUrl(concats);
            }
        } catch (Exception e) {
            MLog.error(this, "shobal error=" + e.getMessage());
        }
    }

    /**
     * Same push as onLoginSucceed, but the object only carries type LogoutEvent.
     */
    @Override
    public void onLogout() {
        try {
            JSONObject inJson = new JSONObject();
            inJson.put("type", "LogoutEvent");

            String concats = String.format("javascript:try{window.YYApiCore.invokeWebMethod('%s',%s)}catch(e){if(console)console.log(e)}",
                    "onBridgeEvent", inJson);

            if (mWebViewAdapter != null) {
                mWebViewAdapter.loadUrl(concats);
            }
        } catch (Exception e) {
            MLog.error(this, "shobal error=" + e.getMessage());
        }

    }
    /**
     * web cache give back
     */
    private IActWebCallback mActWebCallback = new IActWebCallback() {
        // Blank values delete the key instead of storing it, so writing an empty value clears a
        // cached entry.
        @Override
        public void updateWebCache(String key, String value) {
            MLog.debug(this, "[updateWebCache].key=" + key + ",value=" + value);
            if (mWebCacheBundle == null) {
                mWebCacheBundle = new Bundle();
            }

            if (NumberUtils.isBlank(value)) {
                if (mWebCacheBundle.containsKey(key)) {
                    mWebCacheBundle.remove(key);
                }
            } else {
                mWebCacheBundle.putString(key, value);
            }
        }

        @Override
        public String getWebCache(String key) {
            // Ordinary keys persist across reads, while the picked-image key is consumed: a second
            // read of CACHE_FOR_WEB returns null.
            if (mWebCacheBundle != null && mWebCacheBundle.containsKey(key)) {
                String jsonObj = mWebCacheBundle.getString(key);
                //先移除clients的url
                if (key.equals(CACHE_FOR_WEB)) {
                    mWebCacheBundle.remove(CACHE_FOR_WEB);
                }

                return jsonObj;
            }
            return null;
        }

        @Override
        public void registerCallBackEvent(final String eventId, final INewApiModule.IJSCallback jsCallback) {
            // Registration is posted to the main thread. A null callback removes an existing id;
            // for an unknown id it is stored as a null entry, which onResumeToHandleWebEvents
            // skips.
            TaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebEvents == null) {
                        mWebEvents = new HashMap<String, INewApiModule.IJSCallback>();
                    }

                    if (jsCallback == null && mWebEvents.containsKey(eventId)) {
                        //reg =null=>remove
                        MLog.debug(this, "[registerCallBackEvent].eventId=" + eventId + "  remove event");
                        mWebEvents.remove(eventId);
                        return;
                    }
                    MLog.debug(this, "[registerCallBackEvent].eventId=" + eventId + "  add event");
                    mWebEvents.put(eventId, jsCallback);

                }
            }, 0);

        }
    };

    /**
     * Storage and event-registration operations that this class implements through
     * mActWebCallback.
     */
    public interface IActWebCallback {
        public void updateWebCache(String key, String value);

        public String getWebCache(String key);

        public void registerCallBackEvent(String eventId, INewApiModule.IJSCallback jsCallback);

    }

    /**
     * Only the resume event id is looked at; its callback receives '{"eventId":1}'.
     */
    private void onResumeToHandleWebEvents() {
        if (mWebEvents != null && mWebEvents.containsKey(EVENT_WEBVIEW_ONRESUME)) {
            INewApiModule.IJSCallback callback = mWebEvents.get(EVENT_WEBVIEW_ONRESUME);
            if (callback != null) {
                MLog.debug(this, "[invokeCallback].eventId=" + EVENT_WEBVIEW_ONRESUME);
                callback.invokeCallback(String.format(RESULT_CALLBACK_EVENT, Integer.valueOf(EVENT_WEBVIEW_ONRESUME)));
            }
        }
    }

    /**
     * handle activity result
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 7100 refreshes the web view and 7200 runs reshPart in the page. 2010 and
        // 2011 go to the picture taker, and every other code falls through to handleWebActResult.
        if (requestCode == 7100) {
            if (mUiHandler != null) {
                mUiHandler.refreshWebView();
            }
            return;
        }
        else if(requestCode==7200){
           if (mUiHandler != null) {
               mUiHandler.webViewSafeLoadJs("javascript:reshPart()");
           }
           return;
        }
        else if (requestCode > 2009 && requestCode < 2012) {
            //picture taker start
            handlePictureTaker(requestCode, resultCode, data);
            return;
        }
        
        handleWebActResult(requestCode, resultCode, data);
        
    }


    private void handleWebActResult(int requestCode, int resultCode, Intent data) {
        

    }

    // 保存web使用到的数据
    private void setClientCacheForWeb(String[] uris, int type) {
        // Cleared even when uris is empty, so later picks are never cached once this has run.
        mIsActReCreate = false;

        if (mWebCacheBundle == null) {
            mWebCacheBundle = new Bundle();
        }

        try {
            // Null or empty input leaves the bundle as it was. For uris {"x"} and type 2 the
            // stored value is {"type":2,"uris":[{"uri":"x"}]}.
            if (uris != null && uris.length > 0) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", type);

                JSONArray jsonArray = new JSONArray(); // UriString的JSON数组
                for (int i = 0; i < uris.length; i++) {
                    JSONObject jsonElement = new JSONObject();
                    jsonElement.put("uri", uris[i]);

                    jsonArray.put(jsonElement);
                }

                jsonObject.put("uris", jsonArray);

                mWebCacheBundle.putString(CACHE_FOR_WEB, jsonObject.toString());
            }
        } catch (Throwable t) {
        	MLog.error(this, "[SetClientCache].t=" + t);
        }
    }

    /**
     * Blank paths are logged and return null; other paths go straight to Base64ImageUtils.
     */
    private static JSONObject handleVideoThumbnailToBase64(String videoPath) {
        if (NumberUtils.isBlank(videoPath)) {
        	MLog.info("handleVideoThumbnailToBase64", "[ReturnBase64ImgToWeb].videoPath is null");
            return null;
        }
        return Base64ImageUtils.videoThumbnailToBase64(videoPath);
    }

    /**
     * Same blank-path guard as the video helper, using the image thumbnail conversion.
     */
    private static JSONObject handleImgThumbnailToBase64(String imgPath) {
        if (NumberUtils.isBlank(imgPath)) {
        	MLog.info("handleImgThumbnailToBase64", "[ReturnBase64ImgToWeb].imgPath is null");
            return null;
        }
        return Base64ImageUtils.imgThumbnailToBase64(imgPath);
    }

    private void handlePictureTaker(int requestCode, int resultCode, Intent data) {
        final String uris;
        final int type;

        // A result code of 0 or a missing Intent sends type 0, code 2 and an empty array to the
        // page and stops.
        if (resultCode == 0 || data == null) { // 用户取消了操作
            uris = "[]";
            final String concato = String.format(RESULT_TO_WEB_STRING, 0, 2, "", uris);
        	MLog.debug(WebViewBussinesser.this, "[handlePictureTaker].[cancel]");

            if (mUiHandler != null) {
                mUiHandler.webViewSafeLoadJs(concato);
            }
            return;
        }

        // 2010 and 2011 both read the same extra and differ only in the type reported: 2 for 2010
        // and 1 for 2011.
        switch (requestCode) {
            case 2010:
                uris = data.getStringExtra("portrait_clip_key");
                type = 2;
                break;
            case 2011:
                // portrait_clip_key
                uris = data.getStringExtra("portrait_clip_key");
                type = 1;
                break;
            default:
                uris = "";
                type = 0;
                break;
        }

        // These are file paths of image results.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String ret = "[]";
                final int code;

                // An empty extra reports code 2 with "[]". Otherwise code 1 carries the Base64
                // JSON built from that single path on the background thread.
                if (ObjectUtils.isEmpty(uris)) {
                    code = 2;
                } else {
                    code = 1;
                    ret = Base64ImageUtils.imgPathsToBase64Json(new String[]{uris});
                }

                // Only the first picked result of an instance is cached, because
                // setClientCacheForWeb clears mIsActReCreate.
                if (mIsActReCreate) {
                    setClientCacheForWeb(new String[]{uris}, type);
                }

                final String params = ret;
                // The result is formatted and loaded back on the main thread; a null UI handler
                // means teardown has happened and the load is dropped.
                TaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        final String concato = String.format(RESULT_TO_WEB_STRING, type, code, "", params);
                        MLog.debug(this, "[handlePictureTaker].type=" + type + ",len=" + concato.length());
                        if (mUiHandler != null) {
                            mUiHandler.webViewSafeLoadJs(concato);
                        }
                    }
                }, 0);
            }
        });
    }

    /**
     * Blank or unconvertible paths are skipped. Returns the JSON array text of the thumbnails that
     * did convert, or null when none did or the input is null or empty.
     */
    private String handleThumbnailRetToWeb(String[] thumbs) {
        if (thumbs != null && thumbs.length > 0) {
            JSONArray thumbArray = new JSONArray();
            for (int i = 0; i < thumbs.length; i++) {
                JSONObject tmp = handleImgThumbnailToBase64(thumbs[i]);
                if (tmp != null) {
                    thumbArray.put(tmp);
                }
            }
            if (thumbArray.length() > 0) {
            	MLog.debug("handleThumbnailRetToWeb", "[ReturnBase64ImgToWeb].imgSizes=" + thumbArray.length());
                return thumbArray.toString();
            }
        }
        return null;
    }

}
