/*
 * Defines the request and response messages for a subscribe broadcast, both under one max type,
 * each with its own min type. The request copies its string fields into a JSON object and writes
 * that JSON text as a single packed string into the packet. The response reads one packed string
 * back and parses it into SubscribeBroadcastInfo. The noble level goes out under the key
 * nobellevel, the same name the response's field uses, so both directions share one set of JSON
 * keys.
 */
package com.yy.appbase.subscribe;

import com.google.gson.JsonObject;
import com.yy.base.utils.json.JsonHelper;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Packet;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IProtocol;

import java.io.Serializable;

public class SubscribeBroadcastProtocol {

    public static final class MsgMaxType {
        public static final Uint32 SUBSCRIBE_BROADCAST = new Uint32(5000L);
    }

    public static class MsgMinType {
        public static final Uint32 SUBSCRIBE_BROADCAST_REQ = new Uint32(1044L);
        public static final Uint32 SUBSCRIBE_BROADCAST_RSP = new Uint32(1045L);
    }

    public static class PMobileSubscribeBroadcastReq implements IProtocol {
        public static final Uint32 sMaxType = MsgMaxType.SUBSCRIBE_BROADCAST;
        public static final Uint32 sMinType = MsgMinType.SUBSCRIBE_BROADCAST_REQ;
        public String idolUid = "";
        public String fansUid = "";
        public String fansNick = "";
        public String idolNick = "";
        public String nobleLevel = "";
        public String source = "";
        public String extInfo = "";
        /**
         * Reused across marshall calls; addProperty replaces existing keys, so a second marshall
         * sends the latest field values, and any extra properties put here beforehand are sent
         * too.
         */
        public JsonObject jsonObject = new JsonObject();

        @Override
        public void marshall(Packet packet) {
            Pack pack = new Pack();
            this.jsonObject.addProperty("idolUid", this.idolUid);
            this.jsonObject.addProperty("fansUid", this.fansUid);
            this.jsonObject.addProperty("fansNick", this.fansNick);
            this.jsonObject.addProperty("idolNick", this.idolNick);
            // Key is nobellevel, not nobleLevel, matching the field name in
            // SubscribeBroadcastInfo.
            this.jsonObject.addProperty("nobellevel", this.nobleLevel);
            this.jsonObject.addProperty("source", this.source);
            this.jsonObject.addProperty("extInfo", this.extInfo);
            // The whole JSON text is pushed as one string and becomes the packet's entire payload.
            pack.pushString(this.jsonObject.toString());
            packet.setData(pack.toBytes());
        }

        @Override
        public void unmarshall(Packet packet) {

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

    public static class PMobileSubscribeBroadcastRsp implements IProtocol {
        public static final Uint32 sMaxType = MsgMaxType.SUBSCRIBE_BROADCAST;
        public static final Uint32 sMinType = MsgMinType.SUBSCRIBE_BROADCAST_RSP;
        /**
         * Starts as an empty instance; unmarshall replaces it with whatever the JSON helper
         * returns.
         */
        public SubscribeBroadcastInfo broadcastInfo = new SubscribeBroadcastInfo();

        /**
         * Field names mirror the request's JSON keys, including nobellevel.
         */
        public static class SubscribeBroadcastInfo implements Serializable {
            public String fansNick;
            public String fansUid;
            public String idolNick;
            public String idolUid;
            public String nobellevel;
            public String extInfo;
        }

        @Override
        public void marshall(Packet packet) {

        }

        @Override
        public void unmarshall(Packet packet) {
            // Pops the single packed string and parses it into a new SubscribeBroadcastInfo,
            // replacing the previous object.
            this.broadcastInfo = JsonHelper.parseJsonObject(new Unpack(packet.getData()).popString(), SubscribeBroadcastInfo.class);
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
