/*
 * Defines a lookup of a channel id by user id. The request packs uid and an extendInfo map. The
 * response unpacks a result code, the channel id cid and its own extendInfo, in that order. Both
 * messages use max type 9000 with min types 281 and 282, and registerProtocols adds them to
 * ProtosMapper together. The request's unString and the response's toString(ByteString) have empty
 * bodies, so each class works in one direction only.
 */
package com.yy.appbase.profile;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.ProtosMapper;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

public class ChannelRoomIdProtocol {
    public final static class MsgMaxType {
        public static final Uint32 MSG_MAX_MOBILE_USERINFO = new Uint32(9000);
    }

    public static class MsgMinType {
        public static final Uint32 GET_CHANNEL_ID_BY_UID_REQ = new Uint32(281);
        public static final Uint32 GET_CHANNEL_ID_BY_UID_RSP = new Uint32(282);
    }

    //查询
    public static class PGetChannelIdByUidReq implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
        public static final Uint32 sMinType = MsgMinType.GET_CHANNEL_ID_BY_UID_REQ;

        public Uint32 uid = new Uint32(0);

        public Map<String, String> extendInfo = new HashMap<String, String>();

        public Uint32 getMinType() {
            return sMinType;
        }

        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public void unString(ByteString string) {
        }

        @Override
        public void toString(ByteString string) {
            Pack pack = new Pack();
            pack.push(uid);
            // Unlike IAuthBindReq, this request has no null check on extendInfo, so callers should
            // keep the default empty map rather than assign null.
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            string.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "PGetChannelIdByUidReq { " +
                    ", uid = " + uid +
                    ", extendInfo = " + extendInfo +
                    " }";
        }
    }


    public static class PGetChannelIdByUidRsp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
        public static final Uint32 sMinType = MsgMinType.GET_CHANNEL_ID_BY_UID_RSP;

        public Uint32 result = new Uint32(0);
        public Uint32 cid = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public Uint32 getMinType() {
            return sMinType;
        }

        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public void unString(ByteString string) {
            Unpack unpack = new Unpack(string.getBytes());
            result = unpack.popUint32();
            // cid is read straight after result with no check, so callers should look at result
            // before relying on cid.
            cid = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString string) {

        }

        @Override
        public String toString() {
            // The log text labels result as ret, so search logs for that name rather than result.
            return "PGetChannelIdByUidRsp { " +
                    ", ret = " + result +
                    ", cid = " + cid +
                    ", extendInfo = " + extendInfo +
                    " }";
        }
    }


    public static void registerProtocols() {
        ProtosMapper.add(PGetChannelIdByUidReq.class,
                PGetChannelIdByUidRsp.class
        );
    }
}
