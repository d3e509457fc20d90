/*
 * Defines the wire messages for cross-channel PK and for its lucky-zone, MVP, activity-mode and
 * revenge extensions, each as an IEntProtocol class identified by the pair returned from
 * getMaxType and getMinType. Outgoing requests hold public fields that toString(ByteString) writes
 * in a fixed order through Pack, with the extendInfo string map always written last; the packed
 * bytes are then stored into the caller's ByteString. Incoming responses and notifications read
 * the caller's ByteString in unString(ByteString) through Unpack, popping fields in the same fixed
 * order the peer wrote them. The classes share no mutable state, only the constants in MsgMaxType
 * and MsgMinType. Because each pack or pop sequence is the wire layout, moving, adding or dropping
 * a single step shifts every later field.
 */
package com.yy.live.module.channelpk.core;

import androidx.annotation.NonNull;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.Uint64;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * channel pk 协议相关
 */
public class ChannelPKProtocol {

    /**
     * The outer holder has no fields, so its text form is a constant label; the messages
     * themselves are the nested classes.
     */
    @Override
    public String toString() {
        return "ChannelPKProtocol{}";
    }

    /**
     * A max type selects a message family. Every message class returns one of these three values
     * from getMaxType, and the constants are shared by reference rather than created per message.
     */
    public static final class MsgMaxType {
        /**
         * Family used by the basic PK flow, the friend and attention lists, the stop and switch
         * requests, activity PK mode and the revenge messages.
         */
        public static final Uint32 CHANNEL_PK_MAX = new Uint32(9530);
        /**
         * Family used only by the MVP info, guard-rank and punish-select messages.
         */
        public static final Uint32 PK_MVP_MAX = new Uint32(9537);
        /**
         * Family used by the lucky-zone messages, including the lucky-zone subclasses of the
         * notify and punish-select classes.
         */
        public static final Uint32 PK_LUCKY_ZONE_MAX = new Uint32(9538);
    }

    /**
     * A min type selects one message inside a family, and the same number is reused across
     * families. For example, 1 is both CHANNEL_PK_NOTIFY_MIN and PK_LUCKY_ZONE_NOTIFY_MIN, and 51
     * is both PK_MVP_MVPINFO_REQ and START_ACTIVITY_PK_MODE_REQ, so a min type only identifies a
     * message when paired with the max type of its class.
     */
    public static class MsgMinType {
        /**
         * Ids 1 to 11 form the basic PK flow under CHANNEL_PK_MAX. Each is paired there with a
         * class below, from the notify (1) through the attention-list response (11).
         */
        public static final Uint32 CHANNEL_PK_NOTIFY_MIN = new Uint32(1);
        public static final Uint32 CHANNEL_PK_LOAD_MIN = new Uint32(2);
        public static final Uint32 CHANNEL_PK_INTO_MIN = new Uint32(3);
        public static final Uint32 CHANNEL_PK_QUIT_MIN = new Uint32(4);
        public static final Uint32 CHANNEL_PK_ACCEPT_MIN = new Uint32(5);
        public static final Uint32 CHANNEL_PK_REFUSE_MIN = new Uint32(6);
        public static final Uint32 CHANNEL_PK_INVITE_MIN = new Uint32(7);
        public static final Uint32 CHANNEL_PK_FRIENDLISTREQ_MIN = new Uint32(8);
        public static final Uint32 CHANNEL_PK_FRIENDLISTRSP_MIN = new Uint32(9);
        //关注列表
        public static final Uint32 CHANNEL_PK_ATTENTIONLISTREQ_MIN = new Uint32(10);
        /**
         * The attention-list pair mirrors the friend-list pair at 8 and 9 but uses its own ids and
         * request layout.
         */
        public static final Uint32 CHANNEL_PK_ATTENTIONLISTRSP_MIN = new Uint32(11);

        /**
         * 取消PK
         */
        public static final Uint32 CROSSPK_STOPPK_REQ = new Uint32(14);
        /**
         * Every request id in this block is followed by its response id one higher, here 14 then
         * 15.
         */
        public static final Uint32 CROSSPK_STOPPK_RSP = new Uint32(15);

        /**
         * 设置好友PK开关
         */
        public static final Uint32 CROSSPK_FRIPK_SWITCH_REQ = new Uint32(16);
        /**
         * The response to the switch request (16) carries the switch value back along with a
         * result and an error text.
         */
        public static final Uint32 CROSSPK_FRIPK_SWITCH_RSP = new Uint32(17);

        /**
         * 获取是否支持跨频道PK配置
         */
        public static final Uint32 CROSSPK_GETFRIEND_CONFIG_REQ = new Uint32(20);
        /**
         * The request for this id sends only extendInfo, and the response returns a count, an open
         * flag and a result.
         */
        public static final Uint32 CROSSPK_GETFRIEND_CONFIG_RSP = new Uint32(21);

        /**
         * Ids 51 to 57 belong to the MVP family; every class using them returns PK_MVP_MAX, which
         * keeps them apart from the activity ids 51 and 52 below.
         */
        public static final Uint32 PK_MVP_MVPINFO_REQ = new Uint32(51);
        public static final Uint32 PK_MVP_MVPINFO_NOTIFY = new Uint32(52);
        public static final Uint32 PK_MVP_JZRANKINFO_REQ = new Uint32(53);
        public static final Uint32 PK_MVP_JZRANKINFO_RSP = new Uint32(54);
        public static final Uint32 PK_MVP_PUNISHSELECT_NOTIFY = new Uint32(55);
        public static final Uint32 PK_MVP_PUNISHSELECT_REQ = new Uint32(56);
        public static final Uint32 PK_MVP_PUNISHSELECT_RSP = new Uint32(57);

        /**
         * Revenge, friend-search and egg-blood ids are listed out of numeric order but are all
         * paired with CHANNEL_PK_MAX by their classes. Requests and responses here still follow
         * the request-then-next-number pattern, e.g. 37 and 38.
         */
        public static final Uint32 PK_REVENGE_INVITE_REQ = new Uint32(27);
        public static final Uint32 PK_REVENGE_CONFIRM_INVITE_REQ = new Uint32(29);
        public static final Uint32 PK_SEARCH_FRIEND_REQ = new Uint32(25);
        public static final Uint32 PK_SEARCH_FRIEND_RSP = new Uint32(26);
        public static final Uint32 PK_REVENGE_USER_CALL_REQ = new Uint32(35);
        public static final Uint32 PK_REVENGE_USER_CALL_RSP = new Uint32(36);
        public static final Uint32 PK_EGG_BLOOD_REQ = new Uint32(37);
        public static final Uint32 PK_EGG_BLOOD_RSP = new Uint32(38);
        public static final Uint32 PK_REVENGE_ACTION_REQ = new Uint32(39);
        public static final Uint32 PK_REVENGE_ACTION_RSP = new Uint32(40);
        public static final Uint32 PK_REVENGE_GIVE_UP_REQ = new Uint32(41);
        public static final Uint32 PK_REVENGE_GIVE_UP_RSP = new Uint32(42);

        /**
         * Lucky-zone ids restart at 1 and overlap the basic PK ids numerically. They are distinct
         * only because their classes return PK_LUCKY_ZONE_MAX.
         */
        public static final Uint32 PK_LUCKY_ZONE_NOTIFY_MIN = new Uint32(1);
        public static final Uint32 PK_LUCKY_ZONE_REQ_MIN = new Uint32(2);
        public static final Uint32 PK_LUCKY_ZONE_STOP_PK_REQ_MIN = new Uint32(3);
        public static final Uint32 PK_LUCKY_ZONE_STOP_PK_RSP_MIN = new Uint32(4);
        public static final Uint32 PK_LUCKY_ZONE_PUNISH_SELECT_NOTIFY = new Uint32(5);
        public static final Uint32 PK_LUCKY_ZONE_PUNISH_SELECT_REQ = new Uint32(6);
        public static final Uint32 PK_LUCKY_ZONE_PUNISH_SELECT_RSP = new Uint32(7);
        public static final Uint32 PK_LUCKY_ZONE_GUARD_RANK_REQ_MIN = new Uint32(8);
        public static final Uint32 PK_LUCKY_ZONE_GUARD_RANK_RSP_MIN = new Uint32(9);
        /**
         * Ids 14 and 15 are used by the lucky circle entrance request and response classes under
         * the lucky-zone family.
         */
        public static final Uint32 PK_LUCKY_ZONE_CIRCLE_ENTRANCE_REQ_MIN = new Uint32(14);
        public static final Uint32 PK_LUCKY_ZONE_CIRCLE_ENTRANCE_RSP_MIN = new Uint32(15);

