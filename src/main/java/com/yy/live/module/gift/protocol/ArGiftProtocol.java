/*
 * Defines the request, response and notification messages of the AR gift channel, each an
 * IEntProtocol identified by max type 20 plus its own min type. Outbound requests serialise in
 * toString(ByteString) by pushing their fields into a Pack, then the extendInfo map. Inbound
 * messages parse in unString by popping fields from an Unpack in wire order, then filling
 * extendInfo. Each class handles one direction only and leaves the other method empty.
 */
package com.yy.live.module.gift.protocol;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

/**
 * Ar礼物通道相关请求/响应
 */
public class ArGiftProtocol {

    /**
     * Max type shared by every message below; the max/min pair returned by getMaxType and
     * getMinType identifies a message.
     */
    public static final class MsgMaxType {
        public static final Uint32 MSG_MAX_COMMON_APP = new Uint32(20);
    }

    /**
     * Min types pair each request with its response: lock status is 5002/5003 and anchor AR client
     * is 5007/5008. 5004 and 5009 belong to notifications that are only parsed.
     */
    public static class MsgMinType {
        public static final Uint32 AR_GIFT_LOCK_STATUS_REQ = new Uint32(5002);
        public static final Uint32 AR_GIFT_LOCK_STATUS_RSP = new Uint32(5003);
        public static final Uint32 AR_GIFT_UPGRADE_NOTIFY = new Uint32(5004);
        public static final Uint32 ANCHOR_AR_CLIENT_REQ = new Uint32(5007);
        public static final Uint32 ANCHOR_AR_CLIENT_RSP = new Uint32(5008);
        public static final Uint32 AR_GIFT_FAIL_NOTIFY = new Uint32(5009);
    }


    /**
     * 礼物升级通知
     */
    public static class PArGiftUpgradeNotify implements IEntProtocol {

        /**
         * Static copies of the type pair, readable without an instance.
         */
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_COMMON_APP;
        public static final Uint32 sMinType = MsgMinType.AR_GIFT_UPGRADE_NOTIFY;

        public Uint32 level = new Uint32(0);

        public Uint32 type = new Uint32(0);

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
         * Parsed only; serialising writes nothing to out.
         */
        @Override
        public void toString(ByteString out) {
        }

        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            // Wire order is level, then type, then the string map; popping in any other order
            // would misread the payload.
            level = unpack.popUint32();
            type = unpack.popUint32();
            // Fills the extendInfo map from the remaining bytes. The map is created at its
            // declaration, so it is never null here.
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public String toString() {
            return "PArGiftUpgradeNotify{" +
                    "level=" + level +
                    ", type=" + type +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }


    /**
     * 礼物升级失败通知
     */
    public static class PArGiftFailNotify implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_COMMON_APP;
        public static final Uint32 sMinType = MsgMinType.AR_GIFT_FAIL_NOTIFY;

        /**
         * Defaults to an empty string and is replaced by the first popped value.
         */
        public String errmsg = "";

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
        public void toString(ByteString out) {
        }

        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            // Wire order is the error message string followed by the string map.
            errmsg = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public String toString() {
            return "PArGiftFailNotify{" +
                    "errmsg=" + errmsg +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 获取礼物锁定状态请求
     *
     * @anchor - 要获取锁定状态的vid
     * @type - 对端类型
     * @extendinfo - 扩展参数
     */

    public static class PArGiftLockStatusMobReq implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_COMMON_APP;
        public static final Uint32 sMinType = MsgMinType.AR_GIFT_LOCK_STATUS_REQ;

        /**
         * anchorId and type have no default and must be assigned before toString(ByteString) packs
         * them.
         */
        public Uint32 anchorId;

        public Uint32 type;

        /**
         * Starts empty and is marshalled after the two fixed fields.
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

        @Override
        public void toString(ByteString out) {

            // Packs anchorId, then type, then extendInfo, and stores the bytes in out; this order
            // is part of the wire format.
            Pack pack = new Pack();
            pack.push(anchorId);
            pack.push(type);

            MarshalContainer.marshalMapStringString(pack, extendInfo);
            out.setBytes(pack.toBytes());
        }

        /**
         * Outbound only, so parsing does nothing.
         */
        @Override
        public void unString(ByteString in) {

        }

        @Override
        public String toString() {
            return "PArGiftLockStatusMobReq{" +
                    "anchorId=" + anchorId +
                    ", type=" + type +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }


    /**
     * 获取礼物锁定状态的响应
     */

    public static class PArGiftLockStatusMobRsp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_COMMON_APP;
        public static final Uint32 sMinType = MsgMinType.AR_GIFT_LOCK_STATUS_RSP;

        /**
         * Each field starts at 0, so an instance that was never parsed still holds no null values.
         */
        public Uint32 result = new Uint32(0);

        public Uint32 type = new Uint32(0);

        public Uint32 anchorId = new Uint32(0);

        public Uint32 lockLevel = new Uint32(0);

        public Uint32 curLevelGiftNum = new Uint32(0);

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
        public void toString(ByteString out) {
        }

        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            // The response pops anchorId before type, the reverse of the request's packing order.
            // lockLevel, curLevelGiftNum and the map follow.
            result = unpack.popUint32();
            anchorId = unpack.popUint32();
            type = unpack.popUint32();
            lockLevel = unpack.popUint32();
            curLevelGiftNum = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public String toString() {
            return "PArGiftLockStatusMobRsp{" +
                    "result=" + result +
                    ", anchorId=" + anchorId +
                    ", type=" + type +
                    ", lockLevel=" + lockLevel +
                    ", curLevelGiftNum=" + curLevelGiftNum +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 主播端ar客户端请求
     */

    public static class PAnchorArClientMobReq implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_COMMON_APP;
        public static final Uint32 sMinType = MsgMinType.ANCHOR_AR_CLIENT_REQ;

        /**
         * Has no default and must be set before serialising.
         */
        public Uint32 type;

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
        public void toString(ByteString out) {

            // Packs type, then extendInfo, and stores the bytes in out.
            Pack pack = new Pack();
            pack.push(type);

            MarshalContainer.marshalMapStringString(pack, extendInfo);
            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString in) {

        }

        @Override
        public String toString() {
            return "PAnchorArClientMobReq{" +
                    "type=" + type +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }


    /**
     * 主播端ar客户端响应
     */

    public static class PAnchorArClientMobRsp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_COMMON_APP;
        public static final Uint32 sMinType = MsgMinType.ANCHOR_AR_CLIENT_RSP;

        /**
         * result is the first field on the wire, followed by the string map; it stays 0 until
         * unString runs.
         */
        public Uint32 result = new Uint32(0);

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
         * Parsed only; serialising writes nothing.
         */
        @Override
        public void toString(ByteString out) {
        }

        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            result = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public String toString() {
            return "PAnchorArClientMobRsp{" +
                    "result=" + result +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }
}
