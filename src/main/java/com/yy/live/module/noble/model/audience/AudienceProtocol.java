/*
 * Wire messages for fetching a channel's online user list a page at a time. The request packs
 * channel ids, offset, size and an extension map, and the response is decoded from either a plain
 * or a deflate-compressed body. Both messages share max type 0xc26 and differ only in min type.
 * Each user in the response arrives as a map from Uint32 keys to strings. The response fields keep
 * the constructor's zero values until unString has decoded received bytes into them.
 */
package com.yy.live.module.noble.model.audience;

import com.yy.base.logger.MLog;
import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class AudienceProtocol {

    /**
     * Max type shared by the request and the response.
     */
    public final static class MsgMaxType {
        public static final Uint32 MSG_MAX_MOBILE_USERINFO = new Uint32(0xc26);//3110
    }

    public static class MsgMinType {
        public static final Uint32 GETONLINE_USERLIST_REQV2 = new Uint32(0x139);//313
        public static final Uint32 GETONLINE_USERLIST_RSPV2 = new Uint32(0x13a);//314
    }

    /**
     * Uint32 key constants that match the Map<Uint32, String> type of each entry in the response's
     * userList.
     */
    public static class OnlineListItemKey {
        public final static Uint32 onlineListItemKey_UID   = new Uint32(1);
        public final static Uint32 onlineListItemKey_NickName = new Uint32(2);
        public final static Uint32 onlineListItemKey_HeadPicUrl = new Uint32(3);
        public final static Uint32 onlineListItemKey_NobleLevel = new Uint32(4);
        public final static Uint32 onlineListItemKey_GuardianLevel = new Uint32(5);
        public final static Uint32 onlineListItemKey_systemLogoIdx = new Uint32(6);
        public final static Uint32 onlineListItemKey_customLogoUrl = new Uint32(7);
        public final static Uint32 onlineListItemKey_isAnchor = new Uint32(8);
        public final static Uint32 onlineListItemKey_fuOrQi = new Uint32(9);
    }

    /**
     * Outgoing page request; it is only encoded, so unString does nothing.
     */
    public static class GetOnlineUserListReqV2 implements IEntProtocol {

        public final static Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
        public final static Uint32 sMinType = MsgMinType.GETONLINE_USERLIST_REQV2;
        public Uint32 topCid;
        public Uint32 subCid;
        /**
         * Paging values; like the channel ids they stay zero unless the caller sets them before
         * encoding.
         */
        public Uint32 offset;
        public Uint32 size;
        public Map<String,String> extendInfo;

        public GetOnlineUserListReqV2() {
            topCid = new Uint32(0);
            subCid = new Uint32(0);
            offset = new Uint32(0);
            size = new Uint32(0);
            extendInfo = new HashMap<String, String>();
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
        public void unString(ByteString byteString) {
        }

        @Override
        public void toString(ByteString sendData) {
            // The push order topCid, subCid, offset, size, then the map is the wire layout;
            // reordering these lines changes the bytes the receiver decodes.
            Pack marshal = new Pack();
            marshal.push(topCid);
            marshal.push(subCid);
            marshal.push(offset);
            marshal.push(size);
            MarshalContainer.marshalMapStringString(marshal,extendInfo);
            sendData.setBytes(marshal.toBytes());
        }

        @Override
        public String toString() {
            return "GetOnlineUserListReqV2{" +
                    "topCid=" + topCid +
                    ", subCid=" + subCid +
                    ", offset=" + offset +
                    ", size=" + size +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Incoming page response; it is only decoded, so toString(ByteString) writes nothing.
     */
    public static class GetOnlineUserListRspV2 implements IEntProtocol {

        public final static Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
        public final static Uint32 sMinType = MsgMinType.GETONLINE_USERLIST_RSPV2;

        /**
         * Values endFlag is compared with: 1 when the list is complete, 2 when more pages remain.
         */
        public final static Uint32 ONLINELIST_ENDFLAG_ISEND = new Uint32(0x1);
        public final static Uint32 ONLINELIST_ENDFLAG_NOTEND = new Uint32(0x2);

        // deflate 格式的最大压缩比
        private static final long MAX_INFLATE_RATIO = 1032L;

        public Uint32 result;
        public Uint32 topCid;
        public Uint32 subCid;
        public Uint32 offset;
        public Uint32 size;    //返回用户个数
        public Uint32 endFlag; //0x01 用户列表返回完毕; 0x2用户列表未返回完
        public List<Map<Uint32, String>> userList;
        public Map<String,String> extendInfo;

        /**
         * Set only on the compressed path: the flag, the declared inflated length and the raw
         * deflate bytes.
         */
        public Uint32 isCompressed;
        public Uint32 zSize;
        public byte[] zipData;

        public GetOnlineUserListRspV2() {
            result = new Uint32(0);
            topCid = new Uint32(0);
            subCid = new Uint32(0);
            offset = new Uint32(0);
            size = new Uint32(0);
            endFlag = new Uint32(0);
            userList = new ArrayList<Map<Uint32,String>>();
            extendInfo = new HashMap<String, String>();

            isCompressed = new Uint32(0);
            zSize = new Uint32(0);
            zipData = new byte[1];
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
        public void unString(ByteString byteString) {

            Unpack popData = new Unpack(byteString.getBytes());

            isCompressed = popData.popUint32();
            // Without a flag nothing further can be interpreted, so decoding stops with the
            // defaults in place.
            if(isCompressed == null) {
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(this, "[kaede] GetOnlineUserListRspV2 isCompressed == null");
                }
                return;
            }

            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug(this, "[kaede] GetOnlineUserListRspV2 isCompressed = " + isCompressed.intValue());
            }

            // A failure part way through is logged and swallowed, so fields read before it keep
            // their new values and the rest keep the old ones.
            if(isCompressed.intValue() == 0){
                try{
                    result = popData.popUint32();
                    topCid = popData.popUint32();
                    subCid = popData.popUint32();
                    offset = popData.popUint32();
                    size = popData.popUint32();
                    endFlag = popData.popUint32();
                    UnmarshalContainer.unmarshalColMapUint32String(popData,userList);
                    UnmarshalContainer.unmarshalMapStringString(popData,extendInfo);
                } catch (Throwable t){
                    MLog.error(this, t);
                }

            }else if(isCompressed.intValue() == 1){
                // zSize sizes the output buffer, so a zero or negative value ends decoding before
                // any allocation.
                zSize = popData.popUint32();
                if(zSize == null || zSize.intValue() <= 0) {
                    MLog.error(this, "GetOnlineUserListRspV2 size = " + zSize);
                    return;
                }
                zipData = popData.popBytes32();
                // The product is taken in long because int overflows; 3,000,000 compressed bytes
                // times 1032 is about 3.1 billion, above the int maximum. Declared sizes beyond
                // the ratio are rejected before the buffer is allocated.
                if (zipData == null || (long) zSize.intValue() > (long) zipData.length * MAX_INFLATE_RATIO) {
                    MLog.error(this, "GetOnlineUserListRspV2 size = " + zSize + ", zipData length = "
                            + (zipData == null ? -1 : zipData.length));
                    return;
                }
                // The buffer holds exactly zSize bytes, and the stream's own input buffer is set
                // to twice that.
                byte[] buffer = new byte[zSize.intValue()];
                Inflater inflater = new Inflater();
                InflaterInputStream is = new InflaterInputStream(new ByteArrayInputStream(zipData), inflater, zSize.intValue() * 2);
                try {
                    // Reads until zSize bytes fill buffer or the stream ends, then parses the
                    // buffer once into userList and extendInfo. A short read is only logged as a
                    // warning.
                    int total = 0;
                    // A single read may return fewer bytes than asked, so the offset advances by
                    // each count. With zSize 500 and a stream that yields 300 then -1, total ends
                    // at 300; the last 200 buffer bytes stay zero and are still parsed below.
                    for (int read = 0; total < zSize.intValue() && (read = is.read(buffer, total, zSize.intValue() - total)) != -1;) {
                        total += read;
                    }
                    if(zSize.intValue() != total){
                        MLog.warn(this, "GetOnlineUserListRspV2 diff size = " + zSize.intValue() + ", read = " + total);
                    } else {
                        if (!MLog.isLogLevelAboveDebug()) {
                            MLog.debug(this, "GetOnlineUserListRspV2 size = " + zSize.intValue());
                        }
                    }

                    // The inflated bytes use the same field order as the plain branch.
                    Unpack popData2= new Unpack(buffer);
                    result = popData2.popUint32();
                    topCid = popData2.popUint32();
                    subCid = popData2.popUint32();
                    offset = popData2.popUint32();
                    size = popData2.popUint32();
                    endFlag = popData2.popUint32();
                    UnmarshalContainer.unmarshalColMapUint32String(popData2, userList);
                    UnmarshalContainer.unmarshalMapStringString(popData2,extendInfo);

                } catch (Throwable t) {
                    MLog.error(this, t);
                } finally {
                    // close and end both run even after a failure. close is wrapped separately so
                    // that its own exception cannot stop end() from running. Because the Inflater
                    // was passed in, close does not end it, so end() is called to free its native
                    // memory.
                    try {
                        is.close();
                    } catch (Throwable t2) {
                        MLog.error(this, t2);
                    }
                    inflater.end();
                }
            }
        }

        @Override
        public void toString(ByteString byteString) {
        }

        @Override
        public String toString() {
            return "GetOnlineUserListRspV2{" +
                    "result=" + result +
                    ", topCid=" + topCid +
                    ", subCid=" + subCid +
                    ", offset=" + offset +
                    ", size=" + size +
                    ", endFlag=" + endFlag +
                    ", userList=" + userList +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    public static void registerProtocols() {
    }
}
