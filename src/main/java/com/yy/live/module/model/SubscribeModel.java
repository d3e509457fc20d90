/*
 * Turns subscribe broadcasts into SubscribeMessage chat entries, but only for subscriptions to the
 * uid that MicModel reports as the current top mic. Medal, level and tail data are read from the
 * optional extInfo JSON. When the subscribing fan is the logged-in user, the idol uid is recorded
 * in hashMap, which clear() empties.
 */
package com.yy.live.module.model;

import android.text.TextUtils;
import android.util.Log;

import com.yy.appbase.live.richtext.TreasureCBAMedal;
import com.yy.appbase.subscribe.event.SubscribeBroadcastRspEvent;
import com.yy.base.logger.MLog;
import com.yy.base.utils.StringUtils;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.live.module.chat.channelmessage.ChannelMessage;
import com.yy.live.module.chat.channelmessage.SubscribeMessage;
import com.yy.live.module.model.callback.AppendChannelMsgCallBack;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public enum SubscribeModel {
    instance;
    /**
     * Keyed by the idol uid string. Values are only ever set to true, and only for subscriptions
     * made by the logged-in user.
     */
    private HashMap<String, Boolean> hashMap = new HashMap<>();
    void onReceiver(SubscribeBroadcastRspEvent event,AppendChannelMsgCallBack napendChannelMsgCallBack) {
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug("SubscribeBroadcastCoreImpl", "[onReceive] " + "idolUid  = " + event.getIdolUid() + ";" + "fansUid =" + event.getFansUid() + ";" + "idolNick =" + event.getIdolNick() + ";" + "fansNick = " + event.getFansNick() + ";" + "nobellevel = " + event.getNobellevel() + ":" + "extInfo" + event.getExtInfo() + ":" + "extInfo");
        }

        long currentTopMicId = MicModel.instance.getCurrentTopMicId();
        // The uids are compared as decimal strings. For example, top mic id 12345 matches idolUid
        // "12345" but not "012345"; a mismatch only logs.
        if (event.getIdolUid().equals(String.valueOf(currentTopMicId))) {
            SubscribeMessage subscribeMessage = new SubscribeMessage();
            subscribeMessage.uid = StringUtils.safeParseLong(event.getFansUid());
            subscribeMessage.nickname = event.getFansNick();
            subscribeMessage.text = " 关注了主播";
            subscribeMessage.mChannelMessageType = ChannelMessage.ChannelMsgType.SUBSCRIBE_MESSAGE_TYPE;
            subscribeMessage.nobleLevel = StringUtils.safeParseInt(event.getNobellevel());
            // A null extInfo skips parsing, and an empty one returns early inside
            // parseSubscribleMedalInfo. The message is appended in both cases.
            if (event.getExtInfo() != null) {
                parseSubscribleMedalInfo(event.getExtInfo(), subscribeMessage);
            }
            if(napendChannelMsgCallBack != null){
                napendChannelMsgCallBack.appendChannelMsg(subscribeMessage);
            }

            // The null check comes first because equals is called on the fan uid itself.
            if (event.getFansUid() != null && event.getFansUid().equals(String.valueOf(LoginUtil.INSTANCE.getUid()))) {
                hashMap.put(event.getIdolUid(), true);
            }

        } else {
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug("SubscribeBroadcastCoreImpl", "Uid is not the same, no notify");
            }
        }
    }

    public void clear(){
        if(hashMap != null){
            hashMap.clear();
        }
    }

    /**
     * Each field is set only when its key yields a non-empty value, so absent keys leave the
     * message defaults. A malformed extInfo throws in the JSONObject constructor and is only
     * logged, which leaves every field untouched.
     */
    private void parseSubscribleMedalInfo(String extInfo, ChannelMessage subscribeMessage) {
        if (StringUtils.isEmpty(extInfo)) {
            return;
        }
        try {
            JSONObject extInfoObject = new JSONObject(extInfo);
            String treasureGroupMedalName = extInfoObject.optString("treasureGroupMedalName");
            String treasureFansLevel = extInfoObject.optString("treasureFansLevel");
            String knightLevel = extInfoObject.optString("knightLevel");
            String treasureGroupMedalType = extInfoObject.optString("treasureGroupMedalType");

            // Read with optBoolean, which defaults to false when the key is missing.
            boolean hasSongchooseTail = extInfoObject.optBoolean("songchooseTail");

            String mUserWallKey = extInfoObject.optString("UserMedalWallKey");

            if (!TextUtils.isEmpty(treasureGroupMedalName)) {
                subscribeMessage.trueloveMedal = treasureGroupMedalName;
            }
            if (!TextUtils.isEmpty(treasureFansLevel)) {
                subscribeMessage.trueLoveLevel = StringUtils.safeParseInt(treasureFansLevel);
            }

            // The raw string is stored, but only when it parses to a positive int.
            if (!TextUtils.isEmpty(mUserWallKey) && StringUtils.safeParseInt(mUserWallKey) > 0) {
                subscribeMessage.tailMap.put("UserMedalWallKey", mUserWallKey);
            }

            if (hasSongchooseTail) {
                subscribeMessage.tailMap.put("songchooseTail", "true");
            }

            if (!TextUtils.isEmpty(knightLevel)) {
                subscribeMessage.knightLevel = StringUtils.safeParseInt(knightLevel);
            }

            // An explicit medal type decides: "1" means CBA, and any other non-empty value means
            // not. Without a type, CBA status is inferred from the medal name set above, which may
            // still be its default.
            if (!TextUtils.isEmpty(treasureGroupMedalType)) {
                subscribeMessage.isCBA = "1".equals(treasureGroupMedalType);
            } else {
                subscribeMessage.isCBA = TreasureCBAMedal.isCBATreasure(subscribeMessage.trueloveMedal);
            }
        } catch (JSONException e) {
            Log.e("SubscribeBroadcastCImpl", "Empty Catch on parseSubscribleMedalInfo", e);
        }
    }
}
