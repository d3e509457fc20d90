/*
 * Wraps a WebView supplied by the caller. It configures the view's settings, installs its own page
 * client (MyWebViewClient, which extends JSWebViewClient) and its own chrome client, and exposes
 * Java objects to page script. Page events are passed on to an ICallBack, an appearance callback
 * and a WebEventListener. The current page URL and an error flag are shared between the load
 * methods and the client callbacks. The constructor runs initSettings. loadOriginUrl creates the
 * URL filter. destroy detaches everything and runs the real WebView.destroy 1500 ms later on the
 * main thread. While alive, the controller also forwards video-ad notifications into the page as
 * bridge events.
 */
package com.yy.webservice.webwindow.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yy.appbase.envsetting.uriprovider.UriProvider;
import com.yy.appbase.web.DialogHelper;
import com.yy.appbase.web.WebEventListener;
import com.yy.appbase.web.base.ResultData;
import com.yy.base.logger.ChannelLog;
import com.yy.base.taskexecutor.TaskExecutor;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.NumberUtils;
import com.yy.base.utils.json.ResultUtils;
import com.yy.framework.core.EventCenter;
import com.yy.framework.core.EventIdFactory;
import com.yy.framework.core.NotificationDef;
import com.yy.framework.core.NotificationObserver;
import com.yy.webservice.YYWebViewFeature;
import com.yy.webservice.webwindow.webview.base.WebViewSettings;
import com.yy.webservice.js.helper.UploadMessage;
import com.yy.webservice.webwindow.webview.js.JSBridge;
import com.yy.webservice.webwindow.webview.js.JavaScriptInterface;
import com.yy.webservice.webwindow.webview.webviewclient.CommonWebViewClient;
import com.yy.webservice.webwindow.webview.webviewclient.WebClientFilter;
import com.yy.yylite.module.videoad.VideoAdEvent;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import org.json.JSONObject;

/**
 * Owns one WebView from construction until the delayed destroy runnable clears it. After that,
 * almost every public method checks mWebView for null and does nothing, or returns an empty value.
 */
@SuppressWarnings("deprecation")
public class WebViewController implements NotificationObserver{
	private final static String TAG = "WebViewController";
	/**
	 * Script name under which mJavaScriptInterface is bound. initSettings binds it, onPageFinished
	 * binds it again after each page, and destroy removes it.
	 */
	private final static String ANDROID_JSINTERFACEV2 = "AndroidJSInterfaceV2";
	private WebViewSettings mWebEnvSettings;
	private WebView mWebView;
	private WebSettings mWebSettings;
	private MyWebViewClient mWebViewClient;
	private MyWebChromeClient mWebChromeClient;
	private AbsAppearanceCallback mAppearanceCallback;
    private static final String JSOPERATION_YYCLIENT = "YYClient";
    /**
     * Prefix stripped in shouldOverrideUrlLoading. Everything after it is treated as the URL being
     * navigated to.
     */
    private final String clientLoadUrl = "objc://clientLoadUrl/";
    /**
     * Set by onReceivedError and cleared each time loadUrl(String) issues a load. onPageFinished
     * reads it so the network-error view is shown again after hideStatusView.
     */
    private boolean mRecvError = false;
    /**
     * Last URL starting with "http" seen by a load or a page callback. Other schemes such as
     * javascript: or file: never overwrite it, so it stays null until the first web page.
     * loadUrl(url, false) compares against it to skip reloading the same page.
     */
    private String mCurrentWebUrl = null;
    /**
     * Null until loadOriginUrl runs. Every reader falls back to an empty string, false or the
     * default routing while it is null.
     */
    private WebClientFilter mWebClientFilter;
	private WebEventListener mWebViewEventListener;
    /**
     * Template for calling a page-side bridge method. The first %s is the method name and the
     * second is a JSON object inserted as a script literal. The try/catch inside the script keeps
     * a page without window.YYApiCore from raising an error. For example,
     * notifyWeb("closeTTVideoAdPlayPage", 2) fills in 'onBridgeEvent' and a JSON object holding
     * type and cat 2.
     */
    private static final String INVOKE_WEB_METHOD = "javascript:try{window.YYApiCore.invokeWebMethod('%s',%s)}catch(e){if(console)console.log(e)}";

	private JavaScriptInterface mJavaScriptInterface;

