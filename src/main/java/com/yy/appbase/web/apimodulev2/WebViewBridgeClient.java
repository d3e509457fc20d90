/*
 * Carries JSON messages between Java and the page's JavaScript bridge. Outgoing calls from send
 * and callHandler are built by sendData, numbered when a reply is expected, and either buffered in
 * the startup queue or turned into a javascript: URL handed to the JsLoadCallback. Incoming
 * batches reach returnValueFromJavaScript, which routes replies to stored callbacks and requests
 * to registered handlers. The order is reset when a page starts loading, then onPageFinished
 * injects the bridge script and flushes anything buffered meanwhile.
 */
package com.yy.appbase.web.apimodulev2;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.yy.appbase.web.JsBridge;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.ChannelLog;
import com.yy.base.utils.AssetUtils;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@DontProguardClass
@SuppressLint("SetJavaScriptEnabled")
public class WebViewBridgeClient implements WebViewBridge, JsBridge {

    private static final String TAG = "WebViewBridgeClient";
    /**
     * Holds the URL from the last onPageFinished call, starting empty.
     */
    private String mCurrentURLString = "";

    /**
     * Counter for outgoing callback ids; post-increment in sendData makes the first id java_CB_1,
     * and reset puts it back to 1.
     */
    private long uniqueId = 1;
    /**
     * Maps an outgoing callbackId to the JsCallback waiting for its reply; each entry is removed
     * once its responseId arrives.
     */
    private HashMap<String, JsCallback> mResponseCallbacks = new HashMap<>();
    /**
     * Maps a handler name sent from JavaScript to the JsHandler that serves it; a second
     * registration under the same name replaces the first.
     */
    private HashMap<String, JsHandler> mMessageHandlers = new HashMap<>();
    /**
     * Null means messages go straight out; a non-null list means the page is not ready, so
     * queueMessage buffers into it until onPageFinished.
     */
    private ArrayList<JSONObject> mStartupMessageQueue = null;
    private boolean mInsertJS = false;
    private JsLoadCallback mCallBack;
    /**
     * Separator that returnValueFromJavaScript splits a batch of JavaScript messages on.
     */
    public static final String kMessageSpartor = "__WVJB_MESSAGE_SEPERATOR__";
    public static final String KEY_DATA = "data";
    public static final String KEY_CALLBACK_ID = "callbackId";
    public static final String KEY_RESPONSE_DATA = "responseData";
    public static final String KEY_RESPONSE_ID = "responseId";
    public static final String KEY_HANDLER_NAME = "handlerName";
    // 通知 js 端不支持的api事件, 参数: apiUri=js调用的api名
    public static final String BRIDGE_API_UNSUPPORTED_EVENT = "ApiUnSupportedEvent";
    public static final String BRIDGE_EVENT_HANDLER = "brdigeEventHandler";

    /**
     * Read once from assets when the class loads, and reinjected by dispatchJSBridgeReadyEvent
     * after every finished page.
     */
    private static String JSBridgeScript = AssetUtils.readAssetString(RuntimeContext.application.getAssets(), "WebViewJavascriptBridge.js", "UTF-8");

    /**
     * Receives every javascript: URL this class produces; if it is null, nothing is sent.
     */
    public interface JsLoadCallback {

        void safetyLoadJs(String jsCode);
    }

    public WebViewBridgeClient(JsLoadCallback callBack) {
        mCallBack = callBack;
    }

    /**
     * send message to js, but no response analyse, caller must custom js response handle
     */
    public void send(Object data) {
        send(data, null);
    }

    /**
     * send message to js, but no response analyse, caller must register response handle
     */
    public void send(Object data, JsCallback responseCallback) {
        // Passes no handler name, so the message carries only data and an optional callbackId.
        sendData(data, responseCallback, null);
    }

    /**
     * register a handler for handle specified js message
     */
    @Override
    public void registerHandler(String handlerName, JsHandler Handler) {
        mMessageHandlers.put(handlerName, Handler);
    }

    public void unregisterhndler(String name) {
        mMessageHandlers.remove(name);
    }

    /**
     * Clears handlers, pending callbacks and buffered messages, but leaves uniqueId and the
     * queue's null or non-null state as they were.
     */
    public void destory() {
        mMessageHandlers.clear();
        mResponseCallbacks.clear();
        if (mStartupMessageQueue != null) {
            mStartupMessageQueue.clear();
        }
    }

    public void jsHandlerNotFound(String callbackId, String jsMsg) {
        if (!ChannelLog.isRelease()) {
            ChannelLog.debug(this, "jdoe, jsHandlerNotFound callbackId =  " + callbackId + ", handlerName = " + jsMsg);
        }
        if (mResponseCallbacks.containsKey(callbackId)) {
            mResponseCallbacks.get(callbackId);
        }
    }

    /**
     * call a handler specified by js caller. it has no js message.
     */
    public void callHandler(String handlerName) {
        callHandler(handlerName, null);
    }

