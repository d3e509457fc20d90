/*
 * Defines the request and response messages for profile lookups, profile edits and anchor fan
 * counts, plus the numeric type codes that tag them on the wire. Each message class pairs a max
 * type with a min type, which getMaxType and getMinType return, and registerProtocols hands all
 * eight classes to ProtosMapper.add together. Requests build their payload in toString by pushing
 * fields into a Pack and copying its bytes into the given ByteString. Responses read their payload
 * back in unString from an Unpack, in a fixed field order.
 */
package com.yy.appbase.profile;

import com.yy.base.logger.MLog;
import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.lite.yylite.sv.info.domain.proto.nano.GetAnchorTagInfo;
import com.yy.yyprotocol.base.ProtosMapper;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

public class ProfileProtocol {

    /**
     * Registers the four request and response pairs in one call, including the GetAnchorTagInfo
     * pair from the nano proto package.
     */
    public static void registerProtocols()
    {
        MLog.info("ProfileProtocol", "[registerProtocols]");
        ProtosMapper.add(UserInfoReq.class, UserInfoRsp.class, UserInfoModReq.class, UserInfoModRsp.class,
                GetAnchorTagInfo.GetAnchorTagInfoReq.class, GetAnchorTagInfo.GetAnchorTagInfoResp.class,
                FansNumReq.class, FansNumRsp.class);
    }

    /**
     * Max type codes: the user info query messages use MSG_MAX_MOBILE_USERINFO, while the edit and
     * fan count messages use MOBENT_MAX.
     */
    public static final class MsgMaxType
    {
        public static final Uint32 MOBENT_MAX = new Uint32(0xc26);

        public static  final Uint32	MSG_MAX_MOBILE_USERINFO	=	new Uint32(3700);
    };

    /**
     * Min type codes: within each pair the response code is the request code plus one, e.g. 209
     * for the fan count request and 210 for its reply.
     */
    public static class MsgMinType
    {
        public static  final Uint32  USERINFO_QUERY_REQ  =  new Uint32(1);
        public static  final Uint32  USERINFO_QUERY_RSP  =  new Uint32(2);
        public static  final Uint32  USERINFO_MOD_REQ  =  new Uint32(3);
        public static  final Uint32  USERINFO_MOD_RSP  =  new Uint32(4);

        public static  final Uint32  BOOK_ANCHOR_FANSNUM_REQ  =  new Uint32(209);
        public static  final Uint32  BOOK_ANCHOR_FANSNUM_RSP  =  new Uint32(210);
    };

    public static class  UserInfoReq implements IEntProtocol
    {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
        public static final Uint32 sMinType = MsgMinType.USERINFO_QUERY_REQ;

        public Uint32 uid = new Uint32(0);
        public Map<String , String>  extendInfo = new HashMap<String , String>();

        @Override
        public void toString(ByteString byteString) {
            // Field order here fixes the byte layout: the uid goes first as a 32-bit value, then
            // extendInfo as a string-to-string map.
            Pack pack = new Pack();
            pack.push(uid);
            MarshalContainer.marshalMapStringString(pack,extendInfo);
            byteString.setBytes(pack.toBytes());
        }
        @Override
        public Uint32 getMaxType()
        {
            return sMaxType;
        }
        @Override
        public Uint32 getMinType()
        {
            return sMinType;
        };

        /**
         * Requests are only encoded, so decoding leaves every field as it is.
         */
        @Override
        public void unString(ByteString byteString) {
        }
    };

    public static class UserInfoRsp implements IEntProtocol
    {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
        public static final Uint32 sMinType = MsgMinType.USERINFO_QUERY_RSP;

        public Uint32 result = new Uint32(0);
        public Uint32 isAnchor = new Uint32(0);

        public Map<String, String> userinfo = new HashMap<String , String>();
        public Map<String , String>  extendInfo = new HashMap<String , String>();


