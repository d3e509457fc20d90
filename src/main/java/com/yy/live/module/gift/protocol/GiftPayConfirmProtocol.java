/*
 * Defines the pair of messages for confirming a payment: a request that carries order, amount,
 * prompt text and a confirm page URL, and a reply that carries the user's choice for that order.
 * Both classes encode in toString(ByteString) and decode in unString using the same field
 * sequence, so each class can be both sent and received. The constructors give every field a
 * non-null default, so either class can be packed or printed right after construction.
 */
package com.yy.live.module.gift.protocol;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

public class GiftPayConfirmProtocol {
    /**
     * Same value as GiftConfigProtocol.MsgMaxType.MSG_MAX_MOBILE_PRESENT; the min types 5 and 6
     * keep these messages apart from the gift-config pair.
     */
    public static final class MsgMaxType {
        public static final Uint32 MSG_MAX_MOBILE_PRESENT = new Uint32(3100); // 礼物相关消息最大值
    }

    public static class MsgMinType {
        public static final Uint32 MONEY_CONFIRM_REQ = new Uint32(5); // 免密支付请求
        public static final Uint32 MONEY_CONFIRM_RSP = new Uint32(6); // 免密支付应答
    }

    /**
     * Can be both packed and unpacked; the field order in toString(ByteString) and unString is
     * identical.
     */
    public static class PMoneyConfirmReq implements IEntProtocol{
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_PRESENT;
        public static final Uint32 sMinType = MsgMinType.MONEY_CONFIRM_REQ;

        public String orderId; // 订单号
        public Uint32 uid; // 用户id
        public Uint32 moneyType; // 货币类型
        public Uint32 money; // 货币金额
        public String notifyText; // 通知文本
        public String confirmUrl; // 确认页URL
        public byte[] appData; // 扩展数据
        public Map<String, String> extendInfo; // 附加内容

        /**
         * Every field, appData included, starts non-null, so packing an untouched request and
         * printing it both work.
         */
        public PMoneyConfirmReq(){
            orderId = "";
            uid = new Uint32(0);
            moneyType = new Uint32(0);
            money = new Uint32(0);
            notifyText = "";
            confirmUrl = "";
            appData =  new byte[0];
            extendInfo = new HashMap<String, String>();
        }
        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void toString(ByteString out) {
            // Order is orderId, uid, moneyType, money, notifyText, confirmUrl, appData, then the
            // map; unString below reads the same sequence.
            Pack pack = new Pack();
            pack.push(orderId);
            pack.push(uid);
            pack.push(moneyType);
            pack.push(money);
            pack.push(notifyText);
            pack.push(confirmUrl);
            pack.push(appData);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString in) {
            // Each field is replaced by the decoded value, while extendInfo is filled in place.
            Unpack unpack = new Unpack(in.getBytes());
            orderId = unpack.popString();
            uid = unpack.popUint32();
            moneyType = unpack.popUint32();
            money = unpack.popUint32();
            notifyText = unpack.popString();
            confirmUrl = unpack.popString();
            appData = unpack.popBytes();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public String toString() {
            return "PMoneyConfirmReq{" +
                    "orderId='" + orderId + '\'' +
                    ", uid=" + uid +
                    ", moneyType=" + moneyType +
                    ", money=" + money +
                    ", notifyText='" + notifyText + '\'' +
                    ", confirmUrl='" + confirmUrl + '\'' +
                    ", appData.length='" + appData.length + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }
    /**
     * Carries the user's answer for orderId back in the same field-order style as the request.
     */
    public static class PMoneyConfirmRsp implements IEntProtocol{
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_PRESENT;
        public static final Uint32 sMinType = MsgMinType.MONEY_CONFIRM_RSP;

        /**
         * These are the values userChoice is compared against: confirm this order once, always
         * confirm, or cancel.
         */
        public static final Uint32 USER_CONFIRM_ONCE = new Uint32(1); // 当次确认
        public static final Uint32 USER_CONFIRM_ALWAYS = new Uint32(2); // 免密支付确认
        public static final Uint32 USER_CANCEL = new Uint32(3); // 取消支付

        public Uint32 uid; // 用户id
        public Uint32 userChoice; // 用户选择类型
        public String orderId; // 订单号
        public String srcIp; // 用户ip
        public byte[] appData; // 扩展数据
        public Map<String, String> extendInfo;// 附加内容

        public PMoneyConfirmRsp(){
            uid = new Uint32(0);
            userChoice = new Uint32(0);
            orderId = "";
            srcIp = "";
            appData = new byte[0];
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void toString(ByteString out) {
            // Order is uid, userChoice, orderId, srcIp, appData, then the map; it must stay in
            // step with unString.
            Pack pack = new Pack();
            pack.push(uid);
            pack.push(userChoice);
            pack.push(orderId);
            pack.push(srcIp);
            pack.push(appData);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString in) {
            // Mirrors toString(ByteString) field for field, so a response packed by this class
            // decodes back into the same values.
            Unpack unpack = new Unpack(in.getBytes());
            uid = unpack.popUint32();
            userChoice = unpack.popUint32();
            orderId = unpack.popString();
            srcIp = unpack.popString();
            appData = unpack.popBytes();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public String toString() {
            return "PMoneyConfirmRsp{" +
                    "uid=" + uid +
                    ", userChoice=" + userChoice +
                    ", orderId='" + orderId + '\'' +
                    ", srcIp='" + srcIp + '\'' +
                    ", appData.length='" + appData.length + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }
}
