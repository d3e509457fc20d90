/*
 * Controls one web view: registers an event listener and a script callback, loads URLs, forwards
 * pause and resume, and destroys it.
 */
package com.yy.lite.bizapiwrapper.appbase.web;

public interface IWebManager {
    void setWebViewListener(IWebViewEventListener listener);

    void loadUrl(String url);

    void onPause();

    void onResume();

    void destroy();

    IWebBussinessHandler getBussinessHandler();

    void setIActJsCallBack(IJsActCallBack iActJsCallBack);
}