    /**
     * call a handler specified by js caller. default has js message, caller
     * should has JsHandler to handler this handler by handlerName
     */
    @Override
    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    /**
     * call a handler specified by js caller. default has js message, caller and js worker should meet a consensus
     * data parameters. here use JsCallback.onResult(Object) to js message send back
     */
    @Override
    public void callHandler(String handlerName, @SuppressWarnings("rawtypes") Object data, JsCallback responseCallback) {
        // A non-null responseCallback makes sendData register it under a new callbackId for the
        // page's reply.
        sendData(data, responseCallback, handlerName);
    }

    /**
     * Switches on buffering with a fresh list and drops pending callbacks, so replies from the
     * previous page find no callback and are skipped.
     */
    public void reset() {
        if (mStartupMessageQueue != null)
            mStartupMessageQueue.clear();
        mStartupMessageQueue = new ArrayList<>();

        mResponseCallbacks.clear();
        uniqueId = 1;
    }

    public void returnValueFromJavaScript(String jsMsg) {
        if (TextUtils.isEmpty(jsMsg)) {
            return;
        }
        if (!ChannelLog.isRelease()) {
            ChannelLog.debug(this, "jdoe, returnValueFromJavaScript msgs = " + jsMsg);
        }
        // One call may carry several JSON messages; each piece is parsed separately, and a piece
        // that fails to parse is only logged.
        String[] msgs = jsMsg.split(kMessageSpartor);
        for (String msg : msgs) {
            try {
                JSONObject json = new JSONObject(msg);
                String responseId = json.optString(KEY_RESPONSE_ID);
                // A responseId marks a reply to a Java call; otherwise the message is a request
                // from JavaScript.
                if (!NumberUtils.isEmpty(responseId)) {
                    JsCallback responseCallback = mResponseCallbacks.get(responseId);
                    if (responseCallback == null) {
                        continue;
                    }
                    Object responseData = json.opt(KEY_RESPONSE_DATA);
                    responseCallback.onResult(responseData);
                    // Removed after the call, so a second reply with the same id is ignored.
                    mResponseCallbacks.remove(responseId);
                } else {
                    JsCallback responseCallback = null;
                    // optString yields an empty string when the key is missing, so an empty id
                    // means the page wants no reply.
                    final String callbackId = json.optString(KEY_CALLBACK_ID);
                    if (callbackId != null && !callbackId.equals("")) {
                        responseCallback = new JsCallback() {
                            @Override
                            public void onResult(Object responseData) {
                                try {
                                    JSONObject msg = new JSONObject();
                                    msg.put(KEY_RESPONSE_ID, callbackId);
                                    msg.put(KEY_RESPONSE_DATA, responseData);
                                    // The reply goes through queueMessage, so it is buffered if
                                    // the page is still loading.
                                    queueMessage(msg);
                                } catch (Throwable e) {
                                    ChannelLog.error(TAG, e);
                                }
                            }
                        };
                    } else {
                        responseCallback = new JsCallback() {
                            @Override
                            public void onResult(Object data) {
                                // no response
                            }
                        };
                    }

                    String handlerName = json.optString(KEY_HANDLER_NAME);
                    // Returning here ends the whole batch, so messages after one without a handler
                    // name are not processed.
                    if (handlerName == null || handlerName.equals("")) {
                        return;
                    }

                    JsHandler handler = mMessageHandlers.get(handlerName);
                    if (handler == null) {
                        ChannelLog.warn("WebViewBridgeClient returnValueFromJavaScript", "no such handler " + handlerName);
                        // Tells the page through brdigeEventHandler which handler name had no
                        // registration.
                        tryDispatchUnSupportAPIEvent(handlerName);
                        continue;
                    }

                    try {
                        // Text starting with { is passed as a JSONObject and text starting with [
                        // as a JSONArray; for example a data value of [1,2] reaches the handler as
                        // a two-element JSONArray.
                        String strData = json.optString(KEY_DATA);
                        if (strData.startsWith("{")) {
                            handler.handle(new JSONObject(strData), responseCallback);
                        } else if (strData.startsWith("[")) {
                            handler.handle(new JSONArray(strData), responseCallback);
                        } else {
                            // An absent or empty data field reaches the handler as null instead of
                            // an empty string.
                            if (strData != null && strData.equals("")) {
                                strData = null;
                            }
                            handler.handle(strData, responseCallback);
                        }
                    } catch (Throwable e) {
                        ChannelLog.error(TAG, e);
                    }
                }

            } catch (Throwable e) {
                ChannelLog.error(TAG, e);
            }
        }
    }

    /**
     * Buffering only happens between reset and onPageFinished; before the first reset the list is
     * null, so messages are dispatched at once.
     */
    private void queueMessage(JSONObject msg) {
        if (mStartupMessageQueue != null) {
            mStartupMessageQueue.add(msg);
        } else {
            dispathMessage(msg);
        }
    }

