/*
 * Defines the two channel-entry messages, both under max type 5000. The request (min type 1098)
 * packs its JSON object as one string. The broadcast (min type 1099) unpacks one string and parses
 * it as JSON. Each class reports its max and min type pair through getMaxType and getMinType.
 */
package com.yy.live.module.chat.model.protocol;

import com.yy.base.logger.MLog;
import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicChatBroadcastProtocol {
    public static final class MsgMaxType {
        public static final Uint32 MAX_TYPE_PUBLICCHAT_BROADCAST = new Uint32(5000);
    }

    public static class MsgMinType {
        public static final Uint32 MIN_TYPE_ENTERCHANNEL_REQ = new Uint32(1098);
        public static final Uint32 MIN_TYPE_ENTERCHANNEL_BROADCAST = new Uint32(1099);
    }

    public static class PMobileEnterChannelReq implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MAX_TYPE_PUBLICCHAT_BROADCAST;
        public static final Uint32 sMinType = MsgMinType.MIN_TYPE_ENTERCHANNEL_REQ;

        /**
         * Callers fill this object before encoding, and its whole text is written as the single
         * packed field.
         */
        public JSONObject jsonStr = new JSONObject();

        @Override
        public void unString(ByteString value) {
        }

        @Override
        public void toString(ByteString value) {
            Pack pack = new Pack();
            // The JSON is serialized only when toString(ByteString) runs, so changes made to
            // jsonStr after that call are not in the written bytes.
            pack.push(jsonStr.toString());
            value.setBytes(pack.toBytes());
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public String toString() {
            return "PMobileEnterChannelReq{jsonStr=" + jsonStr + "}";
        }
    }

    public static class PMobileEnterChannelBroadCast implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MAX_TYPE_PUBLICCHAT_BROADCAST;
        public static final Uint32 sMinType = MsgMinType.MIN_TYPE_ENTERCHANNEL_BROADCAST;

        /**
         * Starts as an empty object and is replaced on each successful decode.
         */
        public JSONObject jsonStr = new JSONObject();

        @Override
        public void unString(ByteString value) {
            Unpack unpack = new Unpack(value.getBytes());
            try {
                // Reads one string from the front of the payload. If that string is not valid
                // JSON, the exception is logged and jsonStr keeps its previous value, which is the
                // empty object on a fresh instance.
                jsonStr = new JSONObject(unpack.popString());
            } catch (JSONException e) {
                MLog.error(this, e.getMessage());
            }
        }

        @Override
        public void toString(ByteString value) {
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }
    }
}
