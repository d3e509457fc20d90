/*
 * Defines the request and response messages for sharing a replay record and registers them as a
 * pair with the live plugin service. Both messages share the replay max type and differ only in
 * min type, which each class returns through its companion constants. The request only encodes: it
 * pushes its fields into a Pack in a fixed order and copies the bytes into the ByteString. The
 * response only decodes, reading a uint32 result and then a string map. Registration passes the
 * request class and the response class together and does nothing when the plugin service is null.
 */
package com.yy.live.module.subscribe

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.MarshalContainer
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Unpack
import com.yy.live.PluginServiceManager
import com.yy.yyprotocol.base.protos.IEntProtocol

object ShareProtocol {
    /**
     * Request and response min types are consecutive values (0x012C then 0x012D), both used under
     * the replay max type.
     */
    object MsgMinType {
        /**
         * 点播分享单
         */
        val REPLAY_SHARED_REQ = Uint32(0x012C)
        val REPLAY_SHARED_RSP = Uint32(0x012D)
    }

    object MsgMaxType {
        val MSG_MAX_TYPE_REPLAY = Uint32(0x0060)
    }

    /**
     * Outgoing message: only the encoding direction is implemented.
     */
    class ShareRecordReq : IEntProtocol {
        var pid: String? = null
        var topCid: Uint32 = Uint32(0)
        var subCid: Uint32 = Uint32(0)
        var anchorUid: Uint32 = Uint32(0)
        var userUid: Uint32 = Uint32(0)
        var channel: String? = null
        /**
         * Starts empty, and an empty map is still marshalled after the other fields.
         */
        var extendInfo: MutableMap<String, String> = HashMap()
        /**
         * The push order fixes the wire layout: pid, topCid, subCid, anchorUid, userUid, channel,
         * then extendInfo. Reordering these lines changes the bytes the peer reads.
         */
        override fun toString(bs: ByteString) {
            val p = Pack()
            p.push(pid)
            p.push(topCid)
            p.push(subCid)
            p.push(anchorUid)
            p.push(userUid)
            p.push(channel)
            MarshalContainer.marshalMapStringString(p, extendInfo)
            bs.setBytes(p.toBytes())
        }

        /**
         * Intentionally empty because this message is only sent.
         */
        override fun unString(bs: ByteString) {}
        override fun toString(): String {
            return ("ShareRecordReq { "
                    +
                    ", pid = "
                    + pid
                    + ", topCid = "
                    + topCid
                    +
                    ", subCid = "
                    + subCid
                    +
                    ", anchorUid = "
                    + anchorUid
                    +
                    ", userUid = "
                    + userUid +
                    ", channel = "
                    + channel +
                    ", extendInfo = "
                    + extendInfo +
                    " }")
        }

        override fun getMaxType(): Uint32 {
            return sMaxType
        }

        override fun getMinType(): Uint32 {
            return sMinType
        }

        /**
         * Shared by every instance, so all requests report the same max and min type.
         */
        companion object {
            val sMaxType = MsgMaxType.MSG_MAX_TYPE_REPLAY
            val sMinType = MsgMinType.REPLAY_SHARED_REQ
        }
    }

    /**
     * Incoming reply to ShareRecordReq, decoded from the bytes the ByteString holds.
     */
    class ShareRecordRsp : IEntProtocol {
        var result: Uint32 = Uint32(0)
        var extendInfo: MutableMap<String, String> = HashMap()
        /**
         * Left empty because this message is only received.
         */
        override fun toString(bs: ByteString) {}
        /**
         * Fields are read in wire order: the uint32 result first, then the string map. The map is
         * written into the current extendInfo instance rather than into a new one.
         */
        override fun unString(bs: ByteString) {
            val ret = Unpack(bs.bytes)
            this.result = ret.popUint32()
            UnmarshalContainer.unmarshalMapStringString(ret, extendInfo)
        }

        override fun toString(): String {
            return ("ShareRecordRsp { "
                    +
                    ", ret = "
                    + result +
                    ", extendInfo = "
                    + extendInfo +
                    " }")
        }

        override fun getMaxType(): Uint32 {
            return sMaxType
        }

        override fun getMinType(): Uint32 {
            return sMinType
        }

        companion object {
            val sMaxType = MsgMaxType.MSG_MAX_TYPE_REPLAY
            val sMinType = MsgMinType.REPLAY_SHARED_RSP
        }
    }

    fun registerProtocols() {
        var livePluginService =
            PluginServiceManager.livePluginService
        // The safe call means nothing is registered while the plugin service is absent.
        livePluginService?.addProtosMapper(
            ShareRecordReq::class.java,
            ShareRecordRsp::class.java
        )
    }
}
