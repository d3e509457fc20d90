/*
 * Defines the wire messages for channel activities and the solo and team gift competitions, each
 * message class pairing a fixed max type and min type from the two constant holders with its
 * payload fields. A request is filled in by the caller and written by toString(ByteString), which
 * pushes fields into a Pack in a fixed order and hands the bytes to the buffer. A response or
 * broadcast is read by unString, which pops fields from an Unpack in the order the sender wrote
 * them. In every class the direction it does not use is an empty method.
 */
package com.yy.live.module.channel.revenue.act.model;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

public class ActProtocol {
    /**
     * Max types name the message group: the activity messages below use 2013, the solo gift
     * competition 8810 and the team gift competition 8816.
     */
    public static final class MsgMaxType {
        public static final Uint32 ACTIVITY_MAX = new Uint32(2013);
        public static final Uint32 MAX_TYPE_GIFT_COMPETITION = new Uint32(8810);
        public static final Uint32 MAX_TYPE_GIFT_TEAM_COMPETITION = new Uint32(8816);
    }

    /**
     * Min values are only distinct within one max type: 51, 52 and 56 each appear twice here, once
     * under the activity group and once under the team competition group, so a min type alone does
     * not single out a message class.
     */
    public static class MsgMinType {
        public static final Uint32 ACTIVITY_MIN_CHANNEL_INFO_REQ = new Uint32(1);
        public static final Uint32 ACTIVITY_MIN_CHANNEL_INFO_RESP = new Uint32(2);
        public static final Uint32 ACTIVITY_MIN_TOUCHUANMSG_REQ = new Uint32(40);
        public static final Uint32 ACTIVITY_MIN_TOUCHUANMSG_RSP = new Uint32(41);
        public static final Uint32 ACTIVITY_MIN_TOUCHUANMSG_BC = new Uint32(42);
        public static final Uint32 ACTIVITY_MIN_MEDAL_INFO_RESP = new Uint32(46);
        public static final Uint32 ACTIVITY_MIN_TOUCHUANMSGNEWACTIVE_RSP = new Uint32(51);
        public static final Uint32 ACTIVITY_MIN_CHANNEL_INFONEWACTIVE_RESP = new Uint32(52);
        public static final Uint32 ACTIVITY_MIN_TOUCHUANMSGNEWACTIVE_BC = new Uint32(53);
        public static final Uint32 ACTIVITY_MIN_MOB_COMMON_BC = new Uint32(56);
        //PK请求pk信息
        public static final Uint32 GIFT_COMPTITION_MIN_TYPE_GET_PK_INFO_REQ = new Uint32(13);
        public static final Uint32 GIFT_COMPTITION_MIN_TYPE_GET_PK_INFO_RSP = new Uint32(14);
        /**
         * The only class in this file that uses this value is PStopCompetitionRsp, which decodes a
         * result code and a map under it.
         */
        public static final Uint32 GIFT_COMPTITION_MIN_TYPE_GET_RECOMMEND_RSP = new Uint32(8);

        //获取信息
        public static final Uint32 TEAM_COMPTITION_MIN_TYPE_PC_GET_INFO_REQ = new Uint32(51);
        public static final Uint32 TEAM_COMPTITION_MIN_TYPE_PC_GET_INFO_RSP = new Uint32(52);
        public static final Uint32 TEAM_COMPTITION_MIN_TYPE_TIREN_PUBLICSHOW_RSP = new Uint32(56);
        public static final Uint32 TEAM_COMPTITION_MIN_TYPE_STOP_COMETITION_RSP = new Uint32(58);
    }

    /**
     * vs活动信息请求协议
     */
    public static class PMobCompetitionInfoReq implements IEntProtocol{
        /**
         * Both type fields are static final and assigned once in the static block, so every
         * instance of a class reports the same pair; the other message classes follow the same
         * pattern.
         */
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;
        public Uint32 topcid;
        public Uint32 subcid;
        public Map<String, String> extData;
        static {
            sMinType = MsgMinType.GIFT_COMPTITION_MIN_TYPE_GET_PK_INFO_REQ;
            sMaxType = MsgMaxType.MAX_TYPE_GIFT_COMPETITION;
        }