        /**
         * pk活动
         */
        public static final Uint32 QUERY_ACTIVITY_PK_MODE_REQ = new Uint32(49);
        /**
         * Activity PK mode ids sit under CHANNEL_PK_MAX. Their 51 and 52 collide in number with
         * the MVP info ids but not in the max/min pair: (9530, 51) versus (9537, 51).
         */
        public static final Uint32 QUERY_ACTIVITY_PK_MODE_RSP = new Uint32(50);
        public static final Uint32 START_ACTIVITY_PK_MODE_REQ = new Uint32(51);
        public static final Uint32 START_ACTIVITY_PK_MODE_RSP = new Uint32(52);


    }

    /**
     * Decode-only notification describing one PK between a left and a right side: channel ids,
     * user ids, nicks, head images, scores and phase durations. Its toString(ByteString) is empty,
     * so the class is only ever filled from received bytes. PCrossPKLuckyZoneNotify extends it and
     * reuses every field.
     */
    public static class PCrossPKNotify implements IEntProtocol {
        /**
         * These statics keep the channel PK pair even in PCrossPKLuckyZoneNotify, which overrides
         * only the getters. Code that routes by message type must call getMaxType and getMinType,
         * not read these fields.
         */
        public static final Uint32 sMaxType = MsgMaxType.CHANNEL_PK_MAX;
        public static final Uint32 sMinType = MsgMinType.CHANNEL_PK_NOTIFY_MIN;

        /**
         * Numeric fields start at Uint32(0), so a log of an undecoded instance shows zeros, while
         * the string fields stay null until unString runs.
         */
        public Uint32 state = new Uint32(0);
        public Uint32 type = new Uint32(0);
        public Uint32 result = new Uint32(0);
        public String title;
        public String pntitle;

        /**
         * Fields prefixed l describe the left side and fields prefixed r describe the right side;
         * each side has a uid, nick and head image, decoded in that order.
         */
        public Uint32 luid = new Uint32(0);
        public String lnick;
        public String mLheadUrl;
        public Uint32 ruid = new Uint32(0);
        public String rnick;
        public String mRheadUrl;

        /**
         * lnum and rnum are the per-side counters, decoded before the timing fields and in
         * left-then-right order.
         */
        public Uint32 lnum = new Uint32(0);
        public Uint32 rnum = new Uint32(0);
        public Uint32 ltime = new Uint32(0);
        /**
         * now is the only 64-bit value in this message and is read with popUint64; the fields
         * around it are 32-bit.
         */
        public Uint64 now = new Uint64(0);
        public Uint32 tlen = new Uint32(0);

        /**
         * Each side is located by a top channel id and a sub channel id; all four are read
         * left-top, left-sub, right-top, right-sub.
         */
        public Uint32 ltopcid = new Uint32(0);
        public Uint32 lsubcid = new Uint32(0);
        public Uint32 rtopcid = new Uint32(0);
        public Uint32 rsubcid = new Uint32(0);

        /**
         * Three separate durations are decoded in this fixed order, ppDuration, pkDuration,
         * pnDuration, and are not derived from each other here.
         */
        public Uint32 ppDuration = new Uint32(0);
        public Uint32 pkDuration = new Uint32(0);
        public Uint32 pnDuration = new Uint32(0);

        public String errDesc;

        /**
         * Open-ended key/value map at the end of the message. unString decodes into this existing
         * instance rather than assigning a new map.
         */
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
        public void unString(ByteString bytes) {
            // All fields come from one Unpack over the raw bytes and are read strictly in
            // sequence, so the order of the pops below is the exact layout the sender used.
            Unpack msg = new Unpack(bytes.getBytes());

            state = msg.popUint32();
            type = msg.popUint32();
            result = msg.popUint32();
            // title and pntitle are strings read back to back right after the three header
            // numbers.
            title = msg.popString();
            pntitle = msg.popString();

            luid = msg.popUint32();
            lnick = msg.popString();
            mLheadUrl = msg.popString();
            ruid = msg.popUint32();
            rnick = msg.popString();
            mRheadUrl = msg.popString();

            lnum = msg.popUint32();
            rnum = msg.popUint32();
            ltime = msg.popUint32();
            // Reading this with popUint32 instead would shift every later field (tlen onward) by
            // the width difference.
            now = msg.popUint64();
            tlen = msg.popUint32();

            ltopcid = msg.popUint32();
            lsubcid = msg.popUint32();
            rtopcid = msg.popUint32();
            rsubcid = msg.popUint32();

            ppDuration = msg.popUint32();
            pkDuration = msg.popUint32();
            pnDuration = msg.popUint32();

            // errDesc is the last fixed field; only the extendInfo map follows it.
            errDesc = msg.popString();

            // The map comes last, so anything appended after it by the sender is not consumed by
            // this class. PCrossPKLuckyZoneNotify reads two more lists after this same point.
            UnmarshalContainer.unmarshalMapStringString(msg, extendInfo);
        }

        /**
         * Intentionally empty: this message is received, never sent, so nothing is written into
         * the buffer.
         */
        @Override
        public void toString(ByteString bytes) {
        }

        /**
         * The log labels lhead_url and rhead_url stand for the mLheadUrl and mRheadUrl fields; all
         * other labels match field names.
         */
        @Override
        public String toString() {
            return "PCrossPKNotify{" +
                    "state=" + state +
                    ", type=" + type +
                    ", result=" + result +
                    ", title='" + title + '\'' +
                    ", pntitle='" + pntitle + '\'' +
                    ", luid=" + luid +
                    ", lnick='" + lnick + '\'' +
                    ", lhead_url='" + mLheadUrl + '\'' +
                    ", ruid=" + ruid +
                    ", rnick='" + rnick + '\'' +
                    ", rhead_url='" + mRheadUrl + '\'' +
                    ", lnum=" + lnum +
                    ", rnum=" + rnum +
                    ", ltime=" + ltime +
                    ", now=" + now +
                    ", tlen=" + tlen +
                    ", ltopcid=" + ltopcid +
                    ", lsubcid=" + lsubcid +
                    ", rtopcid=" + rtopcid +
                    ", rsubcid=" + rsubcid +
                    ", ppDuration=" + ppDuration +
                    ", pkDuration=" + pkDuration +
                    ", pnDuration=" + pnDuration +
                    ", errDesc='" + errDesc + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Request whose body is only extendInfo. unString is empty because this message is only sent.
     */
    public static class PCrossPKLoad implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.CHANNEL_PK_MAX;
        public static final Uint32 sMinType = MsgMinType.CHANNEL_PK_LOAD_MIN;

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
        public void unString(ByteString bytes) {

        }

        @Override
        public void toString(ByteString bytes) {
            // A fresh Pack per call means calling toString(ByteString) twice produces two
            // independent encodings of the current field values.
            Pack msg = new Pack();
            MarshalContainer.marshalMapStringString(msg, extendInfo);
            // The encoding is handed back by setting the caller's ByteString, which acts as an
            // output parameter; the method returns nothing.
            bytes.setBytes(msg.toBytes());
        }
    }

    /**
     * Request whose body is only extendInfo, sent under CHANNEL_PK_MAX with min type 3.
     */
    public static class PCrossPKGo implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.CHANNEL_PK_MAX;
        public static final Uint32 sMinType = MsgMinType.CHANNEL_PK_INTO_MIN;

