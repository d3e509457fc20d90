/*
 * Declares the broadcast case message (max 3223, min 3) pushed by the broadcast service and
 * registers it with the mapper of the broadcast app. It is receive-only: unString reads a case key
 * followed by a string map of parameters, and the serializing method does nothing. The key is
 * compared against the case values in BroadCastCaseType, and the map is read with its string key
 * names.
 */
package com.yy.yyprotocol.core.v2.broadcast.broadcase;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.lite.bizapiwrapper.yyprotocol.core.v2.broadcast.broadcase.MobileBroadCastServers;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.ProtosMapperV2;

import java.util.HashMap;
import java.util.Map;

public class BroadCastCaseProtocol {
    public static void registerProtocols() {
        ProtosMapperV2 protosMapperV2 = ProtosMapperV2.getInstanceByServiceApp(MobileBroadCastServers.sServiceBroadCastApp);
        protosMapperV2.add(BroadCastCaseRsp.class);
    }

    /**
     * 协议消息的消息编号定义：
     */
    public static final class MsgMaxType {

        public static final Uint32 MOBILE_BCSRV_MAX = new Uint32(3223);//手机接收广播消息范围：
    }

    public static class MsgMinType {

        public static final Uint32 MOBILE_BCSRV_BROADCASTCASERSP = new Uint32(3);

    }


    public static class BroadCastCaseRsp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MOBILE_BCSRV_MAX;
        public static final Uint32 sMinType = MsgMinType.MOBILE_BCSRV_BROADCASTCASERSP;

        public Uint32 mBroadcastCaseKey = new Uint32(0); // 广播业务解释KEY 案例参见BroadCastCaseType
        public Map<String, String> extendInfo = new HashMap<String, String>(); //广播业务 参数 案例

        @Override
        public Uint32 getMaxType() {
            // Returns the constants directly; these are the same values held by sMaxType and
            // sMinType.
            return MsgMaxType.MOBILE_BCSRV_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.MOBILE_BCSRV_BROADCASTCASERSP;
        }

        @Override
        public void unString(ByteString payload) {
            // Reads the case key first, then fills the existing extendInfo map from the rest of
            // the payload.
            Unpack unpack = new Unpack(payload.getBytes());
            mBroadcastCaseKey = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public String toString() {
            return "mBroadcastCaseKey = " + mBroadcastCaseKey
                    + " extendInfo = " + extendInfo;
        }

        @Override
        public void toString(ByteString payload) {
        }
    }

}