        /**
         * Both ids start at zero and the map starts empty, so an untouched instance can still be
         * encoded; the caller must assign real ids before calling toString(ByteString).
         */
        public PMobCompetitionInfoReq() {
            topcid = new Uint32(0);
            subcid = new Uint32(0);
            extData = new HashMap<>();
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
        public void unString(ByteString data) {

        }

        @Override
        public void toString(ByteString buffer) {
            // The push order is the wire layout: topcid, then subcid, then extData. A reader must
            // pop in the same order, so moving or inserting a push shifts every later field.
            Pack p = new Pack();
            p.push(topcid);
            p.push(subcid);
            MarshalContainer.marshalMapStringString(p, extData);
            // Nothing reaches the buffer until this line, so if packing throws, the buffer keeps
            // its earlier content.
            buffer.setBytes(p.toBytes());
        }
    }

    /**
     * vs对战信息响应协议
     */
    public static class PMobCompetitionInfoRsp implements IEntProtocol{
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;
        public Uint32 isopen;
        public Uint32 leftTime;
        public String url;
        public String json;
        public Map<String, String> extData;

        static {
            sMinType = MsgMinType.GIFT_COMPTITION_MIN_TYPE_GET_PK_INFO_RSP;
            sMaxType = MsgMaxType.MAX_TYPE_GIFT_COMPETITION;
        }

        /**
         * Zero and empty defaults remain in place if unString is never called, so a reader of an
         * undecoded instance sees isopen and leftTime as 0.
         */
        public PMobCompetitionInfoRsp() {
            isopen = new Uint32(0);
            leftTime = new Uint32(0);
            url = "";
            json = "";
            extData = new HashMap<>();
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
        public void unString(ByteString data) {
            // Fields are popped as isopen, leftTime, url, json, then extData;
            // PMobTeamCompetitionInfoRsp reads exactly this layout under the team group.
            Unpack unpack = new Unpack(data.getBytes());
            isopen = unpack.popUint32();
            leftTime = unpack.popUint32();
            url = unpack.popString();
            json = unpack.popString();
            // The map is filled in place, so extData must be non-null when unString runs, and this
            // method does not clear it beforehand.
            UnmarshalContainer.unmarshalMapStringString(unpack, extData);
        }

        @Override
        public void toString(ByteString buffer) {

        }
    }

    /**
     * Carries a result code and extra data for the solo competition group, decoded under min type
     * 8.
     */
    public static class PStopCompetitionRsp implements IEntProtocol{
        public static final Uint32 sMinType;
        public static final Uint32 sMaxType;
        public Uint32 result;
        public Map<String, String> extData;

        static {
            sMaxType = MsgMaxType.MAX_TYPE_GIFT_COMPETITION;
            sMinType = MsgMinType.GIFT_COMPTITION_MIN_TYPE_GET_RECOMMEND_RSP;
            
        }

        public PStopCompetitionRsp() {
            result = new Uint32(0);
            extData = new HashMap<>();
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
        public void unString(ByteString data) {
            // The wire layout is a single Uint32 result followed by the string map.
            Unpack unpack = new Unpack(data.getBytes());
            result = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extData);
        }

        @Override
        public void toString(ByteString buffer) {

        }
    }

    /**
     * pc请求团战信息
     */
    public static class PMobTeamCompetitionInfoReq implements IEntProtocol{
        /**
         * Unlike the solo request, this one also carries a type string, which defaults to empty.
         */
        public Uint32 topcid;
        public Uint32 subcid;
        public Map<String, String> extData;
        public String type;
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;
        static {
            sMaxType = MsgMaxType.MAX_TYPE_GIFT_TEAM_COMPETITION;
            sMinType = MsgMinType.TEAM_COMPTITION_MIN_TYPE_PC_GET_INFO_REQ;
        }

