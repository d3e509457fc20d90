/*
 * Defines the binary pay messages for the YY protocol. Each message class has a fixed max and min
 * type pair. Requests pack their fields into a ByteString, and responses unpack theirs.
 * registerProtocols adds the four mobile-pay classes to ProtosMapper and is needed before those
 * classes can be mapped; the two Unicom order classes are not in its list. The order of each push
 * or pop is the wire layout, so reordering one changes what the other side reads.
 */
package com.yy.yylite.pay.protocol;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.Uint8;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.ProtosMapper;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayProtocol {
    /**
     * Registers the mobile-pay request and response classes with ProtosMapper, so packets carrying
     * their max and min types can be matched to a class.
     */
    public static void registerProtocols(){
        // The array is created raw, so the unchecked warning for its generic element type is
        // suppressed.
        @SuppressWarnings("unchecked")
        Class<? extends IEntProtocol>[] classes = new Class[]{
                PayRedDiamodAmountReq.class,
                PayRedDiamodAmountRsp.class,
                PayMobQueryMoneyReq.class,
                PayMobQueryMoneyRsp.class
        };
        ProtosMapper.add(classes);
    }


    /**
     * The max type selects the service family. Each message pairs one of these with a min type
     * from MsgMinType.
     */
    public static final class MsgMaxType {
        public static final Uint32 MSG_MAX_MOBILE_PAY = new Uint32(3117);
        public static final Uint32 MSG_MAX_UNICOM_PAY = new Uint32(7146);
    }

    /**
     * Min types come in pairs where the response is the request value plus one: 1 and 2 for red
     * diamond, 5 and 6 for the money query, 1001 and 1002 for the Unicom order.
     */
    public static class MsgMinType {
        public static final Uint32 RED_DIAMOND_AMOUNT_REQ = new Uint32(1);
        public static final Uint32 RED_DIAMOND_AMOUNT_RSP = new Uint32(2);
        public static final Uint32 SHARE_MOB_QUERY_REQ = new Uint32(5);
        public static final Uint32 SHARE_MOB_QUERY_RSP = new Uint32(6);
        public static final Uint32 UNICOM_PAY_REQ = new Uint32(1001);
        public static final Uint32 UNICOM_PAY_RSP  = new Uint32(1002);
    }

    /**
     * Red-diamond amount request under the mobile pay max type. Decoding does nothing; only
     * toString writes bytes.
     */
    public static class PayRedDiamodAmountReq implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_PAY;

        public static final Uint32 sMinType = MsgMinType.RED_DIAMOND_AMOUNT_REQ;

        public Uint32 uid;
        public Uint8 accounttype;
        public String appData;

        /**
         * The pair returned by getMaxType and getMinType identifies this message on the wire. The
         * same pattern repeats in every class below.
         */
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
            // Pushes uid, account type and appData in that order. The response reads back the same
            // three fields, but after its result.
            Pack pack = new Pack();
            pack.push(uid);
            pack.push(accounttype);
            pack.push(appData);
            byteString.setBytes(pack.toBytes());
        }

    }

    /**
     * Red-diamond amount response. payRsp holds one map per entry, keyed by Uint32, and encoding
     * does nothing.
     */
    public static class PayRedDiamodAmountRsp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_PAY;

        public static final Uint32 sMinType = MsgMinType.RED_DIAMOND_AMOUNT_RSP;

        public Uint32 result;
        public Uint32 uid;
        public Uint8 accounttype;
        public String appData;
        public List<Map<Uint32, String>> payRsp = new ArrayList<>();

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
            // Reads result first, then the echoed uid, account type and appData, then fills payRsp
            // from the remaining bytes.
            Unpack unpack = new Unpack(byteString.getBytes());
            result = unpack.popUint32();
            uid = unpack.popUint32();
            accounttype = unpack.popUint8();
            appData = unpack.popString();
            UnmarshalContainer.unmarshalColMapUint32String(unpack, payRsp);
        }

        @Override
        public void toString(ByteString byteString) {

        }

    }

    /**
     * Money query for the listed money types, with extra key/value pairs.
     */
    public static class PayMobQueryMoneyReq implements IEntProtocol{

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_PAY;

        public static final Uint32 sMinType = MsgMinType.SHARE_MOB_QUERY_REQ;

        public Uint32 uid;
        public Uint8 accounttype;
        /**
         * Sent as a Uint32 list; an empty list is still passed to the marshaller.
         */
        public List<Uint32> moneyTypes = new ArrayList<>();
        public String appData;
        public Map<String, String> extendInfo = new HashMap<>();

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
            // Wire order is uid, account type, the money type list, appData, and then the
            // extension map.
            Pack pack = new Pack();
            pack.push(uid);
            pack.push(accounttype);
            MarshalContainer.marshalColUint32(pack, moneyTypes);
            pack.push(appData);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            byteString.setBytes(pack.toBytes());
        }

    }

    /**
     * Money query response. Besides the request's echoed fields, it carries the result and the
     * per-entry maps.
     */
    public static class PayMobQueryMoneyRsp implements IEntProtocol{

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_PAY;

        public static final Uint32 sMinType = MsgMinType.SHARE_MOB_QUERY_RSP;

        public Uint32 result;
        public Uint32 uid;
        public Uint8 accounttype;
        public List<Uint32> moneyTypes = new ArrayList<>();
        public String appData;
        public HashMap<String, String> extendInfo = new HashMap<>();
        public List<Map<Uint32, String>> payRsp = new ArrayList<>();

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
            // Pops in the request's order, with result first and the map list last, so a change in
            // either class's layout must be mirrored in the other.
            Unpack unpack = new Unpack(byteString.getBytes());
            result = unpack.popUint32();
            uid = unpack.popUint32();
            accounttype = unpack.popUint8();
            UnmarshalContainer.unmarshalColUint32(unpack, moneyTypes);
            appData = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
            UnmarshalContainer.unmarshalColMapUint32String(unpack, payRsp);
        }

        @Override
        public void toString(ByteString byteString) {

        }
    }


    //联通原下单请求
    public static class PhoneOrderReq implements IEntProtocol {
        /**
         * Unicom order request. Every field is packed as a string except yyAmount, which is a
         * boxed Integer.
         */
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_UNICOM_PAY;

        public static final Uint32 sMinType = MsgMinType.UNICOM_PAY_REQ;
        /*
         * 商品ID
         */
        private String prodId;

        /*
         * 商品名称
         */
        private String prodName;

        /*
         * 商品附属信息
         */
        private String prodAddiInfo;

        /*
         * 商品描述
         */
        private String prodDesc;

        /*
         * 渠道ID
         */
        private String chId;

        /*
         * 支付方式
         */
        private String payMethod;

        /*
         * 订单金额
         */
        private String amount;

        /*
         * 云钻购买数量
         */
        private Integer yyAmount;
        /*
         * 货币单位
         */
        private String payUnit;

        /*
         * 用户操作端的IP地址
         */
        private String clientIp;

        /*
         * 扩展字段
         */
        private Map<String, String> extendInfo = new HashMap<>();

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
            // Pushes the ten fields in declaration order, then the extension map. Any field never
            // set is still pushed, as null.
            Pack pack = new Pack();
            pack.push(prodId);
            pack.push(prodName);
            pack.push(prodAddiInfo);
            pack.push(prodDesc);
            pack.push(chId);
            pack.push(payMethod);
            pack.push(amount);
            pack.push(yyAmount);
            pack.push(payUnit);
            pack.push(clientIp);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            byteString.setBytes(pack.toBytes());
        }

        public String getProdId() {
            return prodId;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }

        public String getProdAddiInfo() {
            return prodAddiInfo;
        }

        public void setProdAddiInfo(String prodAddiInfo) {
            this.prodAddiInfo = prodAddiInfo;
        }

        public String getProdDesc() {
            return prodDesc;
        }

        public void setProdDesc(String prodDesc) {
            this.prodDesc = prodDesc;
        }

        public String getChId() {
            return chId;
        }

        public void setChId(String chId) {
            this.chId = chId;
        }

        public String getPayMethod() {
            return payMethod;
        }

        public void setPayMethod(String payMethod) {
            this.payMethod = payMethod;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public Integer getYyAmount() {
            return yyAmount;
        }

        public void setYyAmount(Integer yyAmount) {
            this.yyAmount = yyAmount;
        }

        public String getPayUnit() {
            return payUnit;
        }

        public void setPayUnit(String payUnit) {
            this.payUnit = payUnit;
        }

        public String getClientIp() {
            return clientIp;
        }

        public void setClientIp(String clientIp) {
            this.clientIp = clientIp;
        }

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        /**
         * Replaces the map reference, and the new map is what toString passes to
         * marshalMapStringString.
         */
        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        /**
         * Text form for logs, separate from the toString(ByteString) that encodes the message.
         */
        @Override
        public String toString() {
            return "PhoneOrderReq{" +
                    "prodId='" + prodId + '\'' +
                    ", prodName='" + prodName + '\'' +
                    ", prodAddiInfo='" + prodAddiInfo + '\'' +
                    ", prodDesc='" + prodDesc + '\'' +
                    ", chId='" + chId + '\'' +
                    ", payMethod='" + payMethod + '\'' +
                    ", amount='" + amount + '\'' +
                    ", yyAmount=" + yyAmount +
                    ", payUnit='" + payUnit + '\'' +
                    ", clientIp='" + clientIp + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    //联通原下单响应
    public static class PhoneOrderResp implements IEntProtocol {

        /**
         * Unicom order response, carrying a result code, a message, a payment URL and an extension
         * map. It is decode-only.
         */
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_UNICOM_PAY;

        public static final Uint32 sMinType = MsgMinType.UNICOM_PAY_RSP;

        /*
         * 下单返回结果
         */
        private int result;

        /*
         * 返回消息描述（成功或失败信息）
         */
        private String message;

        /*
         * 客户端支付URL
         */
        private String payUrl;

        /*
         * 扩展字段
         */
        private Map<String, String> extendInfo = new HashMap<>();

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
            // The result is read as a signed int with popInt, unlike the Uint32 results of the
            // mobile-pay responses. Then come message, payUrl and the map, in that order.
            Unpack unpack = new Unpack(byteString.getBytes());
            result = unpack.popInt();
            message = unpack.popString();
            payUrl = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        /**
         * Encoding does nothing, so this type is only ever read from bytes.
         */
        @Override
        public void toString(ByteString byteString) {

        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public void setPayUrl(String payUrl) {
            this.payUrl = payUrl;
        }

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        /**
         * Prints every decoded field, which makes it useful for logging a failed order along with
         * its message.
         */
        @Override
        public String toString() {
            return "PhoneOrderResp{" +
                    "result=" + result +
                    ", message='" + message + '\'' +
                    ", payUrl='" + payUrl + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }
}
