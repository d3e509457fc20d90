/*
 * Request and response messages for a search service, encoded in the yyprotocol binary format.
 * Each class names its service with a max type and its message with a min type. Requests write
 * their fields in a fixed order into a Pack in toString. Responses pop the same fields in the same
 * order from an Unpack in unString. Every request leaves unString empty and every response leaves
 * toString empty, so each class is used in one direction only. ChannelSearchRsp turns each raw
 * result map into a SearchResultMarshall, whose getters parse the channel ids into longs.
 */
package com.yy.yylite.module.search.model;

import com.yy.base.logger.MLog;
import com.yy.base.utils.StringUtils;
import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Marshallable;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultProtocol {
    public static void registerProtocols() {
    }

    /**
     * Service-level message types. 3110 covers the channel, association, v5 association, 2.0 and
     * 3.0 searches. 3303 covers the SearchV3 tab and search messages. Each message class copies
     * one of these into its sMaxType.
     */
    public static final class MsgMaxType {
        /**
         * 搜索服务
         */
        public static final Uint32 MSG_MAX_MOBILE_USERINFO = new Uint32(3110);

        /**
         * 搜索服务新版
         */
        public static final Uint32 MSG_MAX_MOBILE_SEARCH_V3 = new Uint32(3303);
    }

    /**
     * Message ids within a service. In every pair the response id is the request id plus one; for
     * example 0x0133 pairs with 0x0134. SEARCH_V3 ids 0x0001 to 0x0004 are small values, and they
     * are paired with max type 3303 rather than 3110.
     */
    public static class MsgMinType {
        public static final Uint32 CHANNEL_SEARCH_REQ = new Uint32(0x0101);//频道搜索房间请求
        public static final Uint32 CHANNEL_SEARCH_RSP = new Uint32(0x0102);//频道搜索房间返回

        public static final Uint32 ASSOC_SEARCH_REQ = new Uint32(0x0133);//联想搜索房间请求
        public static final Uint32 ASSOC_SEARCH_RSP = new Uint32(0x0134);//联想搜索房间返回

        //v5联想搜索响应和反回类型
        public static final Uint32 ASSOC_SEARCH_V5_REQ = new Uint32(0x016B);
        public static final Uint32 ASSOC_SEARCH_V5_RSP = new Uint32(0x016C);
        //频道搜索2.0
        public static final Uint32 CHANNEL_SEARCHNEW_REQ = new Uint32(0x0135);
        public static final Uint32 CHANNEL_SEARCHNEW_RSP = new Uint32(0x0136);

        //频道搜索3.0
        public static final Uint32 CHANNEL_SEARCHV3_REQ = new Uint32(0x0137);
        public static final Uint32 CHANNEL_SEARCHV3_RSP = new Uint32(0x0138);

        public static final Uint32 QUERY_HOT_TAG_SHENQU_REQ = new Uint32(0x1C1);
        public static final Uint32 QUERY_HOT_TAG_SHENQU_RSP = new Uint32(0x1C2);

        public static final Uint32 SEARCH_V3_TAB_REQ = new Uint32(0x0001);//获取搜索分区请求
        public static final Uint32 SEARCH_V3_TAB_RSP = new Uint32(0x0002);//获取搜索分区反回

        public static final Uint32 SEARCH_V3_REQ = new Uint32(0x0003);//搜索请求
        public static final Uint32 SEARCH_V3_RSP = new Uint32(0x0004);//搜索返回
    }

    /**
     * Channel search request under max type 3110 and min type 0x0101; it only encodes.
     */
    public static class ChannelSearchReq implements IEntProtocol {
        public String                     searchKey;
        /**
         * Starts as an empty map so the marshal call in toString always gets a map; put extra
         * parameters here before calling toString.
         */
        public Map<String, String>        extendInfo = new HashMap<>();
        public static final Uint32        sMaxType   = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
        public static final Uint32        sMinType   = MsgMinType.CHANNEL_SEARCH_REQ;

        @Override
        public void unString(ByteString input) {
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
        public void toString(ByteString output) {
            Pack outputStream = new Pack();
            // The wire order is the search key, then the extension map; the peer must decode in
            // this order.
            outputStream.push(searchKey);
            MarshalContainer.marshalMapStringString(outputStream, extendInfo);
            // Replaces the caller-supplied ByteString's content with the encoded bytes.
            output.setBytes(outputStream.toBytes());
        }
    }

    /**
     * Channel search response; unString decodes a result code, the echoed key, a list of string
     * maps and an extension map.
     */
    public static class ChannelSearchRsp implements IEntProtocol {
        /**
         * Map keys looked up in each result entry; unString reads only topCid, subCid, title and
         * custiom_icon from these.
         */
        public static final String                  SEARCH_RESULT_TOPCID               = "topCid";//顶级类型
        public static final String                  SEARCH_RESULT_SUBCID               = "subCid";//子类型
        public static final String                  SEARCH_RESULT_TITLE                = "title";//title
        public static final String                  SEARCH_RESULT_CUSTIOM_ICON_URL     = "custiom_icon";//自定义icon
        public static final String                  SEARCH_RESULT_SYSTEM_ICON_IDX      = "system_icon";//系统icon索引
        public static final String                  SEARCH_RESULT_SEARCHKEY            = "searchkey";//直接搜索的关键字

        public Uint32                               result;
        public String                               searchKey;
        /**
         * unString appends here and never clears the list, so decode each message into a fresh
         * instance or entries from earlier calls remain.
         */
        public List<SearchResultMarshall>           list       = new ArrayList();
        public Map<String, String>                  extendInfo = new HashMap<>();
        public static final Uint32                  sMaxType   = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
        public static final Uint32                  sMinType   = MsgMinType.CHANNEL_SEARCH_RSP;

        @Override
        public void unString(ByteString input) {
            Unpack unpack = new Unpack(input.getBytes());
            // The pop order must match the sender: uint32 result, string key, the vector of string
            // maps, then the extension map.
            result = unpack.popUint32();
            searchKey = unpack.popString();

            List<Map<String, String>> tListTmp = new ArrayList<>();
            // Raw entries are decoded into a temporary list first, then converted one by one into
            // typed result items below.
            UnmarshalContainer.unmarshalColMapStringString(unpack, tListTmp);

            for (Map<String, String> tempMap : tListTmp) {
                // A key absent from an entry makes Map.get return null, so the matching
                // SearchResultMarshall field is left null rather than failing.
                String topCid = tempMap.get(SEARCH_RESULT_TOPCID);
                String subCid = tempMap.get(SEARCH_RESULT_SUBCID);
                String title = tempMap.get(SEARCH_RESULT_TITLE);
                String icon = tempMap.get(SEARCH_RESULT_CUSTIOM_ICON_URL);

                SearchResultMarshall searchMarshall = new SearchResultMarshall(topCid, subCid, title, icon);
                list.add(searchMarshall);
            }

            // Read last because the extension map follows the result vector on the wire.
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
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
        public void toString(ByteString output) {
        }
    }

    /**
     * 联想搜搜请求
     */
    public static class PAssocSearchReq implements IEntProtocol {

        /**
         * Text the association lookup is based on; it is pushed first in toString.
         */
        public String                     searchKey;
        public Map<String, String>        extendInfo = new HashMap<>();
        public static final Uint32        sMaxType   = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
        public static final Uint32        sMinType   = MsgMinType.ASSOC_SEARCH_REQ;

        @Override
        public void unString(ByteString input) {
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
        public void toString(ByteString output) {
            Pack outputStream = new Pack();

            // Same layout as ChannelSearchReq: key, then map. Only the min type 0x0133 tells the
            // two requests apart.
            outputStream.push(searchKey);
            MarshalContainer.marshalMapStringString(outputStream, extendInfo);

            output.setBytes(outputStream.toBytes());
        }

    }

    /**
     * 联想搜搜 返回
     */
    public static class PAssocSearchRsp implements IEntProtocol {
        /**
         * Association response; it starts directly with the echoed key and has no result code,
         * unlike the channel responses.
         */
        public String                 searchKey;
        /**
         * List of suggestion strings filled by unString; it is appended to and not cleared.
         */
        public List<String>           serachRsp  = new ArrayList();
        public Map<String, String>    extendInfo = new HashMap<>();
        public static final Uint32    sMaxType   = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
        public static final Uint32    sMinType   = MsgMinType.ASSOC_SEARCH_RSP;

        @Override
        public void unString(ByteString input) {
            Unpack unpack = new Unpack(input.getBytes());
            searchKey = unpack.popString();

            // Vector of strings follows the key; the extension map after it must be read only once
            // this vector is consumed.
            UnmarshalContainer.unmarshalColString(unpack, serachRsp);

            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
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
        public void toString(ByteString output) {
        }
    }

    /**
     * 联想搜索v5
     */

    public static class PAssocSearchV5Req implements IEntProtocol {
        /**
         * Key for the v5 association request; the encoding is identical to PAssocSearchReq apart
         * from min type 0x016B.
         */
        public String                     searchKey;
        public Map<String, String>        extendInfo = new HashMap<>();
        public static final Uint32        sMaxType   = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
        public static final Uint32        sMinType   = MsgMinType.ASSOC_SEARCH_V5_REQ;

        @Override
        public void unString(ByteString input) {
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
        public void toString(ByteString output) {
            Pack outputStream = new Pack();
            // The order is key, then map, matching the older association request.
            outputStream.push(searchKey);
            MarshalContainer.marshalMapStringString(outputStream, extendInfo);
            output.setBytes(outputStream.toBytes());
        }
    }

    public static class PAssocSearchV5Rsp implements IEntProtocol {
        public String                 searchKey;
        /**
         * In v5 the suggestions arrive as one string, not the list used by PAssocSearchRsp.
         */
        public String                 serachRsp;
        public Map<String, String>    extendInfo = new HashMap<>();
        public static final Uint32    sMaxType   = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
        public static final Uint32    sMinType   = MsgMinType.ASSOC_SEARCH_V5_RSP;

        @Override
        public void unString(ByteString input) {
            Unpack unpack = new Unpack(input.getBytes());
            searchKey = unpack.popString();
            // The second string on the wire is the suggestion payload; it is read before the
            // trailing extension map.
            serachRsp = unpack.popString();

            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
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
        public void toString(ByteString output) {
        }
    }

    public static class PChannelSearchNewReq implements IEntProtocol {
        /**
         * searchType and searchEntry have no default value; both must be set before toString,
         * since they are pushed unconditionally.
         */
        public Uint32 searchType;
        public Uint32 searchEntry;
        public String searchKey;
        public Map<String, String> extendInfo = new HashMap<>();
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
        public static final Uint32 sMinType = MsgMinType.CHANNEL_SEARCHNEW_REQ;

        @Override
        public void unString(ByteString inputStream) {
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
        public void toString(ByteString output) {
            Pack outputStream = new Pack();
            // The order is searchType, searchEntry, searchKey, then the map, and
            // PChannelSearchNewRsp decodes the echoed fields in the same order.
            outputStream.push(searchType);
            outputStream.push(searchEntry);
            outputStream.push(searchKey);
            MarshalContainer.marshalMapStringString(outputStream, extendInfo);
            output.setBytes(outputStream.toBytes());
        }
    }

    public static class PChannelSearchNewRsp implements IEntProtocol {
        public Uint32 result;
        public Uint32 searchType;
        public Uint32 searchEntry;
        public String searchKey;
        /**
         * Each element maps Uint32 keys to string maps, and is filled by
         * unmarshalColMapUint32MapStringString.
         */
        public List<Map<Uint32, Map<String, String>>> serachRsp = new ArrayList<>();
        public Map<String, String> extendInfo = new HashMap<>();
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
        public static final Uint32 sMinType = MsgMinType.CHANNEL_SEARCHNEW_RSP;

        @Override
        public void unString(ByteString input) {
            Unpack unpack = new Unpack(input.getBytes());
            // The result comes first, followed by the echoed type, entry and key, then the nested
            // result vector and the extension map.
            result = unpack.popUint32();
            searchType = unpack.popUint32();
            searchEntry = unpack.popUint32();
            searchKey = unpack.popString();

            UnmarshalContainer.unmarshalColMapUint32MapStringString(unpack, serachRsp);

            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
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
        public void toString(ByteString output) {
        }
    }

    public static class PChannelSearchV3Req implements IEntProtocol {
        /**
         * Same field layout as PChannelSearchNewReq; only min type 0x0137 differs on the wire.
         */
        public Uint32 searchType;
        public Uint32 searchEntry;
        public String searchKey;
        public Map<String, String> extendInfo = new HashMap<>();
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
        public static final Uint32 sMinType = MsgMinType.CHANNEL_SEARCHV3_REQ;

        @Override
        public void unString(ByteString inputStream) {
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
        public void toString(ByteString output) {
            Pack outputStream = new Pack();
            // The push order is the same as the 2.0 request: type, entry, key, map.
            outputStream.push(searchType);
            outputStream.push(searchEntry);
            outputStream.push(searchKey);
            MarshalContainer.marshalMapStringString(outputStream, extendInfo);
            output.setBytes(outputStream.toBytes());
        }
    }

    public static class PChannelSearchV3Rsp implements IEntProtocol {
        public Uint32 result;
        public Uint32 searchType;
        public Uint32 searchEntry;
        public String searchKey;
        /**
         * Nested result structure identical to PChannelSearchNewRsp; it is appended to during
         * unString.
         */
        public List<Map<Uint32, Map<String, String>>> serachRsp = new ArrayList<>();
        public Map<String, String> extendInfo = new HashMap<>();
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
        public static final Uint32 sMinType = MsgMinType.CHANNEL_SEARCHV3_RSP;

        @Override
        public void unString(ByteString input) {
            Unpack unpack = new Unpack(input.getBytes());
            // The decode order mirrors PChannelSearchNewRsp: result, type, entry, key, result
            // vector, extension map.
            result = unpack.popUint32();
            searchType = unpack.popUint32();
            searchEntry = unpack.popUint32();
            searchKey = unpack.popString();

            UnmarshalContainer.unmarshalColMapUint32MapStringString(unpack, serachRsp);

            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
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
        public void toString(ByteString output) {
        }
    }

    /**
     * 频道搜索结果项
     */
    public static class SearchResultMarshall implements Marshallable, Serializable {
        /**
         * Channel ids are kept as strings from the response map; getTopChid and getSubChid convert
         * them to numbers on demand.
         */
        public String topCid;
        public String subCid;
        public String title;
        public String icon;

        /**
         * No-argument constructor, alongside the Serializable implementation.
         */
        public SearchResultMarshall() {
        }

        /**
         * Used by ChannelSearchRsp.unString; any argument may be null when the entry lacked that
         * key.
         */
        public SearchResultMarshall(String topCid, String subCid, String title, String icon) {
            this.topCid = topCid;
            this.subCid = subCid;
            this.title = title;
            this.icon = icon;
        }

        /**
         * Empty: items are built through the constructor from decoded maps, not by unmarshalling
         * from a stream.
         */
        @Override
        public void unmarshall(Unpack unpack) {
        }

        /**
         * Empty, so marshalling an item writes nothing.
         */
        @Override
        public void marshall(Pack out) {
        }

        /**
         * Returns topCid as a long, or 0 when it is not all digits or parsing throws. For example,
         * "12345" gives 12345L and "12a" gives 0. A digit string beyond Long.MAX_VALUE makes
         * parseLong throw; that is caught, logged, and 0 is returned. Any Throwable from
         * isAllDigits is caught the same way.
         */
        public long getTopChid() {
            long topcid = 0L;
            try {
                if (StringUtils.isAllDigits(topCid)) {
                    topcid = Long.parseLong(topCid);
                }
            } catch (Throwable e) {
                MLog.error(this, "Throwable = " + e.getMessage());
            }
            return topcid;
        }

        /**
         * Same rule as getTopChid, applied to subCid. For example, "678" gives 678L, while an
         * empty, non-numeric or overflowing value yields 0 after any exception is logged.
         */
        public long getSubChid() {
            long subcid = 0L;
            try {
                if (StringUtils.isAllDigits(subCid)) {
                    subcid = Long.parseLong(subCid);
                }
            } catch (Throwable e) {
                MLog.error(this, "Throwable = " + e.getMessage());
            }
            return subcid;
        }
    }

    //获取搜索分区
    public static class SearchV3TabReq implements IEntProtocol {
        /**
         * Defaults to 0, so toString can push it without the caller setting it.
         */
        public Uint32 id = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<>();//扩展字段
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_SEARCH_V3;
        public static final Uint32 sMinType = MsgMinType.SEARCH_V3_TAB_REQ;

        @Override
        public void unString(ByteString byteString) {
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
        public void toString(ByteString output) {
            Pack outputStream = new Pack();
            // The tab request encodes only the id and the extension map, under max type 3303.
            outputStream.push(id);
            MarshalContainer.marshalMapStringString(outputStream, extendInfo);
            output.setBytes(outputStream.toBytes());
        }
    }

    //获取搜索分区返回
    public static class SearchV3TabRsp implements IEntProtocol {
        public Uint32 result;
        /**
         * Echo of the requested id, read right after the result code.
         */
        public Uint32 id;
        public String tabData;
        public Map<String, String>    extendInfo = new HashMap<>();//扩展字段
        public static final Uint32    sMaxType   = MsgMaxType.MSG_MAX_MOBILE_SEARCH_V3;
        public static final Uint32    sMinType   = MsgMinType.SEARCH_V3_TAB_RSP;

        @Override
        public void unString(ByteString byteString) {
            Unpack unpack = new Unpack(byteString.getBytes());
            result = unpack.popUint32();
            id = unpack.popUint32();
            // Tab payload delivered as one string; it is read before the extension map.
            tabData = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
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
        public void toString(ByteString output) {
        }
    }

    //搜索请求
    public static class SearchV3Req implements IEntProtocol {
        /**
         * A plain int here, unlike the Uint32 search types of the 3110 messages.
         */
        public int searchType;
        public String searchKey;
        public Map<String, String>    extendInfo = new HashMap<>();//扩展字段
        public static final Uint32    sMaxType   = MsgMaxType.MSG_MAX_MOBILE_SEARCH_V3;
        public static final Uint32    sMinType   = MsgMinType.SEARCH_V3_REQ;

        @Override
        public void unString(ByteString byteString) {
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
        public void toString(ByteString output) {
            Pack outputStream = new Pack();
            // searchType is boxed with Integer.valueOf before pushing, and SearchV3Rsp reads the
            // echoed type back with popInt. The order is type, key, then map.
            outputStream.push(Integer.valueOf(searchType));
            outputStream.push(searchKey);
            MarshalContainer.marshalMapStringString(outputStream, extendInfo);
            output.setBytes(outputStream.toBytes());
        }
    }

    //搜索返回
    public static class SearchV3Rsp implements IEntProtocol {
        /**
         * Signed int decoded with popInt, in contrast to the Uint32 result fields of the older
         * responses.
         */
        public int resultCode;
        public String desc;
        public int searchType;
        public String searchKey;
        public String searchResult;
        public Map<String, String>    extendInfo = new HashMap<>();//扩展字段
        public static final Uint32    sMaxType   = MsgMaxType.MSG_MAX_MOBILE_SEARCH_V3;
        public static final Uint32    sMinType   = MsgMinType.SEARCH_V3_RSP;

        @Override
        public void unString(ByteString byteString) {
            Unpack unpack = new Unpack(byteString.getBytes());
            // The order is fixed: code, description, type, key, result string, then the extension
            // map. Popping out of order would misread every later field.
            resultCode = unpack.popInt();
            desc = unpack.popString();
            searchType = unpack.popInt();
            searchKey = unpack.popString();
            // The search payload arrives as one string; it is stored as-is without further parsing
            // here.
            searchResult = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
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
        public void toString(ByteString output) {
        }
    }
}