        public PMobTeamCompetitionInfoReq() {
            type = "";
            topcid = new Uint32(0);
            subcid = new Uint32(0);
            extData = new HashMap<>();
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
        public void unString(ByteString data) {

        }

        @Override
        public void toString(ByteString buffer) {
            Pack p = new Pack();
            // Here the type string goes first, before topcid and subcid, which is the reverse of
            // PMobCompetitionInfoReq where the ids lead. With the defaults the payload is an empty
            // string, two zeros and an empty map.
            p.push(type);
            p.push(topcid);
            p.push(subcid);
            MarshalContainer.marshalMapStringString(p, extData);
            buffer.setBytes(p.toBytes());
        }
    }

    /**
     * 服务器返回团战信息
     */
    public static class PMobTeamCompetitionInfoRsp implements IEntProtocol{
        /**
         * Same payload layout as PMobCompetitionInfoRsp, but registered under the team group with
         * min type 52.
         */
        public Uint32 isopen;
        public Uint32 leftTime;
        public String url;
        public String json;
        public Map<String, String> extData;

        public static final Uint32 sMinType;
        public static final Uint32 sMaxType;
        static {
            sMaxType = MsgMaxType.MAX_TYPE_GIFT_TEAM_COMPETITION;
            sMinType = MsgMinType.TEAM_COMPTITION_MIN_TYPE_PC_GET_INFO_RSP;
        }

        public PMobTeamCompetitionInfoRsp() {
            isopen = new Uint32(0);
            leftTime = new Uint32(0);
            url = "";
            json = "";
            extData = new HashMap<>();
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
        public void unString(ByteString data) {
            Unpack unpack = new Unpack(data.getBytes());
            isopen = unpack.popUint32();
            leftTime = unpack.popUint32();
            url = unpack.popString();
            json = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, extData);
        }

        @Override
        public void toString(ByteString buffer) {

        }
    }

    /**
     * 服务器返回团战公屏
     */
    public static class PTirenTeamCompetitionRsp implements IEntProtocol{
        /**
         * Field declaration order here does not match the wire order; unString alone decides the
         * layout.
         */
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;
        public Uint32 giftNum;
        public Uint32 result;
        public Map<String, String> extData;
        public Uint32 fromId;
        public String giftIcon;
        public String nickname;
        public Uint32 kickNum;
        static {
            sMaxType = MsgMaxType.MAX_TYPE_GIFT_TEAM_COMPETITION;
            sMinType = MsgMinType.TEAM_COMPTITION_MIN_TYPE_TIREN_PUBLICSHOW_RSP;
        }
        public PTirenTeamCompetitionRsp() {
            result = new Uint32(0);
            fromId = new Uint32(0);
            giftIcon = "";
            kickNum = new Uint32(0);
            giftNum = new Uint32(0);
            nickname = "";
            extData = new HashMap<>();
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
        public void unString(ByteString data) {
            // Wire order is result, fromId, giftIcon, kickNum, giftNum, nickname, then extData.
            // kickNum comes before giftNum even though giftNum is declared first, so both pops
            // must keep this order.
            Unpack unpack = new Unpack(data.getBytes());
            result = unpack.popUint32();
            fromId = unpack.popUint32();
            giftIcon = unpack.popString();
            kickNum = unpack.popUint32();
            giftNum = unpack.popUint32();
            nickname = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, extData);
        }

        @Override
        public void toString(ByteString buffer) {

        }
    }

    /**
     * Result code plus extra data for the team group under min type 58, decoded with the same
     * layout as PStopCompetitionRsp.
     */
    public static class PStopTeamCompetitionRsp implements IEntProtocol{
        public static final Uint32 sMinType;
        public static final Uint32 sMaxType;
        public Uint32 result;
        public Map<String, String> extData;
        static {
            sMinType = MsgMinType.TEAM_COMPTITION_MIN_TYPE_STOP_COMETITION_RSP;
            sMaxType = MsgMaxType.MAX_TYPE_GIFT_TEAM_COMPETITION;
        }

