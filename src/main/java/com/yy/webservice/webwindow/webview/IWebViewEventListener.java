package com.yy.webservice.webwindow.webview;

import android.graphics.Bitmap;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

/**
 * Callbacks for a WebView's page loading, resources, title, icon, focus, errors and JavaScript
 * dialogs. The parameters match the WebViewClient and WebChromeClient methods of the same names.
 * When these are forwarded from WebChromeClient, an implementation that takes over an alert,
 * confirm, prompt or beforeunload must finish its JsResult with confirm() or cancel(), or the page
 * script stays waiting.
 */
public interface IWebViewEventListener {

    /**
     * Webview页面开始加载
     *
     * @param webView
     * @param url
     * @param favicon
     */
    void onPageStarted(WebView webView, String url, Bitmap favicon);

    /**
     * Webview页面加载结束
     *
     * @param webView
     * @param url
     */
    void onPageFinished(WebView webView, String url);

    /**
     * 重定向的url
     *
     * @param view
     * @param url
     * @return
     */
    boolean shouldOverrideUrlLoading(WebView view, String url);

    /**
     * 加载页面内部路径，图片等
     *
     * @param webView
     * @param url
     */
    void onLoadResource(WebView webView, String url);

    /**
     * webview加载进度变化
     *
     * @param webview
     * @param progress
     */
    void onProgressChanged(WebView webview, int progress);

    /**
     * 加载icon
     *
     * @param view webview
     * @param icon 图标bitmap
     */
    void onReceivedIcon(WebView view, Bitmap icon);

    /**
     * webview内部页面的title变化
     *
     * @param view
     * @param title
     */
    void onReceivedTitle(WebView view, String title);

    /**
     * 请求webview获取焦点
     *
     * @param view
     */
    void onRequestFocus(WebView view);

    /**
     * WebView加载页面失败
     *
     * @param view
     * @param errorCode
     * @param description
     * @param failingUrl
     */
    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    /**
     * 页面加载icon，touch icon 地址
     *
     * @param view
     * @param url
     * @param precomposed 是否是precomposed格式touch icon
     */
    void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed);

    /**
     * js执行超时
     *
     * @return
     */
    boolean onJsTimeout();

    /**
     * 对webview中的alert(...)调用拦截
     *
     * @param view
     * @param url
     * @param message
     * @param result
     * @return
     */
    boolean onJsAlert(WebView view, String url, String message, JsResult result);

    /**
     * 对webview中的confirm(...)调用拦截
     *
     * @param view
     * @param url
     * @param message
     * @param result
     * @return
     */
    boolean onJsConfirm(WebView view, String url, String message, JsResult result);

    /**
     * 对webview中的prompt(...)调用，该函数在应用中响应弹框操作，并返回输入的字符串给js
     *
     * @param view
     * @param url
     * @param message
     * @param defaultValue
     * @param result
     * @return
     */
    boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);

    /**
     * 对webview中的onBeforeUnload(...)调用
     *
     * @param view
     * @param url
     * @param message
     * @param result
     * @return
     */
    boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result);

}
