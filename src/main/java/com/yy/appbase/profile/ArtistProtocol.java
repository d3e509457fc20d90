/*
 * Each nested class is one IEntProtocol message whose type pair, from MsgMaxType and MsgMinType,
 * is returned by getMaxType and getMinType. registerProtocols passes all seven classes to
 * ProtosMapper. The two request classes only write: toString packs their fields into the
 * ByteString in a fixed order. The five response classes only read: unString pops fields in a
 * fixed order from the received bytes and replaces the zero defaults. That order is the wire
 * layout, so it must change on both ends together.
 */
package com.yy.appbase.profile;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.ProtosMapper;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages about an artist's fans: the fan count, the fan list page by page, the counts of many
 * users at once under the profile max type (ProfileController reads them inside its MOBENT_MAX
 * branch), and the fan intimacy ranking the server pushes under a max type of its own (the branch
 * that ProfileController tests before the fan ones); requests take odd min types, their
 * responses the next even one. Fan list entries are keyed as in
 * IPQueryUserFansListRsp, intimacy entries as in IFanIntimacyRangeRsp / IMyFanIntimacyRankRsp.
 */
public class ArtistProtocol {
    /**
     * MOBENT_MAX is the same object as ProfileProtocol's, so the fan messages share their max type
     * with the profile messages, while the intimacy messages use HARDCORE_FAN_RANGE_MAX.
     */
    public static final class MsgMaxType {
        public static final Uint32 MOBENT_MAX = ProfileProtocol.MsgMaxType.MOBENT_MAX;
        public static final Uint32 HARDCORE_FAN_RANGE_MAX = new Uint32(3113);
    }

    /**
     * Only 303→304 and 305→306 pair a request with a response here; 302, 308 and 310 have no
     * request among these classes.
     */
    public static final class MsgMinType {
        public static final Uint32 QUERY_USER_FANS_NUM_RSP = new Uint32(302);
        public static final Uint32 QUERY_USER_FANS_LIST_REQ = new Uint32(303);
        public static final Uint32 QUERY_USER_FANS_LIST_RSP = new Uint32(304);
        public static final Uint32 BATCH_QUERY_FANS_NUM_REQ = new Uint32(305);
        public static final Uint32 BATCH_QUERY_FANS_NUM_RSP = new Uint32(306);
        public static final Uint32 FAN_INTIMACY_RANGE_RSP = new Uint32(308);
        public static final Uint32 MY_FAN_INTIMACY_RANK_RSP = new Uint32(310);
    }

    /**
     * Requests and responses are passed alike; a message class left out of this call is not given
     * to ProtosMapper.
     */
    public static void registerProtocols() {
        ProtosMapper.add(PQueryUserFansNumRsp.class,
                PQueryUserFansListReq.class, PQueryUserFansListRsp.class,
                PBatchQueryFansNumReq.class, PBatchQueryFansNumRsp.class,
                FanIntimacyRangeRsp.class, MyFanIntimacyRankRsp.class);
    }

    /**
     * Receive-only: result, uid, count, then extendInfo.
     */
    public static class PQueryUserFansNumRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.QUERY_USER_FANS_NUM_RSP;

        /**
         * These zero defaults stay until unString replaces them, so reading the fields before a
         * response is unpacked gives 0.
         */
        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        public Uint32 count = new Uint32(0);
        /**
         * unString fills this map in place instead of assigning a new one, so it stays the same
         * object.
         */
        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Left empty: this message is only received, so nothing is ever packed for it.
         */
        @Override
        public void toString(ByteString byteString) {
        }

