/*
 * Controls one web page: loading URLs, pausing and resuming with the host, wiring a listener and
 * callbacks, and destroying it.
 */
package com.yy.appbase.web;

public interface IWebManager {
    void loadUrl(final String url);

    void onPause();

    void onResume();

    void setWebViewListener(final IWebViewEventListener listener);

    IWebBussinessHandler getBussinessHandler();

    void setIActJsCallBack(IJsActCallBack actJsCallBack);


    void destroy();
}
