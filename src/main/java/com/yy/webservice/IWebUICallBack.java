/*
 * Callbacks the web layer makes to its host: the JavaScript bridge, window size and exit, photo
 * capture, page load events, redirect and HTTPS checks, a default user agent, and several page
 * button clicks.
 */
package com.yy.webservice;

import android.webkit.WebView;

public interface IWebUICallBack {
    void returnValueFromJavaScript(String str);
    /**
     * Returns a String to the calling script; callTag is passed along with the operation and
     * object name.
     */
    String jsInvoke(String operation, String objname, String argsJson, String callTag);

    void requestExit();
    void setWebViewSize(int width, int height);
    void takePhoto(int type);

    void onPageStarted(WebView webView, String url);
    void onLoadResource(WebView webView, String url);
    void onPageFinished(WebView webView, String url);
    void onReceivedError(WebView webView,int errorCode, String description, String failingUrl);
    void onReceivedTitle(WebView webView, String title);
    void shouldOverrideUrlLoading(WebView view, String url);
    void jsHandlerNotFound(String operation, String objname);

    void onNobleMoreClicked();
    /**
     * A true result marks the URL as one the host blocks from redirecting.
     */
    boolean inWebRedirectBlackList(String url);
    String convertToHttps(String url);
    void onFeedBackRightBtnClicked(String url);
    void onSharpRightBtnClick(int shareWay);

    String getDefaultUA();
    void onBindPhoneSkipBtnClicked();
}
