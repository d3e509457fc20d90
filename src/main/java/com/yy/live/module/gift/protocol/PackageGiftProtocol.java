/*
 * Defines the wire messages for free gifts: a free-props query and its reply, sending a free gift
 * and its reply, a merged broadcast of single gift entries, and a combo-effect broadcast. Each
 * message class exposes a pair of Uint32 routing types through getMaxType and getMinType. Encoding
 * builds a Pack by pushing fields in a fixed order and copies its bytes into the ByteString in
 * toString(ByteString). Decoding wraps the ByteString's bytes in an Unpack and pops the same
 * fields in unString. Nothing in the bytes names a field, so each encoder and its decoder must
 * keep an identical order.
 */
package com.yy.live.module.gift.protocol;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Marshallable;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友送礼物协议和免费礼物协议
 *
 */
public class PackageGiftProtocol {
    /**
     * 最大和最小类型
     */
    public static final class MsgMaxType {

        /**
         * Every message class in this file uses 3100 as its max type except
         * ComboFloatEffectsFreeBC, which uses 20.
         */
        public static final Uint32 MSG_MAX_MOBILE_PRESENT = new Uint32(3100);// 好友间赠送礼物
        public static final Uint32 MSG_MAX_COMMON_APP = new Uint32(20);
    }

    /**
     * 最大和最小类型
     */
    public static class MsgMinType {


        /**
         * Min types come in request/response pairs: 15 and 16 for the free-props query, 17 and 18
         * for sending a free gift, and 19 for the merged broadcast. A message is identified by
         * both types together, so 116 under max type 20 is a separate route from anything under
         * 3100.
         */
        public static final Uint32 MOB_FREE_PROPS_REQ = new Uint32(15);
        public static final Uint32 MOB_FREE_PROPS_RSP = new Uint32(16);
        public static final Uint32 SEND_FREEGIFT_REQ = new Uint32(17);
        public static final Uint32 SEND_FREEGIFT_RSP = new Uint32(18);
        public static final Uint32 MOB_FREE_PROPS_BROADCAST_MERGE = new Uint32(19);
        public static final Uint32 FC_BC_COMBO_FLOAT_EFFECTS = new Uint32(116);
    }

    // 免费礼物请求
    public static class MobFreePropsReq implements IEntProtocol {
        /**
         * These are static, so the routing pair can be read without an instance; getMaxType and
         * getMinType simply return them.
         */
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_PRESENT;
        public static final Uint32 sMinType = MsgMinType.MOB_FREE_PROPS_REQ;