        /**
         * Extra parameters for the request; it is empty unless the caller adds entries before
         * serialization.
         */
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
        public void unString(ByteString bytes) {

        }

        @Override
        public void toString(ByteString bytes) {
            // With an empty extendInfo, the output holds only what marshalMapStringString writes
            // for a map with no entries.
            Pack msg = new Pack();
            MarshalContainer.marshalMapStringString(msg, extendInfo);
            bytes.setBytes(msg.toBytes());
        }

        @Override
        public String toString() {
            return "PCrossPKGo{" +
                    "extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Request whose body is only extendInfo, identified by (CHANNEL_PK_MAX, 4). Apart from the min
     * type, its layout is identical to PCrossPKGo.
     */
    public static class PCrossPKQuit implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.CHANNEL_PK_MAX;
        public static final Uint32 sMinType = MsgMinType.CHANNEL_PK_QUIT_MIN;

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
        public void unString(ByteString bytes) {

        }

        @Override
        public void toString(ByteString bytes) {
            // The body is built in the same single step as the other map-only requests, so only
            // the type pair tells the peer this is the quit message.
            Pack msg = new Pack();
            MarshalContainer.marshalMapStringString(msg, extendInfo);
            bytes.setBytes(msg.toBytes());
        }

        @Override
        public String toString() {
            return "PCrossPKQuit{" +
                    "extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Request carrying one user id ahead of extendInfo, identified by (CHANNEL_PK_MAX, 5).
     */
    public static class PCrossPKAccept implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.CHANNEL_PK_MAX;
        public static final Uint32 sMinType = MsgMinType.CHANNEL_PK_ACCEPT_MIN;

        /**
         * Defaults to Uint32(0), so a request serialized without setting uid still sends a 32-bit
         * zero in this position.
         */
        public Uint32 uid = new Uint32(0);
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
        public void unString(ByteString bytes) {

        }

        @Override
        public void toString(ByteString bytes) {
            Pack msg = new Pack();
            // uid must be pushed before the map; the receiver reads a 32-bit value first and then
            // the map.
            msg.push(uid);
            MarshalContainer.marshalMapStringString(msg, extendInfo);
            bytes.setBytes(msg.toBytes());
        }

        @Override
        public String toString() {
            return "PCrossPKAccept{" +
                    "uid=" + uid +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Same layout as PCrossPKAccept, a uid then extendInfo, but with min type 6. It has no text
     * override, so logging it falls back to Object.toString.
     */
    public static class PCrossPKRefuse implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.CHANNEL_PK_MAX;
        public static final Uint32 sMinType = MsgMinType.CHANNEL_PK_REFUSE_MIN;

        public Uint32 uid = new Uint32(0);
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
        public void unString(ByteString bytes) {

        }

        @Override
        public void toString(ByteString bytes) {
            Pack msg = new Pack();
            // Wire order is uid then extendInfo; for uid 1001 the buffer begins with the 32-bit
            // value 1001 followed by the map encoding.
            msg.push(uid);
            MarshalContainer.marshalMapStringString(msg, extendInfo);
            bytes.setBytes(msg.toBytes());
        }
    }

    /**
     * Request carrying a target user id, tuid, ahead of extendInfo, identified by (CHANNEL_PK_MAX,
     * 7).
     */
    public static class PCrossPKInvite implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.CHANNEL_PK_MAX;
        public static final Uint32 sMinType = MsgMinType.CHANNEL_PK_INVITE_MIN;

        public Uint32 tuid = new Uint32(0);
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
        public void unString(ByteString bytes) {

        }

        @Override
        public void toString(ByteString bytes) {
            Pack msg = new Pack();
            // tuid is written first, so the peer reads the target id before any extra parameters.
            msg.push(tuid);
            MarshalContainer.marshalMapStringString(msg, extendInfo);
            bytes.setBytes(msg.toBytes());
        }
    }

    /**
     * Paged list request. page and size are both written, page first, before extendInfo.
     */
    public static class PCrossPKFriendReq implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.CHANNEL_PK_MAX;
        public static final Uint32 sMinType = MsgMinType.CHANNEL_PK_FRIENDLISTREQ_MIN;

        /**
         * Both paging values default to Uint32(0), so an unset request sends page 0 with size 0.
         */
        public Uint32 page = new Uint32(0);
        public Uint32 size = new Uint32(0);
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
        public void unString(ByteString bytes) {

        }

        @Override
        public void toString(ByteString bytes) {
            Pack msg = new Pack();
            // Swapping these two pushes would make the peer read the size as the page number; for
            // page 2 and size 20 the body must start 2 then 20.
            msg.push(page);
            msg.push(size);
            MarshalContainer.marshalMapStringString(msg, extendInfo);
            bytes.setBytes(msg.toBytes());
        }

        @Override
        public String toString() {
            return "PCrossPKFriendReq{" +
                    "page=" + page +
                    ", size=" + size +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Response holding a list of string maps (one map per list row) followed by extendInfo. It has
     * no result field; any status must be inside the maps.
     */
    public static class PCrossPKFriendRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.CHANNEL_PK_MAX;
        public static final Uint32 sMinType = MsgMinType.CHANNEL_PK_FRIENDLISTRSP_MIN;

        /**
         * Filled in place by unString, which decodes into this list rather than replacing it.
         */
        public List<Map<String, String>> dataset = new ArrayList<>();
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
        public void unString(ByteString bytes) {
            // The list is read before extendInfo; that order matches the sender and is shared by
            // PCrossPKAttentionRsp and PCrossPKSearchFriendRsp after its result.
            Unpack msg = new Unpack(bytes.getBytes());
            UnmarshalContainer.unmarshalColMapStringString(msg, dataset);
            UnmarshalContainer.unmarshalMapStringString(msg, extendInfo);
        }

        @Override
        public void toString(ByteString bytes) {

        }

        @Override
        public String toString() {
            return "PCrossPKListRspBase{" +
                    "dataset=" + dataset +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Paged request that, unlike the friend list, sends only a page number before extendInfo,
     * under min type 10.
     */
    public static class PCrossPKAttentionReq implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.CHANNEL_PK_MAX;
        public static final Uint32 sMinType = MsgMinType.CHANNEL_PK_ATTENTIONLISTREQ_MIN;

        public Uint32 page = new Uint32(0);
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
        public void unString(ByteString bytes) {

        }

        @Override
        public void toString(ByteString bytes) {
            Pack msg = new Pack();
            // One 32-bit page value then the map; there is no size slot in this layout.
            msg.push(page);
            MarshalContainer.marshalMapStringString(msg, extendInfo);
            bytes.setBytes(msg.toBytes());
        }
    }

    /**
     * Response with the same layout as PCrossPKFriendRsp, a list of string maps then extendInfo,
     * but identified by min type 11.
     */
    public static class PCrossPKAttentionRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.CHANNEL_PK_MAX;
        public static final Uint32 sMinType = MsgMinType.CHANNEL_PK_ATTENTIONLISTRSP_MIN;

        public List<Map<String, String>> dataset = new ArrayList<>();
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
        public void unString(ByteString bytes) {
            // Decoding reads the list first and then extendInfo, exactly as in the friend-list
            // response.
            Unpack msg = new Unpack(bytes.getBytes());
            UnmarshalContainer.unmarshalColMapStringString(msg, dataset);
            UnmarshalContainer.unmarshalMapStringString(msg, extendInfo);
        }

        @Override
        public void toString(ByteString bytes) {

        }

        @Override
        public String toString() {
            return "PCrossPKListRspBase{" +
                    "dataset=" + dataset +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 取消PK
     */
    public static class PCrossPKstopPkReq implements IEntProtocol {
        /**
         * Sent under (CHANNEL_PK_MAX, 14) with one 32-bit mType ahead of extendInfo.
         */
        public static final Uint32 sMaxType = MsgMaxType.CHANNEL_PK_MAX;
        public static final Uint32 sMinType = MsgMinType.CROSSPK_STOPPK_REQ;

        /**
         * Defaults to Uint32(0); whatever value the caller sets is sent unchanged as the first
         * field.
         */
        public Uint32 mType = new Uint32(0);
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
        public void unString(ByteString bytes) {

        }

        @Override
        public void toString(ByteString bytes) {
            Pack msg = new Pack();
            msg.push(mType);
            MarshalContainer.marshalMapStringString(msg, extendInfo);
            bytes.setBytes(msg.toBytes());
        }

        @Override
        public String toString() {
            return "PCrossPKstopPkReq{" +
                    "m_type=" + mType +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Response to the stop request, identified by (CHANNEL_PK_MAX, 15). Its numeric fields have no
     * default and stay null until unString runs.
     */
    public static class PCrossPKstopPkRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.CHANNEL_PK_MAX;
        public static final Uint32 sMinType = MsgMinType.CROSSPK_STOPPK_RSP;

        /**
         * Declaration and log order list result first, but the wire puts mType first; see
         * unString.
         */
        public Uint32 result;
        public Uint32 mType;
        public Uint32 mLefttimes;
        public Uint32 forbidsec;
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
        public void unString(ByteString bytes) {
            Unpack msg = new Unpack(bytes.getBytes());
            // mType is popped before result. For a body holding 2, 0, 3, 60 this yields mType 2,
            // result 0, mLefttimes 3, forbidsec 60.
            mType = msg.popUint32();
            result = msg.popUint32();
            mLefttimes = msg.popUint32();
            forbidsec = msg.popUint32();
            // The map is the final element, after the four 32-bit values.
            UnmarshalContainer.unmarshalMapStringString(msg, extendInfo);
        }

        @Override
        public void toString(ByteString bytes) {
        }

        @Override
        public String toString() {
            return "PCrossPKstopPkRsp{" +
                    "result=" + result +
                    ", m_type=" + mType +
                    ", m_lefttimes=" + mLefttimes +
                    ", forbidsec=" + forbidsec +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 设置好友PK开关
     */
    public static class PCrossPKFriPKSwitchReq implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.CHANNEL_PK_MAX;
        public static final Uint32 sMinType = MsgMinType.CROSSPK_FRIPK_SWITCH_REQ;

        /**
         * Switch value sent as the only fixed field, defaulting to Uint32(0), then extendInfo.
         */
        public Uint32 mType = new Uint32(0);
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
        public void unString(ByteString bytes) {

        }

        @Override
        public void toString(ByteString bytes) {
            Pack msg = new Pack();
            // The value is pushed before extendInfo so the peer reads the 32-bit switch value
            // first.
            msg.push(mType);
            MarshalContainer.marshalMapStringString(msg, extendInfo);
            bytes.setBytes(msg.toBytes());
        }

        @Override
        public String toString() {
            return "PCrossPKFriPKSwitchReq{" +
                    "m_type=" + mType +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }


    /**
     * Response for (CHANNEL_PK_MAX, 17) carrying the switch value, a result and an error text; the
     * fields are null until decoded.
     */
    public static class PCrossPKFriPKSwitchRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.CHANNEL_PK_MAX;
        public static final Uint32 sMinType = MsgMinType.CROSSPK_FRIPK_SWITCH_RSP;

        public Uint32 result;
        public Uint32 mType;
        public String mErrDesc;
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
        public void unString(ByteString bytes) {
            Unpack msg = new Unpack(bytes.getBytes());
            // Wire order is mType, result, then the error string, which differs from the
            // declaration order of the first two fields.
            mType = msg.popUint32();
            result = msg.popUint32();
            mErrDesc = msg.popString();
            UnmarshalContainer.unmarshalMapStringString(msg, extendInfo);
        }

        @Override
        public void toString(ByteString bytes) {
        }

        @Override
        public String toString() {
            // The log label is a Chinese description rather than the class name; searching logs by
            // class name will not find it.
            return "设置好友pk开关响应协议{" +
                    "result=" + result +
                    ", m_type=" + mType +
                    ", err_desc='" + mErrDesc + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 获取是否支持跨频道Pk设置
     */
    public static class PCrossPKGetFriendConfigReq implements IEntProtocol {
        /**
         * Config query with an extendInfo-only body, identified by (CHANNEL_PK_MAX, 20).
         */
        public static final Uint32 sMaxType = MsgMaxType.CHANNEL_PK_MAX;
        public static final Uint32 sMinType = MsgMinType.CROSSPK_GETFRIEND_CONFIG_REQ;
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
        public void unString(ByteString bytes) {

        }

        @Override
        public void toString(ByteString bytes) {
            Pack msg = new Pack();
            // Same single map write as the other bodyless requests; only the min type 20
            // distinguishes it.
            MarshalContainer.marshalMapStringString(msg, extendInfo);
            bytes.setBytes(msg.toBytes());
        }

        @Override
        public String toString() {
            return "PCrossPKGetFriendConfigReq{" +
                    "extendInfo=" + extendInfo +
                    '}';
        }
    }


    /**
     * Response for (CHANNEL_PK_MAX, 21). Its three numbers have no defaults and are null until
     * unString assigns them.
     */
    public static class PCrossPKGetFriendConfigRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.CHANNEL_PK_MAX;
        public static final Uint32 sMinType = MsgMinType.CROSSPK_GETFRIEND_CONFIG_RSP;

        public Uint32 mTotalCount;
        public Uint32 mIsOpenFripk;
        public Uint32 result;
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
        public void unString(ByteString bytes) {
            Unpack msg = new Unpack(bytes.getBytes());
            // Read order is total count, open flag, then result; result is last here, unlike most
            // responses in this file, which read it first.
            mTotalCount = msg.popUint32();
            mIsOpenFripk = msg.popUint32();
            result = msg.popUint32();
            UnmarshalContainer.unmarshalMapStringString(msg, extendInfo);
        }

        @Override
        public void toString(ByteString bytes) {
        }

        @Override
        public String toString() {
            return "PCrossPKGetFriendConfigRsp{" +
                    "total_count=" + mTotalCount +
                    ", is_open_fripk=" + mIsOpenFripk +
                    ", result=" + result +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Lucky-zone stop request sent as (PK_LUCKY_ZONE_MAX, 3). The type statics here are private,
     * unlike the public ones in the channel PK classes, so they are reachable only through the
     * getters.
     */
    public static class PCrossPKLuckyZoneStopPKReq implements IEntProtocol {
        private static final Uint32 sMaxType = MsgMaxType.PK_LUCKY_ZONE_MAX;
        private static final Uint32 sMinType = MsgMinType.PK_LUCKY_ZONE_STOP_PK_REQ_MIN;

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
        public void unString(ByteString bytes) {

        }

        @Override
        public void toString(ByteString bytes) {
            // The body is only extendInfo.
            Pack msg = new Pack();
            MarshalContainer.marshalMapStringString(msg, extendInfo);
            bytes.setBytes(msg.toBytes());
        }

        @Override
        public String toString() {
            return "PCrossPKLuckyZoneStopPKReq{" +
                    "extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Response for (PK_LUCKY_ZONE_MAX, 4); result is read first and is null before decoding.
     */
    public static class PCrossPKLuckyZoneStopPKRsp implements IEntProtocol {
        private static final Uint32 sMaxType = MsgMaxType.PK_LUCKY_ZONE_MAX;
        private static final Uint32 sMinType = MsgMinType.PK_LUCKY_ZONE_STOP_PK_RSP_MIN;

        public Uint32 result;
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
        public void unString(ByteString bytes) {
            Unpack msg = new Unpack(bytes.getBytes());
            // One 32-bit result, then the map; no error text is carried.
            result = msg.popUint32();

            UnmarshalContainer.unmarshalMapStringString(msg, extendInfo);
        }

        @Override
        public void toString(ByteString bytes) {

        }

        @Override
        public String toString() {
            return "PCrossPKLuckyZoneStopPKRsp{" +
                    "extendInfo=" + extendInfo +
                    ", result=" + result +
                    '}';
        }
    }

    /**
     * Lucky-zone request with an extendInfo-only body under (PK_LUCKY_ZONE_MAX, 2).
     */
    public static class PCrossPKLuckyZoneReq implements IEntProtocol {
        private static final Uint32 sMaxType = MsgMaxType.PK_LUCKY_ZONE_MAX;
        private static final Uint32 sMinType = MsgMinType.PK_LUCKY_ZONE_REQ_MIN;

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
        public void unString(ByteString bytes) {

        }

        @Override
        public void toString(ByteString bytes) {
            // The packed map becomes the whole payload stored into the caller's buffer.
            Pack msg = new Pack();
            MarshalContainer.marshalMapStringString(msg, extendInfo);
            bytes.setBytes(msg.toBytes());
        }
    }

    /**
     * Lucky-zone variant of the PK notification that adds two seat lists after the base fields. It
     * reimplements unString in full instead of calling the parent, because the seat lists must be
     * read after extendInfo, at the point where the parent stops. It inherits the empty
     * toString(ByteString), so it is decode-only too.
     */
    public static class PCrossPKLuckyZoneNotify extends PCrossPKNotify {
        /**
         * Each list entry is one seat as a string map; left and right lists are decoded in that
         * order after extendInfo.
         */
        public List<Map<String, String>> leftSeatList = new ArrayList<>();
        public List<Map<String, String>> rightSeatList = new ArrayList<>();

        /**
         * Returning PK_LUCKY_ZONE_MAX here gives this class the pair (9538, 1), while its parent's
         * getters give (9530, 1); the inherited static fields still hold the parent's pair.
         */
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.PK_LUCKY_ZONE_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_LUCKY_ZONE_NOTIFY_MIN;
        }

        @Override
        public void unString(ByteString bytes) {
            // The pops up to extendInfo repeat the parent's sequence field for field, so a change
            // to PCrossPKNotify's layout has to be made here as well.
            Unpack msg = new Unpack(bytes.getBytes());

            state = msg.popUint32();
            type = msg.popUint32();
            result = msg.popUint32();
            title = msg.popString();
            pntitle = msg.popString();

            luid = msg.popUint32();
            lnick = msg.popString();
            mLheadUrl = msg.popString();
            ruid = msg.popUint32();
            rnick = msg.popString();
            mRheadUrl = msg.popString();

            lnum = msg.popUint32();
            rnum = msg.popUint32();
            ltime = msg.popUint32();
            // As in the parent, now is the only 64-bit read in the sequence.
            now = msg.popUint64();
            tlen = msg.popUint32();

            ltopcid = msg.popUint32();
            lsubcid = msg.popUint32();
            rtopcid = msg.popUint32();
            rsubcid = msg.popUint32();

            ppDuration = msg.popUint32();
            pkDuration = msg.popUint32();
            pnDuration = msg.popUint32();

            errDesc = msg.popString();

            // extendInfo precedes the lists, so the base layout stays compatible with
            // PCrossPKNotify and the extra data is purely appended.
            UnmarshalContainer.unmarshalMapStringString(msg, extendInfo);
            // Reading the right list before the left would swap the two sides silently, since both
            // have the same shape.
            UnmarshalContainer.unmarshalColMapStringString(msg, leftSeatList);
            UnmarshalContainer.unmarshalColMapStringString(msg, rightSeatList);
        }

        @Override
        public String toString() {
            // The text form lists every inherited field plus the two seat lists, so it does not
            // call the parent's toString.
            return "PCrossPKLuckyZoneNotify{" +
                    "state=" + state +
                    ", type=" + type +
                    ", result=" + result +
                    ", title='" + title + '\'' +
                    ", pntitle='" + pntitle + '\'' +
                    ", luid=" + luid +
                    ", lnick='" + lnick + '\'' +
                    ", lhead_url='" + mLheadUrl + '\'' +
                    ", ruid=" + ruid +
                    ", rnick='" + rnick + '\'' +
                    ", rhead_url='" + mRheadUrl + '\'' +
                    ", lnum=" + lnum +
                    ", rnum=" + rnum +
                    ", ltime=" + ltime +
                    ", now=" + now +
                    ", tlen=" + tlen +
                    ", ltopcid=" + ltopcid +
                    ", lsubcid=" + lsubcid +
                    ", rtopcid=" + rtopcid +
                    ", rsubcid=" + rsubcid +
                    ", ppDuration=" + ppDuration +
                    ", pkDuration=" + pkDuration +
                    ", pnDuration=" + pnDuration +
                    ", errDesc='" + errDesc + '\'' +
                    ", extendInfo=" + extendInfo +
                    ", leftSeatList=" + leftSeatList +
                    ", rightSeatList=" + rightSeatList +
                    '}';
        }
    }

    /**
     * MVP-family notification for (PK_MVP_MAX, 52). Six 32-bit ids (both sides' top and sub
     * channel ids, then both uids) are followed by extendInfo and then two seat lists.
     */
    public static class PCrossPKMVPInfoNotify implements IEntProtocol {
        /**
         * These ids have no defaults; they stay null until unString assigns them.
         */
        public Uint32 leftTopCid;
        public Uint32 leftSubCid;
        public Uint32 rightTopCid;
        public Uint32 rightSubCid;
        public Uint32 leftUid;
        public Uint32 rightUid;
        public Map<String, String> extendInfo = new HashMap<>();
        public List<Map<String, String>> leftSeatList = new ArrayList<>();
        public List<Map<String, String>> rightSeatList = new ArrayList<>();

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.PK_MVP_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_MVP_MVPINFO_NOTIFY;
        }

        @Override
        public void unString(ByteString bytes) {
            Unpack msg = new Unpack(bytes.getBytes());

            // Channel ids come in left-top, left-sub, right-top, right-sub order, followed by left
            // uid then right uid.
            leftTopCid = msg.popUint32();
            leftSubCid = msg.popUint32();
            rightTopCid = msg.popUint32();
            rightSubCid = msg.popUint32();
            leftUid = msg.popUint32();
            rightUid = msg.popUint32();

            // extendInfo precedes the two lists here, as in the lucky-zone notify.
            UnmarshalContainer.unmarshalMapStringString(msg, extendInfo);
            UnmarshalContainer.unmarshalColMapStringString(msg, leftSeatList);
            UnmarshalContainer.unmarshalColMapStringString(msg, rightSeatList);
        }

        /**
         * Empty because this notification is only received.
         */
        @Override
        public void toString(ByteString bytes) {

        }

        @Override
        public String toString() {
            return "PCrossPKMVPInfoNotify{" +
                    "leftTopCid=" + leftTopCid +
                    ", leftSubCid=" + leftSubCid +
                    ", rightTopCid=" + rightTopCid +
                    ", rightSubCid=" + rightSubCid +
                    ", leftUid=" + leftUid +
                    ", rightUid=" + rightUid +
                    ", extendInfo=" + extendInfo +
                    ", leftSeatList=" + leftSeatList +
                    ", rightSeatList=" + rightSeatList +
                    '}';
        }
    }

    /**
     * MVP info request under (PK_MVP_MAX, 51) carrying one channel's top and sub ids before
     * extendInfo.
     */
    public static class PCrossPKMVPInfoReq implements IEntProtocol {
        /**
         * topCid and subCid are null until assigned; toString(ByteString) pushes them as they are.
         */
        public Uint32 topCid;
        public Uint32 subCid;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.PK_MVP_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_MVP_MVPINFO_REQ;
        }

        @Override
        public void unString(ByteString bytes) {

        }

        @Override
        public void toString(ByteString bytes) {
            Pack msg = new Pack();

            // Top id then sub id; for a channel with topCid 100 and subCid 200 the body starts
            // 100, 200.
            msg.push(topCid);
            msg.push(subCid);

            MarshalContainer.marshalMapStringString(msg, extendInfo);
            bytes.setBytes(msg.toBytes());
        }
    }

    /**
     * 守护团Rank
     */
    public static class PCrossPKMVPJZRankInfoReq implements IEntProtocol {
        /**
         * Same body layout as PCrossPKMVPInfoReq but sent as (PK_MVP_MAX, 53).
         */
        public Uint32 topCid;
        public Uint32 subCid;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.PK_MVP_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_MVP_JZRANKINFO_REQ;
        }

        @Override
        public void unString(ByteString bytes) {

        }

        @Override
        public void toString(ByteString bytes) {
            Pack msg = new Pack();

            // The two ids must precede the map, matching the other channel-scoped requests in this
            // family.
            msg.push(topCid);
            msg.push(subCid);

            MarshalContainer.marshalMapStringString(msg, extendInfo);
            bytes.setBytes(msg.toBytes());
        }
    }

    /**
     * Guard-rank response for (PK_MVP_MAX, 54) with the same six-id header as the MVP notify and
     * two rank lists after extendInfo.
     */
    public static class PCrossPKMVPJZRankInfoRsp implements IEntProtocol {
        public Uint32 leftTopCid;
        public Uint32 leftSubCid;
        public Uint32 rightTopCid;
        public Uint32 rightSubCid;
        public Uint32 leftUid;
        public Uint32 rightUid;
        public Map<String, String> extendInfo = new HashMap<>();
        public List<Map<String, String>> leftRankList = new ArrayList<>();
        public List<Map<String, String>> rightRankList = new ArrayList<>();

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.PK_MVP_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_MVP_JZRANKINFO_RSP;
        }

        @Override
        public void unString(ByteString bytes) {
            Unpack msg = new Unpack(bytes.getBytes());

            // The header uses the same left/right order as PCrossPKMVPInfoNotify, so side handling
            // code can treat both alike.
            leftTopCid = msg.popUint32();
            leftSubCid = msg.popUint32();
            rightTopCid = msg.popUint32();
            rightSubCid = msg.popUint32();
            leftUid = msg.popUint32();
            rightUid = msg.popUint32();

            UnmarshalContainer.unmarshalMapStringString(msg, extendInfo);
            // Left rank list is read first, then the right; both are lists of string maps.
            UnmarshalContainer.unmarshalColMapStringString(msg, leftRankList);
            UnmarshalContainer.unmarshalColMapStringString(msg, rightRankList);
        }

        /**
         * Decode-only; sending this class would produce nothing.
         */
        @Override
        public void toString(ByteString bytes) {

        }

        @Override
        public String toString() {
            return "PCrossPKMVPJZRankInfoRsp{" +
                    "leftTopCid=" + leftTopCid +
                    ", leftSubCid=" + leftSubCid +
                    ", rightTopCid=" + rightTopCid +
                    ", rightSubCid=" + rightSubCid +
                    ", leftUid=" + leftUid +
                    ", rightUid=" + rightUid +
                    ", extendInfo=" + extendInfo +
                    ", leftRankList=" + leftRankList +
                    ", rightRankList=" + rightRankList +
                    '}';
        }
    }

    /**
     * Lucky-zone guard-rank request under (PK_LUCKY_ZONE_MAX, 8) with top and sub channel ids
     * before extendInfo.
     */
    public static class PCrossPKLuckyZoneRankInfoReq implements IEntProtocol {
        public Uint32 topCid;
        public Uint32 subCid;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.PK_LUCKY_ZONE_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_LUCKY_ZONE_GUARD_RANK_REQ_MIN;
        }

        @Override
        public void unString(ByteString bytes) {

        }

        @Override
        public void toString(ByteString bytes) {
            Pack msg = new Pack();

            // Same order as the MVP rank request: topCid, subCid, then the map.
            msg.push(topCid);
            msg.push(subCid);

            MarshalContainer.marshalMapStringString(msg, extendInfo);
            bytes.setBytes(msg.toBytes());
        }
    }

    /**
     * Lucky-zone rank response for (PK_LUCKY_ZONE_MAX, 9). Unlike the MVP rank response, it
     * carries a single rank list after extendInfo.
     */
    public static class PCrossPKLuckyZoneRankInfoRsp implements IEntProtocol {
        public Uint32 leftTopCid;
        public Uint32 leftSubCid;
        public Uint32 rightTopCid;
        public Uint32 rightSubCid;
        public Uint32 leftUid;
        public Uint32 rightUid;
        public Map<String, String> extendInfo = new HashMap<>();
        public List<Map<String, String>> rankList = new ArrayList<>();

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.PK_LUCKY_ZONE_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_LUCKY_ZONE_GUARD_RANK_RSP_MIN;
        }

        @Override
        public void unString(ByteString bytes) {
            Unpack msg = new Unpack(bytes.getBytes());

            // Six 32-bit header fields in the same side order as the other MVP and lucky-zone
            // messages.
            leftTopCid = msg.popUint32();
            leftSubCid = msg.popUint32();
            rightTopCid = msg.popUint32();
            rightSubCid = msg.popUint32();
            leftUid = msg.popUint32();
            rightUid = msg.popUint32();

            UnmarshalContainer.unmarshalMapStringString(msg, extendInfo);
            // Only one list follows the map; reading a second would consume bytes the sender never
            // wrote.
            UnmarshalContainer.unmarshalColMapStringString(msg, rankList);
        }

        @Override
        public void toString(ByteString bytes) {

        }

        @Override
        public String toString() {
            return "PCrossPKLuckyZoneRankInfoRsp{" +
                    "leftTopCid=" + leftTopCid +
                    ", leftSubCid=" + leftSubCid +
                    ", rightTopCid=" + rightTopCid +
                    ", rightSubCid=" + rightSubCid +
                    ", leftUid=" + leftUid +
                    ", rightUid=" + rightUid +
                    ", extendInfo=" + extendInfo +
                    ", rankList=" + rankList +
                    '}';
        }
    }


    /**
     * 惩罚选择
     */
    public static class PCrossPKMVPPunishSelectNotify implements IEntProtocol {
        /**
         * Punish-select notification for (PK_MVP_MAX, 55): the shared six-id header, extendInfo,
         * then a list of string maps in toolList.
         */
        public Uint32 leftTopCid;
        public Uint32 leftSubCid;
        public Uint32 rightTopCid;
        public Uint32 rightSubCid;
        public Uint32 leftUid;
        public Uint32 rightUid;
        public Map<String, String> extendInfo = new HashMap<>();
        public List<Map<String, String>> toolList = new ArrayList<>();

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.PK_MVP_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_MVP_PUNISHSELECT_NOTIFY;
        }

        @Override
        public void unString(ByteString bytes) {
            Unpack msg = new Unpack(bytes.getBytes());

            // Header read order is the same as in the other MVP messages; the lucky-zone subclass
            // reuses this method unchanged.
            leftTopCid = msg.popUint32();
            leftSubCid = msg.popUint32();
            rightTopCid = msg.popUint32();
            rightSubCid = msg.popUint32();
            leftUid = msg.popUint32();
            rightUid = msg.popUint32();

            UnmarshalContainer.unmarshalMapStringString(msg, extendInfo);
            // toolList is the last element of the message.
            UnmarshalContainer.unmarshalColMapStringString(msg, toolList);
        }

        @Override
        public void toString(ByteString bytes) {

        }

        /**
         * The lucky-zone subclass inherits this text form, so its logs also show the
         * PCrossPKMVPPunishSelectNotify label.
         */
        @Override
        public String toString() {
            return "PCrossPKMVPPunishSelectNotify{" +
                    "leftTopCid=" + leftTopCid +
                    ", leftSubCid=" + leftSubCid +
                    ", rightTopCid=" + rightTopCid +
                    ", rightSubCid=" + rightSubCid +
                    ", leftUid=" + leftUid +
                    ", rightUid=" + rightUid +
                    ", extendInfo=" + extendInfo +
                    ", toolList=" + toolList +
                    '}';
        }
    }

    /**
     * Lucky-zone punish-select notification that changes only the type pair to (PK_LUCKY_ZONE_MAX,
     * 5); parsing, fields and text form all come from the MVP class.
     */
    public static class PCrossPKLuckyZonePunishSelectNotify extends PCrossPKMVPPunishSelectNotify {
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.PK_LUCKY_ZONE_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_LUCKY_ZONE_PUNISH_SELECT_NOTIFY;
        }

    }

    /**
     * Punish-select request for (PK_MVP_MAX, 56). It sends the six-id header plus selectTyle,
     * seven 32-bit values in all, then extendInfo.
     */
    public static class PCrossPKMVPPunishSelectReq implements IEntProtocol {
        public Uint32 leftTopCid;
        public Uint32 leftSubCid;
        public Uint32 rightTopCid;
        public Uint32 rightSubCid;
        public Uint32 leftUid;
        public Uint32 rightUid;
        /**
         * The choice being sent; like the ids it has no default and is pushed as assigned.
         */
        public Uint32 selectTyle;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.PK_MVP_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_MVP_PUNISHSELECT_REQ;
        }

        @Override
        public void unString(ByteString bytes) {
        }

        @Override
        public void toString(ByteString bytes) {
            Pack msg = new Pack();

            // The push order mirrors the notification header, so the ids received there can be
            // echoed back field for field.
            msg.push(leftTopCid);
            msg.push(leftSubCid);
            msg.push(rightTopCid);
            msg.push(rightSubCid);
            msg.push(leftUid);
            msg.push(rightUid);
            // selectTyle is the seventh value and the last fixed field before the map.
            msg.push(selectTyle);

            MarshalContainer.marshalMapStringString(msg, extendInfo);

            bytes.setBytes(msg.toBytes());
        }
    }

