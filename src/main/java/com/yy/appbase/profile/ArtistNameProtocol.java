/*
 * Defines the wire messages for querying an artist's name info and for setting artist properties.
 * All four share max type 6001 and are told apart by min types 1 to 4. Each request only encodes,
 * packing its fields in toString(ByteString), and each response only decodes, reading from an
 * Unpack in unString. The pack and pop order in each class is the wire layout and must match the
 * peer exactly. registerProtocols adds all four classes to ProtosMapper in one call.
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

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ArtistNameProtocol {
    /**
     * Returned by getMaxType of every message in this class, alongside the per-message min type
     * from MsgMinType.
     */
    public final static class MsgMaxType {
        public static final Uint32 MOBENT_MAX = new Uint32(6001);
    }

    /**
     * Requests take the odd values 1 and 3, and each response takes the next value up.
     */
    public static class MsgMinType {
        public static final Uint32 MSGMIN_QUERY_ARTIST_NAME_INFO_REQ = new Uint32(1);
        public static final Uint32 MSGMIN_QUERY_ARTIST_NAME_INFO_RSP = new Uint32(2);
        public static final Uint32 MSGMIN_SET_ARTIST_PROP_REQ = new Uint32(3);
        public static final Uint32 MSGMIN_SET_ARTIST_PROP_RSP = new Uint32(4);
    }

    //query
    public static class PQueryUserArtistNameInfoReq implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_QUERY_ARTIST_NAME_INFO_REQ;

        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public void unString(ByteString string) {
        }

        @Override
        public void toString(ByteString string) {
            Pack pack = new Pack();
            // The query carries no uid field of its own. Its whole body is the extendInfo string
            // map, so anything the peer needs must go in as map entries.
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            string.setBytes(pack.toBytes());
        }
    }

    public static class PQueryUserArtistNameInfoRsp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_QUERY_ARTIST_NAME_INFO_RSP;

        public static final String ARTIST_STYLE_EDITABLE = "bArtistStyleEditable";

        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        public String artistName = "";
        public Uint32 artistNameDate = new Uint32(0);
        /**
         * Style arrives as a signed int here, while ArtistNameInfo keeps artistStyle as a String,
         * so copying it across needs a conversion.
         */
        public int artistStyle = 0;
        public String guild = "";
        public Vector<String> styleList = new Vector<String>();
        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public void unString(ByteString string) {
            // Reads in a fixed order: result, uid, name, date, style as a signed int, guild, the
            // style list, then extendInfo. Each pop continues where the previous one stopped, so
            // reordering these lines misreads every later field.
            Unpack unpack = new Unpack(string.getBytes());
            result = unpack.popUint32();
            uid = unpack.popUint32();
            artistName = unpack.popString();
            artistNameDate = unpack.popUint32();
            artistStyle = unpack.popInt();
            guild = unpack.popString();
            UnmarshalContainer.unmarshalColString(unpack, styleList);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString string) {
        }
    }

    public static class PSetUserArtistPropReq implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_SET_ARTIST_PROP_REQ;

        /**
         * ARTISTNAME_KEY_NAME and ARTISTNAME_KEY_STYLE are the Uint32 keys meant for the
         * artistProp map below.
         */
        public static final Uint32 ARTISTNAME_KEY_NAME = new Uint32(1001);
        public static final Uint32 ARTISTNAME_KEY_STYLE = new Uint32(1002);

        public Map<Uint32, String> artistProp = new HashMap<Uint32, String>();

        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public void unString(ByteString string) {
        }

        @Override
        public void toString(ByteString string) {
            Pack pack = new Pack();
            // artistProp is written before extendInfo. This order is the request's wire layout,
            // and the peer reads the two maps in it.
            MarshalContainer.marshalMapUint32String(pack, artistProp);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            string.setBytes(pack.toBytes());
        }
    }

    public static class PSetUserArtistPropRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_SET_ARTIST_PROP_RSP;

        public Uint32 result = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public void unString(ByteString string) {
            // The body is only result followed by extendInfo; no uid or updated property values
            // are read back.
            Unpack unpack = new Unpack(string.getBytes());
            result = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString string) {

        }

    }

    public static void registerProtocols() {
        ProtosMapper.add(PQueryUserArtistNameInfoReq.class,
                PQueryUserArtistNameInfoRsp.class,
                PSetUserArtistPropReq.class,
                PSetUserArtistPropRsp.class
        );
    }
}
