package com.yy.appbase.web.apimodulev2;

/**
 * The web view side of the JS bridge: the page's messages and load events come in here.
 */
public interface WebViewBridge {

    void returnValueFromJavaScript(String jsMsg);

    void jsHandlerNotFound(String callbackId, String jsMsg);

    void onPageStarted(String url);

    void onPageFinished(String url);
}