        @Override
        public void unString(ByteString byteString) {
            // The pops follow the server's layout; popping a field out of place would shift every
            // field after it.
            Unpack unpack = new Unpack(byteString.getBytes());
            result = unpack.popUint32();
            uid = unpack.popUint32();
            count = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }
    }

    /**
     * Send-only: asks for size fans of uid from offset on; uid, offset, size, then extendInfo.
     */
    public static class PQueryUserFansListReq implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.QUERY_USER_FANS_LIST_REQ;

        public Uint32 uid = new Uint32(0);
        public Uint32 offset = new Uint32(0);
        /**
         * Paging: offset 0 with size 20 asks for the first 20 fans, and the next page starts at
         * offset 20.
         */
        public Uint32 size = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Left empty because this message is only sent.
         */
        @Override
        public void unString(ByteString byteString) {
        }

        @Override
        public void toString(ByteString byteString) {
            // Push order is the wire order the server reads; the packed bytes are then set on the
            // ByteString.
            Pack pack = new Pack();
            pack.push(uid);
            pack.push(offset);
            pack.push(size);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            byteString.setBytes(pack.toBytes());
        }
    }

    /**
     * Receive-only: result, uid, offset, size, the fans (one map per fan), then extendInfo.
     */
    public static class PQueryUserFansListRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.QUERY_USER_FANS_LIST_RSP;

        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        public Uint32 offset = new Uint32(0);
        public Uint32 size = new Uint32(0);
        /**
         * One map per fan, each keyed by a Uint32 field id with a String value.
         */
        public List<Map<Uint32, String>> userList = new ArrayList<Map<Uint32, String>>();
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
        public void toString(ByteString byteString) {
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack unpack = new Unpack(byteString.getBytes());
            result = unpack.popUint32();
            uid = unpack.popUint32();
            offset = unpack.popUint32();
            size = unpack.popUint32();
            // Fills userList in place, adding one map per fan.
            UnmarshalContainer.unmarshalColMapUint32String(unpack, userList);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }
    }

    /**
     * Send-only: the fan counts of the users in uidList; uid, uidList, then extendInfo.
     */
    public static class PBatchQueryFansNumReq implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.BATCH_QUERY_FANS_NUM_REQ;

        public Uint32 uid = new Uint32(0);
        /**
         * Goes on the wire after uid as a collection of Uint32.
         */
        public List<Uint32> uidList = new ArrayList<Uint32>();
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
        public void unString(ByteString byteString) {
        }

        @Override
        public void toString(ByteString byteString) {
            Pack pack = new Pack();
            pack.push(uid);
            MarshalContainer.marshalColUint32(pack, uidList);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            byteString.setBytes(pack.toBytes());
        }
    }

    /**
     * Receive-only: result, uid, the fan count per asked uid, then extendInfo.
     */
    public static class PBatchQueryFansNumRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.BATCH_QUERY_FANS_NUM_RSP;

        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        /**
         * Maps each asked uid to its fan count; a uid with no entry makes get return null.
         */
        public Map<Uint32, Uint32> fansnumlist = new HashMap<Uint32, Uint32>();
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
        public void toString(ByteString byteString) {
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack unpack = new Unpack(byteString.getBytes());
            result = unpack.popUint32();
            uid = unpack.popUint32();
            UnmarshalContainer.unmarshalMapUint32Uint32(unpack, fansnumlist);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }
    }

    /**
     * Pushed: the anchor's fans ranked by intimacy; result, anchorId, the entries, then extendInfo.
     */
    public static class FanIntimacyRangeRsp implements IEntProtocol {
        /**
         * Both intimacy messages carry HARDCORE_FAN_RANGE_MAX, so they share no type pair with the
         * fan messages even where min types are close.
         */
        public static final Uint32 sMaxType = MsgMaxType.HARDCORE_FAN_RANGE_MAX;
        public static final Uint32 sMinType = MsgMinType.FAN_INTIMACY_RANGE_RSP;

        public Uint32 result = new Uint32(0);
        public Uint32 anchorId = new Uint32(0);
        /**
         * One String-keyed map per ranked fan, in the order unString reads them.
         */
        public List<Map<String, String>> mlist = new ArrayList<Map<String, String>>();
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
        public void toString(ByteString byteString) {
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack unpack = new Unpack(byteString.getBytes());
            result = unpack.popUint32();
            anchorId = unpack.popUint32();
            // Fills mlist in place, one map per entry.
            UnmarshalContainer.unmarshalColMapStringString(unpack, mlist);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }
    }

    /**
     * Pushed: the user's own intimacy entry with the anchor; result, anchorId, the entry, then extendInfo (e.g. "fansRankListLimit").
     */
    public static class MyFanIntimacyRankRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.HARDCORE_FAN_RANGE_MAX;
        public static final Uint32 sMinType = MsgMinType.MY_FAN_INTIMACY_RANK_RSP;

        public Uint32 result = new Uint32(0);
        public Uint32 anchorId = new Uint32(0);
        /**
         * A single String-keyed map, not a list, because it holds only the user's own entry.
         */
        public Map<String, String> mInfo = new HashMap<String, String>();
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
        public void toString(ByteString byteString) {
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack unpack = new Unpack(byteString.getBytes());
            result = unpack.popUint32();
            anchorId = unpack.popUint32();
            // On the wire mInfo comes before extendInfo, so the two maps must be read in this
            // order.
            UnmarshalContainer.unmarshalMapStringString(unpack, mInfo);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }
    }
}
