/*
 * Defines the request and response messages for asking the broadcast service to assign a group. It
 * also registers both classes with the message mapper of the broadcast service app, so payloads
 * can be matched to them. Both messages use max type 3223 and differ only by min type: 1 for the
 * request and 2 for the response. The request only writes itself (usertype, then the string map).
 * The response only reads itself (group id, head count, then the string map), so field order in
 * each is the wire layout and must not be rearranged.
 */
package com.yy.yyprotocol.core.v2.broadcast;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.lite.bizapiwrapper.yyprotocol.core.v2.broadcast.broadcase.MobileBroadCastServers;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.ProtosMapperV2;

import java.util.HashMap;
import java.util.Map;

public class AllocGroupProtocol {
    /**
     * Adds both classes to the mapper of the broadcast service app; YYProtocolBroadCastCoreImpl
     * calls this from its constructor.
     */
    public static void registerProtocols() {
        ProtosMapperV2 protosMapperV2 = ProtosMapperV2.getInstanceByServiceApp(MobileBroadCastServers.sServiceBroadCastApp);
        protosMapperV2.add(AllocGroupReq.class);
        protosMapperV2.add(AllocGroupRsp.class);
    }

    /**
     * 协议消息的消息编号定义：
     */
    public static final class MsgMaxType {

        public static final Uint32 MOBILE_BCSRV_MAX = new Uint32(3223);//手机接收广播消息范围：
    }

    public static class MsgMinType {

        public static final Uint32 MOBILE_BCSRV_ALLOCGROUPREQ = new Uint32(1);

        public static final Uint32 MOBILE_BCSRV_ALLOCGROUPRSP =  new Uint32(2);

    }

    public static class AllocGroupReq implements IEntProtocol {

        /**
         * User type codes for usertype; the sender in this code uses only AND (2) for account
         * login and ANON_AND (4) for anonymous login.
         */
        public static final Uint32 UNKNOWN = new Uint32(1);

        public static final Uint32 AND = new Uint32(2);  // 安卓

        public static final Uint32 IOS = new Uint32(3);  // IOS

        public static final Uint32 ANON_AND = new Uint32(4); // 匿名安卓

        public static final Uint32 ANON_IOS = new Uint32(5); // 匿名IOS

        public static final Uint32 BLACK = new Uint32(6); // 拉黑

        public static final Uint32 sMaxType = MsgMaxType.MOBILE_BCSRV_MAX;
        public static final Uint32 sMinType = MsgMinType.MOBILE_BCSRV_ALLOCGROUPREQ;

        /**
         * The default 0 matches none of the type codes above, so a request sent without setting it
         * carries no listed type.
         */
        public Uint32 usertype = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<String, String>(); // 辅助信息

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void unString(ByteString payload) {
        }

        @Override
        public void toString(ByteString payload) {
            // Writes usertype first and then the map; this order is the wire order.
            Pack pack = new Pack();
            pack.push(usertype);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            payload.setBytes(pack.toBytes());

        }

        @Override
        public String toString() {
            return "AllocGroupReq usertype =  " + usertype + " extendInfo = " + extendInfo;
        }

    }

    public static class AllocGroupRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MOBILE_BCSRV_MAX;
        public static final Uint32 sMinType = MsgMinType.MOBILE_BCSRV_ALLOCGROUPRSP;

        public Uint32 groupid = new Uint32(0); // 分配到的组ID
        public Uint32 groupCurPersons = new Uint32(0); // 当前组人数
        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void unString(ByteString payload) {
            // Reads in wire order: group id, current group size, then the map, which is filled
            // into the existing extendInfo instance.
            Unpack unpack = new Unpack(payload.getBytes());
            groupid = unpack.popUint32();
            groupCurPersons = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString payload) {
        }

        @Override
        public String toString() {
            return "AllocGroupRsp groupid = " + groupid
                    + " groupCurPersons = " + groupCurPersons
                    + " extendInfo = " + extendInfo;
        }
    }    
}
