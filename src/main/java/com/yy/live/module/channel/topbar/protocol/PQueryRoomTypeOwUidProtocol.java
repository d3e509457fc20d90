/*
 * Defines a request/response pair for a query keyed by a channel id. The request packs the id and
 * a string map into bytes; the response unpacks a result code, a room type, an owner uid and a
 * string map. Both messages share one max type and use neighbouring min types, and each class
 * returns them as its message identity. Each class fills in only the direction it is used for, so
 * encoding a response or decoding a request does nothing.
 */
package com.yy.live.module.channel.topbar.protocol;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

public class PQueryRoomTypeOwUidProtocol {

    /**
     * Outgoing message; only toString(ByteString) produces bytes.
     */
    public static class PQueryRoomTypeOwUidReq implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_LIVEROOM_VIDEO;

        public static final Uint32 sMinType = MsgMinType.LIVEROOM_VIDEO_QUERY_ROOMTYPE_OWUID_REQ;

        public long cid;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString source) {
        }

        @Override
        public void toString(ByteString target) {
            Pack pk = new Pack();
            // Byte order is fixed: cid as a 32-bit unsigned value first, then the map, and the
            // receiver must read them in that order.
            pk.push(new Uint32(cid));
            MarshalContainer.marshalMapStringString(pk, extendInfo);
            // The packed bytes replace whatever target held.
            target.setBytes(pk.toBytes());
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public String toString() {
            return "PQueryRoomTypeOwUidReq{" +
                    "cid=" + cid +
                    ", extend=" + extendInfo +
                    '}';
        }
    }

    /**
     * Incoming message; only unString fills fields, and encoding is a no-op.
     */
    public static class PQueryRoomTypeOwUidRsp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_LIVEROOM_VIDEO;

        public static final Uint32 sMinType = MsgMinType.LIVEROOM_VIDEO_QUERY_ROOMTYPE_OWUID_RSP;

        public int result;
        public int roomType;
        public long owUid;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString source) {
            // Fields are popped in wire order: result, roomType, owUid, then the map; changing the
            // order shifts every later field.
            Unpack unpack = new Unpack(source.getBytes());
            result = unpack.popUint32().intValue();
            roomType = unpack.popUint32().intValue();
            // owUid is read as a 32-bit unsigned value but stored as a long.
            owUid = unpack.popUint32().longValue();
            // Entries are written into the existing extendInfo map rather than a fresh one.
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString target) {
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public String toString() {
            return "PQueryRoomTypeOwUidRsp{" +
                    "result=" + result +
                    ", roomType=" + roomType +
                    ", owUid=" + owUid +
                    ", extendInfo=" + extendInfo +
                    "}";
        }
    }

    /**
     * Max type shared by both directions; the min type tells request from response.
     */
    public static final class MsgMaxType {
        public static final Uint32 MSG_MAX_MOBILE_LIVEROOM_VIDEO = new Uint32(3126);
    }

    public static class MsgMinType {
        public static final Uint32 LIVEROOM_VIDEO_QUERY_ROOMTYPE_OWUID_REQ = new Uint32(345);
        public static final Uint32 LIVEROOM_VIDEO_QUERY_ROOMTYPE_OWUID_RSP = new Uint32(346);
    }

}
