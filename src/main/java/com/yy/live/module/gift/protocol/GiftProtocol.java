/*
 * Defines gift messages as classes that turn their public fields into bytes and back. Each class
 * that implements IEntProtocol reports a max type and a min type through getMaxType and
 * getMinType, taking them from MsgMaxType and MsgMinType. Encoding happens in
 * toString(ByteString): fields are pushed into a Pack, and its bytes are copied into the buffer.
 * Decoding happens in unString: the same fields are popped from an Unpack in the same order.
 * PPaidGiftBroadcastMerge holds a list of PPaidGiftBroadcastSingle entries, and each entry encodes
 * itself through marshall and unmarshall.
 */
package com.yy.live.module.gift.protocol;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Marshallable;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint16;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no instance fields. Every member is a static constant, a static string or a static nested
 * class, so nothing here needs an instance of it.
 */
public class GiftProtocol {

    /**
     * Named string values that none of the message classes in this file reads.
     */
    public static final String IS_BIGGIFT = "isbiggift";
    public static final String IS_PREPAID = "isprepaid";
    public static final String IS_ARGIFT = "isargift";
    public static final String GIFT_YB_PRICE = "Y_Price";
    public static final String GIFT_HZ_PRICE = "HZ_Price";
    public static final String GIFT_PICURL = "GIFT_PICURL";
    public static final String CLIENT_TEMPID = "CLIENT_TEMPID";
    public static final String GIFT_CONFIG_BROADCAST = "BROADCAST";
    public static final String TEMPLATE_GIFT_XML_KEY = "TEMPLATE_GIFT_XML_KEY_BY_EXAMPLE";
    public static final String IS_GLOBAL_GIFT = "isGlobalGift";
    public static final String USER_PACKET_RED_HOT_NOTIFY = "USER_PACKET_RED_HOT_NOTIFY";
    public static final String GUARD_KEY = "guard";
    public static final String NOBLE_KEY = "noble";
    public static final String VULGAR_KEY = "nobleV2";
    public static final String SUPERSTAR_KEY = "superstart";
    public static final String ACTNOBLETYPE_KEY = "actNobleType";
    public static final String MOBILE_APP_YYLITE = "12";
    public static final String MOBILE_APP_KEY = "web_app_type";
    public static final String CHANNEL_SSID = "subch";
    public static final String MOBILE_APP_WEREWOLF = "502";
    public static String MULTI_COMBO_CURRENT_COUNT = "current_Count";
    public static String MULTI_COMBO_FLAG = "multiCombos";
    public static String MULTI_COMBO_FAIL = "multComboFail";
    public static final String MULTI_COMBO_PROGRESSBAR = "BCBAR";
    public static final String MULTI_COMBO_PROGRESSBAR_TYPE = "BCTYPE";
    public static final String IS_HIT_GIFT = "PBUY_KEY_PRODUCTINFO";
    /**
     * A JSON object literal with one key, isHitGift, whose value is the quoted string "true"
     * rather than a JSON boolean.
     */
    public static final String HOT_GIFT_EXTEND_VALUE = "{\"isHitGift\": \"true\"}";
    public static final String SEND_GIFT_FROM_GUID = "send_gift_from_guid";

    public static final int GIFT_GUID_TYPE_GET = 0;
    public static final int GIFT_GUID_TYPE_SET = 1;

    /**
     * Every message class below returns MSG_MAX_MOBILE_PRESENT from getMaxType, so the other three
     * values are not used by this file's messages.
     */
    public static final class MsgMaxType {
        public static final Uint32 MSG_MAX_MOBILE_PRESENT = new Uint32(3100);
        public static final Uint32 MSG_MAX_MOBILE_GIFT_GUILD = new Uint32(8815);
        public static final Uint32 MSG_MAX_TYPE_TEAM_COMPETITION = new Uint32(8816);
        public static final Uint32 MSG_MAX_COMMON_APP = new Uint32(20);
    }

