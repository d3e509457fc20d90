/*
 * Carries subscribe broadcasts as a single packed string that holds JSON text. The request copies
 * its seven string fields into a JsonObject and pushes the object's text. The response pops one
 * string and turns it into a SubscribeBroadcastInfo through JsonParser. Both share max type 5000,
 * with min type 1044 for the request and 1045 for the response.
 */
package com.yy.live.module.subscribe;

import com.google.gson.JsonObject;
import com.yy.base.utils.json.JsonParser;
import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.io.Serializable;

/**
 * desc: 关注广播
 */
public class SubscribeBroadcastProtocol {

    public static final class MsgMaxType {
        public static final Uint32 MAX_TYPE_SUBSCRIBE_BROADCAST = new Uint32(5000);
    }

    public static class MsgMinType {
        public static final Uint32 MIN_TYPE_SUBSCRIBE_BROADCAST_REQ = new Uint32(1044);
        public static final Uint32 MIN_TYPE_SUBSCRIBE_BROADCAST_RSP = new Uint32(1045);
    }


    /**
     * Incoming broadcast. Its only payload is one JSON string, decoded in unString.
     */
    public static class PMobileSubscribeBroadcastRsp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MAX_TYPE_SUBSCRIBE_BROADCAST;
        public static final Uint32 sMinType = MsgMinType.MIN_TYPE_SUBSCRIBE_BROADCAST_RSP;

        /**
         * Holds an empty instance until unString replaces it with the parsed result.
         */
        public SubscribeBroadcastInfo mSubscribeBroadcastInfo = new SubscribeBroadcastInfo();

        @Override
        public void unString(ByteString byteString) {
            Unpack pack = new Unpack(byteString.getBytes());
            String jsonStr = pack.popString();
            // Assigns a new object rather than filling the existing one, so any reference to the
            // old default instance goes stale.
            mSubscribeBroadcastInfo = JsonParser.parseJsonObject(jsonStr, SubscribeBroadcastInfo.class);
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
        public void toString(ByteString byteString) {

        }

        /**
         * Payload of the incoming broadcast. It has the request's fields except source.
         */
        public static class SubscribeBroadcastInfo implements Serializable {
            public String idolUid;
            public String fansUid;
            public String fansNick;
            public String idolNick;
            public String nobellevel;
            public String extInfo;
        }
    }

    /**
     * Outgoing broadcast. Its fields default to "", so any field left unset is still sent, as an
     * empty string.
     */
    public static class PMobileSubscribeBroadcastReq implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MAX_TYPE_SUBSCRIBE_BROADCAST;
        public static final Uint32 sMinType = MsgMinType.MIN_TYPE_SUBSCRIBE_BROADCAST_REQ;

        public String idolUid = "";
        public String fansUid = "";
        public String fansNick = "";
        public String idolNick = "";
        public String nobellevel = "";
        public String source = "";
        public String extInfo = "";

        /**
         * Kept across calls. Gson's addProperty replaces an existing key, so encoding twice sends
         * the same seven keys with their latest values.
         */
        public JsonObject jsonStr = new JsonObject();

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void unString(ByteString byteString) {

        }

        @Override
        public void toString(ByteString byteString) {
            Pack pack = new Pack();

            // Each field becomes a JSON string property whose key matches the field name.
            jsonStr.addProperty("idolUid", idolUid);
            jsonStr.addProperty("fansUid", fansUid);
            jsonStr.addProperty("fansNick", fansNick);
            jsonStr.addProperty("idolNick", idolNick);
            jsonStr.addProperty("nobellevel", nobellevel);
            jsonStr.addProperty("source", source);
            jsonStr.addProperty("extInfo", extInfo);

            // The whole JSON text is pushed as one string, which is exactly what the response side
            // pops back out.
            pack.push(jsonStr.toString());

            byteString.setBytes(pack.toBytes());
        }


    }

}