    /**
     * Lucky-zone punish-select request with the same seven-value layout as its parent, sent as
     * (PK_LUCKY_ZONE_MAX, 6).
     */
    public static class PCrossPKLuckyZonePunishSelectReq extends PCrossPKMVPPunishSelectReq {
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.PK_LUCKY_ZONE_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_LUCKY_ZONE_PUNISH_SELECT_REQ;
        }

    }

    /**
     * Punish-select response for (PK_MVP_MAX, 57). It has the same fields as the request plus
     * result, and is decode-only.
     */
    public static class PCrossPKMVPPunishSelectRsp implements IEntProtocol {
        public Uint32 leftTopCid;
        public Uint32 leftSubCid;
        public Uint32 rightTopCid;
        public Uint32 rightSubCid;
        public Uint32 leftUid;
        public Uint32 rightUid;
        public Uint32 selectTyle;
        public Uint32 result;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.PK_MVP_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_MVP_PUNISHSELECT_RSP;
        }

        @Override
        public void unString(ByteString bytes) {
            Unpack msg = new Unpack(bytes.getBytes());

            // result comes first on the wire, ahead of the seven fields, even though it is
            // declared last; decoding it later would shift every id by one slot.
            result = msg.popUint32();
            leftTopCid = msg.popUint32();
            leftSubCid = msg.popUint32();
            rightTopCid = msg.popUint32();
            rightSubCid = msg.popUint32();
            leftUid = msg.popUint32();
            rightUid = msg.popUint32();
            // selectTyle is the eighth 32-bit value read, just before the map.
            selectTyle = msg.popUint32();

            UnmarshalContainer.unmarshalMapStringString(msg, extendInfo);
        }

