package com.yy.appbase.web.apimodulev2;

/**
 * The reply channel of one call from the page's JS: respond(data) sends the handler's result back.
 * A callback made by the bridge implements onResult (where the reply goes); one made by native code
 * may implement respond itself.
 */
public interface JsCallback {

    default void respond(Object data) {
        onResult(data);
    }

    default void onResult(Object data) {
    }
}
