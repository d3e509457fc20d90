package com.yy.webservice.bussiness;

import com.yy.appbase.web.INewApiModule;

/**
 * Bridge logic for one WebView. It also receives page events through IWebViewEventListener. Call
 * initBussinesses before any bridge call.
 */
public interface IWebViewBussinesser extends IWebViewEventListener {

    /**
     * webview ready to work，you must initBussinesses webviewbridge & js handls first
     */
    public void initBussinesses();

    public void handleSharpRightBtnClicked(int  pos);

    public void onResume();
    public void onPause();

    /**
     * add api module
     */
    void addApiModule(INewApiModule apiModule);

    /**
     * remove api module
     */
    void removeApiModule(INewApiModule apiModule);

    public int getId();

    public void onDestroy();

    /**
     * invoke js api module
     */
    public String invokeJSCall(String bridgeName, String methodName, String arguments, String callbackId);

    /**
     * 执行javascript
     */
    public void returnValueFromJavaScript(String javascript);

    /**
     * js handler not find
     */
    public void jsHandlerNotFound(String callbackId, String handlerName);

    public void onLoginSucceed(long uid);

    public void onLogout();

    public void onNotifyWeb(String type, String data);
}
