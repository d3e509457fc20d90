// Stand-in for the push SDK's callback adapter (com.yy.pushsvc.bridge.AbsPushCallback): the SDK
// calls these when a token, a message or a notification event arrives; the adapter's own methods
// do nothing, an app overrides those it handles.
package com.yy.pushsvc.bridge;

import android.content.Context;

import java.util.Map;

import org.json.JSONArray;

public abstract class AbsPushCallback {

    public void onTokenReceived(String type, byte[] token, boolean isThirdPartyToken, Context ctx) {
    }

    public void onPushMessageReceived(long msgId, byte[] msgBody, String channelType, Context ctx, Map<String, String> msgData) {
    }

    public void onAppBindRes(int resCode, String account, Context ctx) {
    }

    public void onAppUnbindRes(int resCode, String account, Context ctx) {
    }

    public void onNotificationArrived(long msgID, byte[] payload, String channelType, Context ctx, int efoxType) {
    }

    public void onNotificationClicked(long msgID, byte[] payload, String channelType, Context ctx, int efoxType) {
    }

    public void onPushUnreadMsgReceived(Context context, String channelType, JSONArray msgJsonArray) {
    }

    public void onNotificationCancel(long msgID, byte[] payload, String channelType, Context ctx) {
    }
}