    /**
     * Min type values are not unique. GIFT_GUIDE_CONFIG_MIN_TYPE_REQ and _RSP reuse 5 and 6 from
     * MONEY_CONFIRM_REQ and _RSP. The three MIN_TYPE_HIT_GIFT_GUIDE constants reuse 7, 9 and 10.
     * Code that matches on a min type alone cannot tell these apart and must also check the max
     * type.
     */
    public static class MsgMinType {
        /**
         * From 1 to 6 and from 11 to 18, a request and its response sit on consecutive numbers
         * with the request odd, for example SEND_GIFT_REQ 3 and SEND_GIFT_RSP 4. Values 7 to 10
         * and 19 are broadcast or notify names that have no paired response.
         */
        public static final Uint32 GIFT_CONFIG_REQ = new Uint32(1);
        public static final Uint32 GIFT_CONFIG_RSP = new Uint32(2);
        public static final Uint32 SEND_GIFT_REQ = new Uint32(3);
        public static final Uint32 SEND_GIFT_RSP = new Uint32(4);
        public static final Uint32 MONEY_CONFIRM_REQ = new Uint32(5);
        public static final Uint32 MONEY_CONFIRM_RSP = new Uint32(6);
        public static final Uint32 PAID_GIFT_BROADCASTMERGE = new Uint32(7);
        public static final Uint32 MOB_BC_COMBO_FLOAT_EFFECTS = new Uint32(8);
        public static final Uint32 MOB_BC_COMBO_ALL_CHANNEL_NOTIFY = new Uint32(9);
        public static final Uint32 MOB_BC_GIFT_UNION_EFFECTS = new Uint32(10);
        public static final Uint32 MOB_REQ_UNION_EFFECTS_STATUS = new Uint32(11);
        public static final Uint32 MOB_RESP_UNION_EFFECTS_STATUS = new Uint32(12);

        public static final Uint32 MOB_REQ_GIFT_UNION_EFFECTS = new Uint32(13);
        public static final Uint32 MOB_RESP_GIFT_UNION_EFFECTS = new Uint32(14);

        public static final Uint32 MOB_FREE_PROPS_REQ = new Uint32(15);
        public static final Uint32 MOB_FREE_PROPS_RSP = new Uint32(16);

        public static final Uint32 SEND_FREEGIFT_REQ = new Uint32(17);
        public static final Uint32 SEND_FREEGIFT_RSP = new Uint32(18);
        public static final Uint32 MOB_FREE_PROPS_BROADCAST_MERGE = new Uint32(19);
        public static final Uint32 GIFT_GUIDE_CONFIG_MIN_TYPE_REQ = new Uint32(5);
        public static final Uint32 GIFT_GUIDE_CONFIG_MIN_TYPE_RSP = new Uint32(6);
        public static final Uint32 TEAM_COMPTITION_MIN_TYPE_FREE_GIFT_NOTICE = new Uint32(0x41);
        public static final Uint32 USERPACKET_PROPCHANGE_NOTIFY = new Uint32(0xBBC);
        public static final Uint32 FC_BC_COMBO_FLOAT_EFFECTS = new Uint32(0x74);


        /**
         * 获取图标请求
         */
        public static final Uint32 MIN_TYPE_HIT_GIFT_GUIDE_GET_ICON_MOB_REQ = new Uint32(7);

        /**
         * 获取图标回应
         */
        public static final Uint32 MIN_TYPE_HIT_GIFT_GUIDE_GET_ICON_MOB_RSP = new Uint32(9);
        /**
         * 图标状态通知
         */
        public static final Uint32 MIN_TYPE_HIT_GIFT_GUIDE_ICON_STATUS_NOTIFY = new Uint32(10);
    }

    /**
     * One entry inside PPaidGiftBroadcastMerge.broadcastArray. It implements Marshallable instead
     * of IEntProtocol, so it has no message types of its own and is encoded only as a list
     * element.
     */
    public static class PPaidGiftBroadcastSingle implements Marshallable {
        public Uint32 type = new Uint32(0L);
        public Uint32 num = new Uint32(0L);
        public Uint32 fromId = new Uint32(0L);
        public Uint32 toId = new Uint32(0L);
        public String fromName = "";
        public String toName = "";
        public Map<String, String> detailInfo = new HashMap();