	/**
	 * Bound to the main looper, so the delayed destroy runs on the UI thread whichever thread
	 * called destroy.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Posted by destroy to tear down the WebView after a delay. Throwable is caught so the three
	 * references below are cleared even if destroy fails. Once mWebView is null, the controller's
	 * guarded methods stop touching the view.
	 */
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					ChannelLog.debug(TAG, "runnable before webview destroy isAttachedToWindow:" + mWebView.isAttachedToWindow());
				}
				mWebView.destroy();
				ChannelLog.debug(TAG, "runnable webview destroy");
			} catch (Throwable t) {
				ChannelLog.debug(TAG, "mWebView.destroy t = " + t);
			}
			mWebView = null;
			mCallBack = null;
			mWebViewEventListener = null;
		}
	};

    private ICallBack mCallBack;

    /**
     * Stores the collaborators, then configures the view. If webView is null, initSettings returns
     * at once, so no clients, script interfaces or notification registration are set up.
     */
    public WebViewController(WebViewSettings settings, WebView webView, ICallBack callBack){
        mCallBack = callBack;
        mWebEnvSettings = settings;
        mWebView = webView;
        initSettings();
    }

    /**
     * Shows the loading state, starts the load and then builds a new WebClientFilter for this URL.
     * Each call replaces the filter, so its app id and rules always come from the most recent
     * origin URL.
     */
    public void loadOriginUrl(String url){
		if(mWebView == null) {
			return;
		}
        if(null != mCallBack){
            mCallBack.showLoading();
        }
        // Goes through the one-argument loadUrl, so no https conversion or same-URL check is
        // applied to the origin URL.
        loadUrl(url);
        mWebClientFilter = new WebClientFilter(url, mWebSettings);
    }

    /**
     * Loads any non-null URL. For URLs starting with "http" it records the URL and blocks network
     * images, and onPageFinished unblocks them so text appears before images. The error flag is
     * cleared only after the load has been issued.
     */
    public void loadUrl(String url){
		ChannelLog.debug(TAG, "loadUrl, url = " + url);
        if(mWebView != null && url != null){
            if(url.startsWith("http")){
                mCurrentWebUrl = url;
				mWebView.getSettings().setBlockNetworkImage(true);
            }
            mWebView.loadUrl(url);
            mRecvError = false;
        }
    }

    /**
     * True from an onReceivedError callback until the next loadUrl(String) call.
     */
    public boolean getRecvError(){
        return mRecvError;
    }


    @SuppressWarnings("deprecation")
    public void loadJavaScript(String url){
    	if(mWebView != null){
    		if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){
    			mWebView.loadUrl(url);
    		}else{
    			try {
    				mWebView.evaluateJavascript(url, null);
    			}catch (Exception e) {
    				ChannelLog.logException(this, e);
    				ChannelLog.debug(this, "switch to call loadUrl");
    				mWebView.loadUrl(url);
    			}
    		}
    		
    	}
    	
    }
    
    /**
     * 网页跳转操作
     * @param url
     * @param rightButtonWillShow  为true时即使与当前地址相同也会加载
     */
    public void loadUrl(String url, boolean rightButtonWillShow){
        // Destroyed controllers ignore navigation requests.
        if(mWebView == null) {
            return;
        }
        if(NumberUtils.isEmpty(url)){
            if(!ChannelLog.isLogDisabled()) {
                ChannelLog.info("WebViewController", "loadUrl, url is nulll");
            }
            return;
        }
        if(null != mCallBack && url.startsWith("http")
                    && !url.startsWith("https")){
                String httpsUrl = mCallBack.convertToHttps(url);
                if(!NumberUtils.isEmpty(httpsUrl)){
                    url = httpsUrl;
                }
        }
        // The comparison uses the URL after conversion. A URL equal to the recorded current page
        // is skipped unless the flag forces a reload.
        if(rightButtonWillShow || !url.equals(getWebCurrentUrl())) {
            loadUrl(url);
        }
    }

    public boolean canGoBack(){
        if(mWebView != null){
            return mWebView.canGoBack();
        }
        return false;
    }

    public void goBack(){
        if(mWebView != null){
            mWebView.goBack();
        }
    }

    /**
     * Returns an empty string once the WebView has been released.
     */
    public String getWebCurrentTitle(){
        if(mWebView != null){
            return mWebView.getTitle();
        }
        return "";
    }

    /**
     * Returns the tracked URL, not WebView.getUrl, so redirects seen in the callbacks are
     * reflected and the value is null before any http load.
     */
    public String getWebCurrentUrl(){
        return mCurrentWebUrl;
    }
    
    /**
     * 清理downloadlistener引用
     */
    public void setDownloadListenerToNull(){
    	// Clearing the listener stops downloads being passed to mCallBack through
    	// WebViewDownLoadListener.
    	if(null != mWebView){
    		mWebView.setDownloadListener(null);
    	}
    }
    /**
     * The order matters here. The page client comes first because its constructor binds the bridge
     * object. Features are applied next, including enabling script, and only then are the settings
     * fetched for the remaining options. Notification registration happens last, and destroy
     * undoes it.
     */
    private void initSettings(){
        if(mWebView == null){
            return;
        }
        
		mWebViewClient = new MyWebViewClient(mWebView);
		mWebView.setWebViewClient(mWebViewClient);

		if(mCallBack != null) {
			// setWebContentsDebuggingEnabled is process-wide, so the callback's choice affects
			// every WebView in the app on API 19+.
			setWebContentsDebuggingEnabled(mCallBack.enabledWebContentsDebugging());
			mWebViewClient.setJsCallBack(mCallBack);
		}
        // 处理Webview feature
		applyWebViewFeature();

        mWebSettings = mWebView.getSettings();

        // Calls from page script are passed to mCallBack. Once destroy or the runnable has cleared
        // it, script receives a serialized ResultData with code -1.
        this.mJavaScriptInterface = new JavaScriptInterface(new JavaScriptInterface.ICallBack() {
			@Override
			public String invoke(String module, String method, String jsonArg, String jsCallBackKey) {
				if(mCallBack != null){
					return mCallBack.invoke(module, method, jsonArg, jsCallBackKey);
				}
				return ResultUtils.toJson(new ResultData(-1));
			}
		});
        mWebView.addJavascriptInterface(this.mJavaScriptInterface, ANDROID_JSINTERFACEV2);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setUseWideViewPort(true); 
        // Appends the callback's suffix to the platform user agent. setUserAgentString later
        // replaces the whole string, suffix included.
        mWebSettings.setUserAgentString(mWebSettings.getUserAgentString() + (null != mCallBack ? mCallBack.getDefaultUA() : ""));
        mWebSettings.setDomStorageEnabled(true);
		// Images start unblocked. Only loadUrl(String) blocks them, and only for http pages.
		mWebSettings.setBlockNetworkImage(false);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			// On API 21+ compatibility mode lets some insecure subresources load on secure pages
			// instead of blocking all of them.
			mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		mWebChromeClient = new MyWebChromeClient();
		mWebView.setWebChromeClient(mWebChromeClient);

		// 注册通知
		EventCenter.getInstance().register(NotificationDef.VIDEO_AD_STATUS, this);
	}

    /**
     * The field is stored even when no chrome client exists, because MyWebViewClient reads
     * mAppearanceCallback directly for page events.
     */
    public void setAppearanceCallback(AbsAppearanceCallback callback){
		this.mAppearanceCallback = callback;
        if(mWebChromeClient == null){
            return;
        }
        mWebChromeClient.setAppearanceCallack(mAppearanceCallback);
    }

	/**
	 * The field is read by MyWebViewClient for page events, while the chrome client gets its own
	 * copy for title, progress and alert events.
	 */
	public void setWebViewEventListener(WebEventListener mWebViewEventListener) {
        this.mWebViewEventListener = mWebViewEventListener;
		mWebChromeClient.setWebEventListener(mWebViewEventListener);
    }

    /**
     * Replaces the whole user agent, including the suffix appended in initSettings.
     */
    public void setUserAgentString(String ua){
    	if(mWebView == null){
    		return;
    	}
        WebSettings settings = mWebView.getSettings();
        if(settings != null){
        	settings.setUserAgentString(ua);
        }
    }
    
    /**
     * Returns an empty string when the view or its settings are unavailable.
     */
    public String getUserAgentString(){
    	if(mWebView == null){
    		return "";
    	}
    	WebSettings settings = mWebView.getSettings();
    	if(settings != null){
    		return settings.getUserAgentString();
    	}
    	return "";
    }
    
    /**
     * Returns an empty string before loadOriginUrl has created the filter.
     */
    public String getAppIdFromUrl(){
    	if(mWebClientFilter != null){
    		return mWebClientFilter.getAppIDFromUrl();
    	}
    	return "";
    }
    
    /**
     * Returns null after the delayed destroy, so callers must handle null.
     */
    public WebBackForwardList copyBackForwardList(){
    	if(mWebView == null){
    		return null;
    	}
    	return mWebView.copyBackForwardList();
    }
    
    /**
     * Returns false when no filter exists yet.
     */
    public boolean addWebViweClientFilterList(String ack){
    	if(mWebClientFilter != null){
    		return mWebClientFilter.addWebViweClientFilterList(ack);
    	}
    	return false;
    }

	public void onResume() {
		if(mWebView != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mWebView.onResume();
			}
		}
		loadUrl(getWebCurrentUrl(), false);

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type", "onViewDidAppearEvent");
			String invokeStr = String.format( INVOKE_WEB_METHOD, "onBridgeEvent", jsonObject);
			ChannelLog.debug(TAG,"onViewDidAppearEvent invokeStr:" + invokeStr);
			// A released WebView makes this throw, and the catch only logs the error.
			mWebView.loadUrl(invokeStr);

		} catch (Exception e) {
			ChannelLog.error(this, "onViewDidAppearEvent error=" + e.getMessage());
		}
	}

	/**
	 * Sends a {type, cat} event to the page's onBridgeEvent. Any failure is swallowed, including
	 * calls after the WebView has been released.
	 */
	private void notifyWeb(String type, int category) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type", type);
			jsonObject.put("cat", category);
			String invokeStr = String.format(INVOKE_WEB_METHOD, "onBridgeEvent", jsonObject);
			ChannelLog.debug(TAG, "updateTTVideoAdPlayStatues type: %s, category: %d", type, category);
			mWebView.loadUrl(invokeStr);
		} catch (Throwable t) {
		}
	}

	/**
	 * Pauses the view on API 11+. Does nothing once the WebView has been released.
	 */
	@TargetApi(11)
	public void onPause() {
        if(mWebView == null){
            return;
        }
		if(mWebView != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mWebView.onPause();
			}
		}
	}

    /**
     * Detaches in this order: the download listener; the three script bindings (YYClient, the
     * bridge object and AndroidJSInterfaceV2); the callbacks held by both clients, so late events
     * do not reach the owner; then a blank page and cleared history. The view is then removed from
     * its parent and hidden. The real destroy is deferred by 1500 ms. Until then mWebView stays
     * non-null, so other methods still act on the view.
     */
    public void destroy(){
        if(mWebView != null){
        	ChannelLog.debug(TAG, "webview destroy");
			mWebView.setDownloadListener(null);
			JSWebViewClient.removeJavascriptInterface(mWebView, JSOPERATION_YYCLIENT);
			if(mWebViewClient != null){
				mWebViewClient.setJsCallBack(null);
				mWebViewClient.removeJavascriptInterface(mWebView);
			}
			if(mWebChromeClient != null) {
				mWebChromeClient.setWebEventListener(null);
				mWebChromeClient.setAppearanceCallack(null);
			}
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                if(mJavaScriptInterface != null) {
                    mJavaScriptInterface.setCallBack(null);
                }
				mWebView.removeJavascriptInterface(ANDROID_JSINTERFACEV2);
			}
			// Loading an empty document replaces the current page, so its scripts no longer run on
			// the view.
			mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			mWebView.clearHistory();
			if (mWebView.getParent() instanceof ViewGroup) {
				((ViewGroup)mWebView.getParent()).removeView(mWebView);
			}
		    mWebView.setVisibility(View.GONE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				ChannelLog.debug(TAG, "webview destroy isAttachedToWindow:" + mWebView.isAttachedToWindow());
			}
			mHandler.postDelayed(mRunnable,1500);
			EventCenter.getInstance().unregister(NotificationDef.VIDEO_AD_STATUS, this);
		}
    }

    /**
     * Static and process-wide, and does nothing below API 19.
     */
    private static void setWebContentsDebuggingEnabled(boolean debug){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(debug);
        }
    }
    
    /**
     * Passes this controller's view to the static helper, which posts the evaluation through
     * TaskExecutor instead of running it inline.
     */
    public void safetyLoadJs(String url){
    	JSWebViewClient.safetyLoadJs(mWebView, url);
    }

    /**
     * Called from onPageFinished only when the filter reports canDownload, so downloads are
     * reported only for pages the filter allows.
     */
    public void setWebViewDownLoadListener() {
    	if (mWebView != null) {
    		mWebView.setDownloadListener(new WebViewDownLoadListener());
    	}
    }

    /**
     * Sends every download request to mCallBack with its details unchanged. Requests are dropped
     * once the callback has been cleared.
     */
    private class WebViewDownLoadListener implements DownloadListener {
    	@Override
    	public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
    		if (mCallBack != null) {
				mCallBack.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
    		}
    	}
    }

	/**
	 * Handles the controller's own state, such as the current URL, the error flag, the status
	 * views and the listeners, before JSWebViewClient applies its generic URL routing.
	 */
	protected class MyWebViewClient extends JSWebViewClient {
		private boolean mStartDownloadRes = false;

		public MyWebViewClient(WebView webView) {
			super(webView);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String s) {
			// Intercept URLs are posted as a LOAD_URL event and consumed, so no other step below
			// runs for them.
			if (s.contains(UriProvider.INTERCEPT_URL)) {
				ChannelLog.debug("WebViewController", "url = " + s);
				EventCenter.getInstance().post(EventIdFactory.create(NotificationDef.LOAD_URL, s));
				return true;
			}
			ChannelLog.debug(TAG, "LitesWebView MyWebViewClient shouldOverrideUrlLoading webView =" + webView + ",---url = " + s);
			// Returning false for blacklisted URLs lets the WebView load them itself, skipping the
			// filter and the routing in the superclass.
			if (mCallBack != null && mCallBack.inWebRedirectBlackList(s)){
				return false;
			}
			if(s.startsWith(clientLoadUrl)){
				s = s.substring(clientLoadUrl.length());
			}
			if(!NumberUtils.isEmpty(s) && s.startsWith("http")) {
				mCurrentWebUrl = s;
			}
			if (mAppearanceCallback != null) {
				mAppearanceCallback.shouldOverrideUrlLoading(webView, s);
			}
			if(mWebViewEventListener != null){
				mWebViewEventListener.shouldOverrideUrlLoading(webView, s);
			}
			// The filter can decide the outcome. For example, TRUE consumes the URL and FALSE lets
			// the WebView load it. Any other value falls through to the superclass, which always
			// returns true and reloads the URL itself.
			if (mWebClientFilter != null) {
				CommonWebViewClient.LoadValue loadValue = mWebClientFilter.shouldOverrideUrlLoading(webView, s);
				if (CommonWebViewClient.LoadValue.TRUE.equals(loadValue)) {
					return true;
				} else if (CommonWebViewClient.LoadValue.FALSE.equals(loadValue)) {
					return false;
				}
			}
			return super.shouldOverrideUrlLoading(webView, s);
		}
		
		@Override
		public void onLoadResource(WebView view, String url) {
			ChannelLog.debug(TAG, "LitesWebView MyWebViewClient onLoadResource url = " + url);
			super.onLoadResource(view, url);
			mStartDownloadRes = true;
			if(mWebViewEventListener != null){
				mWebViewEventListener.onLoadResource(view, url);
			}
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, final String failingUrl) {
			ChannelLog.debug(TAG, "LiteWebView MyWebViewClient onReceivedError failingUrl = " + failingUrl + " errorCode = " + errorCode + " description = " + description);
			// Besides the error view shown here, onPageFinished shows the error view again because
			// its hideStatusView call would otherwise hide it.
			mRecvError = true;
			if (null != mCallBack) {
				mCallBack.showNetError();
			}
			
			if (mAppearanceCallback != null) {
				mAppearanceCallback.onReceivedError(view, errorCode, description, failingUrl);
			}
			if(mWebViewEventListener != null){
				mWebViewEventListener.onReceivedError(view, errorCode, description, failingUrl);
			}
			
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon){
			ChannelLog.debug(TAG, "LiteWebView MyWebViewClient onPageStarted url = " + url + ",----WebView=" + view);
			super.onPageStarted(view, url, favicon);
			// Records only URLs starting with "http", like loadUrl does, so about:blank or file
			// pages do not replace the tracked URL.
			if(url != null && url.startsWith("http")){
                mCurrentWebUrl = url;
            }
			if (mAppearanceCallback != null) {
				mAppearanceCallback.onPageStarted(view, url, favicon);
			}
			if(mWebViewEventListener != null){
				mWebViewEventListener.onPageStarted(view, url, favicon);
			}
			
		}
		
		@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		@Override
		public void onPageFinished(WebView view, String url) {
			ChannelLog.debug(TAG, "LiteWebView MyWebViewClient onPageFinished start url = " + url);
			if(!NumberUtils.isEmpty(url) && url.startsWith("http")) {
				mCurrentWebUrl = url;
			}
			// Undoes the image blocking that loadUrl(String) set for http loads.
			view.getSettings().setBlockNetworkImage(false);
			if(mWebClientFilter != null && mWebClientFilter.canDownload()) {
				setWebViewDownLoadListener();
			}
			super.onPageFinished(view, url);

			// hideStatusView runs before showNetError, so a failed load ends with the error view
			// visible and not the bare page.
			if (null != mCallBack) {
				mCallBack.hideStatusView();
				mCallBack.onRefreshComplete();
				if (mRecvError) {
					mCallBack.showNetError();
				}
			}
			
			if (mAppearanceCallback != null) {
				mAppearanceCallback.onPageFinished(view, url);
			}
			if(mWebViewEventListener != null){
				mWebViewEventListener.onPageFinished(view, url);
			}
			
			if (mStartDownloadRes) {
				mStartDownloadRes = false;
			}
		
			CookieManager cookieManager = CookieManager.getInstance();
			// only whether cookies exist is logged, never their values
			if(!ChannelLog.isLogDisabled()){
				ChannelLog.info(this, "plugin.3g.app.example has cookies:" + (cookieManager.getCookie("plugin.3g.app.example") != null));
			}
			
			if(!ChannelLog.isLogDisabled()){
				ChannelLog.info(this, "3g.app.example has cookies:" + (cookieManager.getCookie("3g.app.example") != null));
			}
			
			if(!ChannelLog.isLogDisabled()){
				ChannelLog.info(this, "http://plugin.3g.app.example has cookies:" + (cookieManager.getCookie("http://plugin.3g.app.example") != null));
			}

			if(!ChannelLog.isLogDisabled()){
				ChannelLog.info(this, "oauth.10155.com has cookies:" + (cookieManager.getCookie("oauth.10155.com") != null));
			}

			// Binds the interface again under the name used in initSettings. This is skipped once
			// the delayed destroy has cleared mWebView.
			if(null != mWebView) {
				if(null != mJavaScriptInterface) {
					mWebView.addJavascriptInterface(mJavaScriptInterface, "AndroidJSInterfaceV2");
				}
			}
			ChannelLog.debug(TAG, "LiteWebView MyWebViewClient onPageFinished end url = " + url);
		}
	}
	
    /**
     * Bound to script as YYClient when feature 1 is enabled. The activity is held weakly so the
     * binding does not keep it alive. finishActivity does nothing if the activity is null or
     * already collected.
     */
    class JsOperation {
        WeakReference<Activity> mActivity;

        public JsOperation(Activity activity ) {
            mActivity = new WeakReference<Activity>(activity);
        }

        @JavascriptInterface
        public void finishActivity() {
            ChannelLog.debug("JsOperation", "go back from webview to entrance");
            Activity activity = mActivity.get();
            if (null != activity) {
            	activity.finish();
            }
        }
    }

	/**
	 * Turns video-ad notifications into page events. Types 3, 4 and -1 map to three event names,
	 * and all carry the event's category. Any other type, or a payload that is not a VideoAdEvent,
	 * is ignored.
	 */
	@Override
	public void onNotify(@NonNull EventIdFactory notification) {
		if (notification.payload instanceof VideoAdEvent) {
			final VideoAdEvent event = (VideoAdEvent) notification.payload;
			int type = event.getType();
			if (type == 3) {
				notifyWeb("updateTTVideoAdPlayStatues", event.getCategory());
			} else if (type == 4) {
				notifyWeb("closeTTVideoAdPlayPage", event.getCategory());
			} else if (type == -1) {
				notifyWeb("handleVideoAdError", event.getCategory());
			}
		}
	}

	/**
	 * Applies the features in mWebEnvSettings.webviewFeature, checking each flag with
	 * YYWebViewFeature.isSupportFeature. It runs before mWebSettings is assigned, so it reads
	 * settings through mWebView. A failure in the script step is caught, so the cache, form-data
	 * and history steps still run.
	 */
	private void applyWebViewFeature() {
		if (null == this.mWebView) {
			ChannelLog.warn(this, "warnning: fail apply webview feature, target webview is null.");
			return;
		}

		try {
			// support js or not
			if (YYWebViewFeature.isSupportFeature(this.mWebEnvSettings.webviewFeature, 1)) {
				ChannelLog.debug(this, "applyWebViewFeature: support js true");
				// Without a callback, JsOperation gets a null activity and its finishActivity does
				// nothing.
				this.mWebView.addJavascriptInterface(new JsOperation(this.mCallBack != null ? this.mCallBack.getActivity() : null), JSOPERATION_YYCLIENT);
                this.mWebView.getSettings().setJavaScriptEnabled(true);
			} else {
				ChannelLog.debug(this, "applyWebViewFeature: support false");
                this.mWebView.getSettings().setJavaScriptEnabled(false);
			}
		} catch (Throwable t) {
			ChannelLog.debug(this, "t=" + t);
		}

		// clear cache
		if (YYWebViewFeature.isSupportFeature(this.mWebEnvSettings.webviewFeature, 8)) {
			ChannelLog.debug(this, "applyWebViewFeature: clear cache");
		}

		setCacheMode();

		// clear form data
		if (YYWebViewFeature.isSupportFeature(this.mWebEnvSettings.webviewFeature, 32)) {
			ChannelLog.debug(this, "applyWebViewFeature: clear from data");
			this.mWebView.clearFormData();
		}

		if (YYWebViewFeature.isSupportFeature(this.mWebEnvSettings.webviewFeature, 64)) {
			ChannelLog.debug(this, "applyWebViewFeature: clear history");
			this.mWebView.clearHistory();
		}

		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
	}

	/**
	 * Caching is on only when flag 16 is supported. It uses LOAD_DEFAULT on API 11+ and
	 * LOAD_NORMAL below. Without flag 16 every load bypasses the cache.
	 */
	private void setCacheMode() {
		// set web view cache mode
		if (YYWebViewFeature.isSupportFeature(this.mWebEnvSettings.webviewFeature, 16)) {
			ChannelLog.debug(this, "applyWebViewFeature: enable cache");
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				this.mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			} else {
				this.mWebView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
			}
			
		} else {
			ChannelLog.info(this, "applyWebViewFeature: disable cache");
			this.mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		}	
	}

	/**
	 * Static, so it holds no reference to the controller. Its two listeners arrive through
	 * setters, and destroy sets both back to null.
	 */
	protected static class MyWebChromeClient extends WebChromeClient{
		public interface AppearanceCallback {
			public void onReceivedTitle(WebView view, String title);
			public void onHideCustomView();
			public void onShowCustomView(View view, CustomViewCallback callback);
            public void doOpenFileChooser(Intent intent, UploadMessage uploadMsg);
        }

        private AppearanceCallback mAppearanceCallack;
		private WebEventListener mEventListener;
		public MyWebChromeClient() {
		}

        /**
         * Shared by all four file-chooser entry points. Each one stores its platform callback here
         * before the chooser intent is built.
         */
        UploadMessage uploadMessage = new UploadMessage();

		/**
		 * The listener is notified, but the platform's default alert handling still decides the
		 * result.
		 */
		@Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
        {
			if(mEventListener != null){
				mEventListener.onJsAlert(view, url, message, result);
			}
        	return super.onJsAlert(view, url, message, result);
        };
        
    	@Override
    	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
    		super.onConsoleMessage(message, lineNumber, sourceID);
    	}
    	
    	@Override
    	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    		if(!ChannelLog.isLogDisabled()){
    			ChannelLog.info(this, "javascript console:" + consoleMessage.message() + ",lineNumber=" +consoleMessage.lineNumber() + ",messageLevel=" + consoleMessage.messageLevel());
    		}
    	   return super.onConsoleMessage(consoleMessage);
    	}
        
        
        @Override
        public void onReceivedTitle(WebView view, String title) {
        	if (!ChannelLog.isLogDisabled()) {
				ChannelLog.info(this, "webtrace, title = " + title + ", mAppearanceCallack = " + mAppearanceCallack);
			}
        	super.onReceivedTitle(view, title);
			if (mAppearanceCallack != null) {
				mAppearanceCallack.onReceivedTitle(view, title);
			}
			if(mEventListener != null){
				mEventListener.onReceivedTitle(view, title);
			}
				
		}
        
        
	   	@Override
		public void onProgressChanged(WebView view, int progress) {
			ChannelLog.debug(TAG, "LiteWebView onProgressChanged : " + progress);
			if(mEventListener != null){
				mEventListener.onProgressChanged(view, progress);
			}
		}


    	@Override
    	public Bitmap getDefaultVideoPoster() {
    		return super.getDefaultVideoPoster();
    	}

    	@Override
    	public View getVideoLoadingProgressView() {
    		return super.getVideoLoadingProgressView();
    	}

		/**
		 * These overloads are not overrides of the shown base class, and each does nothing without
		 * an appearance callback. This one always asks for images.
		 */
		public void openFileChooser(ValueCallback<Uri> valueCallback) {
			if (mAppearanceCallack != null) {
				uploadMessage.setUploadMessage(valueCallback);
				mAppearanceCallack.doOpenFileChooser(uploadMessage.openImageChooserActivity("image/*"), uploadMessage);
			}
		}
		
		public void openFileChooser(ValueCallback valueCallback, String acceptType) {
			if (mAppearanceCallack != null) {
				uploadMessage.setUploadMessage(valueCallback);
				mAppearanceCallack.doOpenFileChooser(uploadMessage.openImageChooserActivity(acceptType), uploadMessage);
			}
		}
		
		public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
			if (mAppearanceCallack != null) {
				uploadMessage.setUploadMessage(valueCallback);
				mAppearanceCallack.doOpenFileChooser(uploadMessage.openImageChooserActivity(acceptType), uploadMessage);
			}
		}
		
		/**
		 * Returns true only when the appearance callback will deliver the result. Otherwise false
		 * lets the WebView use its default handling.
		 */
		@Override
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		public boolean onShowFileChooser (WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
			if (mAppearanceCallack != null) {
				uploadMessage.setUploadMessageAboveL(filePathCallback);
				mAppearanceCallack.doOpenFileChooser(uploadMessage.openImageChooserActivity(fileChooserParams.getAcceptTypes()), uploadMessage);
				return true;
			}
			return false;
		}
		
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
			if(!ChannelLog.isLogDisabled()) {
				ChannelLog.info(this, "webtrace, onShowCustomView1 view = " + view);
			}
			if (mAppearanceCallack != null) {
				mAppearanceCallack.onShowCustomView(view, callback);
			}
		}
		
		
		/**
		 * Passes the view on without the requested orientation, and does nothing below API 14.
		 */
		@Override
		@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		public void onShowCustomView(View view, int requestedOrientation,
				CustomViewCallback callback) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				super.onShowCustomView(view, requestedOrientation, callback);
				if (mAppearanceCallack != null) {
					mAppearanceCallack.onShowCustomView(view, callback);
				}
				if(!ChannelLog.isLogDisabled()) {
					ChannelLog.info(this, "webtrace, onShowCustomView2 view = " + view);
				}
			}
		}
		
		@Override
        public void onHideCustomView() {
			super.onHideCustomView();
			if(!ChannelLog.isLogDisabled()) {
				ChannelLog.info(this, "webtrace, onHideCustomView");
			}
			if (mAppearanceCallack != null) {
				mAppearanceCallack.onHideCustomView();
			}
		};
		
		public void setAppearanceCallack(AppearanceCallback callack){
			this.mAppearanceCallack = callack;
		}
		
		public void setWebEventListener(WebEventListener listener){
			this.mEventListener = listener;
		}
	}
	
	
	/**
	 * Appearance callback as Child Class
	 */
	public static abstract class AbsAppearanceCallback implements MyWebChromeClient.AppearanceCallback{

		/**
		 * Subclasses must implement this and changeHeight. The other hooks default to no-ops.
		 * MyWebViewClient calls the page hooks of this class directly, while the chrome client
		 * uses the AppearanceCallback methods.
		 */
		public abstract void handleBackAction(Object obj);

        /**
         * Returns null by default, meaning no animation unless a subclass builds one.
         */
        public Animation createAnim(int width, boolean isLeftMoveIn, int height){
            return null;
        }

		@Override
		public void onHideCustomView() {
			
		}

		@Override
		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
			
		}
		
        protected void onJsHandlerNotFound(String data)
        {
            
        }
        
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			
		}
		
        public void shouldOverrideUrlLoading(WebView view, String s)
        {
            
        }

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
		}

		public void onPageFinished(WebView view, String url) {
			
		}

        public abstract void changeHeight(int height);
    
        public void onViewCreated(View view)
        {
            ;  // do nothing
        }
	}
	
    /**
     * Base page client. Its constructor binds a JSBridge under wvJSBridgeObject. It routes
     * navigations to external apps, the intent launcher, the mp4 handler or the bridge queue, and
     * otherwise reloads the URL itself. Its shouldOverrideUrlLoading always returns true, so the
     * WebView never loads a URL on its own through this class.
     */
    @DontProguardClass
    @SuppressLint("SetJavaScriptEnabled")
    protected static class JSWebViewClient extends WebViewClient implements JSBridge.IJSBridgeCallBack {
    	public static final String kCustomProtocolScheme = "wvjbscheme";
    	public static final String kQueueHasMessage = "__WVJB_QUEUE_MESSAGE__";
    	private final static String WVJSBridgeObject = "wvJSBridgeObject";

		private boolean ignoreSslError = false;

		private ICallBack mJsCallBack;
		public JSWebViewClient(WebView jsWebview) {
				jsWebview.addJavascriptInterface(new JSBridge(this), WVJSBridgeObject);

		}

		public void removeJavascriptInterface(WebView webView) {
			removeJavascriptInterface(webView, WVJSBridgeObject);
		}
		
		
		public void setJsCallBack(ICallBack jsCallBack) {
			mJsCallBack = jsCallBack;
		}
		
		/**
		 * Looks for an activity from the view's context first, then from the callback. Without
		 * one, the request is cancelled. With one, a confirm dialog asks the user: the positive
		 * button proceeds, and every other button or cancelling the dialog calls cancel. The URL's
		 * host is only logged.
		 */
		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error){
			ChannelLog.debug("MyWebViewClient", "onReceivedSslError");
			if (ignoreSslError) {
				handler.proceed();
			} else {
				Activity activity = null;
				if(view != null && view.getContext() instanceof Activity) {
					activity = (Activity) view.getContext();
				} else if(mJsCallBack != null) {
					activity = mJsCallBack.getActivity();
				}
				if (activity != null) {

					if (error != null && error.getUrl() != null) {
						String url = error.getUrl();
						try {
							URL urlObj = new URL(url);
							final String host = urlObj.getHost();
							ChannelLog.debug(TAG, "onReceivedSslError:%s", host);
						} catch (MalformedURLException e) {
							e.printStackTrace();
						}
					}

					DialogHelper.showConfirmDialog(activity, "当前访问页面出现错误", "当前网站证书非法或包含错误，是否信任并继续访问", "是", "否", new DialogHelper.ButtonListener() {
						@Override
						public void onPositiveButtonClicked() {
							ChannelLog.debug("MyWebViewClient", "onReceivedSslError onOk");
							ignoreSslError = false;
							handler.proceed();
						}

						@Override
						public void onNeutralButtonClicked() {
							ignoreSslError = false;
							ChannelLog.debug("MyWebViewClient", "onReceivedSslError onCancel");
							handler.cancel();
						}

						@Override
						public void onNegativeButtonClicked() {
							ignoreSslError = false;
							ChannelLog.debug("MyWebViewClient", "onReceivedSslError onCancel");
							handler.cancel();
						}

						@Override
						public void onCancled() {
							ignoreSslError = false;
							ChannelLog.debug("MyWebViewClient", "onReceivedSslError onCancel");
							handler.cancel();
						}
					});
				} else {
					handler.cancel();
				}
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			ChannelLog.debug(this, "urltrace load web url = " + url);
			Uri uri = Uri.parse(url);
			if (WebThirdUriUnifyConfigHelper.INSTANCE.checkInThirdUri(url)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				try {
					// A failure to start the external activity is logged, and the URL is still
					// consumed.
					view.getContext().startActivity(intent);
				} catch (Exception e) {
					ChannelLog.errorWithThrowable(TAG, "JSWebViewClient::shouldOverrideUrlLoading,url:%s", e, url);
				}
				return true;
			} else if (url.startsWith("intent://platformapi/startapp?")) {
				Intent intent = null;
				try {
					intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					// forbid launching activities without BROWSABLE category
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					// forbid explicit call
					intent.setComponent(null);
					// forbid Intent with selector Intent
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
						intent.setSelector(null);
					}
				} catch (URISyntaxException e) {
					ChannelLog.error(this, e.getMessage());
				}
				// If parsing failed, intent stays null and the start attempt throws. The exception
				// is caught and the URL is still consumed.
				try {
					view.getContext().startActivity(intent);
				} catch (Exception e) {
					ChannelLog.error(this, e.getMessage());
				}
				return true;
			} else {
				MimeTypeMap.getSingleton();
				String ext = MimeTypeMap.getFileExtensionFromUrl(url);
				if ("mp4".equalsIgnoreCase(ext)) {
					if(!ChannelLog.isLogDisabled()) {
						ChannelLog.info(this, "mp4 url " + url);
					}
					if(view != null && view.getContext() instanceof Activity){
						playWebViewVideo((Activity) view.getContext(), url);
					}else if(mJsCallBack != null){
						playWebViewVideo(mJsCallBack.getActivity(), url);
					}
				}

				else if (uri.getScheme().equalsIgnoreCase(kCustomProtocolScheme)) {
					if (uri.getHost().equalsIgnoreCase(kQueueHasMessage)) {
						startFlushMessageQueue(view);
					}
				} else {
					safetyLoadUrl(view, url);
				}
			}
			
            return true;
        }
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon){
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (!ChannelLog.isCapturing()) {
				ChannelLog.verbose(TAG, "onPageFinished startCapture!");
			}
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
		
		/**
		 * Replaces the failed page with a bundled asset page. The load goes through safetyLoadUrl,
		 * so it starts after this callback returns.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			ChannelLog.error(this, "onReceivedError errorCode:" + errorCode + ",description:" + description + ",failingUrl:" + failingUrl);
			view.clearView();
			safetyLoadUrl(view, "file:///android_asset/load_page_fail.html");
		}

		/**
		 * Posts the load through TaskExecutor with zero delay instead of running it inline, so a
		 * load requested inside a client callback starts after that callback has returned. A null
		 * view or URL is ignored, and load exceptions are logged.
		 */
		private static void safetyLoadUrl(final WebView view, final String url){
            if(view == null || url == null)
            {
                return;
            }
            TaskExecutor.executeDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        view.loadUrl(url);
                    } catch (Exception e) {
                        ChannelLog.logException(this, e);
                    }
                }
            }, 0);
        }

		
		/**
		 * Runs in response to the queue-message URL and asks the page's bridge script to fetch its
		 * queued messages.
		 */
		private void startFlushMessageQueue(final WebView view) {    		
    		safetyLoadJs(view, "javascript:WebViewJavascriptBridge._fetchQueue();");
    	}
    	
    	/**
    	 * URLs containing the marker text are not logged. On API 18 and below the script goes
    	 * through safetyLoadUrl. Above that it is posted and run with evaluateJavascript, falling
    	 * back to loadUrl if evaluation throws. A null view or empty script is ignored only on the
    	 * newer path.
    	 */
    	private static void safetyLoadJs(final WebView view, final String url){
    		if(!url.contains("bridge exists,return.")){
    			ChannelLog.debug(TAG, "LiteWebView safetyLoadJs : " + url);
    		}
    		if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 ){
    			safetyLoadUrl(view, url);
    			return;
    		}
    		if(view == null || NumberUtils.isEmpty(url)) {
    			return;
    		}
    		TaskExecutor.executeDelayed(new Runnable() {
    			@Override
    			@TargetApi(19)
    			public void run() {
    				try {
    					if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){	
    						try {
    							view.evaluateJavascript(url, null);
    						}catch (Exception e) {
    							ChannelLog.logException(this, e);
    							ChannelLog.debug(this, "switch to call loadUrl");
    							view.loadUrl(url);
    						}
    					}
    				} catch (Exception e) {
    					ChannelLog.logException(this, e);
    				}
    			}
    		}, 0);
    		
        }

        /**
         * Does nothing below API 11, where removeJavascriptInterface is unavailable.
         */
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public static void removeJavascriptInterface(WebView webView, final String javascriptInterfaceName) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.removeJavascriptInterface(javascriptInterfaceName);
            }
        }
        
        
	    /**
	     * Results from the bridge go to the controller's ICallBack. They are dropped after destroy
	     * calls setJsCallBack(null).
	     */
	    @Override
	    public void returnValueFromJavaScript(String json)
	    {
            if(mJsCallBack != null) {
                mJsCallBack.returnValueFromJavaScript(json);
            }
	    }
	    
	    
	    @Override
	    public void jsHandlerNotFound(String jsHandlerName, String json)
	    {
            if(mJsCallBack != null) {
                mJsCallBack.jsHandlerNotFound(jsHandlerName,json);
            }
	    } 
		
		private void playWebViewVideo(Activity activity, String url) {
		}
	}
}
