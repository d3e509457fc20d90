/*
 * Wire messages for the scene packet feature: one request the client sends and three messages the
 * server sends, all sharing one max type and told apart by min type. registerProtocols hands the
 * classes to the live plugin so incoming bytes can be mapped to them. The controller registers the
 * three incoming classes for broadcasts and casts each packet by its min type. The request only
 * marshals and the incoming classes only unmarshal, reading fields in a fixed order.
 */
package com.yy.live.module.scene;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.live.PluginServiceManager;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

public class ScenePacketProtocol {
    /**
     * The controller casts on min type alone, so each min type must map to the matching class
     * registered here.
     */
    public static void registerProtocols() {
        PluginServiceManager.INSTANCE.getLivePluginService().addProtosMapper(PScencePacketQueryReq.class,
                PScencePacketQeuryRsp.class,
                PScencePacketOpenIcon.class,
                PScencePacketCloseIcon.class
        );
    }

    public static final class MsgMaxType {
        public static final Uint32 MSG_MAX_TYPE_SCENCE_PACKET = new Uint32(8821);
    }

    /**
     * Min types 1 to 4 pair with the four classes below; a packet is identified by its max and min
     * type together.
     */
    public static class MsgMinType {
        public static final Uint32 SCENCE_PACKET_QUERY_REQ = new Uint32(1); //请求
        public static final Uint32 SCENCE_PACKET_QUERY_RSP_ALL = new Uint32(2); //返回
        public static final Uint32 SCENCE_PACKET_ICON_NOTIFY = new Uint32(3); //打开图标
        public static final Uint32 SCENCE_PACKET_CLOSE_ICON = new Uint32(4); //取消图标
    }

    public static class PScencePacketQueryReq implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_SCENCE_PACKET;
        public static final Uint32 sMinType = MsgMinType.SCENCE_PACKET_QUERY_REQ;

        public PScencePacketQueryReq() {
            // Starts empty, so an unfilled request marshals an empty map.
            extendInfo = new HashMap<>();
        }

        public Map<String, String> extendInfo;

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void unString(ByteString in) {
        }

        @Override
        public void toString(ByteString out) {
            // The body is only the string-to-string extend map, packed and written into out's
            // bytes.
            Pack tpack = new Pack();
            MarshalContainer.marshalMapStringString(tpack, extendInfo);
            out.setBytes(tpack.toBytes());
        }
    }

    public static class PScencePacketQeuryRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_SCENCE_PACKET;
        public static final Uint32 sMinType = MsgMinType.SCENCE_PACKET_QUERY_RSP_ALL;

        public Uint32 result;
        public Uint32 type;
        public Map<Uint32, String> iconInfo;
        public Map<String, String> extendInfo;

        /**
         * The numbers default to 0 and the maps start empty until unString fills them.
         */
        public PScencePacketQeuryRsp() {
            result = new Uint32(0);
            type = new Uint32(0);
            iconInfo = new HashMap<>();
            extendInfo = new HashMap<>();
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
        public void unString(ByteString in) {
            // Fields are read in this order: result, scene type, icon map keyed by an unsigned
            // 32-bit id, then the extend map. Changing the order misreads every field after the
            // change.
            Unpack unpack = new Unpack(in.getBytes());

            result = unpack.popUint32();
            type = unpack.popUint32();
            // The map passed in is the one created in the constructor, so decoded entries land in
            // that instance, which the controller hands to ChannelPkModel.
            UnmarshalContainer.unmarshalMapUint32String(unpack, iconInfo);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString out) {
        }
    }

    public static class PScencePacketOpenIcon implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_SCENCE_PACKET;
        public static final Uint32 sMinType = MsgMinType.SCENCE_PACKET_ICON_NOTIFY;

        public Uint32 type;

        public Map<String, String> extendInfo;

        public PScencePacketOpenIcon() {
            type = new Uint32(0);
            extendInfo = new HashMap<>();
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
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());

            // The layout is the scene type followed by the extend map.
            type = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString out) {
        }

    }

    public static class PScencePacketCloseIcon implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_SCENCE_PACKET;
        public static final Uint32 sMinType = MsgMinType.SCENCE_PACKET_CLOSE_ICON;

        public Uint32 type;
        public String webUrl;
        public Map<String, String> extendInfo;

        public PScencePacketCloseIcon() {
            type = new Uint32(0);
            // Defaults to an empty string until unString reads the URL.
            webUrl = "";
            extendInfo = new HashMap<>();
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
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());

            type = unpack.popUint32();
            // The close push carries a URL string between the type and the extend map; it must be
            // read here to reach the map, though the controller uses only the type.
            webUrl = unpack.popString();

            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString out) {
        }
    }

}
