/*
 * Defines a request and a response message for a timestamp exchange, each tagged by one shared max
 * type plus its own min type. The request turns its string map into bytes for sending. The
 * response reads a 64-bit value followed by a string map out of received bytes.
 */
package com.yy.lite.bizapiwrapper.appbase.share.data;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.Int64;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

public class MobTimestampProtocol {

    /**
     * Major message type shared by the request and the response; paired with a min type it selects
     * the message.
     */
    public static final class MsgMaxType {
        public static final Uint32 MSG_MAX_MOB_TIMESTAMP             =       new Uint32(0x0060);
    }

    public static class MsgMinType {
        /**
         * The request and response min types differ by one and sit under the same major type.
         */
        public static final Uint32 MSG_MIN_MOB_TIMESTAMP_REQ             = new Uint32(0x0130);
        public static final Uint32 MSG_MIN_MOB_TIMESTAMP_RSP             = new Uint32(0x0131);
    }

    public static class MobTimestampReq implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOB_TIMESTAMP;
        public static final Uint32 sMinType = MsgMinType.MSG_MIN_MOB_TIMESTAMP_REQ;

        /**
         * Extra key-value pairs; this map is the only data the request packs.
         */
        public Map<String, String> extendsInfo = new HashMap<>();

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void toString(ByteString str) {
            // Marshals the map into a fresh Pack and stores the packed bytes in the caller's
            // ByteString as the request body.
            Pack pack  = new Pack();
            MarshalContainer.marshalMapStringString(pack, extendsInfo);
            str.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString str) {

        }
    }

    public static class MobTimestampResp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOB_TIMESTAMP;
        public static final Uint32 sMinType = MsgMinType.MSG_MIN_MOB_TIMESTAMP_RSP;

        public Int64 ts;
        /**
         * The decoder is handed this existing map instance to fill.
         */
        public Map<String, String> extendsInfo = new HashMap<>();

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void unString(ByteString str) {
            // Field order must match the sender: the 64-bit timestamp is read first, then the map
            // from the remaining bytes. Swapping the two reads would misparse the body.
            Unpack unpack = new Unpack(str.getBytes());
            ts = unpack.popInt64();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendsInfo);
        }

        @Override
        public void toString(ByteString str) {

        }
    }
}