        @Override
        public void toString(ByteString bytes) {

        }
    }

    /**
     * Lucky-zone punish-select response with the parent's layout and decoding, identified by
     * (PK_LUCKY_ZONE_MAX, 7).
     */
    public static class PCrossPKLuckyZonePunishSelectRsp extends PCrossPKMVPPunishSelectRsp {

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.PK_LUCKY_ZONE_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_LUCKY_ZONE_PUNISH_SELECT_RSP;
        }

    }

    /**
     * Lucky circle entrance request under (PK_LUCKY_ZONE_MAX, 14) with an extendInfo-only body.
     */
    public static class PLuckyCircleEntranceInfoReq implements IEntProtocol {
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.PK_LUCKY_ZONE_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_LUCKY_ZONE_CIRCLE_ENTRANCE_REQ_MIN;
        }

        @Override
        public void unString(ByteString bytes) {

        }

        @Override
        public void toString(ByteString bytes) {
            Pack msg = new Pack();

            // The map is the entire payload.
            MarshalContainer.marshalMapStringString(msg, extendInfo);

            bytes.setBytes(msg.toBytes());
        }
    }

    /**
     * Entrance response for (PK_LUCKY_ZONE_MAX, 15): a 32-bit result, two strings and extendInfo.
     */
    public static class PLuckyCircleEntranceInfoRsp implements IEntProtocol {
        public Uint32 result;
        public String reward;
        public String signInfo;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.PK_LUCKY_ZONE_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_LUCKY_ZONE_CIRCLE_ENTRANCE_RSP_MIN;
        }

        @Override
        public void unString(ByteString bytes) {
            Unpack msg = new Unpack(bytes.getBytes());

            // result is read before the strings, so an error code is available even when both
            // strings are empty.
            result = msg.popUint32();

            // reward is read before signInfo; both are plain strings, not maps.
            reward = msg.popString();
            signInfo = msg.popString();

            UnmarshalContainer.unmarshalMapStringString(msg, extendInfo);

        }

        @Override
        public void toString(ByteString bytes) {

        }

        @Override
        public String toString() {
            return "PLuckyCircleEntranceInfoRsp{" +
                    "result=" + result +
                    ", reward=" + reward +
                    ", signInfo=" + signInfo +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Activity-mode query sent as (CHANNEL_PK_MAX, 49) with only extendInfo.
     */
    public static class QueryActivityPkModeReq implements IEntProtocol {
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.CHANNEL_PK_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.QUERY_ACTIVITY_PK_MODE_REQ;
        }

        @Override
        public void unString(ByteString bytes) {

        }

        /**
         * Declared after the methods, but field initializers run at construction regardless of
         * where they appear, so the map exists before toString(ByteString) is called.
         */
        public Map<String, String> extendInfo = new HashMap<>();


        @Override
        public void toString(ByteString bytes) {
            // The local is named pack here instead of msg; the encoding is the same single map
            // write.
            Pack pack = new Pack();
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bytes.setBytes(pack.toBytes());
        }

        @NonNull
        @Override
        public String toString() {
            return "QueryActivityPkModeReq {" +
                    "extendInfo = " + extendInfo +
                    "}";
        }
    }

    /**
     * Response to the activity-mode query for (CHANNEL_PK_MAX, 50): a 32-bit result then
     * extendInfo.
     */
    public static class QueryActivityPkModeRsp implements IEntProtocol {
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.CHANNEL_PK_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.QUERY_ACTIVITY_PK_MODE_RSP;
        }

        public Uint32 result;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString bytes) {
            Unpack pack = new Unpack(bytes.getBytes());
            // Although the local is named pack, it is an Unpack, and the result is read before the
            // map.
            result = pack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(pack, extendInfo);
        }

        @Override
        public void toString(ByteString bytes) {

        }

        @NonNull
        @Override
        public String toString() {
            return "QueryActivityPkModeRsp {" +
                    "result = " + result +
                    ", extendInfo = " + extendInfo +
                    "}";
        }
    }

    /**
     * Starts activity mode as (CHANNEL_PK_MAX, 51); the body is only extendInfo.
     */
    public static class StartActivityPkModeReq implements IEntProtocol {
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.CHANNEL_PK_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.START_ACTIVITY_PK_MODE_REQ;
        }

        @Override
        public void unString(ByteString bytes) {

        }

        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void toString(ByteString bytes) {
            Pack pack = new Pack();
            // Same map-only encoding as the query request; the min type alone tells the two apart.
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bytes.setBytes(pack.toBytes());
        }

        @NonNull
        @Override
        public String toString() {
            return "StartActivityPkModeReq {" +
                    "extendInfo = " + extendInfo +
                    "}";
        }
    }

    /**
     * Response for (CHANNEL_PK_MAX, 52), with a result then extendInfo like the query response.
     */
    public static class StartActivityPkModeRsp implements IEntProtocol {
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.CHANNEL_PK_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.START_ACTIVITY_PK_MODE_RSP;
        }

        public Uint32 result;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString bytes) {
            Unpack pack = new Unpack(bytes.getBytes());
            // result is the first 32-bit value and is null before decoding.
            result = pack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(pack, extendInfo);
        }

        @Override
        public void toString(ByteString bytes) {

        }

        @NonNull
        @Override
        public String toString() {
            return "StartActivityPkModeRsp {" +
                    "result = " + result +
                    ", extendInfo = " + extendInfo +
                    "}";
        }
    }

    /**
     * Revenge invite request under (CHANNEL_PK_MAX, 27) sending the target uid before extendInfo.
     */
    public static class PCrossPKRevengeInviteReq implements IEntProtocol{
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.CHANNEL_PK_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_REVENGE_INVITE_REQ;
        }

        /**
         * 对方UId
         */
        public Uint32 mToUid;

        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString bytes) {
        }

        @Override
        public void toString(ByteString bytes) {
            Pack pack = new Pack();
            // mToUid is null until assigned and is pushed first, ahead of the map.
            pack.push(mToUid);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bytes.setBytes(pack.toBytes());
        }
    }

    /**
     * Reply to a revenge invite under (CHANNEL_PK_MAX, 29), carrying the inviter uid and an answer
     * value.
     */
    public static class PCrossPKRevengeConfirmInviteReq implements IEntProtocol{
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.CHANNEL_PK_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_REVENGE_CONFIRM_INVITE_REQ;
        }

        public Uint32 mFromUid;
        public Uint32 answer;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString bytes) {
        }

        @Override
        public void toString(ByteString bytes) {
            Pack pack = new Pack();
            // The inviter uid is written before answer; swapping them would make the peer treat
            // the answer as a uid.
            pack.push(mFromUid);
            pack.push(answer);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bytes.setBytes(pack.toBytes());
        }
    }

    /**
     * Friend search request under (CHANNEL_PK_MAX, 25) carrying the search text before extendInfo.
     */
    public static class PCrossPKSearchFriendReq implements IEntProtocol{
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.CHANNEL_PK_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_SEARCH_FRIEND_REQ;
        }

        public String content;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString bytes) {
        }

        @Override
        public void toString(ByteString bytes) {
            Pack pack = new Pack();
            // content is pushed as a string, the only string field sent by any request in this
            // file.
            pack.push(content);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bytes.setBytes(pack.toBytes());
        }
    }

    /**
     * Search response for (CHANNEL_PK_MAX, 26): result, a list of string maps, then extendInfo.
     */
    public static class PCrossPKSearchFriendRsp implements IEntProtocol{
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.CHANNEL_PK_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_SEARCH_FRIEND_RSP;
        }

        public Uint32 result;
        public List<Map<String, String>> dataset = new ArrayList<>();
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString bytes) {
            Unpack msg = new Unpack(bytes.getBytes());
            // The result precedes the list here, unlike the friend and attention responses, which
            // start directly with the list.
            result = msg.popUint32();
            UnmarshalContainer.unmarshalColMapStringString(msg, dataset);
            UnmarshalContainer.unmarshalMapStringString(msg, extendInfo);
        }

        @Override
        public void toString(ByteString bytes) {
        }

        @Override
        public String toString() {
            return "PCrossPKSearchFriendRsp{" +
                    "result=" + result +
                    ", dataset=" + dataset +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Revenge call request under (CHANNEL_PK_MAX, 35) with an extendInfo-only body.
     */
    public static class PCrossPKRevengeCallReq implements IEntProtocol{
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.CHANNEL_PK_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_REVENGE_USER_CALL_REQ;
        }

        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString bytes) {
        }

        @Override
        public void toString(ByteString bytes) {
            Pack pack = new Pack();
            // Only the map is written.
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bytes.setBytes(pack.toBytes());
        }
    }

    /**
     * Response for (CHANNEL_PK_MAX, 36) with a result then extendInfo.
     */
    public static class PCrossPKRevengeCallRsp implements IEntProtocol{
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.CHANNEL_PK_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_REVENGE_USER_CALL_RSP;
        }

        public Uint32 result;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString bytes) {
            Unpack msg = new Unpack(bytes.getBytes());
            // result is the first field; the map follows.
            result = msg.popUint32();
            UnmarshalContainer.unmarshalMapStringString(msg, extendInfo);
        }

        @Override
        public void toString(ByteString bytes) {
        }

        @Override
        public String toString() {
            return "PCrossPKRevengeCallRsp{" +
                    "result=" + result +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Egg-blood request under (CHANNEL_PK_MAX, 37) sending a 32-bit type before extendInfo.
     */
    public static class PCrossPKEggBloodReq implements IEntProtocol{
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.CHANNEL_PK_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_EGG_BLOOD_REQ;
        }

        public Uint32 type;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString bytes) {
        }

        @Override
        public void toString(ByteString bytes) {
            Pack pack = new Pack();
            // type is null until assigned and is written ahead of the map.
            pack.push(type);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bytes.setBytes(pack.toBytes());
        }
    }

    /**
     * Response for (CHANNEL_PK_MAX, 38) carrying result and the type echoed back.
     */
    public static class PCrossPKEggBloodRsp implements IEntProtocol{
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.CHANNEL_PK_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_EGG_BLOOD_RSP;
        }

        public Uint32 result;
        public Uint32 type;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString bytes) {
            Unpack msg = new Unpack(bytes.getBytes());
            // result is read first and type second, then the map; the request sent type alone.
            result = msg.popUint32();
            type = msg.popUint32();
            UnmarshalContainer.unmarshalMapStringString(msg, extendInfo);
        }

        @Override
        public void toString(ByteString bytes) {
        }

        @Override
        public String toString() {
            return "PCrossPKEggBloodRsp{" +
                    "result=" + result +
                    ", type=" + type +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Revenge action request under (CHANNEL_PK_MAX, 39) with only extendInfo.
     */
    public static class PCrossPKRevengeActionReq implements IEntProtocol{
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.CHANNEL_PK_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_REVENGE_ACTION_REQ;
        }

        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString bytes) {
        }

        @Override
        public void toString(ByteString bytes) {
            Pack pack = new Pack();
            // Only the map is written.
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bytes.setBytes(pack.toBytes());
        }
    }

    /**
     * Response for (CHANNEL_PK_MAX, 40) with a result then extendInfo and no text override.
     */
    public static class PCrossPKRevengeActionRsp implements IEntProtocol{
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.CHANNEL_PK_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_REVENGE_ACTION_RSP;
        }

        public Uint32 result;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString bytes) {
            Unpack msg = new Unpack(bytes.getBytes());
            // result is read before the map, the same layout as the other revenge responses.
            result = msg.popUint32();
            UnmarshalContainer.unmarshalMapStringString(msg, extendInfo);
        }

        @Override
        public void toString(ByteString bytes) {
        }
    }

    /**
     * Revenge give-up request under (CHANNEL_PK_MAX, 41); the body is only extendInfo.
     */
    public static class PCrossPKRevengeGiveUpReq implements IEntProtocol{
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.CHANNEL_PK_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_REVENGE_GIVE_UP_REQ;
        }

        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString bytes) {
        }

        @Override
        public void toString(ByteString bytes) {
            Pack pack = new Pack();
            // The map alone forms the payload.
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bytes.setBytes(pack.toBytes());
        }
    }

    /**
     * Response for (CHANNEL_PK_MAX, 42), read as a 32-bit result followed by extendInfo.
     */
    public static class PCrossPKRevengeGiveUpRsp implements IEntProtocol{
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.CHANNEL_PK_MAX;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.PK_REVENGE_GIVE_UP_RSP;
        }

        public Uint32 result;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString bytes) {
            Unpack msg = new Unpack(bytes.getBytes());
            // result precedes the map; both are needed for the log text below.
            result = msg.popUint32();
            UnmarshalContainer.unmarshalMapStringString(msg, extendInfo);
        }

        @Override
        public void toString(ByteString bytes) {
        }

        @Override
        public String toString() {
            return "PCrossPKRevengeGiveUpRsp{" +
                    "result=" + result +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }
}