        @Override
        public void unString(ByteString byteString) {
            // Reads in a fixed order: result, isAnchor, then the userinfo map and the extendInfo
            // map; swapping any two steps would misread the rest of the buffer.
            Unpack unpack = new Unpack(byteString.getBytes());
            result = unpack.popUint32();
            isAnchor = unpack.popUint32();
            // Decoded entries go into the map object already held by the field rather than into a
            // new one.
            UnmarshalContainer.unmarshalMapStringString(unpack,userinfo);
            UnmarshalContainer.unmarshalMapStringString(unpack,extendInfo);
        }

        @Override
        public Uint32 getMaxType()
        {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType()
        {
            return sMinType;
        }

        /**
         * Responses are only decoded; toString writes nothing into byteString.
         */
        @Override
        public void toString(ByteString byteString) {}
    };

    public static class UserInfoModReq implements IEntProtocol
    {
        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.USERINFO_MOD_REQ;
        public Map<String , String> content = new HashMap<String , String>();
        public Map<String , String>  extendInfo = new HashMap<String , String>();


        @Override
        public void toString(ByteString byteString) {
            // Unlike the query request there is no uid: the payload is only the content map
            // followed by extendInfo.
            Pack pack = new Pack();
            MarshalContainer.marshalMapStringString(pack,content);
            MarshalContainer.marshalMapStringString(pack,extendInfo);
            byteString.setBytes(pack.toBytes());

        }

        @Override
        public Uint32 getMaxType()
        {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType()
        {
            return sMinType;
        }

        @Override
        public void unString(ByteString byteString) {}
    };

    public static class UserInfoModRsp implements IEntProtocol
    {
        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.USERINFO_MOD_RSP;

        /**
         * Stays null until unString fills it, unlike the numeric fields of the other responses,
         * which start at 0.
         */
        public Uint32 result;
        public Map<String , String>  extendInfo = new HashMap<String , String>();

        @Override
        public void unString(ByteString byteString) {
            // Layout read here: result, then the extendInfo map.
            Unpack unpack = new Unpack(byteString.getBytes());
            result = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack,extendInfo);
        }

        @Override
        public Uint32 getMaxType()
        {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType()
        {
            return sMinType;
        }

        @Override
        public void toString(ByteString byteString) {}
    };


    public static class FansNumReq implements IEntProtocol
    {
        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.BOOK_ANCHOR_FANSNUM_REQ;
        public Uint32 anchorId = new Uint32(0);
        public Map<String , String>  extendInfo = new HashMap<String , String>();

        @Override
        public void unString(ByteString byteString) {}

        @Override
        public Uint32 getMaxType()
        {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType()
        {
            return sMinType;
        }

        @Override
        public void toString(ByteString byteString)
        {
            // Same layout as UserInfoReq: anchorId as a 32-bit value, then extendInfo.
            Pack pack = new Pack();
            pack.push(this.anchorId);
            MarshalContainer.marshalMapStringString(pack,extendInfo);
            byteString.setBytes(pack.toBytes());
        }
    };

    public static class FansNumRsp implements IEntProtocol
    {
        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.BOOK_ANCHOR_FANSNUM_RSP;

        public Uint32 result = new Uint32(0);
        public Uint32 anchorId = new Uint32(0);
        public Uint32 count = new Uint32(0);
        public Map<String , String>  extendInfo = new HashMap<String , String>();

        @Override
        public void toString(ByteString byteString) {}

        @Override
        public Uint32 getMaxType()
        {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType()
        {
            return sMinType;
        }

        @Override
        public void unString(ByteString byteString)
        {
            // Reads result, anchorId and count in that order before extendInfo; anchorId here
            // comes from the reply bytes, not from any FansNumReq object.
            Unpack unpack = new Unpack(byteString.getBytes());
            this.result = unpack.popUint32();
            this.anchorId = unpack.popUint32();
            this.count = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }
    };
}