        /**
         * The order of these pushes is the wire layout: four Uint32 values, then fromName and
         * toName, then the string map. unmarshall must pop in exactly this order, or every later
         * field is read from the wrong position.
         */
        public void marshall(Pack p) {
            p.push(this.type);
            p.push(this.num);
            p.push(this.fromId);
            p.push(this.toId);
            p.push(this.fromName);
            p.push(this.toName);
            MarshalContainer.marshalMapStringString(p, this.detailInfo);
        }

        /**
         * Mirrors marshall step for step. Each scalar field is replaced by the popped value, and
         * the existing detailInfo map object is passed in to receive the decoded pairs.
         */
        public void unmarshall(Unpack up) {
            this.type = up.popUint32();
            this.num = up.popUint32();
            this.fromId = up.popUint32();
            this.toId = up.popUint32();
            this.fromName = up.popString();
            this.toName = up.popString();
            UnmarshalContainer.unmarshalMapStringString(up, this.detailInfo);
        }

        public String toString() {
            return "PPaidGiftBroadcastSingle{type=" + this.type + ", num=" + this.num + ", fromId=" + this.fromId + ", toId=" + this.toId + ", fromName='" + this.fromName + '\'' + ", toName='" + this.toName + '\'' + ", detailInfo=" + this.detailInfo + '}';
        }
    }

    /**
     * 付费礼物合并后的广播
     */
    public static class PPaidGiftBroadcastMerge implements IEntProtocol {

        /**
         * 付费礼物合并后的广播最大类型
         */
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_PRESENT;
        /**
         * 付费礼物合并后的广播最小类型
         */
        public static final Uint32 sMinType = MsgMinType.PAID_GIFT_BROADCASTMERGE;
        /**
         * Encoded as a collection whose elements are written by their own marshall. On decode,
         * unString supplies the element class so that entries can be created and filled by
         * unmarshall.
         */
        public List<GiftProtocol.PPaidGiftBroadcastSingle> broadcastArray = new ArrayList();
        /**
         * Written after the whole list, so a decoder must first step past every list entry before
         * it reaches this map.
         */
        public Map<String, String> extendInfo = new HashMap();

        /**
         * 获取本条协议消息的最大类型
         */
        public Uint32 getMaxType() {
            return sMaxType;
        }

        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Builds a fresh Pack with the list first and the map second, then stores the bytes in
         * buffer. unString depends on this same order.
         */
        public void toString(ByteString buffer) {
            Pack p = new Pack();
            MarshalContainer.marshalColMarshallable(p, this.broadcastArray);
            MarshalContainer.marshalMapStringString(p, this.extendInfo);
            buffer.setBytes(p.toBytes());
        }

        /**
         * Decodes into the instance's existing list and map rather than assigning new ones, so the
         * results appear in those same collection objects.
         */
        public void unString(ByteString buffer) {
            Unpack up = new Unpack(buffer.getBytes());
            UnmarshalContainer.unmarshalColMarshallable(up, this.broadcastArray, GiftProtocol.PPaidGiftBroadcastSingle.class);
            UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
        }

        public String toString() {
            return "PPaidGiftBroadcastMerge{broadcastArray=" + this.broadcastArray + ", extendInfo=" + this.extendInfo + '}';
        }
    }

    /**
     * SendGiftRsp
     */
    public static class PSendGiftRsp implements IEntProtocol {

        /**
         * 发送礼物回执最大类型
         */
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_PRESENT;
        /**
         * 发送礼物回执最小类型
         */
        public static final Uint32 sMinType = MsgMinType.SEND_GIFT_RSP;
        /**
         * 购买成功
         */
        public static final int PAID_GIFT_PROPS_SUCCESSFUL = 0;
        /**
         * not enough
         */
        public static final int PAID_GIFT_PROPS_NOT_ENOUCH = 1;
        /**
         * 送给自己
         */
        public static final int PAID_GIFT_PROPS_SENDTOONESELF = 2;
        /**
         * The result codes 0 through 14 are consecutive ints meant to be compared with the value
         * carried in result. Codes 3, 4, 6 and 10 carry no description here.
         */
        public static final int PAID_GIFT_PROPS_NOTONFIRSTMIC = 3;
        public static final int PAID_GIFT_PROPS_TICKET_NOTASINGER = 4;

