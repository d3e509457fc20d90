/*
 * Defines the week-star gift query: a request carrying only an extension map, and a response
 * carrying a result code, a list of string maps and an extra map. Both are routed under max type
 * 8817, with min type 5 for the request and 6 for the response. The request's toString packs its
 * map into a Pack. The response's unString pops its fields from an Unpack in a fixed order.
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
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 周星礼物协议
 * */
public class WeekStarGiftProtocol {

    public static final class MsgMaxType {
        /**
         * This max type is shared by both classes below; the min type alone tells the request from
         * the response.
         */
        public static final Uint32 MSG_MAX_TYPE_WEEK_STAR = new Uint32(8817);
    }
    
    public static class MsgMinType {
        public static final Uint32 QUERY_WEEKLY_GIFT_REQ = new Uint32(5);
        public static final Uint32 QUERY_WEEKLY_GIFT_RSP = new Uint32(6);
    }

    // 周星礼物查询返回
    public static class PMobGetWeeklyGiftRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_WEEK_STAR;
        public static final Uint32 sMinType = MsgMinType.QUERY_WEEKLY_GIFT_RSP;
        
        public Uint32 result = new Uint32(0);
        /**
         * Each element is one string map read by unmarshalColMapStringString. Vector is a
         * synchronized List implementation.
         */
        public List<Map<String, String>> giftList = new Vector<Map<String, String>>();
        public Map<String, String> extraInfo = new HashMap<String, String>();
        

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
            // Pops result first, then a collection of string maps into giftList, then extraInfo.
            // The existing list and map instances receive the decoded entries.
            Unpack unpack = new Unpack(in.getBytes());
            result = unpack.popUint32();
            UnmarshalContainer.unmarshalColMapStringString(unpack, giftList);
            UnmarshalContainer.unmarshalMapStringString(unpack, extraInfo);
        }

        @Override
        public String toString() {
            return "PMobGetWeeklyGiftRsp{" +
                    "result=" + result +
                    ", giftList=" + giftList +
                    ", extraInfo=" + extraInfo +
                    '}';
        }

    }
    
    // 周星礼物查询请求
    public static class PMobGetWeeklyGiftReq implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_WEEK_STAR;
        public static final Uint32 sMinType = MsgMinType.QUERY_WEEKLY_GIFT_REQ;
        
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
            Pack pack = new Pack();
            // The body is only the extension map, so any parameters of the query travel as its
            // key/value entries.
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString in) {

        }

    }
	
}