    private void dispathMessage(JSONObject message) {
        if (mCallBack == null || message == null) {
            return;
        }
        // Escapes the JSON so it fits inside a single-quoted JavaScript literal; backslashes are
        // doubled first, because the later replacements add backslashes that must not be doubled
        // again. For example, {"a":"it's"} becomes {\"a\":\"it\'s\"}.
        String messageJSON = message.toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("\f",
                "\\f");
        if (messageJSON != null) {
            if (!ChannelLog.isRelease()) {
                ChannelLog.debug(this, "jdoe, dispathMessage msg = " + messageJSON);
            }
            if (null != mCallBack) {
                // Hands the escaped text to the page function dispatchMsgToJs as one string
                // argument.
                String sCallUrl = "javascript:dispatchMsgToJs('" + messageJSON + "')";
                mCallBack.safetyLoadJs(sCallUrl);
            }
        }
    }

    private void dispatchJSBridgeReadyEvent() {
        if (!ChannelLog.isRelease()) {
            ChannelLog.debug(this, "jdoe dispatchJSBridgeReadyEvent");
        }
        if (null != mCallBack) {
            // Runs the whole asset script as a javascript: URL through the load callback.
            String js = "javascript:" + JSBridgeScript;
            mCallBack.safetyLoadJs(js);
        }
    }

    private void startFlushMessageQueue(WebView view) {
        if (mCallBack != null) {
            String js = "javascript:WebViewJavascriptBridge._fetchQueue();";
            mCallBack.safetyLoadJs(js);
        }
    }

    private void sendData(Object data, JsCallback responseCallback, String handlerName) {
        try {
            JSONObject message = new JSONObject();
            message.put(KEY_DATA, data);

            if (responseCallback != null) {
                // For example, the third call with a callback since reset gets java_CB_3, the key
                // later matched by responseId.
                String callbackId = "java_CB_" + (uniqueId++);
                message.put(KEY_CALLBACK_ID, callbackId);
                mResponseCallbacks.put(callbackId, responseCallback);
            }

            // Without a handler name the message is a plain send rather than a call to a named
            // JavaScript handler.
            if (handlerName != null) {
                message.put(KEY_HANDLER_NAME, handlerName);
            }
            queueMessage(message);
        } catch (Throwable e) {
            ChannelLog.error(TAG, e);
        }
    }

    /**
     * Each openFileChooser overload routes to doOpenFileChooser, which only logs the callback it
     * received.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        ChannelLog.info(this, "call openFileChooser GTE JellyBean.");
        doOpenFileChooser(uploadFile);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        ChannelLog.info(this, "call openFileChooser GTE HoneyComb.");
        doOpenFileChooser(uploadFile);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        ChannelLog.info(this, "call openFileChooser LT HoneyComb.");
        doOpenFileChooser(uploadFile);
    }

    private void doOpenFileChooser(ValueCallback<Uri> uploadFile) {
        if (!ChannelLog.isRelease()) {
            ChannelLog.debug(this, "jdoe, uploadFile = " + uploadFile);
        }
        ChannelLog.info(this, "jdoe, uploadFile = " + uploadFile);
    }

    /**
     * Reports an unknown handler name back to the page as an event of type ApiUnSupportedEvent
     * carrying the name in apiUri.
     */
    private void tryDispatchUnSupportAPIEvent(String apiUri) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", BRIDGE_API_UNSUPPORTED_EVENT);
            json.put("apiUri", apiUri);
            // Goes through the normal send path, so it is buffered while the startup queue is
            // active.
            callHandler(BRIDGE_EVENT_HANDLER, json);
        } catch (Exception e) {
            ChannelLog.error(this, e);
        }
    }

    /**
     * Only http and https URLs clear the insert flag; other schemes and empty URLs leave it
     * unchanged.
     */
    public void onPageStarted(String url) {
        if (!NumberUtils.isEmpty(url)) {
            if (url.startsWith("http://") || url.startsWith("https://"))
                mInsertJS = false;
        }
    }

    public void onPageFinished(String url) {
        if (!ChannelLog.isRelease()) {
            ChannelLog.debug(this, "web onPageFinished url = " + url);
        }
        if (!mCurrentURLString.equalsIgnoreCase(url)) {
            mCurrentURLString = url;
        }
        // The bridge script is injected before the buffered messages, so it is loaded first when
        // they are sent.
        dispatchJSBridgeReadyEvent();

        if (mStartupMessageQueue != null && !mStartupMessageQueue.isEmpty()) {
            for (JSONObject message : mStartupMessageQueue) {
                dispathMessage(message);
            }
            mStartupMessageQueue.clear();
        }
        // Set to null even when nothing was buffered, so later messages are sent directly until
        // the next reset.
        mStartupMessageQueue = null;
    }

    @Override
    public void setInsertJs(boolean b) {
        // Only stored here and read back through getInserJs; onPageStarted clears it for http and
        // https pages.
        mInsertJS = b;
    }

    public boolean getInserJs() {
        return mInsertJS;
    }
}