        /**
         * 购买失败
         */
        public static final int PAID_GIFT_PROPS_FAILURE = 5;
        public static final int PAID_GIFT_PROPS_UNUSE = 6;
        /**
         * 客户端需要升级
         */
        public static final int PAID_GIFT_PROPS_NEEDUPDATE = 7;
        /**
         * web端需要认证
         */
        public static final int PAID_GIFT_PROPS_AUTH_FORWEB = 8;
        /**
         * 超出上限
         */
        public static final int PAID_GIFT_PROPS_EXCEED_LIMIT = 9;

        public static final int PAID_GIFT_PROPS_USER_OP_FREQUENTLY = 10;

        /**
         * 用户未参赛
         */
        public static final int PAID_GIFT_PROPS_USER_NOT_IN_MATCH = 11;

        /**
         * 投票服务出错
         */
        public static final int PAID_GIFT_PROPS_VOTESRV_ERR = 12;

        /**
         * 投票结束
         */
        public static final int PAID_GIFT_PROPS_VOTE_ALREADY_END = 13;

        /**
         * 投票暂停
         */
        public static final int PAID_GIFT_PROPS_VOTE_PAUSE = 14;


        /**
         * These three codes do not follow on from the 0 to 14 run.
         */
        public static final int PAID_GIFT_PROPS_YB_FREEZE = 103118;
        public static final int PAID_GIFT_PROPS_ACCOUNT_FREEZE = 103173;
        public static final int PAID_GIFT_PROPS_LOCK_MONEY = 103023;

        /**
         * 发送礼物回执的返回值
         */
        public Uint16 result = new Uint16(0L);

        /**
         * 送礼物物品ID
         */
        public Uint32 type = new Uint32(0L);

        /**
         * 物品数量
         */
        public Uint32 num = new Uint32(0L);

        /**
         * 送礼物发起方ID
         */
        public Uint32 fromId = new Uint32(0L);

        /**
         * 送礼物接收方ID
         */
        public Uint32 toId = new Uint32(0L);

        /**
         * 送礼物接收方YY号
         */
        public Uint32 toYYId = new Uint32(0L);

        /**
         * 送礼物接收方昵称
         */
        public String toName = "";

        /**
         * 亲密度增量
         */
        public Uint32 qinMiDuAdd = new Uint32(0L);

        /**
         * 发送礼物回执内容
         */
        public Map<String, String> detailInfo = new HashMap();

        /**
         * The last item decoded from the message, read right after detailInfo.
         */
        public Map<String, String> extendInfo = new HashMap();

        /**
         * 获取本条协议消息的最大类型
         */
        public Uint32 getMaxType() {
            return sMaxType;
        }

        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Leaves buffer untouched, so encoding this class produces no bytes. Its fields get
         * content only through unString or direct assignment.
         */
        public void toString(ByteString buffer) {
        }

