/*
 * Exposes two methods that page JavaScript can call once this object is registered with a WebView.
 * Each forwards its arguments to the IJSBridgeCallBack given at construction: one passes a message
 * string back, the other reports a missing JS handler.
 */
package com.yy.webservice.webwindow.webview.js;

import android.webkit.JavascriptInterface;

import com.yy.base.logger.ChannelLog;
import com.yy.base.utils.DontProguardClass;

/**
 * 用于JS和android通信的桥梁。
 * 供JS调用的方法需用@JavascriptInterface修饰
 */
@DontProguardClass
public class JSBridge {

    /**
     * There is no setter, so the callback given to the constructor stays for the object's whole
     * life.
     */
    private IJSBridgeCallBack bridgeClient = null;

    public JSBridge(IJSBridgeCallBack bridgeClient) {
        this.bridgeClient = bridgeClient;
    }

    @JavascriptInterface
    public void javaScriptMessageBridge(String msg) {
        // With a null callback the call from JavaScript is silently dropped.
        if (bridgeClient != null) {
            bridgeClient.returnValueFromJavaScript(msg);
        }
    }

    @JavascriptInterface
    public void onJsHandlerNotFound(String callbackId, String handlerName) {
        // The debug message is only built when debug logging is on, so the string concatenation is
        // skipped otherwise.
        if (!ChannelLog.isDebugDisabled()) {
            ChannelLog.debug(this, "webdev, onJsHandlerNotFound, callbackId = " + callbackId + ", handlerName = " + handlerName);
        }

        if (bridgeClient != null) {
            bridgeClient.jsHandlerNotFound(callbackId, handlerName);
        }
    }

    public static interface IJSBridgeCallBack {

        void returnValueFromJavaScript(final String value);

        /**
         * jsHandler没有找到
         */
        void jsHandlerNotFound(String callbackId, String handlerName);
    }
}
