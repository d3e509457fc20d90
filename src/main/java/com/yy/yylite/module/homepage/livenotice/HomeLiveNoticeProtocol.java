/*
 * Defines the request and response for querying which followed anchors are currently live, plus
 * the per-entry type inside the response. The request packs a user id, a page number, a page size
 * and a string map. The response is decoded as five numbers, then a list of LiveNoticeListInfo
 * entries, then a trailing map. Each entry travels only as a string map, and its unmarshall copies
 * known keys into plain fields for callers.
 */
package com.yy.yylite.module.homepage.livenotice;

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

public class HomeLiveNoticeProtocol {

    public static final class MsgMaxType {
        /**
         * Max type 3700 is shared by both messages; min types 231 and 232 pick the request and the
         * response.
         */
        public static final com.yy.base.yyprotocol.Uint32 MOBENT_MAX = new com.yy.base.yyprotocol.Uint32(3700);
    }

    public static class MsgMinType {
        public static final com.yy.base.yyprotocol.Uint32 QUERY_USER_LIVING_LIST_REQ = new com.yy.base.yyprotocol.Uint32(231);
        public static final com.yy.base.yyprotocol.Uint32 QUERY_USER_LIVING_LIST_RSP = new com.yy.base.yyprotocol.Uint32(232);
    }

    /**
     * 请求正在直播的 list
     */
    public static class LiveNoticeListReq implements IEntProtocol {

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        public static final com.yy.base.yyprotocol.Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final com.yy.base.yyprotocol.Uint32 sMinType = MsgMinType.QUERY_USER_LIVING_LIST_REQ;

        /**
         * All numeric fields start at zero and the map starts empty, so toString(ByteString) can
         * push them without null checks when a caller sets only some of them.
         */
        public LiveNoticeListReq() {
            this.fromUid = new com.yy.base.yyprotocol.Uint32(0);
            this.pageNo = new com.yy.base.yyprotocol.Uint32(0);
            this.size = new com.yy.base.yyprotocol.Uint32(0);
            this.extendInfo = new HashMap();
        }

        public com.yy.base.yyprotocol.Uint32 fromUid;
        public com.yy.base.yyprotocol.Uint32 pageNo;
        public com.yy.base.yyprotocol.Uint32 size;
        public Map<String, String> extendInfo;

        public void toString(com.yy.base.yyprotocol.ByteString string) {
            com.yy.base.yyprotocol.Pack pack = new com.yy.base.yyprotocol.Pack();
            // The push order (fromUid, pageNo, size, then the map) is the layout the peer reads,
            // so it must not be reordered.
            pack.push(this.fromUid);
            pack.push(this.pageNo);
            pack.push(this.size);
            com.yy.base.yyprotocol.MarshalContainer.marshalMapStringString(pack, this.extendInfo);
            string.setBytes(pack.toBytes());
        }

        public void unString(com.yy.base.yyprotocol.ByteString string) {
        }

        /**
         * The debug text shows only fromUid and extendInfo; pageNo and size are left out.
         */
        public String toString() {
            StringBuilder ret = new StringBuilder();
            ret.append("LivePushResultProtocol[ ");
            ret.append("LivePushListReq");
            ret.append(" fromUid = " + this.fromUid + ",");
            ret.append(" extendInfo = " + this.extendInfo + "]");
            return ret.toString();
        }
    }


    /**
     * 正在直播的 list 的返回
     */
    public static class LiveNoticeListRsp implements IEntProtocol {
        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        public static final com.yy.base.yyprotocol.Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final com.yy.base.yyprotocol.Uint32 sMinType = MsgMinType.QUERY_USER_LIVING_LIST_RSP;

        /**
         * Defaults to zero and empty collections, so a response object is usable before unString
         * runs.
         */
        public com.yy.base.yyprotocol.Uint32 result;
        public com.yy.base.yyprotocol.Uint32 uid;
        public com.yy.base.yyprotocol.Uint32 pageNum;
        public com.yy.base.yyprotocol.Uint32 size;
        public com.yy.base.yyprotocol.Uint32 endFlag;
        public Map<String, String> extendInfo;
        public List<LiveNoticeListInfo> mapList;

