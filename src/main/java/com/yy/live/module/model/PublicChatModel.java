/*
 * Builds chat notice messages for users entering the channel. A plain enter broadcast carries a
 * JSON "list", and each entry becomes an EnterChannelMessage with optional tail markers taken from
 * its extInfo JSON. A noble enter broadcast yields one NobleEnterChannelMessage that carries the
 * noble level. Each message is handed to the supplied callback; when that callback is null,
 * nothing is emitted.
 */
package com.yy.live.module.model;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.yy.base.logger.MLog;
import com.yy.base.utils.StringUtils;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.live.module.chat.channelmessage.ChannelMessage;
import com.yy.live.module.chat.channelmessage.EnterChannelMessage;
import com.yy.live.module.chat.channelmessage.NobleEnterChannelMessage;
import com.yy.live.module.chat.model.protocol.PublicChatBroadcastProtocol;
import com.yy.live.module.chat.utils.MessageUtils;
import com.yy.live.module.model.callback.AppendChannelMsgCallBack;
import com.yy.live.module.noble.model.NNobleProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public enum  PublicChatModel {
    instance;
    private static final String TAG = "PublicChatModel";
    void onReceiverEvent(PublicChatBroadcastProtocol.PMobileEnterChannelBroadCast event,AppendChannelMsgCallBack napendChannelMsgCallBack){
        try {
            // getJSONArray throws when "list" is missing or is not an array. That exception, or
            // any later JSONException, ends the whole loop in the catch below: entries already
            // appended stay, and the later ones are dropped.
            JSONArray jsonArray= event.jsonStr.getJSONArray("list");
            String s = jsonArray.toString();
            MLog.info(TAG,  "[onReceive] list = " + s);
            for (int i = 0; i < jsonArray.length(); i++) {
                EnterChannelMessage enterChannelMessage = new EnterChannelMessage();
                enterChannelMessage.mChannelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
                JSONObject object = jsonArray.getJSONObject(i);
                // optInt defaults to 0, so an entry with no "ignore" key is kept; only a value of
                // exactly 1 skips it.
                int ignore = object.optInt("ignore");
                if (ignore == 1) {
                    continue;
                }

                long uid = object.optLong("uid");
                // The current user's own entry is skipped, so nobody is announced to themselves.
                if (uid == LoginUtil.INSTANCE.getUid()) {
                    continue;
                }

                String nick = MessageUtils.handleNickName(object.optString("nick"),false);
                enterChannelMessage.nickname = nick;
                // The default text is the nickname followed by " 来了"; a songchooseTail flag may
                // replace it below.
                enterChannelMessage.text = nick + " 来了";
                enterChannelMessage.uid = uid;

                String extInfo = object.optString("extInfo");
                if (!TextUtils.isEmpty(extInfo)) {
                    // A non-empty extInfo that is not valid JSON throws here and aborts all
                    // remaining entries.
                    JSONObject extInfoObject = new JSONObject(extInfo);
                    String tinyVideoData = extInfoObject.optString("TinyVideoData");

                    String songchooseTail = extInfoObject.optString("songchooseTail");
                    boolean hasSongchooseTail = StringUtils.safeParseBoolean(songchooseTail);
                    // Only when songchooseTail parses as true is the marker set and the text
                    // rebuilt, from the formatted tail nickname followed by the "text" field of
                    // extInfo.
                    if (hasSongchooseTail) {
                        enterChannelMessage.tailMap.put("songchooseTail", "true");

                        String text = extInfoObject.optString("text");
                        enterChannelMessage.text = enterChannelMessage.getFormatTailNick()+text;
                    }

                    String mUserWallKey = extInfoObject.optString("UserMedalWallKey");
                    int wallKey = StringUtils.safeParseInt(mUserWallKey);
                    // Only positive keys are stored, and the stored value is the parsed int rather
                    // than the raw string.
                    if (wallKey > 0) {
                        enterChannelMessage.tailMap.put("UserMedalWallKey", String.valueOf(wallKey));
                    }

                    // fromTinyVideoEnter is set whenever extInfo is non-empty. It holds
                    // optString's empty string when TinyVideoData is absent.
                    enterChannelMessage.tailMap.put("fromTinyVideoEnter", tinyVideoData);
                    if (!MLog.isLogLevelAboveDebug()) {
                        MLog.debug(this, "tinyVideoData-->" + tinyVideoData);
                    }
                    // Because the fallback is null, "from" is added only when the key is present.
                    String from = extInfoObject.optString("from",null);
                    if (from != null) {
                        enterChannelMessage.tailMap.put("from", from);
                    }
                }
                // The spannable is built from the final text, so it must come after any
                // songchooseTail rewrite.
                enterChannelMessage.spannable = new SpannableStringBuilder(enterChannelMessage.text);
                enterChannelMessage.uid = uid;
                if (napendChannelMsgCallBack != null) {
                    napendChannelMsgCallBack.appendChannelMsg(enterChannelMessage);
                }
            }
        } catch (JSONException e) {
            MLog.error(this, e.getMessage());
        }
    }

    /**
     * 贵族进入房间通知
     */
    void onReceiverNobleEvent(NNobleProtocol.NobleEnterBroadCast event,AppendChannelMsgCallBack napendChannelMsgCallBack) {
        // The displayed text uses the processed nickname, while the nickname field keeps the raw
        // event.nick. uid and nobleType are unboxed, so both must be non-null.
        NobleEnterChannelMessage enterChannelMessage = new NobleEnterChannelMessage();
        enterChannelMessage.mChannelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
        String nickname = MessageUtils.handleNickName(event.nick,false);
        enterChannelMessage.text = "[noblelv]欢迎 " + nickname + " 进入直播间";
        enterChannelMessage.nickname = event.nick;
        enterChannelMessage.uid = event.uid.longValue();
        enterChannelMessage.spannable = new SpannableStringBuilder(enterChannelMessage.text);
        enterChannelMessage.nobleLevel = event.nobleType.intValue();
        if(napendChannelMsgCallBack != null){
            napendChannelMsgCallBack.appendChannelMsg(enterChannelMessage);
        }
    }
}