        public PStopTeamCompetitionRsp() {
            result = new Uint32(0);
            extData = new HashMap<>();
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
        public void unString(ByteString data) {
            Unpack unpack = new Unpack(data.getBytes());
            result = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extData);
        }

        @Override
        public void toString(ByteString buffer) {

        }
    }


    /**
     * The activity channel request carries no id fields, only two maps that the caller fills
     * before encoding.
     */
    public static class PActivityChannelInfoReq implements IEntProtocol {
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;
        public Map<String, Uint32> mIntInfo;
        public Map<String, String> mData;

        static {
            sMaxType = MsgMaxType.ACTIVITY_MAX;
            sMinType = MsgMinType.ACTIVITY_MIN_CHANNEL_INFO_REQ;
        }

        public PActivityChannelInfoReq() {
            this.mIntInfo = new HashMap<>();
            this.mData = new HashMap<>();
        }

        public Uint32 getMaxType() {
            return sMaxType;
        }

        public Uint32 getMinType() {
            return sMinType;
        }

        public void unString(ByteString data) {
        }

        public void toString(ByteString buffer) {
            Pack p = new Pack();
            // The Uint32-valued map is written before the string map, and a reader must unmarshal
            // them in that order because the two maps use different value types.
            MarshalContainer.marshalMapStringUint32(p, mIntInfo);
            MarshalContainer.marshalMapStringString(p, mData);

            // With both maps left empty, the payload is just two empty containers.
            buffer.setBytes(p.toBytes());
        }
    }

    /**
     * Decoded under the activity group with min type 2; PActivityChannelInfoNewActiveResp shares
     * this exact layout under min type 52.
     */
    public static class PActivityChannelInfoResp implements IEntProtocol {
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;
        public String sChannelInfoStr;
        public Uint32 isActOpen;
        public Map<String, Uint32> mIntInfo;
        public Map<String, String> mUrlMap;
        public Map<String, String> mData;

        static {
            sMaxType = MsgMaxType.ACTIVITY_MAX;
            sMinType = MsgMinType.ACTIVITY_MIN_CHANNEL_INFO_RESP;
        }

        public PActivityChannelInfoResp() {
            this.sChannelInfoStr = "";
            this.isActOpen = new Uint32(0);
            this.mIntInfo = new HashMap<>();
            this.mUrlMap = new HashMap<>();
            this.mData = new HashMap<>();
        }

        public Uint32 getMaxType() {
            return sMaxType;
        }

        public Uint32 getMinType() {
            return sMinType;
        }

        public void unString(ByteString data) {
            final Unpack up = new Unpack(data.getBytes());
            // The order is the string, the Uint32 flag, the Uint32 map, then two string maps.
            // mUrlMap and mData share one type, so swapping these two calls would still decode
            // without error but would put each map's entries in the other field.
            sChannelInfoStr = up.popString();
            isActOpen = up.popUint32();
            UnmarshalContainer.unmarshalMapStringUint32(up, mIntInfo);
            UnmarshalContainer.unmarshalMapStringString(up, mUrlMap);
            UnmarshalContainer.unmarshalMapStringString(up, mData);
        }

        public void toString(ByteString buffer) {
        }

        /**
         * This is the debug text form, separate from the wire encoder toString(ByteString);
         * HashMap prints its entries in no fixed order.
         */
        @Override
        public String toString() {
            return "PActivityChannelInfoResp{" +
                    "sChannelInfoStr='" + sChannelInfoStr + '\'' +
                    ", isActOpen=" + isActOpen +
                    ", mIntInfo=" + mIntInfo +
                    ", mUrlMap=" + mUrlMap +
                    ", mData=" + mData +
                    '}';
        }
    }

    /**
     * Same fields and decode order as PActivityChannelInfoResp, with min type 52 in place of 2.
     */
    public static class PActivityChannelInfoNewActiveResp implements IEntProtocol {
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;
        public String sChannelInfoStr;
        public Uint32 isActOpen;
        public Map<String, Uint32> mIntInfo;
        public Map<String, String> mUrlMap;
        public Map<String, String> mData;