        public LiveNoticeListRsp() {
            this.result = new com.yy.base.yyprotocol.Uint32(0);
            this.uid = new com.yy.base.yyprotocol.Uint32(0);
            this.pageNum = new com.yy.base.yyprotocol.Uint32(0);
            this.size = new com.yy.base.yyprotocol.Uint32(0);
            this.endFlag = new com.yy.base.yyprotocol.Uint32(0);
            this.extendInfo = new HashMap();
            this.mapList = new ArrayList();
        }

        public void toString(com.yy.base.yyprotocol.ByteString string) {

        }

        public void unString(com.yy.base.yyprotocol.ByteString string) {
            // Pops five Uint32 values in order, then the entry list, then the trailing map. On the
            // wire the list comes before the map, even though the fields are declared the other
            // way round.
            com.yy.base.yyprotocol.Unpack unpack = new com.yy.base.yyprotocol.Unpack(string.getBytes());
            this.result = unpack.popUint32();
            this.uid = unpack.popUint32();
            this.pageNum = unpack.popUint32();
            this.size = unpack.popUint32();
            this.endFlag = unpack.popUint32();
            // Each entry is created as a LiveNoticeListInfo, decoded through its own unmarshall,
            // and added to mapList.
            com.yy.base.yyprotocol.UnmarshalContainer.unmarshalColMarshallable(unpack, this.mapList, LiveNoticeListInfo.class);
            com.yy.base.yyprotocol.UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo);
        }
    }


    /**
     * Only the extendInfo map crosses the wire; the named fields are copies of its values, filled
     * during unmarshall.
     */
    public static class LiveNoticeListInfo implements Marshallable, Serializable {

        /**
         * The empty-string defaults hold only until unmarshall runs. After that, any key missing
         * from the map leaves its field null, because HashMap.get returns null.
         */
        public String anchorId = "";
        public String topCid = "";
        public String subCid = "";
        public String livecover = "";// 封面
        public String anchorName = "";// 主播昵称
        public String livetime = "";
        public String liveBegTime = "";
        public String livingUsers = "";
        public String livetype = "";// 直播类型
        public String title = "";// 标题
        public String anchorStName = "";
        public String templateid = "";//直播模版id
        public String anchorAuthV = "";// 取自 extendInfo 的 "anchorV"
        public String speedTpl;
        public String sizeRatio;

        public Map<String, String> extendInfo = new HashMap();

        public LiveNoticeListInfo() {

        }

        /**
         * Writes only the map, so a change made directly to a named field is not sent unless
         * extendInfo is updated too.
         */
        public void marshall(Pack pack) {
            MarshalContainer.marshalMapStringString(pack, this.extendInfo);
        }

        public void unmarshall(Unpack unpack) {
            // The map is decoded first because every assignment below looks up its key in it. For
            // example, a map of anchorId=12 and title=Hi sets anchorId to "12", title to "Hi", and
            // every other field to null.
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
            anchorId = extendInfo.get("anchorId");
            topCid = extendInfo.get("topCid");
            subCid = extendInfo.get("subCid");
            livecover = extendInfo.get("livecover");
            anchorName = extendInfo.get("anchorName");
            livetime = extendInfo.get("livetime");
            liveBegTime = extendInfo.get("liveBegTime");
            livingUsers = extendInfo.get("livingUsers");
            livetype = extendInfo.get("livetype");
            title = extendInfo.get("title");
            anchorStName = extendInfo.get("anchorStName");
            templateid = extendInfo.get("templateid");
            anchorAuthV = extendInfo.get("anchorV");
            speedTpl = extendInfo.get("speedTpl");
            sizeRatio = extendInfo.get("sizeRatio");
        }
    }
}
