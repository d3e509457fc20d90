/*
 * Carries a week total between client and server in three messages: a request, a direct response
 * and a pushed notify. The request encodes only its string map. The response and the notify decode
 * an unsigned 64-bit total and then a string map into the shared BasicRsp.extend. Each then calls
 * BasicRsp.unString, which copies the uid, cid and sub_cid entries from that map into long fields.
 * That call has to come after the map has been read. All three messages share one max type and
 * differ by min type.
 */
package com.yy.live.module.channel.topbar.protocol;

import com.yy.base.utils.StringUtils;
import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.Uint64;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

public class TotalRichTopTotalProtocol {

    /**
     * Keys looked up in the extend map by BasicRsp.unString.
     */
    public static final String UID = "uid";

    public static final String CID = "cid";

    public static final String SUB_CID = "sub_cid";

    public static class QueryWeekTotalRsp extends BasicRsp {

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE;

        public static final Uint32 sMinType = MsgMinType.MSG_MIN_TYPE_WEEK_TOTAL_RSP;

        public Uint64 total = new Uint64(0);

        @Override
        public void unString(final ByteString source) {
            Unpack unpack = new Unpack(source.getBytes());
            // The total comes first on the wire, then the map.
            total = unpack.popUint64();
            UnmarshalContainer.unmarshalMapStringString(unpack, extend);
            // Must run after the map is unmarshalled, because the base reads uid, cid and sub_cid
            // out of extend.
            super.unString(source);
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public String toString() {
            return "QueryWeekTotalRsp{" +
                    "total=" + total +
                    "}";
        }
    }

    /**
     * Same layout and decoding as QueryWeekTotalRsp; only the min type differs.
     */
    public static class QueryWeekTotalNotify extends BasicRsp {

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE;

        public static final Uint32 sMinType = MsgMinType.MSG_MIN_TYPE_WEEK_TOTAL_NOTIFY;

        public Uint64 total = new Uint64(0);

        @Override
        public void unString(ByteString source) {
            Unpack unpack = new Unpack(source.getBytes());
            total = unpack.popUint64();
            UnmarshalContainer.unmarshalMapStringString(unpack, extend);
            // Must come after the map is read, as in QueryWeekTotalRsp.
            super.unString(source);
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public String toString() {
            return "QueryWeekTotalNotify{" +
                    "total=" + total +
                    "}";
        }

    }

    /**
     * The request body is only the extend map; no other fields are packed.
     */
    public static class QueryWeekTotalReq implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE;

        public static final Uint32 sMinType = MsgMinType.MSG_MIN_TYPE_WEEK_TOTAL_REQ;
        public Map<String, String> extend = new HashMap<>();

        public QueryWeekTotalReq() {

        }

        @Override
        public void unString(final ByteString source) {
        }


        @Override
        public void toString(final ByteString target) {
            Pack pack = new Pack();
            MarshalContainer.marshalMapStringString(pack, extend);
            target.setBytes(pack.toBytes());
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

    public static class MsgMinType {

        /**
         * Min types that separate request, response and notify under the shared max type.
         */
        public static final Uint32 MSG_MIN_TYPE_WEEK_TOTAL_REQ = new Uint32(0x03);

        public static final Uint32 MSG_MIN_TYPE_WEEK_TOTAL_RSP = new Uint32(0x04);

        public static final Uint32 MSG_MIN_TYPE_WEEK_TOTAL_NOTIFY = new Uint32(0x0C);
    }

    public static final class MsgMaxType {

        public static final Uint32 MSG_MAX_TYPE = new Uint32(0X226C);

    }

    /**
     * Base for decoded messages: holds the extend map and the ids parsed out of it. Subclasses
     * fill extend first and then call unString here.
     */
    static abstract class BasicRsp implements IEntProtocol {

        public Map<String, String> extend = new HashMap<>();

        public long uid;
        public long cid;
        public long subCid;

        /**
         * Ignores source and works only on extend. A key that is absent leaves its field at its
         * previous value, which is 0 on a new object.
         */
        @Override
        public void unString(ByteString source) {
            if (extend.get(UID) != null) {
                this.uid = StringUtils.safeParseLong(extend.get(UID));
            }
            if (extend.get(CID) != null) {
                this.cid = StringUtils.safeParseLong(extend.get(CID));
            }
            if (extend.get(SUB_CID) != null) {
                this.subCid = StringUtils.safeParseLong(extend.get(SUB_CID));
            }
        }

        @Override
        public void toString(ByteString target) {
        }
    }
}
