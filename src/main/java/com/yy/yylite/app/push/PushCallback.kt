/*
 * Turns push SDK callbacks into app actions. Most overrides only call the base implementation and
 * log. On arrival and on click, the payload bytes are decoded by payloadToString and parsed by
 * NotifyPushHelper. If parsing yields null, nothing else happens. A parsed arrival reports
 * delivery and permission statistics. A parsed click preloads home data, opens MainActivity with
 * the parsed info attached, reports the click and records push as the app's start source.
 */
package com.yy.yylite.app.push

import android.content.Context
import android.content.Intent
import com.yy.base.logger.MLog
import com.yy.pushsvc.bridge.AbsPushCallback
import com.yy.yylite.MainActivity
import com.yy.yylite.launch.AppStartupReporter
import com.yy.yylite.module.push.NotifyPushHelper
import org.json.JSONArray
import java.io.Serializable
import java.nio.charset.Charset

class PushCallback : AbsPushCallback() {

    companion object {
        private const val TAG = "YYLitePushCallBack"

        /**
         * MainActivity tells a push launch apart by this action, then reads the parsed info from
         * the extra key. Both constants hold the same string.
         */
        const val ACTION_PUSH_INFO = "yylitepushinfo"
        const val EXTRA_PUSH_INFO = "yylitepushinfo"
    }

    /**
     * Reporting push tokens.
     */
    override fun onTokenReceived(type: String?, token: ByteArray?, isThirdPartyToken: Boolean, ctx: Context?) {
        super.onTokenReceived(type, token, isThirdPartyToken, ctx)
        MLog.info(TAG, "onTokenReceived $token")
    }

    /**
     * Received a data transparent message.
     */
    override fun onPushMessageReceived(msgId: Long, msgBody: ByteArray?, channelType: String?, ctx: Context?, msgData: Map<String, String>?) {
        super.onPushMessageReceived(msgId, msgBody, channelType, ctx, msgData)
        MLog.info(TAG, "onPushMessageReceived， channelType：$channelType")
    }

    /**
     * Bind alias return interface.
     */
    override fun onAppBindRes(resCode: Int, account: String?, ctx: Context?) {
        super.onAppBindRes(resCode, account, ctx)
        MLog.info(TAG, "onAppBindRes")
    }

    /**
     * Unbind alias return interface.
     */
    override fun onAppUnbindRes(resCode: Int, account: String?, ctx: Context?) {
        super.onAppUnbindRes(resCode, account, ctx)
        MLog.info(TAG, "onAppUnbindRes")
    }

    override fun onNotificationArrived(msgID: Long, payload: ByteArray?, channelType: String?, ctx: Context?, efoxType: Int) {
        super.onNotificationArrived(msgID, payload, channelType, ctx, efoxType)
        MLog.info(TAG, "onNotificationArrived, channelType:$channelType, msgId:$msgID")
        // A null, empty or undecodable payload becomes null here before it is parsed.
        val notifyInfo = NotifyPushHelper.parseNotifyInfo(payloadToString(payload))
        notifyInfo?.run {
            // A null channelType is reported as an empty string.
            NotifyPushHelper.statisPushArrived(msgID, notifyInfo, channelType?:"", efoxType)//统计push到达数据
            NotifyPushHelper.statisticsPushPermission(notifyInfo.pushId)
        }

    }

    override fun onNotificationClicked(msgID: Long, payload: ByteArray?, channelType: String?, ctx: Context?, efoxType: Int) {
        super.onNotificationClicked(msgID, payload, channelType, ctx, efoxType)
        MLog.info(TAG, "onNotificationClicked, channelTyep:$channelType, msgId:$msgID, efoxType=$efoxType")
        val msg = payloadToString(payload)
        val notifyInfo = NotifyPushHelper.parseNotifyInfo(msg)
        notifyInfo?.run {
            // Gets the rewritten raw text and the parsed object, and runs before the activity is
            // started.
            NotifyPushHelper.addToHomeRequestParamsAndPreloadIfNeed(msg, notifyInfo)
            val intent = Intent(ctx, MainActivity::class.java)
            intent.action = ACTION_PUSH_INFO
            // The cast selects the Serializable overload of putExtra.
            intent.putExtra(EXTRA_PUSH_INFO, notifyInfo as Serializable)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. If
            // ctx is null, no activity starts, but the statistics below are still reported.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx?.startActivity(intent)

            NotifyPushHelper.statisPushClicked(msgID, notifyInfo, channelType?:"", efoxType)//统计push点击数据
            // Marks this push as the reason the app was opened.
            AppStartupReporter.saveFromTypeAndPushId(AppStartupReporter.FROM_TYPE_PUSH, notifyInfo.pushId)
        }
    }

    /**
     * Get the notification unread.
     */
    override fun onPushUnreadMsgReceived(context: Context?, channelType: String?, msgJsonArray: JSONArray?) {
        super.onPushUnreadMsgReceived(context, channelType, msgJsonArray)
    }

    /**
     * Delete notification.
     */
    override fun onNotificationCancel(msgID: Long, payload: ByteArray?, channelType: String?, ctx: Context?) {
        super.onNotificationCancel(msgID, payload, channelType, ctx)
    }

    /**
     * Returns null for a null or empty array, or when decoding throws. Otherwise it returns UTF-8
     * text in which every exact "skiptype":"IM" becomes a numeric value, so {"skiptype":"IM"}
     * becomes {"skiptype":-1}. The match is on literal text, so added whitespace around the colon
     * is not replaced.
     */
    private fun payloadToString(bs: ByteArray?): String? {
        if (bs != null && bs.isNotEmpty()) {
            try {
                val charset = Charset.forName("UTF-8")
                val msgBody = String(bs, charset).replace("\"skiptype\":\"IM\"", "\"skiptype\":-1")
                MLog.info(TAG, "payload to string got msg msgbody = $msgBody")
                return msgBody
            } catch (e: Exception) {
                MLog.error(TAG, "payload to string error", e)
            }
        } else {
            MLog.warn(TAG, "msgBody null")
        }
        return null
    }
}
