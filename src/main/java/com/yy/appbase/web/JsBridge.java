package com.yy.appbase.web;

import com.yy.appbase.web.apimodulev2.JsCallback;
import com.yy.appbase.web.apimodulev2.JsHandler;

/**
 * The native side of the JS bridge: handlers for the page's named calls, and calls from native code
 * to handlers in the page (with an optional reply).
 */
public interface JsBridge {

    void registerHandler(String handlerName, JsHandler handler);

    void setInsertJs(boolean insert);

    void callHandler(String handlerName);

    void callHandler(String handlerName, Object data);

    void callHandler(String handlerName, Object data, JsCallback responseCallback);
}
