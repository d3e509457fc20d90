/*
 * Defines the binary request and response messages for subscribing to anchors and for querying
 * followed friends, along with the numeric codes that tag each message. Each message class
 * implements IEntProtocol. A request builds its payload in toString(ByteString) by pushing fields
 * into a Pack in a fixed order, with an extendInfo string map last. A response rebuilds its fields
 * in unString(ByteString) by popping from an Unpack in its own fixed order. Every class reports a
 * (max type, min type) pair from static constants set once in a static initializer, and
 * registerProtocols hands all twenty-six classes to the live plugin service's mapper.
 */
package com.yy.live.module.subscribe;

import android.text.TextUtils;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.Int64;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.live.PluginServiceManager;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribeProtocol {
    public static void registerProtocols() {
        // Passes request and response classes in alternating pairs, thirteen pairs in all, one
        // pair for each message type declared in this file. A message class added here is not
        // handed to the mapper unless it is also added to this list.
        PluginServiceManager.INSTANCE.getLivePluginService().addProtosMapper(BookAnchorListInfoReq.class, BookAnchorListInfoRsp.class, BookAnchorReq.class, BookAnchorRsp.class, BookAnchorNumReq.class, BookAnchorNumRsp.class, BookAnchorLivingNumReq.class, BookAnchorLivingNumRsp.class, ShenquFollowAnchorReq.class, ShenquFollowAnchorRsp.class, AttentionFriendNumReq.class, AttentionFriendNumRsp.class, AttentionFriendListReq.class, AttentionFriendListRsp.class, BookAnchorBatchReq.class, BookAnchorBatchRsp.class, BookLivingNumReq.class, BookLivingNumRsp.class, BookAnchorSingleReq.class, BookAnchorSingleRsp.class, PBatchBookAnchorReq.class, PBatchBookAnchorRsp.class, PQueryFriendNoBookReq.class, PQueryFriendNoBookRsp.class, PQueryTwoWayBookNoFriendReq.class, PQueryTwoWayBookNoFriendRsp.class);
    }

    /**
     * Minor type codes. Each request code is followed by its response code, one higher; for
     * example, BookAnchorReq uses 207 and BookAnchorRsp uses 208. A code on its own is not unique:
     * 215 and 216 each appear twice. The classes that share them differ only in max type:
     * BookAnchorNumReq reports 3700/215, while AttentionFriendNumReq reports 3110/215.
     */
    public static class MsgMinType {
        public static final Uint32 BOOKANCHORLIST_INFO_REQ = new Uint32(205);
        public static final Uint32 BOOKANCHORLIST_INFO_RSP = new Uint32(206);
        public static final Uint32 BOOK_ANCHOR_REQ = new Uint32(207);
        public static final Uint32 BOOK_ANCHOR_RSP = new Uint32(208);
        public static final Uint32 BOOK_ANCHOR_NUM_REQ = new Uint32(215);
        public static final Uint32 BOOK_ANCHOR_NUM_RSP = new Uint32(216);
        /**
         * Song-page follow codes 441 and 442 sit far above the 2xx range that the other codes use.
         */
        public static final Uint32 SHENQU_FOLLOW_ANCHOR_BY_SONG_REQ = new Uint32(441);
        public static final Uint32 SHENQU_FOLLOW_ANCHOR_BY_SONG_RSP = new Uint32(442);
        public static final Uint32 ATTENTION_FRIEND_REQ = new Uint32(211);
        public static final Uint32 ATTENTION_FRIEND_RSP = new Uint32(212);
        public static final Uint32 ATTENTION_FRIEND_LIST_INFO_REQ = new Uint32(245);
        public static final Uint32 ATTENTION_FRIEND_LIST_INFO_RSP = new Uint32(246);
        public static final Uint32 ATTENTION_FRIEND_NUM_REQ = new Uint32(215);
        public static final Uint32 ATTENTION_FRIEND_NUM_RSP = new Uint32(216);
        public static final Uint32 ATTENTION_FRIEND_QUERY_REQ = new Uint32(217);
        public static final Uint32 ATTENTION_FRIEND_QUERY_RSP = new Uint32(218);
        public static final Uint32 BOOK_ANCHOR_QUERY_REQ = new Uint32(219);
        public static final Uint32 BOOK_ANCHOR_QUERY_RSP = new Uint32(220);
        public static final Uint32 BOOK_ANCHOR_LIVEING_NUM_REQ = new Uint32(221);
        public static final Uint32 BOOK_ANCHOR_LIVEING_NUM_RSP = new Uint32(222);
        public static final Uint32 BOOK_LIVEING_NUM_REQ = new Uint32(229);
        public static final Uint32 BOOK_LIVEING_NUM_RSP = new Uint32(230);
        public static final Uint32 BOOK_ANCHOR_SINGLE_REQ = new Uint32(241);
        public static final Uint32 BOOK_ANCHOR_SINGLE_RSP = new Uint32(242);
        /**
         * The batch and friend-query codes 235 to 240 come before the single-anchor pair 241/242
         * in value, even though they are declared after it.
         */
        public static final Uint32 BATCH_BOOK_ANCHOR_REQ = new Uint32(235);
        public static final Uint32 BATCH_BOOK_ANCHOR_RSP = new Uint32(236);
        public static final Uint32 QUERY_FRIEND_NO_BOOk_REQ = new Uint32(237);
        public static final Uint32 QUERY_FRIEND_NO_BOOk_RSP = new Uint32(238);
        public static final Uint32 QUERY_TWOWAY_BOOk_NO_FRIEND_REQ = new Uint32(239);
        public static final Uint32 QUERY_TWOWAY_BOOk_NO_FRIEND_RSP = new Uint32(240);
    }

    /**
     * Major type codes. Every message class in this file returns one of these two from getMaxType,
     * paired with a MsgMinType code.
     */
    public static final class MsgMaxType {
        public static final Uint32 MSG_MAX_MOBILE_USERINFO = new Uint32(3110);
        public static final Uint32 MSG_MAX_ATTENTION_FRIEND_LIST = new Uint32(3700);
    }

    /**
     * 订阅列表信息item字段
     */
    public static class BookAnchorListItemKey {
        /**
         * Live-status values. LIVE_STATUS_IS_LIVING and LIVE_STATUS_IS_VIDEO share the value 1, so
         * a comparison against one of them also matches the other.
         */
        public static final Uint32 LIVE_STATUS_IS_LIVING = new Uint32(1);
        public static final Uint32 LIVE_STATUS_IS_VIDEO = new Uint32(1);
        public static final Uint32 LIVE_STATUS_NOT_LIVING = new Uint32(2);
        /**
         * Item keys are sparse: 1 to 14, then 21, 22, 31, 32 and 34. They cannot be treated as a
         * dense range or as list positions.
         */
        public static final Uint32 ITEM_UID = new Uint32(1);
        public static final Uint32 ITEM_SHENJIA = new Uint32(2);
        public static final Uint32 ITEM_ANCHORLEVEL = new Uint32(3);
        public static final Uint32 ITEM_FANRANK = new Uint32(4);
        public static final Uint32 ITEM_INTIMACYLEVEL = new Uint32(5);
        public static final Uint32 ITEM_ISLIVING = new Uint32(6);
        public static final Uint32 ITEM_LIVING_TOPCID = new Uint32(7);
        public static final Uint32 ITEM_LIVING_SUBCID = new Uint32(8);
        public static final Uint32 ITEM_FANCOUNT = new Uint32(9);
        public static final Uint32 ITEM_NAME = new Uint32(10);
        public static final Uint32 ITEM_SYSTEMLOGO_IDX = new Uint32(11);
        public static final Uint32 ITEM_CUSTOMLOGO_URL = new Uint32(12);
        public static final Uint32 ITEM_ANCHOR_AUTH_V = new Uint32(13);
        public static final Uint32 ITEM_ARTIST_NAME = new Uint32(14);
        public static final Uint32 ITEM_LIVING_TYPE = new Uint32(21);
        public static final Uint32 ITEM_LIVING_TEMPLATE = new Uint32(22);
        public static final Uint32 ITEM_LIVING_SPEED_TPL = new Uint32(31);
        public static final Uint32 ITEM_LIVING_SIZE_RATIO = new Uint32(32);
        public static final Uint32 ITEM_VIDEO_TAG = new Uint32(34);
    }


    /**
     * 获取订阅主播信息
     */
    public static class BookAnchorListInfoReq implements IEntProtocol {
        /**
         * Both constants are assigned once, in the static block at the end of the class, from the
         * shared MsgMaxType and MsgMinType objects. Every instance therefore returns the same
         * Uint32 objects from the getters.
         */
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;

        /**
         * uid, offset and size all default to 0. toString(ByteString) writes whatever values are
         * present, so the caller sets them before encoding.
         */
        public Uint32 uid = new Uint32(0);
        public Uint32 offset = new Uint32(0);
        public Uint32 size = new Uint32(0);
        /**
         * Starts as an empty HashMap and is written after the three numbers. An empty map is still
         * marshalled, so the extendInfo section is present even when nothing was added.
         */
        public Map<String, String> extendInfo = new HashMap();

        @Override
        public void toString(ByteString _bs) {
            // Builds the payload in a fixed order: uid, offset, size, then extendInfo. Each push
            // appends to the Pack, so changing the order changes the byte position of every later
            // field.
            Pack pack = new Pack();
            pack.push(uid);
            pack.push(offset);
            pack.push(size);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            // Copies the finished bytes into the ByteString the caller supplied. Nothing is sent
            // from this method.
            _bs.setBytes(pack.toBytes());
        }

        /**
         * Does nothing, so decoding bytes into a request object leaves its fields as they were.
         */
        @Override
        public void unString(ByteString _bs) {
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
        public String toString() {
            // Reports the fields in the same order the payload writes them.
            String msgStr = "BookAnchorListInfoReq{" + "uid=" + uid + ", offset=" + offset + ", size=" + size + ", extendInfo=" + extendInfo + '}';
            return msgStr;
        }

        static {
            // Runs once when the class is initialized. It reads the constant holder classes, which
            // ties this request to max 3110 and min 205.
            sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
            sMinType = MsgMinType.BOOKANCHORLIST_INFO_REQ;
        }
    }

    public static class BookAnchorListInfoRsp implements IEntProtocol {
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;
        /**
         * Two flag values, 1 and 2. endFlag starts at 0, which matches neither, so it can only be
         * compared against these after unString has run.
         */
        public static final Uint32 BOOK_ANCHOR_LIST_IS_END = new Uint32(1);
        public static final Uint32 BOOK_ANCHOR_LIST_NOT_END = new Uint32(2);
        /**
         * Every field starts at zero or empty. unString then overwrites the scalar fields and adds
         * into the two containers.
         */
        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        public Uint32 offset = new Uint32(0);
        public Uint32 size = new Uint32(0);
        /**
         * One map per decoded entry, each keyed by Uint32 with a String value. The list starts
         * empty, and this class only fills it through unString.
         */
        public List<Map<Uint32, String>> anchorList = new ArrayList();
        public Uint32 endFlag = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap();

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Empty, so encoding a response leaves the ByteString untouched.
         */
        @Override
        public void toString(ByteString _bs) {

        }

        @Override
        public void unString(ByteString _bs) {
            // Pops in the order result, uid, offset, size, anchor list, endFlag, extendInfo. Each
            // pop consumes the next bytes of the buffer, so this order must match the incoming
            // layout exactly; a single misplaced pop shifts every value after it.
            Unpack rsp = new Unpack(_bs.getBytes());
            result = rsp.popUint32();
            uid = rsp.popUint32();
            offset = rsp.popUint32();
            size = rsp.popUint32();
            // Decodes a collection of Uint32-to-String maps and adds them to anchorList. This must
            // happen between size and endFlag, because the collection sits there in the layout.
            UnmarshalContainer.unmarshalColMapUint32String(rsp, anchorList);
            endFlag = rsp.popUint32();
            UnmarshalContainer.unmarshalMapStringString(rsp, extendInfo);
        }

        @Override
        public String toString() {
            // Omits result, and labels anchorList as userList in the text.
            String s = "BookAnchorListInfoRsp{" + "uid=" + uid + ", offset=" + offset + ", size=" + size + ", userList=" + anchorList + ", endFlag=" + endFlag + ", extendInfo=" + extendInfo + '}';
            return s;
        }

        static {
            sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
            sMinType = MsgMinType.BOOKANCHORLIST_INFO_RSP;
        }
    }

    /**
     * 执行订阅/取消订阅主播
     */
    public static class BookAnchorReq implements IEntProtocol {

        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;
        /**
         * Action codes: 1 books and 2 cancels. The action field defaults to 0, which is neither,
         * so a caller sets it to one of these before encoding.
         */
        public static final Uint32 BOOK_ACTION_BOOK = new Uint32(1);
        public static final Uint32 BOOK_ACTION_CANCEL = new Uint32(2);

        public Uint32 action = new Uint32(0);
        /**
         * The anchor to book or unbook, written as a Uint32 right after action.
         */
        public Uint32 anchorId = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap();

        @Override
        public void toString(ByteString _bs) {
            // Payload is action, then anchorId, then extendInfo, each appended to the Pack in that
            // order.
            Pack pack = new Pack();
            pack.push(action);
            pack.push(anchorId);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            _bs.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString _bs) {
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
        public String toString() {
            return "BookAnchorReq{" + "action=" + action + ", anchorId=" + anchorId + ", extendInfo=" + extendInfo + '}';
        }

        static {
            // Tagged 3110/207. The reply it pairs with, BookAnchorRsp, reports 3110/208.
            sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
            sMinType = MsgMinType.BOOK_ANCHOR_REQ;
        }
    }

    public static class BookAnchorRsp implements IEntProtocol {
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;
        /**
         * Result codes 0 to 3. The result field starts at 0, which equals BOOK_ANCHOR_SUCCESS, so
         * it only carries meaning after unString has run.
         */
        public static final Uint32 BOOK_ANCHOR_SUCCESS = new Uint32(0);
        public static final Uint32 BOOK_ANCHOR_FAIL = new Uint32(1);
        public static final Uint32 BOOK_QUERY_IS_SUBSCRIBE = new Uint32(2);
        public static final Uint32 BOOK_QUERY_NOT_SUBSCRIBE = new Uint32(3);
        public Uint32 result = new Uint32(0);
        public Uint32 action = new Uint32(0);
        public Uint32 anchorId = new Uint32(0);

        public Map<String, String> extendInfo = new HashMap();

        @Override
        public void toString(ByteString _bs) {
        }

        @Override
        public void unString(ByteString _bs) {
            // Reads result, then action and anchorId in the same order the request wrote them,
            // then extendInfo. A reply can therefore be compared field by field with the request
            // it answers.
            Unpack rsp = new Unpack(_bs.getBytes());
            result = rsp.popUint32();
            action = rsp.popUint32();
            anchorId = rsp.popUint32();
            UnmarshalContainer.unmarshalMapStringString(rsp, extendInfo);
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
        public String toString() {
            return "BookAnchorRsp{" + "result=" + result + ", action=" + action + ", anchorId=" + anchorId + ", extendInfo=" + extendInfo + '}';
        }


        static {
            sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
            sMinType = MsgMinType.BOOK_ANCHOR_RSP;
        }
    }

    public static class BookAnchorNumReq implements IEntProtocol {
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;

        /**
         * The only numeric field. The payload is uid followed by extendInfo.
         */
        public Uint32 uid = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap();

        @Override
        public void toString(ByteString _bs) {
            // Writes uid, then the extendInfo map. Five request classes in this file use this same
            // two-part layout and differ only in their type pair.
            Pack pack = new Pack();
            pack.push(uid);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            _bs.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString _bs) {
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }


        static {
            // Max 3700 here. The other class with min 215, AttentionFriendNumReq, reports max
            // 3110, so the two are distinguished only by max type.
            sMaxType = MsgMaxType.MSG_MAX_ATTENTION_FRIEND_LIST;
            sMinType = MsgMinType.BOOK_ANCHOR_NUM_REQ;
        }
    }

    public static class BookAnchorNumRsp implements IEntProtocol {
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;
        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        public Uint32 count = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap();

        @Override
        public void toString(ByteString _bs) {

        }

        @Override
        public void unString(ByteString _bs) {
            // Layout is result, uid, count, extendInfo. count is 0 both before decoding and when
            // the reply carries 0, so the field alone does not show whether decoding has happened.
            Unpack rsp = new Unpack(_bs.getBytes());
            result = rsp.popUint32();
            uid = rsp.popUint32();
            count = rsp.popUint32();
            UnmarshalContainer.unmarshalMapStringString(rsp, extendInfo);
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }


        static {
            // Reports 3700/216, the same max type as its request BookAnchorNumReq.
            sMaxType = MsgMaxType.MSG_MAX_ATTENTION_FRIEND_LIST;
            sMinType = MsgMinType.BOOK_ANCHOR_NUM_RSP;
        }
    }

    public static class BookAnchorLivingNumReq implements IEntProtocol {
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;

        public Uint32 uid = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap();

        @Override
        public void toString(ByteString _bs) {
            // Same uid-then-extendInfo payload as BookAnchorNumReq. Only the type pair differs,
            // 3110/221.
            Pack pack = new Pack();
            pack.push(uid);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            _bs.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString _bs) {
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }


        static {
            sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
            // Tagged 3110/221. Its reply, BookAnchorLivingNumRsp, reports 3110/222.
            sMinType = MsgMinType.BOOK_ANCHOR_LIVEING_NUM_REQ;
        }
    }

    public static class BookAnchorLivingNumRsp implements IEntProtocol {
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;
        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        public Uint32 count = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap();

        @Override
        public void toString(ByteString _bs) {

        }

        @Override
        public void unString(ByteString _bs) {
            // Same result, uid, count, extendInfo layout as BookAnchorNumRsp. count is read third,
            // after the echoed uid.
            Unpack rsp = new Unpack(_bs.getBytes());
            result = rsp.popUint32();
            uid = rsp.popUint32();
            count = rsp.popUint32();
            UnmarshalContainer.unmarshalMapStringString(rsp, extendInfo);
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }


        static {
            sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
            sMinType = MsgMinType.BOOK_ANCHOR_LIVEING_NUM_RSP;
        }
    }

    public static class BookLivingNumReq implements IEntProtocol {
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;

        public Uint32 uid = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap();

        @Override
        public void toString(ByteString _bs) {
            // Same two-part payload again. This request is tagged 3700/229, which sets it apart
            // from BookAnchorLivingNumReq at 3110/221.
            Pack pack = new Pack();
            pack.push(uid);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            _bs.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString _bs) {
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }


        static {
            sMaxType = MsgMaxType.MSG_MAX_ATTENTION_FRIEND_LIST;
            sMinType = MsgMinType.BOOK_LIVEING_NUM_REQ;
        }
    }

    public static class BookLivingNumRsp implements IEntProtocol {
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;
        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        public Uint32 count = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap();

        @Override
        public void toString(ByteString _bs) {

        }

        @Override
        public void unString(ByteString _bs) {
            // Decoded the same way as the other count replies; only the 3700/230 tag tells it
            // apart from them.
            Unpack rsp = new Unpack(_bs.getBytes());
            result = rsp.popUint32();
            uid = rsp.popUint32();
            count = rsp.popUint32();
            UnmarshalContainer.unmarshalMapStringString(rsp, extendInfo);
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }


        static {
            sMaxType = MsgMaxType.MSG_MAX_ATTENTION_FRIEND_LIST;
            sMinType = MsgMinType.BOOK_LIVEING_NUM_RSP;
        }
    }

    /**
     * 从神曲页面关注主播请求和返回
     */
    public static class ShenquFollowAnchorReq implements IEntProtocol {

        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;

        /**
         * A 64-bit Int64, unlike the Uint32 fields around it. It is pushed first in the payload.
         */
        public Int64 resid = new Int64(0);
        public Uint32 anchorId = new Uint32(0);
        public Uint32 uid = new Uint32(0);

        public Map<String, String> extendInfo = new HashMap();

        @Override
        public void toString(ByteString _bs) {
            // Payload is resid, anchorId, uid, then extendInfo.
            Pack pack = new Pack();
            pack.push(resid);
            pack.push(anchorId);
            pack.push(uid);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            _bs.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString _bs) {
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
        public String toString() {
            return "ShenquFollowAnchorReq{" + "resid=" + resid + ", anchorId=" + anchorId + ", uid=" + uid + ", extendInfo=" + extendInfo + '}';
        }

        static {
            sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
            sMinType = MsgMinType.SHENQU_FOLLOW_ANCHOR_BY_SONG_REQ;
        }
    }

    /**
     * 从神曲页面关注主播请求和返回
     */
    public static class ShenquFollowAnchorRsp implements IEntProtocol {

        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;
        /**
         * Read with popInt64 to match its Int64 type; every other numeric field in this reply is a
         * Uint32.
         */
        public Int64 resId = new Int64(0);
        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        public Uint32 anchorId = new Uint32(0);

        public Map<String, String> extendInfo = new HashMap();

        @Override
        public void toString(ByteString _bs) {
            return;
        }

        @Override
        public void unString(ByteString _bs) {
            // The reply's layout differs from the request's. result comes first, then resId, and
            // anchorId comes before uid. Changing the read order or the width used for resId would
            // misplace every value read after it.
            Unpack rsp = new Unpack(_bs.getBytes());
            result = rsp.popUint32();
            resId = rsp.popInt64();
            anchorId = rsp.popUint32();
            uid = rsp.popUint32();
            UnmarshalContainer.unmarshalMapStringString(rsp, extendInfo);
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
        public String toString() {
            return "ShenquFollowAnchorRsp{" + "result=" + result + ", resId=" + resId + ", anchorId=" + anchorId + ", uid=" + uid + ", extendInfo=" + extendInfo + '}';
        }

        static {
            sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
            sMinType = MsgMinType.SHENQU_FOLLOW_ANCHOR_BY_SONG_RSP;
        }
    }


    /**
     * 关注好友item字段
     */
    public static class AttentionFriendListItemKey {
        /**
         * Keys 1 to 4 for friend entries. This range overlaps with BookAnchorListItemKey, where 1
         * to 4 stand for different fields, so the two key sets are not interchangeable.
         */
        public static final Uint32 ITEM_FRIEND_UID = new Uint32(1);
        public static final Uint32 ITEM_FRIEND_NICK_NAME = new Uint32(2);
        public static final Uint32 ITEM_FRIEND_SYSTEMLOGO_IDX = new Uint32(3);
        public static final Uint32 ITEM_FRIEND_CUSTOMLOGO_URL = new Uint32(4);
    }

    public static class AttentionFriendListReq implements IEntProtocol {
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;

        public Uint32 uid = new Uint32(0);
        public Uint32 offset = new Uint32(0);
        public Uint32 size = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap();

        @Override
        public void toString(ByteString _bs) {
            // Same paging layout as BookAnchorListInfoReq (uid, offset, size, extendInfo), but
            // tagged 3700/245 instead of 3110/205.
            Pack pack = new Pack();
            pack.push(uid);
            pack.push(offset);
            pack.push(size);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            _bs.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString _bs) {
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
        public String toString() {
            return "AttentionFriendListReq{" + "uid=" + uid + ", offset=" + offset + ", size=" + size + ", extendInfo=" + extendInfo + '}';
        }

        static {
            sMaxType = MsgMaxType.MSG_MAX_ATTENTION_FRIEND_LIST;
            sMinType = MsgMinType.ATTENTION_FRIEND_LIST_INFO_REQ;
        }
    }

    public static class AttentionFriendListRsp implements IEntProtocol {
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;
        /**
         * Flag values 1 and 2. The endFlag field defaults to 0, which is neither.
         */
        public static final Uint32 ATTENTION_FRIEND_LIST_IS_END = new Uint32(1);
        public static final Uint32 ATTENTION_FRIEND_LIST_NOT_END = new Uint32(2);
        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        public Uint32 offset = new Uint32(0);
        public Uint32 size = new Uint32(0);
        public List<Map<Uint32, String>> friendList = new ArrayList();
        public Uint32 endFlag = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap();

        @Override
        public void toString(ByteString _bs) {

        }

        @Override
        public void unString(ByteString _bs) {
            // Same seven-step layout as BookAnchorListInfoRsp. The decoded collection of
            // Uint32-to-String maps goes into friendList.
            Unpack rsp = new Unpack(_bs.getBytes());
            result = rsp.popUint32();
            uid = rsp.popUint32();
            offset = rsp.popUint32();
            size = rsp.popUint32();
            UnmarshalContainer.unmarshalColMapUint32String(rsp, friendList);
            endFlag = rsp.popUint32();
            UnmarshalContainer.unmarshalMapStringString(rsp, extendInfo);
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
        public String toString() {
            return "AttentionFriendListRsp{" + "uid=" + uid + ", offset=" + offset + ", size=" + size + ", friendList=" + friendList + ", endFlag=" + endFlag + ", extendInfo=" + extendInfo + '}';
        }

        static {
            sMaxType = MsgMaxType.MSG_MAX_ATTENTION_FRIEND_LIST;
            sMinType = MsgMinType.ATTENTION_FRIEND_LIST_INFO_RSP;
        }
    }

    public static class AttentionFriendNumReq implements IEntProtocol {
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;

        public Uint32 uid = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap();

        @Override
        public void toString(ByteString _bs) {
            // Writes uid and extendInfo. This request is tagged 3110/215.
            Pack pack = new Pack();
            pack.push(uid);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            _bs.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString _bs) {
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }


        static {
            sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
            sMinType = MsgMinType.ATTENTION_FRIEND_NUM_REQ;
        }
    }

    public static class AttentionFriendNumRsp implements IEntProtocol {
        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;
        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        public Uint32 count = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap();

        @Override
        public void toString(ByteString _bs) {

        }

        @Override
        public void unString(ByteString _bs) {
            // Layout is result, uid, count, extendInfo, the same as BookAnchorNumRsp. Only the
            // 3110/216 tag distinguishes this reply.
            Unpack rsp = new Unpack(_bs.getBytes());
            result = rsp.popUint32();
            uid = rsp.popUint32();
            count = rsp.popUint32();
            UnmarshalContainer.unmarshalMapStringString(rsp, extendInfo);
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }


        static {
            sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
            sMinType = MsgMinType.ATTENTION_FRIEND_NUM_RSP;
        }
    }


    public static class BookAnchorBatchReq implements IEntProtocol {

        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;

        public Uint32 uid = new Uint32(0);
        /**
         * The anchor uids to look up. They are encoded as a Uint32 collection between uid and
         * extendInfo, and an empty list still writes a collection.
         */
        public List<Uint32> anchorUidset = new ArrayList();
        public Map<String, String> extendInfo = new HashMap();

        @Override
        public void toString(ByteString _bs) {
            // Payload is uid, then the anchorUidset collection, then extendInfo.
            Pack pack = new Pack();
            pack.push(uid);
            MarshalContainer.marshalColUint32(pack, anchorUidset);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            _bs.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString _bs) {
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
        public String toString() {
            return "QueryBookAnchorBatchReq{" + ", uid=" + uid + ", anchorUidset=" + anchorUidset + ", extendInfo=" + extendInfo + '}';
        }

        static {
            // This request reports 3700/219, while BookAnchorBatchRsp reports 3110/220, so the two
            // halves of the pair carry different max types.
            sMaxType = MsgMaxType.MSG_MAX_ATTENTION_FRIEND_LIST;
            sMinType = MsgMinType.BOOK_ANCHOR_QUERY_REQ;
        }
    }

    public static class BookAnchorBatchRsp implements IEntProtocol {

        public static final Uint32 sMaxType;
        public static final Uint32 sMinType;

        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        /**
         * Filled by unString with one Uint32 value for each Uint32 key, decoded after uid and
         * before extendInfo.
         */
        public Map<Uint32, Uint32> anchorList = new HashMap();
        public Map<String, String> extendInfo = new HashMap();

        @Override
        public void toString(ByteString _bs) {

        }

        @Override
        public void unString(ByteString _bs) {
            // Pops result, uid, the Uint32-to-Uint32 map, then extendInfo.
            Unpack rsp = new Unpack(_bs.getBytes());
            result = rsp.popUint32();
            uid = rsp.popUint32();
            UnmarshalContainer.unmarshalMapUint32Uint32(rsp, anchorList);
            UnmarshalContainer.unmarshalMapStringString(rsp, extendInfo);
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
        public String toString() {
            // Prints anchorList under the label userList.
            return "AttentionFriendBatchRsp{" + "result=" + result + ", uid=" + uid + ", userList=" + anchorList + ", extendInfo=" + extendInfo + '}';
        }


        static {
            sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
            sMinType = MsgMinType.BOOK_ANCHOR_QUERY_RSP;
        }
    }

    /**
     * 单个主播订阅请求
     */
    public static class BookAnchorSingleReq implements IEntProtocol {

        public static final Uint32 sMaxType;

        public static final Uint32 sMinType;

        public Uint32 uid = new Uint32(0);
        /**
         * The single target of the request, written after uid.
         */
        public Uint32 objectId = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap();

        public BookAnchorSingleReq() {
        }

        @Override
        public String toString() {
            // Starts the text with a comma before uid.
            final StringBuilder sb = new StringBuilder("BookAnchorSingleReq{");
            sb.append(", uid=").append(uid);
            sb.append(", objectId=").append(objectId);
            sb.append(", extendInfo=").append(extendInfo);
            sb.append('}');
            return sb.toString();
        }

        @Override
        public void toString(ByteString _bs) {
            Pack pack = new Pack();
            // Payload is uid, objectId, then extendInfo.
            pack.push(uid);
            pack.push(objectId);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            _bs.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString _bs) {
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        static {
            sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
            // Tagged 3110/241. The reply BookAnchorSingleRsp reports 3110/242.
            sMinType = MsgMinType.BOOK_ANCHOR_SINGLE_REQ;
        }
    }

    /**
     * 单个主播订阅回复
     */
    public static class BookAnchorSingleRsp implements IEntProtocol {

        public static final Uint32 sMaxType;

        public static final Uint32 sMinType;

        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        public Uint32 objectId = new Uint32(0);
        /**
         * Starts as an empty string and is replaced by a length-prefixed string popped after
         * objectId.
         */
        public String updateTime = "";
        public Map<String, String> extendInfo = new HashMap();

        /**
         * Two constants, whose ordinals are 0 for ISNOTBOOK and 1 for ISBOOK.
         */
        public enum BookEnum{
            ISNOTBOOK,ISBOOK
        }

        public BookAnchorSingleRsp() {
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("BookAnchorSingleRsp{");
            sb.append("result=").append(result);
            sb.append(", uid=").append(uid);
            sb.append(", objectId=").append(objectId);
            sb.append(", updateTime=").append(updateTime);
            sb.append(", extendInfo=").append(extendInfo);
            sb.append('}');
            return sb.toString();
        }

        @Override
        public void toString(ByteString _bs) {
        }

        @Override
        public void unString(ByteString _bs) {
            // Layout is result, uid, objectId, updateTime as a string, then extendInfo. This is
            // the only reply in this file that pops a bare string field.
            Unpack rsp = new Unpack(_bs.getBytes());
            result = rsp.popUint32();
            uid = rsp.popUint32();
            objectId = rsp.popUint32();
            updateTime = rsp.popString();
            UnmarshalContainer.unmarshalMapStringString(rsp, extendInfo);
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        static {
            sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
            sMinType = MsgMinType.BOOK_ANCHOR_SINGLE_RSP;
        }
    }

    public static class PBatchBookAnchorReq implements IEntProtocol {

        /**
         * Private, unlike the constants in the earlier classes, so other code reads them only
         * through getMaxType and getMinType.
         */
        private static final Uint32 sMaxType;

        private static final Uint32 sMinType;

        /**
         * Held as a primitive long and wrapped in a new Uint32 when encoded. It defaults to 0.
         */
        public long uid;
        /**
         * Starts null, unlike the containers in the earlier classes. toString(ByteString) replaces
         * null with an empty list, so the collection is always written.
         */
        public List<Uint32> userList;
        public Map<String, String> extendInfo = new HashMap();

        public PBatchBookAnchorReq() {
        }

        @Override
        public void toString(ByteString _bs) {
            Pack pack = new Pack();
            // uid goes first, converted from long to Uint32 at the moment it is pushed.
            pack.push(new Uint32(uid));
                // Null check on userList: with no list set, an empty collection is written
                // instead.
                if (userList == null) {
                    userList = new ArrayList();
                }
                MarshalContainer.marshalColUint32(pack, userList);
                // The same guard for extendInfo, which a caller may have set to null after
                // construction.
                if (extendInfo == null) {
                    extendInfo = new HashMap();
                }
                MarshalContainer.marshalMapStringString(pack, extendInfo);
                _bs.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString _bs) {
            return;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        static {
            sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
            sMinType = MsgMinType.BATCH_BOOK_ANCHOR_REQ;
        }
    }

    public static class PBatchBookAnchorRsp implements IEntProtocol {

        private static final Uint32 sMaxType;

        private static final Uint32 sMinType;

        public int result;
        public long uid;
        public Map<String, String> extendInfo = new HashMap();

        public PBatchBookAnchorRsp() {
        }

        @Override
        public void toString(ByteString _bs) {
        }

        @Override
        public void unString(ByteString _bs) {
            Unpack unpack = new Unpack(_bs.getBytes());
            // result is read with popInt, a signed int, rather than the popUint32 used by the
            // earlier replies. uid is popped as a Uint32 and then widened to long.
            this.result = unpack.popInt();
            this.uid = unpack.popUint32().longValue();
            // Recreates extendInfo if a caller set it to null, so the unmarshal step always has a
            // map to fill.
            if (this.extendInfo == null) {
                this.extendInfo = new HashMap();
            }
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo);
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        static {
            sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
            sMinType = MsgMinType.BATCH_BOOK_ANCHOR_RSP;
        }
    }

    public static class PQueryFriendNoBookReq implements IEntProtocol {

        private static final Uint32 sMaxType;

        private static final Uint32 sMinType;

        public long uid;
        public Map<String, String> extendInfo = new HashMap();

        public PQueryFriendNoBookReq() {
        }

        @Override
        public void toString(ByteString _bs) {
            Pack pack = new Pack();
            // Payload is uid as a Uint32, then extendInfo, with the same null guard on the map as
            // PBatchBookAnchorReq.
            pack.push(new Uint32(uid));
                if (extendInfo == null) {
                    extendInfo = new HashMap();
                }
                MarshalContainer.marshalMapStringString(pack, extendInfo);
                _bs.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString _bs) {
            return;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        static {
            sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
            sMinType = MsgMinType.QUERY_FRIEND_NO_BOOk_REQ;
        }
    }

    public static class PQueryFriendNoBookRsp implements IEntProtocol {

        private static final Uint32 sMaxType;

        private static final Uint32 sMinType;

        public int result;
        public long uid;
        /**
         * Null until unString runs. After that it holds one String-to-String map per entry, and
         * the static helpers below read fields from those maps.
         */
        public List<Map<String, String>> noBookList;
        public Map<String, String> extendInfo = new HashMap();

        /**
         * Returns 0 for a null map, a missing "uid" key or an empty value. Otherwise it parses the
         * text as a decimal long; for example, {"uid": "12345"} gives 12345. Non-numeric text
         * makes Long.parseLong throw NumberFormatException.
         */
        public static long getUid(Map<String, String> map) {
            long rst = 0;
            if (map != null) {
                String uidStr = map.get("uid");
                if (TextUtils.isEmpty(uidStr)) {
                    return rst;
                }
                rst = Long.parseLong(uidStr);
            }

            return rst;
        }

        /**
         * Wraps the result of getUid in a Uint32, so a map with no uid gives a Uint32 of 0.
         */
        public static Uint32 getUintUid(Map<String, String> map) {
            return new Uint32(getUid(map));
        }

        /**
         * Returns null for a null map or when the "nickName" key is absent. Unlike getUid, it
         * applies no empty-string check.
         */
        public static String getUserName(Map<String, String> map) {
            String rst = null;
            if (map != null) {
                rst = map.get("nickName");
            }

            return rst;
        }

        /**
         * Returns null for a null map or when the key read below is absent. The key is looked up
         * exactly as written here.
         */
        public static String getUserPhoto(Map<String, String> map) {
            String rst = null;
            if (map != null) {
                rst = map.get("photoUr");
            }

            return rst;
        }

        public PQueryFriendNoBookRsp() {
        }

        @Override
        public void toString(ByteString _bs) {
        }

        @Override
        public void unString(ByteString _bs) {
            // Layout is result as a signed int, uid as a Uint32 widened to long, the collection of
            // String-to-String maps, then extendInfo.
            Unpack unpack = new Unpack(_bs.getBytes());
            this.result = unpack.popInt();
            this.uid = unpack.popUint32().longValue();
            // Creates the list on the first decode, because the field starts null.
            if (this.noBookList == null) {
                this.noBookList = new ArrayList<>();
            }
            // Adds the decoded maps to noBookList. If the list already held entries from an
            // earlier decode, the new ones are added to it as well.
            UnmarshalContainer.unmarshalColMapStringString(unpack, this.noBookList);
            if (this.extendInfo == null) {
                this.extendInfo = new HashMap();
            }
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo);
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        static {
            sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
            sMinType = MsgMinType.QUERY_FRIEND_NO_BOOk_RSP;
        }
    }

    public static class PQueryTwoWayBookNoFriendReq implements IEntProtocol {

        private static final Uint32 sMaxType;

        private static final Uint32 sMinType;

        public long uid;
        public Map<String, String> extendInfo = new HashMap();

        public PQueryTwoWayBookNoFriendReq() {
        }

        @Override
        public void toString(ByteString _bs) {
            Pack pack = new Pack();
            // Payload is uid followed by extendInfo. A null map is replaced before it is
            // marshalled.
            pack.push(new Uint32(uid));
            if (extendInfo == null) {
                extendInfo = new HashMap();
            }
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            _bs.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString _bs) {
            return;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        static {
            sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
            sMinType = MsgMinType.QUERY_TWOWAY_BOOk_NO_FRIEND_REQ;
        }
    }

    public static class PQueryTwoWayBookNoFriendRsp implements IEntProtocol {

        private static final Uint32 sMaxType;

        private static final Uint32 sMinType;

        public int result;
        public long uid;
        /**
         * Read with popInt between uid and extendInfo. It defaults to 0 before decoding.
         */
        public int size;
        public Map<String, String> extendInfo = new HashMap();

        public PQueryTwoWayBookNoFriendRsp() {
        }

        @Override
        public void toString(ByteString _bs) {
        }

        @Override
        public void unString(ByteString _bs) {
            // Layout is result, uid, size, extendInfo. result and size are signed ints, while uid
            // is popped as a Uint32 and widened to long.
            Unpack unpack = new Unpack(_bs.getBytes());
            this.result = unpack.popInt();
            this.uid = unpack.popUint32().longValue();
            this.size = unpack.popInt();
            if (this.extendInfo == null) {
                this.extendInfo = new HashMap();
            }
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo);
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        static {
            sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
            sMinType = MsgMinType.QUERY_TWOWAY_BOOk_NO_FRIEND_RSP;
        }
    }
}