        static {
            sMaxType = MsgMaxType.ACTIVITY_MAX;
            sMinType = MsgMinType.ACTIVITY_MIN_CHANNEL_INFONEWACTIVE_RESP;
        }

        public PActivityChannelInfoNewActiveResp() {
            this.sChannelInfoStr = "";
            this.isActOpen = new Uint32(0);
            this.mIntInfo = new HashMap<>();
            this.mUrlMap = new HashMap<>();
            this.mData = new HashMap<>();
        }

        public Uint32 getMaxType() {
            return sMaxType;
        }

        public Uint32 getMinType() {
            return sMinType;
        }

        public void unString(ByteString data) {
            final Unpack up = new Unpack(data.getBytes());
            sChannelInfoStr = up.popString();
            isActOpen = up.popUint32();
            UnmarshalContainer.unmarshalMapStringUint32(up, mIntInfo);
            UnmarshalContainer.unmarshalMapStringString(up, mUrlMap);
            UnmarshalContainer.unmarshalMapStringString(up, mData);
        }

        public void toString(ByteString buffer) {
        }
    }


    /**
     * Medal response in the activity group, made of a user id followed by a string map.
     */
    public static class PActivityQueryMedalResp implements IEntProtocol {
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;
        public Map<String, String> data;
        public Uint32 uid;

        static {
            sMaxType = MsgMaxType.ACTIVITY_MAX;
            sMinType = MsgMinType.ACTIVITY_MIN_MEDAL_INFO_RESP;
        }

        public PActivityQueryMedalResp() {
            this.uid = new Uint32(0);
            this.data = new HashMap<>();
        }

        public Uint32 getMaxType() {
            return sMaxType;
        }

        public Uint32 getMinType() {
            return sMinType;
        }

        public void unString(ByteString data) {
            final Unpack up = new Unpack(data.getBytes());
            uid = up.popUint32();
            // The parameter named data shadows the field, so this.data is needed to fill the
            // field's map rather than the ByteString argument.
            UnmarshalContainer.unmarshalMapStringString(up, this.data);
        }

        public void toString(ByteString buffer) {
        }
    }

    /**
     * 通传消息
     */
    public static class PTouchuanMsgReq implements IEntProtocol {
        /**
         * Outbound form of the touchuan message: a JSON string followed by a string map.
         */
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;
        public Map<String, String> extendInfo;
        public String jsonStr;

        static {
            sMaxType = MsgMaxType.ACTIVITY_MAX;
            sMinType = MsgMinType.ACTIVITY_MIN_TOUCHUANMSG_REQ;
        }

        public PTouchuanMsgReq() {
            this.jsonStr = "";
            this.extendInfo = new HashMap<>();
        }

        public Uint32 getMaxType() {
            return sMaxType;
        }

        public Uint32 getMinType() {
            return sMinType;
        }

        public void unString(ByteString data) {
        }

        public void toString(ByteString buffer) {
            Pack p = new Pack();
            // jsonStr is pushed before extendInfo, so the payload from a fresh instance is an
            // empty string followed by an empty map.
            p.push(jsonStr);
            MarshalContainer.marshalMapStringString(p, this.extendInfo);

            buffer.setBytes(p.toBytes());
        }
    }

    /** 通传消息 */
    public static class PTouchuanMsgRsp implements IEntProtocol {
        /**
         * The response and the three touchuan variants that follow all decode jsonStr and then
         * extendInfo; only their min types (41, 42, 53, 51) tell them apart.
         */
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;
        public Map<String, String> extendInfo;
        public String jsonStr;

        static {
            sMaxType = MsgMaxType.ACTIVITY_MAX;
            sMinType = MsgMinType.ACTIVITY_MIN_TOUCHUANMSG_RSP;
        }

        public PTouchuanMsgRsp() {
            this.jsonStr = "";
            this.extendInfo = new HashMap<>();
        }

        public Uint32 getMaxType() {
            return sMaxType;
        }

