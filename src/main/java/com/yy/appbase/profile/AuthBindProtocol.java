/*
 * Defines a bind request and its response under max type 3306, with min types 9 and 10.
 * registerProtocols registers both in ProtosMapper. The request packs uid, appId and an optional
 * extendInfo map. The response reads a result message string followed by its own extendInfo. Each
 * class implements only the direction it is used in: the request's unString and the response's
 * toString(ByteString) do nothing.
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

public class AuthBindProtocol {
    public final static class MsgMaxType {
        public static final Uint32 MSG_MAX_IAUTH_BIND = new Uint32(3306);
    }

    public static class MsgMinType {
        public static final Uint32 MSG_MIN_IAUTH_BIND_REQ = new Uint32(9);
        public static final Uint32 MSG_MIN_IAUTH_BIND_RSP = new Uint32(10);
    }

    //query
    public static class IAuthBindReq implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_IAUTH_BIND;
        public static final Uint32 sMinType = MsgMinType.MSG_MIN_IAUTH_BIND_REQ;
        public Uint32 uid = new Uint32(0);
        public Uint32 appId = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public void unString(ByteString string) {
        }

        @Override
        public void toString(ByteString string) {
            Pack pack = new Pack();
            // uid and appId are pushed as Uint32 values in this order, ahead of the map, and the
            // peer expects that layout.
            pack.push(uid);
            pack.push(appId);
            // A null extendInfo skips the map entirely, so the packet ends right after appId
            // instead of carrying a map. The field starts as an empty map, so this happens only if
            // a caller assigns null.
            if (extendInfo != null) {
                MarshalContainer.marshalMapStringString(pack, extendInfo);
            }
            string.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "IAuthBindReq{" +
                    "uid=" + uid +
                    ", appId=" + appId +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    public static class IAuthBindRsp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_IAUTH_BIND;
        public static final Uint32 sMinType = MsgMinType.MSG_MIN_IAUTH_BIND_RSP;

        /**
         * Stays null until unString fills it, so logging a response that was never decoded prints
         * resultMsg as null.
         */
        public String resultMsg;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public void unString(ByteString string) {
            Unpack unpack = new Unpack(string.getBytes());
            // This response has no numeric result code. The first field is read as a string, then
            // the map follows.
            resultMsg = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString string) {
        }

        @Override
        public String toString() {
            return "IAuthBindRsp{" +
                    ", resultMsg='" + resultMsg + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    public static void registerProtocols() {
        ProtosMapper.add(IAuthBindReq.class,
                IAuthBindRsp.class
        );
    }
}
