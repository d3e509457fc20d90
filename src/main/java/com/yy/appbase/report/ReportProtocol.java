/*
 * Defines the wire messages for report requests and replies under one max type. ReportReq packs
 * its fields into bytes in a fixed order when sent, and ReportResp unpacks a code, a message and a
 * map when received. Both use MsgMaxType.ACTIVITY_MAX and are told apart by their min types,
 * ACTIVITY_MIN_REPORT_REQ and ACTIVITY_MIN_REPORT_RESP.
 */
package com.yy.appbase.report;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

public class ReportProtocol {

    public static final class MsgMaxType{
        public static final Uint32 ACTIVITY_MAX = new Uint32(3300);
    }

    public static class MsgMinType{
        public static final Uint32 ACTIVITY_MIN_REPORT_REQ = new Uint32(1);
        public static final Uint32 ACTIVITY_MIN_REPORT_RESP = new Uint32(2);
    }

    /**
     * Outgoing report whose public fields are set directly by the sender and encoded by toString.
     */
    public static class ReportReq implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.ACTIVITY_MAX;
        public static final Uint32 sMinType = MsgMinType.ACTIVITY_MIN_REPORT_REQ;

        public Uint32 type;
        public Uint32 chid;
        public Uint32 style;
        public Uint32 suid;
        /**
         * The string and map fields default to empty values, so encoding has something to push
         * when a caller leaves them unset.
         */
        public String content = "";
        public String extParUrlEncoder = "";
        public String extProductorParm = "";
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Push order must match what the receiver reads: four Uint32 values, three strings, then
         * the map.
         */
        @Override
        public void toString(ByteString buffer) {
            final Pack pack = new Pack();
            pack.push(type);
            pack.push(chid);
            pack.push(style);
            pack.push(suid);
            pack.push(content);
            pack.push(extParUrlEncoder);
            pack.push(extProductorParm);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            buffer.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString buffer) {

        }
    }

    public static class ReportResp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.ACTIVITY_MAX;
        public static final Uint32 sMinType = MsgMinType.ACTIVITY_MIN_REPORT_RESP;

        /**
         * Stays -1 until a reply body is decoded into it.
         */
        public int code = -1;
        public String msg = "";
        public Map<String, String> mData = new HashMap<>();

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
         * Reads code, msg and then the map, in that order; map entries are added into the existing
         * mData.
         */
        @Override
        public void unString(ByteString buffer) {
            Unpack unpack = new Unpack(buffer.getBytes());
            code = unpack.popInt();
            msg = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, mData);
        }
    }
}