        public Uint32 getMinType() {
            return sMinType;
        }

        public void unString(ByteString data) {
            final Unpack up = new Unpack(data.getBytes());
            // The string is popped before the map to mirror the request's push order.
            jsonStr = up.popString();
            UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
        }

        public void toString(ByteString buffer) {
        }
    }

    /**
     * Broadcast form with min type 42, decoded exactly like PTouchuanMsgRsp.
     */
    public static class PTouchuanMsgBC implements IEntProtocol {
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;
        public Map<String, String> extendInfo;
        public String jsonStr;

        static {
            sMaxType = MsgMaxType.ACTIVITY_MAX;
            sMinType = MsgMinType.ACTIVITY_MIN_TOUCHUANMSG_BC;
        }

        public PTouchuanMsgBC() {
            this.jsonStr = "";
            this.extendInfo = new HashMap<>();
        }

        public Uint32 getMaxType() {
            return sMaxType;
        }

        public Uint32 getMinType() {
            return sMinType;
        }

        public void unString(ByteString data) {
            final Unpack up = new Unpack(data.getBytes());
            jsonStr = up.popString();
            UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
        }

        public void toString(ByteString buffer) {
        }
    }

    /**
     * Broadcast form with min type 53 in the activity group.
     */
    public static class PTouchuanMsgNewActiveBC implements IEntProtocol {
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;
        public Map<String, String> extendInfo;
        public String jsonStr;

        static {
            sMaxType = MsgMaxType.ACTIVITY_MAX;
            sMinType = MsgMinType.ACTIVITY_MIN_TOUCHUANMSGNEWACTIVE_BC;
        }

        public PTouchuanMsgNewActiveBC() {
            this.jsonStr = "";
            this.extendInfo = new HashMap<>();
        }

        public Uint32 getMaxType() {
            return sMaxType;
        }

        public Uint32 getMinType() {
            return sMinType;
        }

        public void unString(ByteString data) {
            final Unpack up = new Unpack(data.getBytes());
            jsonStr = up.popString();
            UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
        }

        public void toString(ByteString buffer) {
        }
    }

    /**
     * Response form with min type 51 in the activity group; the team request also uses 51 under a
     * different max type.
     */
    public static class PTouchuanMsgNewAcitiveRsp implements IEntProtocol {
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;
        public Map<String, String> extendInfo;
        public String jsonStr;

        static {
            sMaxType = MsgMaxType.ACTIVITY_MAX;
            sMinType = MsgMinType.ACTIVITY_MIN_TOUCHUANMSGNEWACTIVE_RSP;
        }

        public PTouchuanMsgNewAcitiveRsp() {
            this.jsonStr = "";
            this.extendInfo = new HashMap<>();
        }

        public Uint32 getMaxType() {
            return sMaxType;
        }

        public Uint32 getMinType() {
            return sMinType;
        }

        public void unString(ByteString data) {
            final Unpack up = new Unpack(data.getBytes());
            jsonStr = up.popString();
            UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
        }

        public void toString(ByteString buffer) {

        }
    }

    /**
     * Common mobile broadcast in the activity group, made of a URL, a JSON string and a string
     * map.
     */
    public static class PActivityMobCommonBC implements IEntProtocol {

        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;
        public String url;
        public String json;
        public Map<String, String> extendInfo;

        static {
            sMaxType = MsgMaxType.ACTIVITY_MAX;
            sMinType = MsgMinType.ACTIVITY_MIN_MOB_COMMON_BC;
        }

        public PActivityMobCommonBC() {
            this.url = "";
            this.json = "";
            this.extendInfo = new HashMap<>();
        }

        @Override
        public void unString(ByteString byteString) {
            // Fields are popped as url, json, then extendInfo; the order of the methods in the
            // class has no effect on this layout.
            final Unpack up = new Unpack(byteString.getBytes());
            url = up.popString();
            json = up.popString();
            UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
        }

        @Override
        public void toString(ByteString byteString) {

        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }
    }
}
