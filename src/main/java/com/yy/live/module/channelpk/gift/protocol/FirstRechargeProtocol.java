/*
 * Defines two messages carried as a string-to-string map under the same max type. One is a
 * response decoded from bytes into fields, and the other is a request whose fields are packed into
 * bytes. Each message reports its min and max type constants, which together identify it. The
 * request and the response use adjacent min types.
 */
package com.yy.live.module.channelpk.gift.protocol;

import com.yy.base.utils.StringUtils;
import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IEntProtocol;

/**
 * 首充特效相关协议
 */
public class FirstRechargeProtocol {

    /*
     *  首充特效响应
     */
    public static class FirstRechargeEffectRsp implements IEntProtocol {

        public FirstRechargeEffectRsp() {

        }

        /**
         * 表示扩展信息
         */
        public java.util.Map<String, String> extData = new java.util.HashMap<String, String>();

        public static final Uint32 sMinType = MsgMinType.FIRSTPAYFLASH_RSP;
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_COMMON_APP;

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public void unString(ByteString data) {
            // Unpacks the whole payload as one string map into extData, then copies known keys
            // out. An absent key leaves its field at the default, so type stays empty, flashType
            // stays null and hasCherishMedal stays false.
            Unpack up = new Unpack(data.getBytes());
            UnmarshalContainer.unmarshalMapStringString(up, extData);

            if (extData.containsKey("type")) {
                type = extData.get("type");
            }
            if (extData.containsKey("flashType")) {
                flashType = extData.get("flashType");
            }
            if (extData.containsKey("hasCherishMedal")) {
                hasCherishMedal = StringUtils.safeParseBoolean(extData.get("hasCherishMedal"));
            }

        }

        /**
         * The response is only read, so packing it writes nothing into data.
         */
        @Override
        public void toString(ByteString data) {
        }

        //响应类型
        public String type = "";

        //特效类型
        public String flashType;
        /**
         * 是否有臻爱勋章
         */
        public boolean hasCherishMedal;

        @Override
        public String toString() {
            // Lists the map and the two string fields. hasCherishMedal appears only through its
            // entry in extData.
            return "FirstRechargeEffectRsp{" +
                    "extData=" + extData +
                    ", type='" + type + '\'' +
                    ", flashType='" + flashType + '\'' +
                    '}';
        }
    }


    /*
     *  首充特效结束请求
     */
    public static class FirstRechargeEffectFinishReq implements IEntProtocol {

        public FirstRechargeEffectFinishReq() {

        }

        /**
         * 表示扩展信息
         */
        public java.util.Map<String, String> extData = new java.util.HashMap<String, String>();

        public static final Uint32 sMinType = MsgMinType.FIRSTPAYFLASH_REQ;
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_COMMON_APP;

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        /**
         * The request is only written, so decoding leaves it unchanged.
         */
        @Override
        public void unString(ByteString data) {
        }

        @Override
        public void toString(ByteString data) {
            // On each call, the three fields overwrite the same keys in extData. Any other entries
            // a caller put in the public map are packed along with them.
            extData.put("version", version);
            extData.put("userAgent", userAgent);
            extData.put("flashType", flashType);
            Pack pac = new Pack();
            MarshalContainer.marshalMapStringString(pac, extData);
            // The packed map bytes become the outgoing payload held by data.
            data.setBytes(pac.toBytes());
        }

        //版本号
        public String version = "";

        //UA信息
        public String userAgent = "";

        //特效类型
        public String flashType;
    }


    /**
     * 首充协议小类型
     */
    public static final class MsgMinType {
        public static final Uint32 FIRSTPAYINFOQUERY_REQ = new Uint32(4000);

        public static final Uint32 FIRSTPAYINFOQUERY_RSP = new Uint32(4001);

        public static final Uint32 FIRSTPAYFLASH_RSP = new Uint32(4003);

        public static final Uint32 FIRSTPAYFLASH_REQ = new Uint32(4002);
    }

    public static final class MsgMaxType {
        public static final Uint32 MSG_MAX_COMMON_APP = new Uint32(20);
    }
}
