/*
 * Defines the home dialog protocol messages: requests that are packed and sent, and responses and
 * a broadcast that are unpacked when received. All of them share MAX_TYPE 7134, and each message
 * has its own MIN_TYPE: 1025, 1026, 1027, 1028 or 1110. Each class fills only the direction it is
 * used in, and its other serialisation method is empty. The request classes marshal a string map
 * into a fresh Pack and store the bytes in the ByteString. The receiving classes pop their fields
 * from an Unpack in the order the bytes arrive.
 */
package com.yy.yylite.module.autocommand

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.MarshalContainer
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Unpack
import com.yy.yyprotocol.base.protos.IEntProtocol

/**
 * 弹框
 */
class AutoCommandProtocol{

    class IndexDialogInfoReq : IEntProtocol {

        /**
         * A read-only empty map held in a val, so the request always carries a map with no
         * entries.
         */
        val extendInfo = emptyMap<String, String>()

        override fun unString(byteString: ByteString?) {
        }

        override fun getMaxType() = MAX_TYPE

        override fun getMinType() = MIN_TYPE

        override fun toString(byteString: ByteString) {
            val pack = Pack()
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            byteString.bytes = pack.toBytes()
        }

        companion object {
            private val MIN_TYPE = Uint32(1025L)
        }
    }

    /**
     * Dialog config message with min type 1026, read only through unString.
     */
    class IndexDialogConfigResp : IEntProtocol {
        override fun toString(byteString: ByteString) {
        }

        override fun getMaxType() = MAX_TYPE

        override fun getMinType() = MIN_TYPE

        var times = 0
        var days = 0
        var intervalSeconds = 0
        var firstDelaySeconds = 0
        var extendInfo: Map<String, String> = mutableMapOf()

        /**
         * The pop order must match the byte layout exactly: first delay, interval, times, days,
         * then the map. Swapping any two lines would assign the wrong ints.
         */
        override fun unString(byteString: ByteString) {
            Unpack(byteString.bytes).apply {
                firstDelaySeconds = popInt()
                intervalSeconds = popInt()
                times = popInt()
                days = popInt()
                // The map is read into the existing extendInfo instance rather than replacing the
                // field.
                UnmarshalContainer.unmarshalMapStringString(this, extendInfo)
            }
        }

        companion object {
            private val MIN_TYPE = Uint32(1026L)
        }

        /**
         * Leaves out extendInfo, so logs show only the four ints.
         */
        override fun toString(): String {
            return "IndexDialogConfigResp{" +
                    "times=" + times +
                    ", days=" + days +
                    ", intervalSeconds=" + intervalSeconds +
                    ", firstDelaySeconds=" + firstDelaySeconds +
                    '}'
        }
    }


    /**
     * 客户端调服务器查询主页弹框内容
     * uri:1027
     */
    class QueryIndexDialogReq : IEntProtocol {
        /**
         * Encodes the same empty map as IndexDialogInfoReq and differs only in its min type of
         * 1027.
         */
        override fun toString(byteString: ByteString) {
            val pack = Pack()
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            byteString.bytes = pack.toBytes()
        }

        override fun getMaxType() = MAX_TYPE

        override fun getMinType() = MIN_TYPE

        override fun unString(byteString: ByteString?) {

        }

        val extendInfo = emptyMap<String, String>()

        companion object {
            private val MIN_TYPE = Uint32(1027)
        }
    }


    /**
     * 服务器响应主页弹框内容到客户端
     * uri:1028
     */

    class QueryIndexDialogResp : IEntProtocol {
        override fun getMaxType() = MAX_TYPE

        override fun getMinType() = MIN_TYPE

        companion object {
            private val MIN_TYPE = Uint32(1028)
        }

        /**
         * This is lateinit, so reading it before unString has run, for example through toString,
         * throws UninitializedPropertyAccessException.
         */
        lateinit var skipLink: String
        var extendInfo: Map<String, String> = mutableMapOf()

        /**
         * The layout is one string followed by a string map.
         */
        override fun unString(byteString: ByteString) {
            Unpack(byteString.bytes).apply {
                skipLink = popString()
                UnmarshalContainer.unmarshalMapStringString(this, extendInfo)
            }

        }

        override fun toString(byteString: ByteString) {

        }

        override fun toString(): String {
            return "QueryIndexDialogResp{" +
                    "skipLink=" + skipLink +
                    '}'
        }

    }

    /**
     * 服务器广播主页弹框内容到客户端
     * uri:1110
     */
    class IndexDialogBroadcast : IEntProtocol {
        /**
         * The broadcast with min type 1110 uses the same layout as QueryIndexDialogResp.
         */
        override fun getMaxType() = MAX_TYPE

        override fun getMinType() = MIN_TYPE

        companion object {
            private val MIN_TYPE = Uint32(1110)
        }

        override fun toString(byteString: ByteString) {

        }

        lateinit var skipLink: String
        var extendInfo: Map<String, String> = mutableMapOf()

        override fun unString(byteString: ByteString) {
            Unpack(byteString.bytes).apply {
                skipLink = popString()
                UnmarshalContainer.unmarshalMapStringString(this, extendInfo)
            }

        }

        override fun toString(): String {
            return "QueryIndexDialogResp{" +
                    "skipLink=" + skipLink +
                    '}'
        }
    }

    companion object {
        /**
         * Kept in the outer companion so every nested message reports the same max type, 7134.
         */
        private val MAX_TYPE = Uint32(7134L)
    }

}
