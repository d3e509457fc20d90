/*
 * Defines a batch query for channel live status. The request packs a list of ChannelStatusId
 * entries followed by an extendInfo map. The response unpacks a result code, a list of string maps
 * and a trailing extendInfo map. Both messages share max type 3700, with request min type 259 and
 * response min type 300. registerProtocols adds the pair to ProtosMapper.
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
import com.garvato.core.channel.channelout.ChannelStatusId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelStatusProtocol {
    public final static class MsgMaxType {
        public static final Uint32 MSG_MAX_MOBILE_USERINFO = new Uint32(3700);
    }

    public static class MsgMinType {
        public static final Uint32 CHANNEL_LIVINGSTATUS_REQ = new Uint32(259);

        /**
         * The response min type 300 is not the request's 259 plus one, unlike the paired types in
         * the other protocols here, so it cannot be derived from the request type.
         */
        public static final Uint32 CHANNEL_LIVINGSTATUS_RSP = new Uint32(300);
    }

    public static class ChannelStatusReq implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
        public static final Uint32 sMinType = MsgMinType.CHANNEL_LIVINGSTATUS_REQ;

        /**
         * Each ChannelStatusId is written by marshalColMarshallable, so the layout of a single
         * entry is defined by that class, not here.
         */
        public List<ChannelStatusId> channelIdList = new ArrayList<ChannelStatusId>();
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
            MarshalContainer.marshalColMarshallable(pack, channelIdList);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            string.setBytes(pack.toBytes());
        }
    }

    public static class ChannelStatusRsp implements IEntProtocol{
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_USERINFO;
        public static final Uint32 sMinType = MsgMinType.CHANNEL_LIVINGSTATUS_RSP;

        public Uint32 result = new Uint32(0);
        /**
         * Holds one key-value map per decoded list element. The keys are chosen by the sender and
         * are not named anywhere in this class.
         */
        public List<Map<String, String>> chanelLiveStatus = new ArrayList<Map<String, String>>();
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
            Unpack unpack = new Unpack(string.getBytes());
            result = unpack.popUint32();
            // The list of maps sits between result and extendInfo, so it must be read in exactly
            // this position for the trailing map to decode.
            UnmarshalContainer.unmarshalColMapStringString(unpack, chanelLiveStatus);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString string) {

        }
    }

    public static void registerProtocols() {
        ProtosMapper.add(ChannelStatusReq.class,
                ChannelStatusRsp.class);
    }
}
