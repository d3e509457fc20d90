/*
 * Defines the message type ids and field keys for ranking queries, together with the request and
 * response classes that encode and decode them. Each class reports a max/min type pair that
 * identifies the message. Requests push offset, limit and a string map into a Pack and write the
 * bytes into the given ByteString. Responses pop their fields in a fixed order, then a list of
 * maps and the extend map. After that, BasicRsp reads uid, cid and sub_cid out of extend. Both
 * query pairs here use the week-rank max type.
 */
package com.yy.live.module.richtop.model;

import com.yy.base.utils.StringUtils;
import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichTopProtocol {
    public static void registerProtocols() {
    }

    /**
     * In each request/response pair the values are consecutive, with the request odd and the
     * response the next even value. For example, my-gift is 9 and 10.
     */
    public static class MsgMinType {
        public static final Uint32 MSG_MIN_TYPE_WEEK_RANK_REQ = new Uint32(1);
        public static final Uint32 MSG_MIN_TYPE_WEEK_RANK_RSP = new Uint32(2);
        public static final Uint32 MSG_MIN_TYPE_WEEK_TOTAL_REQ = new Uint32(3);
        public static final Uint32 MSG_MIN_TYPE_WEEK_TOTAL_RSP = new Uint32(4);
        public static final Uint32 MSG_MIN_TYPE_LIVE_GIFT_REQ = new Uint32(5);
        public static final Uint32 MSG_MIN_TYPE_LIVE_GIFT_RSP = new Uint32(6);
        public static final Uint32 MSG_MIN_TYPE_LIVE_TOTAL_REQ = new Uint32(7);
        public static final Uint32 MSG_MIN_TYPE_LIVE_TOTAL_RSP = new Uint32(8);
        public static final Uint32 MSG_MIN_TYPE_MY_GIFT_REQ = new Uint32(9);
        public static final Uint32 MSG_MIN_TYPE_MY_GIFT_RSP = new Uint32(10);
        public static final Uint32 MSG_MIN_TYPE_WEEK_TOTAL_NOTIFY = new Uint32(12);
        public static final Uint32 MSG_MIN_TYPE_LIVE_RANK_REQ = new Uint32(11);
        public static final Uint32 MSG_MIN_TYPE_LIVE_RANK_RSP = new Uint32(12);
        public static final Uint32 MSG_MIN_TYPE_LIVE_COUNT_REQ = new Uint32(13);
        public static final Uint32 MSG_MIN_TYPE_LIVE_COUNT_RSP = new Uint32(14);
    }

    /**
     * The max type picks the message group. Every request and response class below returns
     * MSG_MAX_TYPE_WEEK_RANK.
     */
    public static final class MsgMaxType {
        public static final Uint32 MSG_MAX_TYPE_WEEK_RANK = new Uint32(0x226C);
        public static final Uint32 MSG_MAX_TYPE_LIVE_RANK = new Uint32(0x0FA6);
    }

    /**
     * Numeric field ids held as Uint32, the same key type used by the rank maps in
     * QueryWeekRankRsp. The first seven have string constants below with matching names; the two
     * noble ids do not.
     */
    public static final Uint32 BC_SINGER_YYID = new Uint32(0x2B);
    public static final Uint32 USER_ID = new Uint32(0x1B5B);
    public static final Uint32 USER_NICK_NAME = new Uint32(0x1B5C);
    public static final Uint32 ENT_CH_ACT_LOGO_URL = new Uint32(0x2AFB);
    public static final Uint32 ENT_SORT_CONSUME_TOTAL = new Uint32(0x1F41);
    public static final Uint32 ENT_SORT_IDENTITY = new Uint32(0x1F42);
    public static final Uint32 ENT_SORT_ID_LEVEL = new Uint32(0x1F43);
    public static final Uint32 ENT_SORT_ID_NOBLEV2TYPE = new Uint32(0x1F46);
    public static final Uint32 ENT_SORT_ID_NOBLEV2LEVEL = new Uint32(0x1F47);

    public static final String BC_SINGER_YYID_STRING = "yyid";
    public static final String USER_ID_STRING = "uid";
    public static final String USER_NICK_NAME_STRING = "nick";
    public static final String ENT_CH_ACT_LOGO_URL_STRING = "icon";
    public static final String ENT_SORT_CONSUME_TOTAL_STRING = "diamons";
    public static final String ENT_SORT_IDENTITY_STRING = "identity";
    public static final String ENT_SORT_ID_LEVEL_STRING = "level";

    /**
     * Key names for the extend map. BasicRsp reads the literals "uid", "cid" and "sub_cid", which
     * equal UID, CID and SUB_CID.
     */
    public static final String UID = "uid";
    public static final String CID = "cid";
    public static final String SUB_CID = "sub_cid";
    public static final String GIFTNAME = "giftName";
    public static final String GIFTCUSUM = "CTB";      //礼物钻石
    public static final String GIFTID = "PROPTYPE";
    public static final String GIFTNUM = "PROPNUM";

    /**
     * Requests a page of the caller's gift history. Unlike QueryWeekRankReq, limit defaults to 0
     * here.
     */
    public static class QueryMyGiftReq implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_WEEK_RANK;
        public static final Uint32 sMinType = MsgMinType.MSG_MIN_TYPE_MY_GIFT_REQ;

        public Uint32 offset = new Uint32(0);
        public Uint32 limit = new Uint32(0);
        public Map<String, String> extend = new HashMap<>();

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void unString(ByteString str) {
        }

        /**
         * Writes offset and limit as uint32 values, then extend, in that order. The decoding side
         * must read them back in the same order.
         */
        @Override
        public void toString(ByteString str) {
            Pack p = new Pack();

            p.push(offset);
            p.push(limit);
            MarshalContainer.marshalMapStringString(p, extend);

            // Fills the ByteString the caller passes in, rather than returning new bytes.
            str.setBytes(p.toBytes());
        }
    }

    public static class QueryWeekRankReq implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_WEEK_RANK;
        public static final Uint32 sMinType = MsgMinType.MSG_MIN_TYPE_WEEK_RANK_REQ;

        public Uint32 offset = new Uint32(0);
        /**
         * The default page starts at offset 0 and holds 20 entries.
         */
        public Uint32 limit = new Uint32(20);
        public Map<String, String> extend = new HashMap<>();

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void unString(ByteString str) {
        }

        @Override
        public void toString(ByteString str) {
            Pack p = new Pack();

            p.push(offset);
            p.push(limit);
            MarshalContainer.marshalMapStringString(p, extend);

            str.setBytes(p.toBytes());
        }

    }


    /**
     * Shared base for responses. Subclasses fill extend from the wire, then call this unString so
     * the common ids can be read from it. If extend is filled after the call, uid, cid and subCid
     * stay 0.
     */
    abstract static class BasicRsp implements IEntProtocol {
        public Map<String, String> extend = new HashMap<>();

        public long uid;
        public long cid;
        public long subCid;

        @Override
        public void unString(ByteString str) {
            // A missing key leaves the field at its default of 0.
            if (extend.get("uid") != null) {
                uid = StringUtils.safeParseLong(extend.get("uid"));
            }
            if (extend.get("cid") != null) {
                cid = StringUtils.safeParseLong(extend.get("cid"));
            }
            if (extend.get("sub_cid") != null) {
                subCid = StringUtils.safeParseLong(extend.get("sub_cid"));
            }
        }

        /**
         * Responses are decoded only, so encoding writes nothing.
         */
        @Override
        public void toString(ByteString str) {
        }
    }

    /**
     * Decodes the answer to QueryMyGiftReq, identified by max type 0x226C and min type 10.
     */
    public static class QueryMyGiftRsp extends RichTopProtocol.BasicRsp {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_WEEK_RANK;
        public static final Uint32 sMinType = MsgMinType.MSG_MIN_TYPE_MY_GIFT_RSP;

        public Uint32 result = new Uint32(0);
        public Uint32 offset = new Uint32(0);
        public Uint32 limit = new Uint32(0);
        public List<Map<String, String>> history = new ArrayList<>();

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void unString(ByteString str) {
            // Unpack reads the bytes in sequence. The pops must follow the wire order: result,
            // offset and limit, then the history list, then extend.
            Unpack u = new Unpack(str.getBytes());
            result = u.popUint32();
            offset = u.popUint32();
            limit = u.popUint32();
            UnmarshalContainer.unmarshalColMapStringString(u, history);
            UnmarshalContainer.unmarshalMapStringString(u, extend);

            // Called last because the base reads uid, cid and sub_cid from the extend map that was
            // just decoded.
            super.unString(str);
        }

        @Override
        public String toString() {
            return "QueryMyGiftRsp{"
                + "result=" + result
                + ", offset=" + offset
                + ", limit=" + limit
                + ", history=" + history
                + '}';
        }
    }


    /**
     * Decodes one page of the weekly rank. Compared with the my-gift response, it carries an extra
     * total count after limit.
     */
    public static class QueryWeekRankRsp extends RichTopProtocol.BasicRsp {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_WEEK_RANK;
        public static final Uint32 sMinType = MsgMinType.MSG_MIN_TYPE_WEEK_RANK_RSP;

        public Uint32 result = new Uint32(0);
        public Uint32 offset = new Uint32(0);
        public Uint32 limit = new Uint32(0);
        public Uint32 total = new Uint32(0);
        public List<Map<Uint32, String>> rank = new ArrayList<>();

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void unString(ByteString str) {
            Unpack u = new Unpack(str.getBytes());
            result = u.popUint32();
            offset = u.popUint32();
            limit = u.popUint32();
            total = u.popUint32();
            // Each rank entry maps Uint32 field ids to string values.
            UnmarshalContainer.unmarshalColMapUint32String(u, rank);
            UnmarshalContainer.unmarshalMapStringString(u, extend);

            super.unString(str);
        }

        /**
         * Unlike QueryMyGiftRsp.toString, this includes extend.
         */
        @Override
        public String toString() {
            return "QueryWeekRankRsp{"
                + "result=" + result
                + ", offset=" + offset
                + ", limit=" + limit
                + ", total=" + total
                + ", rank=" + rank
                + ", extend=" + extend
                + '}';
        }
    }

}
