/*
 * Handles callbacks from the push SDK base class. Except for clicks, each callback runs the base
 * behaviour first and then logs. The arrival callbacks turn the payload into a NotifyInfo, report
 * the arrival and record its push id. A click reports the event and opens MainActivity carrying
 * the parsed NotifyInfo. payloadToString is the shared step that turns the raw bytes into text
 * before parsing.
 */
package com.yy.yylite.module.push;

import android.content.Context;
import android.content.Intent;

import com.yy.base.logger.Logger;
import com.yy.pushsvc.receiver.YYPushMsgReceiver;
import com.yy.yylite.MainActivity;
import com.yy.yylite.statistic.PushStatistic;

public class YYLitePushReceiver extends YYPushMsgReceiver {

    private static final String TAG = "YYLitePushReceiver";

    /**
     * The click intent uses this one string both as its action and as the key of its NotifyInfo
     * extra.
     */
    public static final String EXTRA_PUSH_INFO = "yylitepushinfo";
    public static final String ACTION_PUSH_INFO = "yylitepushinfo";

    @Override
    public void onTokenReceived(String channelType, byte[] token, boolean
            successful, Context ctx) {
        super.onTokenReceived(channelType, token, successful, ctx);
        Logger.info(TAG, "onTokenReceived");
    }

    @Override
    public void onPushMessageReceived(long pushID, long fromUid, byte[] msgBody, String
            channelType, Context ctx) {
        super.onPushMessageReceived(pushID, fromUid, msgBody, channelType, ctx);
        Logger.info(TAG, "onPushMessageReceived， channelType：%s",channelType);
    }

    @Override
    public void onPushMsgIntercept(long pushID, long fromUid, byte[] msgBody, String channelName,
                                   Context ctx) {
        super.onPushMsgIntercept(pushID, fromUid, msgBody, channelName, ctx);
        Logger.info(TAG, " --- onEXFOPushNotificationArrived, channelType:%s, msgId:%s", channelName, pushID);
        // Handles the payload the same way as onNotificationArrived, except that the arrival is
        // reported under a fixed channel label rather than the channel name passed in.
        NotifyInfo notifyInfo = PushHelper.parseNotifyInfo(payloadToString(msgBody));
        if (notifyInfo != null) {
            PushHelper.reportArrived(pushID, notifyInfo, "EXFOUmeng");
            PushHelper.recordPushId(notifyInfo.pushId);
        }
    }

    @Override
    public void onAppBindRes(int resCode, String channelType, Context ctx) {
        super.onAppBindRes(resCode, channelType, ctx);
        Logger.info(TAG, "onAppBindRes");
    }

    @Override
    public void onAppUnbindRes(int resCode, String channelType, Context ctx) {
        super.onAppUnbindRes(resCode, channelType, ctx);
        Logger.info(TAG, "onAppUnbindRes");
    }

    @Override
    public void onNotificationArrived(long pushID, long fromUid, byte[] msgBody, String channelType, Context ctx) {
        super.onNotificationArrived(pushID, fromUid, msgBody, channelType, ctx);
        Logger.info(TAG, "onNotificationArrived, channelType:%s, msgId:%s", channelType, pushID);
        // A null NotifyInfo skips both the arrival report and the push id record.
        NotifyInfo notifyInfo = PushHelper.parseNotifyInfo(payloadToString(msgBody));
        if (notifyInfo != null) {
            PushHelper.reportArrived(pushID, notifyInfo, channelType);
            PushHelper.recordPushId(notifyInfo.pushId);
        }
    }

    @Override
    public void onNotificationClicked(long pushID, long fromUid, byte[] msgBody, String channelType, Context ctx) {
        // Unlike the other callbacks, this one does not call the base implementation.
        Logger.info(TAG, "onNotificationClicked, channelTyep:%s, msgId:%s", channelType,
                pushID);
        String payloadString = payloadToString(msgBody);
        NotifyInfo notifyInfo = PushHelper.parseNotifyInfo(payloadString);
        if (notifyInfo != null) {
            PushHelper.logNotifyInfo(payloadString, notifyInfo);
            Intent intent = new Intent(ctx, MainActivity.class);
            intent.setAction(ACTION_PUSH_INFO);
            intent.putExtra(EXTRA_PUSH_INFO, notifyInfo);
            // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
            // the launch works with whatever context the SDK passes.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
            PushHelper.reportClicked(pushID, notifyInfo, channelType);
            PushStatistic.reportPushEvent(2, notifyInfo.pushId);
        }
    }

    /**
     * Decodes the body as UTF-8 and returns null for a null or empty body or for a decoding error,
     * so in those cases callers hand null to the parser.
     */
    private String payloadToString(byte[] msgBody) {
        String msgBodyStr = null;
        if (msgBody != null && msgBody.length > 0) {
            try {
                msgBodyStr = new String(msgBody, "UTF-8");
                // 将字符串形式的 skiptype "IM" 替换为 -1
                msgBodyStr = msgBodyStr.replace("\"skiptype\":\"IM\"", "\"skiptype\":-1");
                // The replacement needs an exact match. {"skiptype":"IM"} becomes {"skiptype":-1},
                // but text with a space after the colon is left unchanged.
                Logger.info(TAG, "payload to string got msg msgbody = " + msgBodyStr);
            } catch (Exception e) {
                Logger.error(TAG, "payload to string error", e);
                return null;
            }
        } else {
            Logger.warn(TAG, "msgBody null");
        }
        return msgBodyStr;
    }
}
