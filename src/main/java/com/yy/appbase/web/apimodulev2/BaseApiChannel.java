/*
 * Exposes native operations to web pages through a JsBridge: the constructor registers one
 * JsHandler per page-facing call name, covering closing windows, popping, alert and progress
 * dialogs, a key/value store, cookie clearing and an API level query. Each handler receives the
 * page's argument object and a JsCallback. Most UI work is posted to TaskExecutor with zero delay
 * instead of running inside the handler. The alert, storage, cookie and API-level handlers answer
 * through the callback, while the others only act. Every handler returns true.
 */
package com.yy.appbase.web.apimodulev2;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.yy.appbase.web.base.BussinessCallback;
import com.yy.appbase.web.base.UiDelegate;
import com.yy.appbase.web.JsBridge;
import com.yy.appbase.web.DialogHelper;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.ChannelLog;
import com.yy.base.taskexecutor.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseApiChannel {
    /**
     * Static, so every BaseApiChannel in the process shares the same entries; an entry stays until
     * a set call with a missing or null value removes it.
     */
    private static Map<String, String> commonStorage = new HashMap();
    /**
     * Not assigned anywhere in this class; SharpGirlsCallback reads it when it runs and does
     * nothing while it is null.
     */
    public SharpBussiness bussinessHandler;
    /**
     * Set by the constructor even when the bridge is null; CloseAllWindowHandler reads it only
     * when its posted task runs.
     */
    public UiDelegate windowController = null;
    /**
     * Weak so the channel does not keep the bridge alive; stays null when the constructor gets no
     * bridge.
     */
    public WeakReference<JsBridge> bridgeRef;

    /**
     * Shows a dialog with one or two buttons and answers the page with the index of the button
     * pressed.
     */
    class ShowAlertMessageHandler implements JsHandler {
        private final BussinessCallback bussinessCallback;

        ShowAlertMessageHandler(BussinessCallback bussinessCallback) {
            this.bussinessCallback = bussinessCallback;
        }

        @Override
        public final boolean handle(Object obj, final JsCallback jsCallback) {
            try {
                JSONObject jSONObject = (JSONObject) obj;
                final String title = jSONObject.optString("title", "");
                final String message = jSONObject.optString("message", "");
                JSONArray buttons = jSONObject.optJSONArray("buttons");
                // For {"message":"Hi","buttons":["OK"]} a dialog is shown; an empty message,
                // missing buttons or [] takes the else branch and answers index -1 with an error.
                if (message.length() > 0 && buttons != null && buttons.length() > 0) {
                    if (buttons != null) {
                        int length = buttons.length();
                        // At most two buttons are supported.
                        if (length > 2) {
                            length = 2;
                        }
                        String firstButton = null;
                        String secondButton = null;
                        // The first entry becomes firstButton and the second becomes
                        // secondButton. For buttons ["OK","Cancel","More"], only "OK" and
                        // "Cancel" are used.
                        for (int i = 0; i < length; i++) {
                            if (i == 0) {
                                firstButton = buttons.optString(i);
                            } else {
                                secondButton = buttons.optString(i);
                            }
                        }
                        // With a null bussinessCallback no dialog is shown and the page never gets
                        // a response.
                        if ((firstButton != null || secondButton != null) && bussinessCallback != null) {
                            final String left = firstButton;
                            final String center = secondButton;
                            // The dialog is shown later by the executor, so the page's callback
                            // fires only once the user acts on it.
                            TaskExecutor.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // A positive click answers index 0, while a negative click and
                                    // a dismissal both answer index 1; a neutral click sends
                                    // nothing.
                                    bussinessCallback.showAlertDialog(title, message, left, null, center, true, new DialogHelper.ButtonListener() {
                                        @Override
                                        public void onPositiveButtonClicked() {
                                            try {
                                                JSONObject jSONObject = new JSONObject();
                                                jSONObject.put("index", 0);
                                                // org.json's put with a null value removes the key,
                                                // so the page receives only {"index":0}.
                                                jSONObject.put("error", null);
                                                jsCallback.respond(jSONObject);
                                            } catch (Exception e) {
                                                ChannelLog.logException(this, e);
                                            }
                                        }

                                        @Override
                                        public void onNegativeButtonClicked() {
                                            try {
                                                JSONObject jSONObject = new JSONObject();
                                                jSONObject.put("index", 1);
                                                jSONObject.put("error", null);
                                                jsCallback.respond(jSONObject);
                                            } catch (Exception e) {
                                                ChannelLog.logException(this, e);
                                            }
                                        }

                                        @Override
                                        public void onNeutralButtonClicked() {
                                        }

                                        @Override
                                        public void onCancled() {
                                            try {
                                                JSONObject jSONObject = new JSONObject();
                                                jSONObject.put("index", 1);
                                                jSONObject.put("error", null);
                                                jsCallback.respond(jSONObject);
                                            } catch (Exception e) {
                                                ChannelLog.logException(this, e);
                                            }
                                        }
                                    });
                                }
                            }, 0);
                        }
                    }
                } else {
                    JSONObject response = new JSONObject();
                    response.put("index", -1);
                    response.put("error", "Error: message and buttons is required.");
                    jsCallback.respond(response);
                }
            } catch (Exception e2) {
                ChannelLog.logException(this, e2);
            }
            return true;
        }
    }

    /**
     * Ignores the argument and never answers the page.
     */
    class CloseAllWindowHandler implements JsHandler {
        CloseAllWindowHandler() {
        }

        @Override
        public final boolean handle(Object obj, JsCallback jsCallback) {
            TaskExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked inside the task because the public field may have changed between
                    // posting and running.
                    if (BaseApiChannel.this.windowController != null) {
                        BaseApiChannel.this.windowController.closeAllWindow();
                    }
                }
            }, 0);
            return true;
        }
    }

    /**
     * Asks the business callback to check exit with both flags false; the page gets no response.
     */
    class PopWindowHandler implements JsHandler {
        private final BussinessCallback bussinessCallback;

        PopWindowHandler(BussinessCallback bussinessCallback) {
            this.bussinessCallback = bussinessCallback;
        }

        @Override
        public final boolean handle(Object obj, JsCallback jsCallback) {
            TaskExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bussinessCallback != null) {
                        bussinessCallback.checkExit(false, false);
                    }
                }
            }, 0);
            return true;
        }
    }

    class ShowProgressWindowHandler implements JsHandler {
        private final BussinessCallback bussinessCallback;

        ShowProgressWindowHandler(BussinessCallback bussinessCallback) {
            this.bussinessCallback = bussinessCallback;
        }

        @Override
        public final boolean handle(Object obj, JsCallback jsCallback) {
            try {
                if (bussinessCallback != null) {
                    JSONObject jSONObject = (JSONObject) obj;
                    // Missing fields fall back to cancelable true, timeout 5000 and an empty
                    // label, so {"label":"Loading"} shows showProgressDialog("Loading", true,
                    // 5000).
                    final boolean cancelable = jSONObject.optBoolean("cancelable", true);
                    final int timeout = jSONObject.optInt("timeout", 5000);
                    final String label = jSONObject.optString("label", "");
                    TaskExecutor.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (bussinessCallback != null) {
                                bussinessCallback.showProgressDialog(label, cancelable, timeout);
                            }
                        }
                    }, 0);
                }
            } catch (Exception e) {
                ChannelLog.logException(this, e);
            }
            return true;
        }
    }

    /**
     * Posts a hideProgress call when a business callback exists; the page gets no response.
     */
    class HideProgressWindowHandler implements JsHandler {
        private final BussinessCallback bussinessCallback;

        HideProgressWindowHandler(BussinessCallback bussinessCallback) {
            this.bussinessCallback = bussinessCallback;
        }

        @Override
        public final boolean handle(Object obj, JsCallback jsCallback) {
            try {
                if (bussinessCallback != null) {
                    TaskExecutor.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (bussinessCallback != null) {
                                bussinessCallback.hideProgress();
                            }
                        }
                    }, 0);
                }
            } catch (Exception e) {
                ChannelLog.logException(this, e);
            }
            return true;
        }
    }

    class SetCommonStorageHandler implements JsHandler {
        SetCommonStorageHandler() {
        }

        /**
         * Expects a JSONObject with string "key" and optional "value". getString throws if the key
         * is missing, and the exception is logged with no response sent. A missing or null value
         * removes the entry. On success the page gets a null response.
         */
        @Override
        public final boolean handle(Object obj, JsCallback jsCallback) {
            try {
                JSONObject jSONObject = (JSONObject) obj;
                String string = jSONObject.getString("key");
                // isNull is true both for an absent "value" and for JSON null; getString turns a
                // non-string such as 5 into "5".
                String string2 = jSONObject.isNull("value") ? null : jSONObject.getString("value");
                if (string2 != null) {
                    BaseApiChannel.commonStorage.put(string, string2);
                    ChannelLog.info(this, "JS set common storage value for key " + string + ",value:" + string2);
                } else if (BaseApiChannel.commonStorage.containsKey(string)) {
                    ChannelLog.info(this, "JS remove common storage value for key " + string);
                    BaseApiChannel.commonStorage.remove(string);
                }
                jsCallback.respond(null);
            } catch (Exception e) {
                ChannelLog.logException(this, e);
            }
            return true;
        }
    }

    class GetCommonStorageHandler implements JsHandler {
        GetCommonStorageHandler() {
        }

        /**
         * Here obj is the key itself as a String, not a JSONObject; any other type throws
         * ClassCastException, which is logged, and no response is sent.
         */
        @Override
        public final boolean handle(Object obj, JsCallback jsCallback) {
            JSONObject jSONObject;
            try {
                if (obj != null) {
                    String str = (String) obj;
                    jSONObject = new JSONObject();
                    ChannelLog.info(this, "JS get common storage value for key " + str + ",value:" + BaseApiChannel.commonStorage.get(str));
                    // An unknown key gives null, and putting null leaves "value" out, so the page
                    // receives an empty object.
                    jSONObject.put("value", BaseApiChannel.commonStorage.get(str));
                    jSONObject.put("error", null);
                    jsCallback.respond(jSONObject);
                } else {
                    // A null key answers with an error message instead of a value.
                    jSONObject = new JSONObject();
                    jSONObject.put("value", null);
                    jSONObject.put("error", "Error: key\u4e0d\u80fd\u4e3a\u7a7a\u4e14\u5fc5\u987b\u4e3astring\u7c7b\u578b");
                    jsCallback.respond(jSONObject);
                }
            } catch (Exception e) {
                ChannelLog.logException(this, e);
            }
            return true;
        }
    }

    /**
     * Bundles a payload, its reply callback and a Type; SharpGirlsCallback builds one and switches
     * on the type.
     */
    public static class SharpGirlsInfo {
        public Object info;
        public JsCallback callback;
        public Type type;

        public enum Type {
            SET_RIGHT_BTN,
            SHARE,
            SET_TITLE,
            UPDATE_MSG_STATUS,
            NAV_TITLE_INFO,
            FILE_SELECTOR,
            SET_LEFT_BTN,
            RESHOW_BACK_BUTTON
        }

        @Override
        public String toString() {
            // Calls type.name(), so type must be set before this object is printed.
            return "[ info = " + this.info + ", type = " + this.type.name() + ", callback = " + this.callback + "]";
        }
    }

    class DeleteSharedCookieHandler implements JsHandler {
        DeleteSharedCookieHandler() {
        }

        /**
         * obj is the URL whose cookies are cleared; a non-String argument throws
         * ClassCastException, which is logged with no response.
         */
        @Override
        public final boolean handle(Object obj, JsCallback jsCallback) {
            try {
                String str = (String) obj;
                CookieSyncManager createInstance = CookieSyncManager.createInstance(RuntimeContext.applicationContext);
                CookieManager instance = CookieManager.getInstance();
                // Cookies are enabled before reading, so the lookup and the overwrites below take
                // effect.
                instance.setAcceptCookie(true);
                String cookie = instance.getCookie(str);
                if (cookie != null && cookie.length() > 0) {
                    String[] split = cookie.split(";");
                    // Overwrite every cookie of the url with the value 0.
                    for (int i = 0; i < split.length; i++) {
                        // For a cookie string "sid=abc; lang=en" the pieces give the names "sid"
                        // and "lang", and each is set to "sid=0;" and "lang=0;" for the URL.
                        String trim = split[i].split("=")[0].trim();
                        instance.setCookie(str, trim + "=0;");
                    }
                }
                ChannelLog.info(this, "web delete shared cookie, now is " + instance.getCookie(str));
                // Flushes the overwritten cookies through the sync manager created above.
                createInstance.sync();
                JSONObject jSONObject = new JSONObject();
                // Always reports a count of 0, however many cookies were overwritten.
                jSONObject.put("count", 0);
                jsCallback.respond(jSONObject);
            } catch (Exception e) {
                ChannelLog.logException(this, e);
            }
            return true;
        }
    }

    class GetApiLevelHandler implements JsHandler {
        GetApiLevelHandler() {
        }

        @Override
        public final boolean handle(Object obj, JsCallback jsCallback) {
            // Sets insertJs on the bridge only if it is still reachable, then answers 2 in every
            // case.
            if (BaseApiChannel.this.bridgeRef != null) {
                JsBridge jsBridge = BaseApiChannel.this.bridgeRef.get();
                if (jsBridge != null) {
                    jsBridge.setInsertJs(true);
                }
            }
            jsCallback.respond(Integer.valueOf(2));
            return true;
        }
    }

    /**
     * With a null bridge no handler is registered, bridgeRef stays null and only a warning is
     * logged. The four dialog and window handlers all share the same bussinessCallback.
     */
    public BaseApiChannel(BussinessCallback bussinessCallback, JsBridge jsBridge, UiDelegate uiDelegate) {
        this.windowController = uiDelegate;
        if (jsBridge != null) {
            this.bridgeRef = new WeakReference(jsBridge);
            jsBridge.registerHandler("closeAllWindow", new CloseAllWindowHandler());
            jsBridge.registerHandler("yyuipop", new PopWindowHandler(bussinessCallback));
            jsBridge.registerHandler("showAlertMessage", new ShowAlertMessageHandler(bussinessCallback));
            jsBridge.registerHandler("showProgressWindow", new ShowProgressWindowHandler(bussinessCallback));
            jsBridge.registerHandler("hideProgressWindow", new HideProgressWindowHandler(bussinessCallback));
            jsBridge.registerHandler("setCommonStorageValueForKey", new SetCommonStorageHandler());
            jsBridge.registerHandler("getCommonStorageValueForKey", new GetCommonStorageHandler());
            jsBridge.registerHandler("deleteSharedCookie", new DeleteSharedCookieHandler());
            jsBridge.registerHandler("getAPILevel", new GetApiLevelHandler());
            return;
        }
        ChannelLog.warn(this, "null bridge client.");
    }

    /** Posts the runnable to the task executor without delay. */
    static void postDelayed(Runnable runnable) {
        TaskExecutor.postDelayed(runnable, 0L);
    }
}
