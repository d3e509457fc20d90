/*
 * Defines the wire messages for querying and changing a user's mobile push status. All four
 * messages share one max type and differ by min type. Requests pack a uint32 (the status or the
 * uid) followed by a string-to-string map. Responses unpack result, uid, status and a map, in that
 * order. Each message reports its max/min pair so the protocol layer can route it. Requests leave
 * unString empty and responses leave toString empty, so each message class only goes one way.
 */
package com.yy.live.module.subscribe;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

public class MobilePushProtocol {
    /**
     * The single max type shared by every message in this file; the min type is what tells them
     * apart.
     */
    public static final class MsgMaxType {
        public static final Uint32 MSG_MAX_MOBILE_PUSH = new Uint32(3112);
    }

    /**
     * Each response min type is its request's plus one: query 1 gets 2, and modify 3 gets 4.
     */
    public static class MsgMinType {
        public static final Uint32 PUSHSTATUS_QUERY_REQ = new Uint32(1);
        public static final Uint32 PUSHSTATUS_QUERY_RSP = new Uint32(2);
        public static final Uint32 PUSHSTATUS_MOD_REQ = new Uint32(3);
        public static final Uint32 PUSHSTATUS_MOD_RSP = new Uint32(4);
    }

    /**
     * Outgoing request that changes the push status. It only encodes, so its empty unString is
     * never expected to fill fields.
     */
    public static class UpdatePushStausReq implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_PUSH;
        public static final Uint32 sMinType = MsgMinType.PUSHSTATUS_MOD_REQ;

        public Uint32 status = new Uint32(0);
        /**
         * Sent after the status; leaving it empty sends a map with no entries.
         */
        public Map<String, String> extendInfo = new HashMap();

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
            // The push order sets the byte layout: status first, then the map. Swapping these
            // lines changes what the receiver reads as the status.
            pack.push(status);
            MarshalContainer.marshalMapStringString(pack, extendInfo);

            byteString.setBytes(pack.toBytes());
        }
    }

    /**
     * Reply to the modify request. result, uid and status stay null until unString has run.
     */
    public static class UpdatePushStausRsp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_PUSH;
        public static final Uint32 sMinType = MsgMinType.PUSHSTATUS_MOD_RSP;

        public Uint32 result;
        public Uint32 uid;
        public Uint32 status;
        public Map<String, String> extendInfo = new HashMap();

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
            // Pops fields in the fixed order result, uid, status, then the map. This must mirror
            // the sender's layout or every later field shifts.
            Unpack pack = new Unpack(byteString.getBytes());
            result = pack.popUint32();
            uid = pack.popUint32();
            status = pack.popUint32();
            // Decoded entries go into the extendInfo map created when the field was initialised.
            UnmarshalContainer.unmarshalMapStringString(pack, extendInfo);
        }

        @Override
        public void toString(ByteString byteString) {

        }
    }

    /**
     * Outgoing request that asks for a user's push status. The uid defaults to 0 when the caller
     * does not set it.
     */
    public static class QueryPushStausReq implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_PUSH;
        public static final Uint32 sMinType = MsgMinType.PUSHSTATUS_QUERY_REQ;

        public Uint32 uid = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap();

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
            // The uid goes first and the map second, the same shape as the modify request with uid
            // in place of status.
            pack.push(uid);
            MarshalContainer.marshalMapStringString(pack, extendInfo);

            byteString.setBytes(pack.toBytes());
        }
    }

    /**
     * Reply to the query request. It has the same layout and decoding as the modify reply and
     * differs only in its min type.
     */
    public static class QueryPushStausRsp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_PUSH;
        public static final Uint32 sMinType = MsgMinType.PUSHSTATUS_QUERY_RSP;

        public Uint32 result;
        public Uint32 uid;
        public Uint32 status;
        public Map<String, String> extendInfo = new HashMap();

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
            Unpack pack = new Unpack(byteString.getBytes());
            result = pack.popUint32();
            uid = pack.popUint32();
            status = pack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(pack, extendInfo);
        }

        @Override
        public void toString(ByteString byteString) {

        }
    }

}
