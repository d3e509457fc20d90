/*
 * Turns app events into JavaScript calls on the loaded H5 page. Covered events are login and
 * logout, follow and unfollow results, live window state, pushed web events, task tab selection
 * and page lifecycle calls from the owner. Each handler builds a JSONObject whose "type" key names
 * the event, adds its fields, and passes it to loadWebJs. loadWebJs wraps it in the
 * "onBridgeEvent" template and hands the script to iDispatcher. Login and notification-center
 * events arrive only between initRegister and unRegister, while the lifecycle methods are called
 * directly.
 */
package com.yy.webservice.js.dispatcher

import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.subscribe.event.SubscribeResultEventArgs
import com.yy.appbase.subscribe.event.UnSubscribeResultEventArgs
import com.yy.base.logger.KLog
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef
import com.yy.lite.bizapiwrapper.appbase.live.event.LiveWindowStateChangeEventArgs
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.web.event.NotifyWebViewEvent
import com.yy.webservice.js.helper.LiteWebDef
import org.json.JSONObject

@Suppress("UNUSED")
class WebDispatcher(private val iDispatcher: IJsDispatcher?) : NotificationListener, LoginStatusObserver {

    /**
     * Sends LoginEvent with isSuccess fixed to true and the user id; isAnonymous is not put into
     * the payload.
     */
    override fun onLoginSucceed(id: Long, isAnonymous: Boolean) {
        KLog.i(LiteWebDef.TAG_REQ) { "WebDispatcher notifyLoginSucceed userId = $id" }
        // Any exception while building or sending is caught and only logged, so a failure here
        // never propagates back into the login subscriber.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("type", "LoginEvent")
            jsonObject.put("isSuccess", true)
            jsonObject.put("uid", id)
            loadWebJs(jsonObject)
        } catch (e: Exception) {
            KLog.e(LiteWebDef.TAG_REQ, e) { "WebDispatcher notifyLoginSucceed exception" }
        }

    }

    /**
     * Sends a LogoutEvent that carries only its type.
     */
    override fun onLogout() {
        KLog.i(LiteWebDef.TAG_REQ) { "WebDispatcher notifyLogout" }
        try {
            val jsonObject = JSONObject()
            jsonObject.put("type", "LogoutEvent")
            loadWebJs(jsonObject)
        } catch (e: Exception) {
            KLog.e(LiteWebDef.TAG_REQ, e) { "WebDispatcher notifyLogout exception" }
        }

    }

    override fun onKickoff() {

    }

    /**
     * Registers this instance as a login observer and as a listener for four notification ids;
     * unRegister removes exactly the same five registrations.
     */
    fun initRegister() {
        LoginStatusSubscriber.registerObserver(this)
        NotificationCenter.getInstance().registerListener(NotificationIdDef.SUBSCRIBE, this)
        NotificationCenter.getInstance().registerListener(AppBaseNotificationDef.LIVE_WINDOW_STATE_CHANGE, this)
        NotificationCenter.getInstance().registerListener(AppBaseNotificationDef.NOTIFY_WEB_PUSH_EVENT, this)
        NotificationCenter.getInstance().registerListener(AppBaseNotificationDef.TASK_TAB_SELECTED, this)
    }

    fun unRegister() {
        LoginStatusSubscriber.unregisterObserver(this)
        NotificationCenter.getInstance().unregisterListener(NotificationIdDef.SUBSCRIBE, this)
        NotificationCenter.getInstance().unregisterListener(AppBaseNotificationDef.LIVE_WINDOW_STATE_CHANGE, this)
        NotificationCenter.getInstance().unregisterListener(AppBaseNotificationDef.NOTIFY_WEB_PUSH_EVENT, this)
        NotificationCenter.getInstance().unregisterListener(AppBaseNotificationDef.TASK_TAB_SELECTED, this)
    }

    /**
     * Routes by notification id and then checks the body's type, so a body of any other type is
     * silently dropped.
     */
    override fun notify(notification: Notification) {
        val args = notification.body
        val id = notification.id

        if (id == NotificationIdDef.SUBSCRIBE) {
            // The unsubscribe type is tested first, so a body matching both types would be handled
            // as an unfollow.
            if (args is UnSubscribeResultEventArgs) {
                onUnSubscribeResult(args)
            } else if (args is SubscribeResultEventArgs) {
                onSubscribeResult(args)
            }
        } else if (id == AppBaseNotificationDef.LIVE_WINDOW_STATE_CHANGE) {
            if (args is LiveWindowStateChangeEventArgs) {
                onLiveWindowStateChange(args.state)
            }
        } else if (id == AppBaseNotificationDef.NOTIFY_WEB_PUSH_EVENT) {
            if (args is NotifyWebViewEvent) {
                onPushEvent(args.method, args.data)
            }
        } else if (id == AppBaseNotificationDef.TASK_TAB_SELECTED) {
            // This id carries no body that is read; the notification alone triggers the event.
            taskTabSelected()
        }
    }

    /**
     * 通知h5
     *
     * @param jsonObj 通知内容，作为 onBridgeEvent 的参数
     */
    private fun loadWebJs(jsonObj: JSONObject) {
        // The JSONObject itself is the second format argument, so its string form, for example
        // {"type":"LogoutEvent"} for a logout, is what lands in the template alongside
        // "onBridgeEvent".
        val string = String.format(LiteWebDef.INVOKE_WEB_METHOD, "onBridgeEvent", jsonObj)

        iDispatcher?.invokeJS(string)
    }


    private fun notifyVideo(type: String, category: Int) {
        KLog.i(LiteWebDef.TAG_REQ) { "WebDispatcher notifyTTVideo type = $type" }
        try {
            val jsonObject = JSONObject()
            jsonObject.put("type", type)
            jsonObject.put("cat", category)
            loadWebJs(jsonObject)
        } catch (e: Exception) {
            KLog.e(LiteWebDef.TAG_REQ, e) { "WebDispatcher notifyTTVideo exception" }
        }
    }

    /**
     * Sends FollowEvent; the uid sent here comes from anchorUid, whereas the unfollow event reads
     * the uid field.
     */
    private fun onSubscribeResult(data: SubscribeResultEventArgs) {
        KLog.i(LiteWebDef.TAG_REQ) { "WebDispatcher onSubscribeResult uid = " + data.anchorUid + " , result = " + data.isResult }
        try {
            val jsonObject = JSONObject()
            jsonObject.put("type", "FollowEvent")
            jsonObject.put("isSuccess", data.isResult)
            jsonObject.put("uid", data.anchorUid)
            loadWebJs(jsonObject)
        } catch (e: Exception) {
            KLog.e(LiteWebDef.TAG_REQ, e) { "WebDispatcher onSubscribeResult exception" }
        }

    }

    private fun taskTabSelected() {
        KLog.i(LiteWebDef.TAG_REQ) { "WebDispatcher taskTabSelected" }
        try {
            val jsonObject = JSONObject()
            jsonObject.put("type", "TaskTabSelected")
            loadWebJs(jsonObject)
        } catch (e: Exception) {
            KLog.e(LiteWebDef.TAG_REQ, e) { "WebDispatcher taskTabSelected exception" }
        }

    }

    /**
     * Sends UnFollowEvent with the result flag and uid taken from the unsubscribe result.
     */
    private fun onUnSubscribeResult(data: UnSubscribeResultEventArgs) {
        KLog.i(LiteWebDef.TAG_REQ) { "WebDispatcher onUnSubscribeResult uid = " + data.uid }
        try {
            val jsonObject = JSONObject()
            jsonObject.put("type", "UnFollowEvent")
            jsonObject.put("isSuccess", data.isResult)
            jsonObject.put("uid", data.uid)
            loadWebJs(jsonObject)
        } catch (e: Exception) {
            KLog.e(LiteWebDef.TAG_REQ, e) { "WebDispatcher onUnSubscribeResult exception" }
        }

    }

    /**
     * The integer state is forwarded unchanged under the "state" key.
     */
    private fun onLiveWindowStateChange(state: Int) {
        KLog.i(LiteWebDef.TAG_REQ) { "WebDispatcher onLiveWindowStateChange state = $state" }
        try {
            val jsonObject = JSONObject()
            jsonObject.put("type", "LiveWindowState")
            jsonObject.put("state", state)
            loadWebJs(jsonObject)
        } catch (e: Exception) {
            KLog.e(LiteWebDef.TAG_REQ, e) { "WebDispatcher onLiveWindowStateChange exception" }
        }

    }

    /**
     * Pushed events skip loadWebJs and use their own template, and method becomes the "type".
     * There is no try/catch here, so an exception from put or format reaches the caller of notify.
     */
    private fun onPushEvent(method: String, data: String) {
        KLog.i(LiteWebDef.TAG_REQ) { "WebDispatcher onPushEvent" }
        val json = JSONObject()
        json.put("type", method)
        // data is stored as a string, so a method "m" with data {"a":1} reaches the page as
        // {"type":"m","data":"{\"a\":1}"}, which the page must parse itself.
        json.put("data", data)
        val string = String.format(LiteWebDef.INVOKE_WEB_METHOD_EVENT_PUSH, json)

        iDispatcher?.invokeJS(string)
    }

    /**
     * Called by the owner when the view resumes, and sends onViewDidAppearEvent to the page.
     */
    fun onResume() {
        KLog.i(LiteWebDef.TAG_REQ) { "WebDispatcher onResume" }
        try {
            val json = JSONObject()
            json.put("type", "onViewDidAppearEvent")
            loadWebJs(json)
        } catch (e: Exception) {
            KLog.e(LiteWebDef.TAG_REQ, e) { "WebDispatcher onResume exception" }
        }

    }


    /**
     * Called by the owner once the page has loaded, and sends the "pagefinish" event.
     */
    fun onPageFinished() {
        KLog.i(LiteWebDef.TAG_REQ) { "WebDispatcher onPageFinished" }
        try {
            val json = JSONObject()
            json.put("type", "pagefinish")
            loadWebJs(json)
        } catch (e: Exception) {
            KLog.e(LiteWebDef.TAG_REQ, e) { "WebDispatcher onResume exception" }
        }

    }

    /**
     * The actionSource string is forwarded as given under "actionSource".
     */
    fun onH5UpdateInteraction(actionSource: String) {
        KLog.i(LiteWebDef.TAG_REQ) { "WebDispatcher onH5UpdateInteraction" }
        try {
            val json = JSONObject()
            json.put("type", "onH5UpdateInteraction")
            json.put("actionSource", actionSource)
            loadWebJs(json)
        } catch (e: Exception) {
            KLog.e(LiteWebDef.TAG_REQ, e) { "WebDispatcher onH5UpdateInteraction exception" }
        }

    }

    /**
     * extendInfo is sent as a plain string, so any JSON inside it stays escaped text in the
     * payload.
     */
    fun onTransmitServerExtendToH5(extendInfo: String) {
        KLog.i(LiteWebDef.TAG_REQ) { "WebDispatcher onTransmitServerExtendToH5" }
        try {
            val json = JSONObject()
            json.put("type", "onTransmitServerExtendToH5")
            json.put("extendInfo", extendInfo)
            loadWebJs(json)
        } catch (e: Exception) {
            KLog.e(LiteWebDef.TAG_REQ, e) { "WebDispatcher onTransmitServerExtendToH5 exception" }
        }

    }

}
