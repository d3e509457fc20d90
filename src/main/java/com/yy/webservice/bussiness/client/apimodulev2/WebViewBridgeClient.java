/*
 * Runs a message bridge between native code and page JavaScript in a WebView, in both directions.
 * Outgoing messages from send or callHandler are built in sendData; when they carry a response
 * callback, they get a "java_CB_n" id, and the callback is stored until JavaScript answers.
 * queueMessage holds messages while a startup queue exists, which is created by reset.
 * onPageFinished injects the bridge script, flushes that queue and turns queuing off. Incoming
 * text passed to returnValueFromJavaScript is split into JSON messages. Each is either matched to
 * a stored callback by responseId or sent to a registered INativeHandler by handlerName. Replies
 * and outgoing messages reach the page as escaped strings passed to dispatchMsgToJs through
 * ICallBack.safetyLoadJs.
 */
package com.yy.webservice.bussiness.client.apimodulev2;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.yy.base.env.EnvConfig;
import com.yy.base.logger.Logger;
import com.yy.base.utils.AssetUtils;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 简单，直接，本地化
 * 1. 支持上行数据
 * 2. 支持下行数据
 * 3. 支持上行回调
 * 4. 支持下行回调
 */
@DontProguardClass
@SuppressLint("SetJavaScriptEnabled")
public class WebViewBridgeClient implements IBridgeClient, IWebViewBussinessClient {
    private static final String TAG = "WebViewBridgeClient";
    public static final String BRIDGE_EVENT_HANDLER = "brdigeEventHandler";
    public static final String BRIDGE_API_UNSUPPORTED_EVENT = "ApiUnSupportedEvent";
    /**
     * Separates the JSON messages in one batch passed to returnValueFromJavaScript.
     */
    public static final String kMessageSpartor = "__WVJB_MESSAGE_SEPERATOR__";
    public static final String KEY_DATA = "data";
    public static final String KEY_CALLBACK_ID = "callbackId";
    public static final String KEY_RESPONSE_ID = "responseId";
    public static final String KEY_RESPONSE_DATA = "responseData";
    public static final String KEY_HANDLER_NAME = "handlerName";
    /**
     * Read once when the class loads, so EnvConfig.appContext must be set before this class is
     * first used.
     */
    private static String JSBridgeScript = AssetUtils.readAssetText(
            EnvConfig.appContext.getAssets(), "WebViewJavascriptBridge.js", "UTF-8");
    private String mCurrentURLString = "";
    /**
     * Counter for outgoing callback ids; each send with a callback uses the current value and then
     * increments it.
     */
    private long uniqueId = 1;
    /**
     * Callbacks waiting for a JavaScript reply, keyed by callback id; an entry is removed once its
     * reply arrives.
     */
    private HashMap<String, IJavascriptCallback> mResponseCallbacks = new HashMap<>();
    private HashMap<String, INativeHandler> mMessageHandlers = new HashMap<>();
    /**
     * While null, messages are dispatched at once; reset creates it so messages wait for
     * onPageFinished.
     */
    private ArrayList<JSONObject> mStartupMessageQueue = null;
    /**
     * Read and written only through onPageStarted, setInsertJs and getInserJs.
     */
    private boolean mInsertJS = false;
    private ICallBack mCallBack;