        /**
         * Pops in a fixed order: the result as Uint16; then type, num, fromId, toId and toYYId as
         * Uint32; then toName, qinMiDuAdd, detailInfo and extendInfo. Every field is read whatever
         * the result is. For example, a result of 1 matches PAID_GIFT_PROPS_NOT_ENOUCH, yet type,
         * num and the maps are still filled from the rest of the buffer.
         */
        public void unString(ByteString buffer) {
            Unpack unpack = new Unpack(buffer.getBytes());
            // result is the only 16-bit field. Reading it with another width would shift every
            // field after it.
            this.result = unpack.popUint16();
            this.type = unpack.popUint32();
            this.num = unpack.popUint32();
            this.fromId = unpack.popUint32();
            this.toId = unpack.popUint32();
            this.toYYId = unpack.popUint32();
            //nick
            this.toName = unpack.popString();
            this.qinMiDuAdd = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.detailInfo);
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo);
        }

        /**
         * The detailInfo map appears under the label extend in this text, and extendInfo appears
         * under its own name.
         */
        public String toString() {
            return "PSendGiftRsp{result=" + this.result + ", type=" + this.type + ", num=" + this.num + ", fromId=" + this.fromId + ", toId=" + this.toId + ", toYYId=" + this.toYYId + ", toName='" + this.toName + '\'' + ", qinMiDuAdd=" + this.qinMiDuAdd + ", extend=" + this.detailInfo + ", extendInfo=" + this.extendInfo + '}';
        }
    }

    /**
     * Outgoing counterpart of PSendGiftRsp. Its layout is different: it has no result or toYYId,
     * it adds channelId and fromName, and it places the names after all of the ids.
     */
    public static class PSendGiftReq implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_PRESENT;

        public static final Uint32 sMinType = MsgMinType.SEND_GIFT_REQ;
        public Uint32 type = new Uint32(0L);
        public Uint32 num = new Uint32(0L);
        public Uint32 fromId = new Uint32(0L);
        public Uint32 toId = new Uint32(0L);
        public Uint32 channelId = new Uint32(0L);
        public String fromName = "";
        public String toName = "";
        public Map<String, String> detailInfo = new HashMap();
        public Map<String, String> extendInfo = new HashMap();

        public Uint32 getMaxType() {
            return sMaxType;
        }

        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Writes type, num, fromId, toId and channelId, then fromName and toName, then detailInfo
         * and extendInfo. For example, sending 10 of gift type 5 pushes 5 and then 10 before the
         * sender and receiver ids. channelId goes between the ids and the names.
         */
        public void toString(ByteString buffer) {
            Pack p = new Pack();
            p.push(this.type);
            p.push(this.num);
            p.push(this.fromId);
            p.push(this.toId);
            p.push(this.channelId);
            p.push(this.fromName);
            p.push(this.toName);
            MarshalContainer.marshalMapStringString(p, this.detailInfo);
            MarshalContainer.marshalMapStringString(p, this.extendInfo);
            buffer.setBytes(p.toBytes());
        }

        /**
         * Decodes nothing, so the fields keep whatever was last assigned.
         */
        public void unString(ByteString buffer) {
        }

        public String toString() {
            return "PSendGiftReq{type=" + this.type + ", num=" + this.num + ", fromId=" + this.fromId + ", toId=" + this.toId + ", channelId=" + this.channelId + ", fromName='" + this.fromName + '\'' + ", toName='" + this.toName + '\'' + ", extend=" + this.detailInfo + ", extendInfo=" + this.extendInfo + '}';
        }
    }

    /**
     * 连击浮窗的协议类型
     */
    public static class ComboFloatEffectsMobBC implements IEntProtocol {
        /**
         * 连击浮窗的最大类型
         */
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_PRESENT;
        /**
         * 连击浮窗的最小类型
         */
        public static final Uint32 sMinType = MsgMinType.MOB_BC_COMBO_FLOAT_EFFECTS;

        /**
         * The twelve scalar fields, from topch to nextCombo, travel in declaration order and are
         * followed by the extend map. Reordering these declarations does not change the wire
         * format; only the push and pop sequences do.
         */
        public Uint32 topch = new Uint32(0L);
        public Uint32 subch = new Uint32(0L);
        public Uint32 fromid = new Uint32(0L);
        public Uint32 toid = new Uint32(0L);
        public String fromNick = "";
        public String toNick = "";
        public Uint32 type = new Uint32(0L);
        public Uint32 num = new Uint32(0L);
        public Uint32 effectLv = new Uint32(0L);
        public Uint32 showEffect = new Uint32(0L);
        public Uint32 nowCombo = new Uint32(0L);
        public Uint32 nextCombo = new Uint32(0L);
        public Map<String, String> extend = new HashMap();

        /**
         * The field initializers supply every default (zero numbers, empty strings, an empty map),
         * so encoding right after construction writes zeros and empty values rather than failing
         * on nulls.
         */
        public ComboFloatEffectsMobBC() {
        }

        public Uint32 getMaxType() {
            return sMaxType;
        }

        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Pushes the twelve fields in the same sequence that unString pops them. A new field must
         * be added at the same position in both methods.
         */
        public void toString(ByteString buffer) {
            Pack p = new Pack();
            p.push(this.topch);
            p.push(this.subch);
            p.push(this.fromid);
            p.push(this.toid);
            p.push(this.fromNick);
            p.push(this.toNick);
            p.push(this.type);
            p.push(this.num);
            p.push(this.effectLv);
            p.push(this.showEffect);
            p.push(this.nowCombo);
            p.push(this.nextCombo);
            MarshalContainer.marshalMapStringString(p, this.extend);
            buffer.setBytes(p.toBytes());
        }

        /**
         * Replaces each scalar field with a freshly popped value. The extend map is filled in
         * place as the final step.
         */
        public void unString(ByteString buffer) {
            Unpack unpack = new Unpack(buffer.getBytes());
            this.topch = unpack.popUint32();
            this.subch = unpack.popUint32();
            this.fromid = unpack.popUint32();
            this.toid = unpack.popUint32();
            this.fromNick = unpack.popString();
            this.toNick = unpack.popString();
            this.type = unpack.popUint32();
            this.num = unpack.popUint32();
            this.effectLv = unpack.popUint32();
            this.showEffect = unpack.popUint32();
            this.nowCombo = unpack.popUint32();
            this.nextCombo = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend);
        }

        public String toString() {
            return "ComboFloatEffectsMobBC{topCh=" + this.topch + ", subCh=" + this.subch + ", fromId=" + this.fromid + ", toId=" + this.toid + ", fromNick='" + this.fromNick + '\'' + ", toNick='" + this.toNick + '\'' + ", type=" + this.type + ", num=" + this.num + ", effectLv=" + this.effectLv + ", showEffect=" + this.showEffect + ", nowCombo=" + this.nowCombo + ", nextCombo=" + this.nextCombo + ", extend=" + this.extend + '}';
        }
    }

    /**
     * 连击全频道通知协议
     */
    public static class ComboAllChannelNotifyMobBC implements IEntProtocol {
        /**
         * 连击全频道通知的最大类型
         */
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_PRESENT;
        /**
         * 连击全频道通知的最小类型
         */
        public static final Uint32 sMinType = MsgMinType.MOB_BC_COMBO_ALL_CHANNEL_NOTIFY;

        /**
         * The wire order differs from ComboFloatEffectsMobBC: ids and nicknames come first, then
         * shortCh and comboNum, then type and num. The two classes therefore cannot decode each
         * other's bytes.
         */
        public Uint32 fromid = new Uint32(0L);
        public Uint32 toid = new Uint32(0L);
        public String fromNick = "";
        public String toNick = "";
        public Uint32 shortCh = new Uint32(0L);
        public Uint32 comboNum = new Uint32(0L);
        public Uint32 type = new Uint32(0L);
        public Uint32 num = new Uint32(0L);
        public Map<String, String> extend = new HashMap();

        public ComboAllChannelNotifyMobBC() {
        }

        public Uint32 getMaxType() {
            return sMaxType;
        }

        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Writes eight scalar fields and then extend. For example, with fromid 1, toid 2 and
         * comboNum 3, the Pack receives 1, 2, fromNick, toNick, shortCh, 3, type, num and then the
         * map.
         */
        public void toString(ByteString buffer) {
            Pack p = new Pack();
            p.push(this.fromid);
            p.push(this.toid);
            p.push(this.fromNick);
            p.push(this.toNick);
            p.push(this.shortCh);
            p.push(this.comboNum);
            p.push(this.type);
            p.push(this.num);
            MarshalContainer.marshalMapStringString(p, this.extend);
            buffer.setBytes(p.toBytes());
        }

        /**
         * Pops in the same order toString pushes. extend is filled in place last, after all eight
         * scalar fields are read.
         */
        public void unString(ByteString buffer) {
            Unpack unpack = new Unpack(buffer.getBytes());
            this.fromid = unpack.popUint32();
            this.toid = unpack.popUint32();
            this.fromNick = unpack.popString();
            this.toNick = unpack.popString();
            this.shortCh = unpack.popUint32();
            this.comboNum = unpack.popUint32();
            this.type = unpack.popUint32();
            this.num = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend);
        }

        public String toString() {
            return "ComboAllChannelNotifyMobBC{fromId=" + this.fromid + ", toId=" + this.toid + ", fromNick='" + this.fromNick + '\'' + ", toNick='" + this.toNick + '\'' + ", shortCh=" + this.shortCh + ", comboNum=" + this.comboNum + ", type=" + this.type + ", num=" + this.num + ", extend=" + this.extend + '}';
        }
    }
}