        /**
         * The flag is the first value on the wire, ahead of extData, in both directions.
         */
        public Uint32 flag = new Uint32(0);
        public Map<String, String> extData = new HashMap<String, String>();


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
            // The layout is the flag as a Uint32, then extData as a string map through
            // MarshalContainer, and the finished bytes are set on out.
            Pack pack = new Pack();
            pack.push(flag);
            MarshalContainer.marshalMapStringString(pack, extData);
            out.setBytes(pack.toBytes());

        }

        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            // Pops in the order toString wrote them. The existing extData instance is passed in to
            // receive the decoded entries rather than being replaced.
            flag = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extData);
        }


        @Override
        public String toString() {
            return "MobFreePropsReq{" +
                    "flag=" + flag +
                    ", extData=" + extData +
                    '}';
        }
    }

    // 免费礼物返回，用于刷新礼物计数
    public static class MobFreePropsRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_PRESENT;
        public static final Uint32 sMinType = MsgMinType.MOB_FREE_PROPS_RSP;

        public Uint32 flag = new Uint32(0);
        /**
         * LinkedHashMap iterates in insertion order, so the text form and re-encoding list entries
         * in the order they were added.
         */
        public Map<String, String> propsInfoArray = new LinkedHashMap<>();
        public Map<String, String> togetPropsInfoArray = new LinkedHashMap<>();
        public Map<String, String> countDownArray = new LinkedHashMap<>();//key=id,value=countdowntime(ms)
        public Map<String, String> extData = new LinkedHashMap<>();//服务器给的扩展消息

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void unString(ByteString body) {

            // After the flag come four maps back to back; because no map is named in the bytes,
            // swapping two of these calls would silently fill the wrong field.
            Unpack unpack = new Unpack(body.getBytes());
            flag = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, propsInfoArray);
            UnmarshalContainer.unmarshalMapStringString(unpack, togetPropsInfoArray);
            UnmarshalContainer.unmarshalMapStringString(unpack, countDownArray);
            UnmarshalContainer.unmarshalMapStringString(unpack, extData);
        }

        @Override
        public void toString(ByteString out) {
            // Mirrors unString field for field, so a decoded response re-encodes to the same
            // layout.
            Pack pack = new Pack();
            pack.push(flag);
            MarshalContainer.marshalMapStringString(pack, propsInfoArray);
            MarshalContainer.marshalMapStringString(pack, togetPropsInfoArray);
            MarshalContainer.marshalMapStringString(pack, countDownArray);
            MarshalContainer.marshalMapStringString(pack, extData);
            out.setBytes(pack.toBytes());
        }


        @Override
        public String toString() {
            return "MobFreePropsRsp{" +
                    "flag=" + flag +
                            ", propsInfoArray=" + propsInfoArray +
                            ", togetPropsInfoArray=" + togetPropsInfoArray +
                            ",countDownArray=" + countDownArray +
                            ",extData=" + extData + "}";
        }
    }


    /**
     * 合并队列类型的广播消息
     *
     */
    public static class MobFreePropsBroadcastMerge implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_PRESENT;
        public static final Uint32 sMinType = MsgMinType.MOB_FREE_PROPS_BROADCAST_MERGE;
        /**
         * Filled by unString; each element is one MobFreePropsBroadcastSingle read by its own
         * unmarshall.
         */
        public List<MobFreePropsBroadcastSingle> broadcastArray = new ArrayList<>();
        // IEntProtocol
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
            Pack pack = new Pack();
            // The whole list is handed to MarshalContainer as a collection of Marshallable
            // entries, so each element's marshall sets its own layout.
            MarshalContainer.marshalColMarshallable(pack, broadcastArray);
            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            // The element class is passed so the container knows which Marshallable type to build
            // for each entry it reads into broadcastArray.
            UnmarshalContainer.unmarshalColMarshallable(unpack, broadcastArray, MobFreePropsBroadcastSingle.class);
        }



        @Override
        public String toString() {
            return "MobFreePropsBroadcastMerge{" +
                    "broadcastArray=" + broadcastArray +
                    '}';
        }

    }

    /**
     * 单个消息
     *
     */
    public static class MobFreePropsBroadcastSingle implements Marshallable {
        public Uint32 type = new Uint32(0);
        public Uint32 num = new Uint32(0);
        public Uint32 fromId = new Uint32(0);
        public Uint32 toId = new Uint32(0);
        public String fromName = "";
        public String toName = "";

        // 扩展信息
        public Map<String, String> detailInfo = new HashMap<String, String>();

        // Marshallable
        @Override
        public void marshall(Pack out) {

            // This order is the entry's wire layout: four Uint32 values, two strings, then the
            // detail map. unmarshall must pop in exactly this sequence.
            out.push(type);
            out.push(num);
            out.push(fromId);
            out.push(toId);
            out.push(fromName);
            out.push(toName);

            MarshalContainer.marshalMapStringString(out, detailInfo);
        }

        @Override
        public void unmarshall(Unpack in) {

            // Every pop advances the shared Unpack, so within a merged broadcast the next entry
            // starts right after this entry's detailInfo.
            type = in.popUint32();
            num = in.popUint32();
            fromId = in.popUint32();
            toId = in.popUint32();
            fromName = in.popString();
            toName = in.popString();

            UnmarshalContainer.unmarshalMapStringString(in, detailInfo);
        }



        @Override
        public String toString() {
            return "MobFreePropsBroadcastSingle{" +
                    "type=" + type +
                    ", num=" + num +
                    ", fromId=" + fromId +
                    ", toId=" + toId +
                    ", fromName='" + fromName + '\'' +
                    ", toName='" + toName + '\'' +
                    ", extend=" + detailInfo +
                    '}';
        }
    }

    // 广播的combo信息
    public static class ComboFloatEffectsFreeBC implements IEntProtocol {
        /**
         * Unlike the other messages here, this broadcast is routed under max type 20 with min type
         * 116.
         */
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_COMMON_APP;
        public static final Uint32 sMinType = MsgMinType.FC_BC_COMBO_FLOAT_EFFECTS;

        public Uint32 topch = new Uint32(0);
        public Uint32 subch = new Uint32(0);
        public Uint32 fromid = new Uint32(0);
        public Uint32 toid = new Uint32(0);
        public String fromNick = "";
        public String toNick = "";
        public Uint32 type = new Uint32(0);
        public Uint32 num = new Uint32(0);
        public Uint32 effectLv = new Uint32(0);
        public Uint32 showEffect = new Uint32(0);

        /**
         * nowCombo and nextCombo are the last fixed fields on the wire, just before the extend
         * map.
         */
        public Uint32 nowCombo = new Uint32(0);
        public Uint32 nextCombo = new Uint32(0);
        public Map<String, String> extend = new HashMap<String, String>();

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
            // The layout is topch, subch, fromid and toid, then the two nick strings, then six
            // Uint32 values from type to nextCombo, then extend. unString pops the same thirteen
            // items in the same order.
            Pack pack = new Pack();
            pack.push(topch);
            pack.push(subch);
            pack.push(fromid);
            pack.push(toid);
            pack.push(fromNick);
            pack.push(toNick);
            pack.push(type);
            pack.push(num);
            pack.push(effectLv);
            pack.push(showEffect);
            pack.push(nowCombo);
            pack.push(nextCombo);
            MarshalContainer.marshalMapStringString(pack, extend);

            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            // These pops must track toString step for step. For example, moving the nick strings
            // after type would make the decoder read type's bytes as string data.
            topch = unpack.popUint32();
            subch = unpack.popUint32();
            fromid = unpack.popUint32();
            toid = unpack.popUint32();
            fromNick = unpack.popString();
            toNick = unpack.popString();
            type = unpack.popUint32();
            num = unpack.popUint32();
            effectLv = unpack.popUint32();
            showEffect = unpack.popUint32();
            nowCombo = unpack.popUint32();
            nextCombo = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extend);
        }

        @Override
        public String toString() {
            return "ComboFloatEffectsMobBC{" +
                    "topCh=" + topch +
                    ", subCh=" + subch +
                    ", fromId=" + fromid +
                    ", toId=" + toid +
                    ", fromNick='" + fromNick + '\'' +
                    ", toNick='" + toNick + '\'' +
                    ", type=" + type +
                    ", num=" + num +
                    ", effectLv=" + effectLv +
                    ", showEffect=" + showEffect +
                    ", nowCombo=" + nowCombo +
                    ", nextCombo=" + nextCombo +
                    ", extend=" + extend +
                    '}';
        }
    }

    // 赠送免费礼物请求
    public static class PSendFreeGiftReq implements IEntProtocol {
        /**
         * Sent under (3100, 17); the matching reply class PSendFreeGiftRsp uses (3100, 18).
         */
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_PRESENT;
        public static final Uint32 sMinType = MsgMinType.SEND_FREEGIFT_REQ;

        public Uint32 type = new Uint32(0);
        public Uint32 num = new Uint32(0);
        public Uint32 fromId = new Uint32(0);
        public Uint32 toId = new Uint32(0);
        public Uint32 channelId = new Uint32(0);
        public String fromName = "";
        public String toName = "";
        public Map<String, String> detailInfo = new HashMap<>();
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
        public void toString(ByteString out) {
            // The layout is five Uint32 values (type, num, fromId, toId, channelId), then two
            // strings, then detailInfo and extendInfo. channelId sits between toId and fromName,
            // which the broadcast entry does not carry.
            Pack pack = new Pack();
            pack.push(type);
            pack.push(num);
            pack.push(fromId);
            pack.push(toId);
            pack.push(channelId);
            pack.push(fromName);
            pack.push(toName);
            MarshalContainer.marshalMapStringString(pack, detailInfo);
            MarshalContainer.marshalMapStringString(pack, extendInfo);

            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString in) {

        }

        @Override
        public String toString() {
            return "PSendFreeGiftReq{" +
                    "type=" + type +
                    ", num=" + num +
                    ", fromId=" + fromId +
                    ", toId=" + toId +
                    ", channelId=" + channelId +
                    ", fromName='" + fromName + '\'' +
                    ", toName='" + toName + '\'' +
                    ", extend=" + detailInfo +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

    }

    // 赠送免费礼物返回
    public static class PSendFreeGiftRsp implements IEntProtocol {
        /**
         * The codes run from 0 to 12, then jump to 100. Nothing in this class compares them with
         * the Uint32 result field.
         */
        public static final int FREE_GIFT_PROPS_SUCCESSFUL = 0;
        public static final int FREE_GIFT_PROPS_NOT_ENOUGH = 1;//用户剩余指定礼物数量不足以赠送
        public static final int FREE_GIFT_PROPS_SENDTOONESELF = 2;//赠送给自己
        public static final int FREE_GIFT_PROPS_NOTONFIRSTMIC = 3;//用户不在麦上
        public static final int FREE_GIFT_PROPS_TICKET_NOTASINGER = 4;//目前麦上未唱歌
        public static final int FREE_GIFT_PROPS_FAILURE = 5;//鲜花兑换鸡蛋失败
        public static final int FREE_GIFT_PROPS_NO_BINDING = 6;
        public static final int FREE_GIFT_PROPS_WRONG_SEXUAL_TICKET = 7;//性别PK票不对（如，不能给男生投女生票以及反之）
        public static final int FREE_GIFT_PROPS_SEXUAL_TICKET_INFO = 8;//性别PK票信息（如，男生第二首歌获得多少票 只有刚投出第一张票时返回此值）
        public static final int FREE_GIFT_PROPS_PC_LIMIT = 9;//同IP静默状态
        public static final int FREE_GIFT_PROPS_TIME_LIMIT = 10;//时间限制
        public static final int FREE_GIFT_PROPS_VOTE_PAUSE = 11;//性别pk评比暂停
        public static final int FREE_GIFT_PROPS_ACT_END = 12;//兑换已结束
        public static final int FREE_GIFT_PROPS_QUERY = 100;
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_PRESENT;
        public static final Uint32 sMinType = MsgMinType.SEND_FREEGIFT_RSP;
        /**
         * The reply starts with result, then carries type, num, fromId, toId and the two names
         * without a channelId, then four maps.
         */
        public Uint32 result = new Uint32(0);
        public Uint32 type = new Uint32(0);
        public Uint32 num = new Uint32(0);
        public Uint32 fromId = new Uint32(0);
        public Uint32 toId = new Uint32(0);
        public String fromName = "";
        public String toName = "";
        /**
         * The maps are LinkedHashMap, so entries keep the order in which they were added when
         * printed.
         */
        public Map<String, String> detailInfo = new LinkedHashMap<String, String>();
        public Map<String, String> propsInfoArray = new LinkedHashMap<>();
        public Map<String, String> togetInfoArray = new LinkedHashMap<>();
        public Map<String, String> extendInfo = new LinkedHashMap<String, String>();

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

        }

        @Override
        public void unString(ByteString in) {


            // Reads result and four Uint32 fields, then fromName and toName, then the maps in the
            // order detailInfo, propsInfoArray, togetInfoArray, extendInfo. The sender's body must
            // follow this exact order.
            Unpack unpack = new Unpack(in.getBytes());
            result = unpack.popUint32();
            type = unpack.popUint32();
            num = unpack.popUint32();
            fromId = unpack.popUint32();
            toId = unpack.popUint32();
            fromName = unpack.popString();
            toName = unpack.popString();

            UnmarshalContainer.unmarshalMapStringString(unpack, detailInfo);
            UnmarshalContainer.unmarshalMapStringString(unpack, propsInfoArray);
            UnmarshalContainer.unmarshalMapStringString(unpack, togetInfoArray);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);

        }

        @Override
        public String toString() {
            return "PSendFreeGiftRsp{" +
                    "result=" + result +
                    ", type=" + type +
                    ", num=" + num +
                    ", fromId=" + fromId +
                    ", toId=" + toId +
                    ", fromName='" + fromName + '\'' +
                    ", toName='" + toName + '\'' +
                    ", extend=" + detailInfo +
                    ", propsInfoArray=" + propsInfoArray +
                    ", togetInfoArray=" + togetInfoArray +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

    }
}