    public WebViewBridgeClient(ICallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public void send(Object data) {
        send(data, null);
    }

    public void send(Object data, IJavascriptCallback responseCallback) {
        sendData(data, responseCallback, null);
    }


    @Override
    public void registerHandler(String handlerName, INativeHandler jsCallBack) {
        mMessageHandlers.put(handlerName, jsCallBack);
    }

    @Override
    public void unregisterhndler(String name) {
        mMessageHandlers.remove(name);
    }

    /**
     * Clears the handlers, callbacks and queued messages but keeps the queue object, so later
     * messages are still held until onPageFinished.
     */
    @Override
    public void destory() {
        mMessageHandlers.clear();
        mResponseCallbacks.clear();
        if (mStartupMessageQueue != null) {
            mStartupMessageQueue.clear();
        }
    }

    @Override
    public void jsHandlerNotFound(final String callbackId, final String handlerName) {
        if (!Logger.isRelease()) {
            Logger.d(this, "alexw, jsHandlerNotFound callbackId =  " + callbackId + ", handlerName = " + handlerName);
        }

        // The stored callback is notified but not removed here.
        if (mResponseCallbacks.containsKey(callbackId)) {
            mResponseCallbacks.get(callbackId).onJsHandlerNotFound(callbackId, handlerName);
        }
    }


    @Override
    public void callHandler(String handlerName) {
        callHandler(handlerName, null);
    }

    @Override
    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    @Override
    public void callHandler(String handlerName, Object data, IJavascriptCallback responseCallback) {
        sendData(data, responseCallback, handlerName);
    }

    /**
     * Called before a new page loads: pending callbacks are dropped, ids restart at java_CB_1, and
     * a fresh queue holds outgoing messages until onPageFinished runs.
     */
    @Override
    public void reset() {
        if (mStartupMessageQueue != null) {
            mStartupMessageQueue.clear();
        }
        mStartupMessageQueue = new ArrayList<JSONObject>();
        mResponseCallbacks.clear();
        uniqueId = 1;
    }

    @Override
    public void returnValueFromJavaScript(String msgs) {
        if (TextUtils.isEmpty(msgs)) {
            return;
        }
        if (!Logger.isRelease()) {
            Logger.d(this, "alexw, returnValueFromJavaScript msgs = " + msgs);
        }
        // A message that fails to parse as JSON is logged in the catch below, and the next message
        // in the batch is still handled.
        String[] array = msgs.split(kMessageSpartor);
        for (String receiveMessage : array) {
            try {
                JSONObject msg = new JSONObject(receiveMessage);
                // 区分当前是do javascript还是javascript 返回的信息
                String responseId = msg.optString(KEY_RESPONSE_ID);
                if (!StringUtils.isEmpty(responseId)) {
                    IJavascriptCallback responseCallback = mResponseCallbacks.get(responseId);
                    if (responseCallback == null) {
                        // An unknown responseId skips this message; the rest of the batch goes on.
                        continue;
                    }
                    Object responseData = msg.opt(KEY_RESPONSE_DATA);
                    // Each reply is delivered once: the callback is removed after it runs, so a
                    // second reply with the same id is skipped.
                    responseCallback.callback(responseData);
                    mResponseCallbacks.remove(responseId);
                } else {
                    IJavascriptCallback responseCallback = null;
                    final String callbackID = msg.optString(KEY_CALLBACK_ID);
                    // When JavaScript asks for an answer, the handler gets a callback that sends
                    // back a message with responseId set to the request's callbackId and
                    // responseData set to the value. For example, callbackId "cb_3" and data 5
                    // produce {"responseId":"cb_3","responseData":5}. Without a callbackId, the
                    // handler gets a callback that does nothing.
                    if (callbackID != null && !callbackID.equals("")) {
                        responseCallback = new IJavascriptCallback() {
                            @Override
                            public void callback(Object data) {
                                try {
                                    JSONObject msg = new JSONObject();
                                    msg.put(KEY_RESPONSE_ID, callbackID);
                                    msg.put(KEY_RESPONSE_DATA, data);
                                    queueMessage(msg);
                                } catch (Throwable e) {
                                    Logger.e(TAG, e);
                                }
                            }

                            @Override
                            public void onJsHandlerNotFound(String callbackId, String handlerName) {

                            }
                        };
                    } else {
                        responseCallback = new IJavascriptCallback() {
                            @Override
                            public void callback(Object data) {

                            }

                            @Override
                            public void onJsHandlerNotFound(String callbackId, String handlerName) {

                            }
                        };
                    }

                    INativeHandler handler;
                    String handlerName = msg.optString(KEY_HANDLER_NAME);

                    if (handlerName == null || handlerName.equals("")) {
                        return;
                    } else {
                        handler = mMessageHandlers.get(handlerName);
                    }

                    if (handler != null) {
                        try {
                            // optString turns a nested object into its JSON text, so
                            // {"data":{"a":1}} gives "{\"a\":1}" and is rebuilt as a JSONObject.
                            // Arrays are rebuilt the same way, an empty or missing value becomes
                            // null, and any other text is passed unchanged.
                            String data = msg.optString(KEY_DATA);
                            if (data.startsWith("{")) {
                                handler.call(new JSONObject(data), responseCallback);
                            } else if (data.startsWith("[")) {
                                handler.call(new JSONArray(data), responseCallback);
                            } else {
                                if (data.equals("")) {
                                    data = null;
                                }
                                handler.call(data, responseCallback);
                            }
                        } catch (Throwable e) {
                            Logger.e(TAG, e);
                        }
                    } else {
                        // 通知js该API不受支持
                        Logger.i(TAG + " returnValueFromJavaScript", "no such handler " + handlerName);
                        // JS is told about the missing handler through the brdigeEventHandler
                        // handler. The rest of the batch goes on.
                        tryDispatchUnSupportAPIEvent(handlerName);
                        continue;
                    }
                }
            } catch (Throwable exception) {
                Logger.e(TAG, exception);
            }
        }
    }

    /**
     * Replies and outgoing messages go through here, so both wait in the startup queue while it
     * exists.
     */
    private void queueMessage(JSONObject message) {
        if (mStartupMessageQueue != null) {
            mStartupMessageQueue.add(message);
        } else {
            dispathMessage(message);
        }
    }

    /**
     * Sends one message to the page by loading a javascript: URL that calls dispatchMsgToJs with
     * the JSON as a single-quoted string.
     */
    private void dispathMessage(JSONObject message) {
        if (mCallBack == null || message == null) {
            return;
        }
        String messageJSON = message.toString();
        // Backslashes are doubled first, so the escapes added below are not doubled again. For
        // example, {"k":"it's"} becomes {\"k\":\"it\'s\"}, which JavaScript reads back as the
        // original JSON text.
        messageJSON = messageJSON.replace("\\", "\\\\");
        messageJSON = messageJSON.replace("\"", "\\\"");
        messageJSON = messageJSON.replace("\'", "\\\'");
        messageJSON = messageJSON.replace("\n", "\\n");
        messageJSON = messageJSON.replace("\r", "\\r");
        messageJSON = messageJSON.replace("\f", "\\f");
        if (messageJSON != null) {
            if (!Logger.isRelease()) {
                Logger.d(this, "alexw, dispathMessage msg = " + messageJSON);
            }
            if (mCallBack != null) {
                mCallBack.safetyLoadJs("javascript:dispatchMsgToJs('" + messageJSON + "')");
            }
        }
    }

    /*
      * 在URL加载完毕onPageFinished的时候调用，让js知道，native已经ready了
      */
    private void dispatchJSBridgeReadyEvent() {
        if (!Logger.isRelease()) {
            Logger.d(this, "alexw dispatchJSBridgeReadyEvent");
        }
        if (mCallBack != null) {
            // Injects the whole bridge script asset into the loaded page.
            mCallBack.safetyLoadJs("javascript:" + JSBridgeScript);
        }
    }

    private void startFlushMessageQueue(WebView view) {
        if (mCallBack != null) {
            mCallBack.safetyLoadJs("javascript:WebViewJavascriptBridge._fetchQueue();");
        }
    }


    /**
     * A null handlerName leaves out the handlerName key, which send uses for plain data messages.
     */
    private void sendData(Object data, IJavascriptCallback responseCallback, String handlerName) {
        try {
            JSONObject message = new JSONObject();
            message.put(KEY_DATA, data);
            if (responseCallback != null) {
                // The first id after construction or reset is java_CB_1, then java_CB_2, and so
                // on.
                String callbackId = "java_CB_" + (uniqueId++);
                message.put(KEY_CALLBACK_ID, callbackId);
                mResponseCallbacks.put(callbackId, responseCallback);
            }
            if (handlerName != null) {
                message.put(KEY_HANDLER_NAME, handlerName);
            }
            queueMessage(message);
        } catch (Throwable e) {
            Logger.e(TAG, e);
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        Logger.v(this, "call openFileChooser GTE JellyBean.");
        doOpenFileChooser(uploadFile);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        Logger.v(this, "call openFileChooser GTE HoneyComb.");
        doOpenFileChooser(uploadFile);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        Logger.v(this, "call openFileChooser LT HoneyComb.");
        doOpenFileChooser(uploadFile);
    }

    // 仅记录日志，不处理文件选择
    private void doOpenFileChooser(ValueCallback<Uri> uploadFile) {
        if (!Logger.isRelease()) {
            Logger.d(this, "alexw, uploadFile = " + uploadFile);
        }

        Logger.v(this, "alexw, uploadFile = " + uploadFile);
    }

    /**
     * Tells the page that a handler name is not registered by sending
     * {"type":"ApiUnSupportedEvent","apiUri":name} to the brdigeEventHandler handler, with no
     * reply expected.
     */
    private void tryDispatchUnSupportAPIEvent(String apiUri) {
        try {
            JSONObject eventObject = new JSONObject();
            eventObject.put("type", BRIDGE_API_UNSUPPORTED_EVENT);
            eventObject.put("apiUri", apiUri);
            this.callHandler(BRIDGE_EVENT_HANDLER, eventObject);
        } catch (Exception e) {
            Logger.e(this, e);
        }
    }

    /**
     * Only http and https URLs clear the flag; other schemes leave it as it was.
     */
    @Override
    public void onPageStarted(String url) {
        if (!StringUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            mInsertJS = false;
        }

    }

    /**
     * The bridge script is injected before queued messages are flushed, so dispatchMsgToJs is
     * defined when they arrive.
     */
    @Override
    public void onPageFinished(String url) {
        if (!Logger.isRelease()) {
            Logger.d(this, "web onPageFinished url = " + url);
        }
        if (!mCurrentURLString.equalsIgnoreCase(url)) {
            mCurrentURLString = url;
        }
        dispatchJSBridgeReadyEvent();


        if (mStartupMessageQueue != null && !mStartupMessageQueue.isEmpty()) {
            for (JSONObject queueMessage : mStartupMessageQueue) {
                dispathMessage(queueMessage);
            }

            mStartupMessageQueue.clear();
        }
        // Setting the queue to null ends queuing, so later messages dispatch at once until the
        // next reset.
        mStartupMessageQueue = null;
    }

    @Override
    public void setInsertJs(boolean insertJs) {
        this.mInsertJS = insertJs;
    }

    @Override
    public boolean getInserJs() {
        return this.mInsertJS;
    }


    public static interface ICallBack {

        public void safetyLoadJs(String js);
    }

}
