package com.yy.appbase.web.apimodulev2;

/**
 * Native code that answers one named call from the page's JS; returns whether it took the call.
 */
public interface JsHandler {
    boolean handle(Object data, JsCallback callback);
}
