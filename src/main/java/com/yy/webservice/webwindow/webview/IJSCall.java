package com.yy.webservice.webwindow.webview;

public interface IJSCall {
    /**
     * javascript 调用java 方法
     *
     * @param module         模块名
     * @param method         方法名
     * @param arguments      参数
     * @param asyncCallbacks 回调
     */
    String invoke(String module, String method, String arguments, String asyncCallbacks);

    /**
     * 响应JavaScript
     */
    void returnValueFromJavaScript(final String value);

    /**
     * jsHandler没有找到
     */
    void jsHandlerNotFound(String callbackId, String handlerName);
}
