/*
 * Defines a request and response message pair for an entertainment protocol. Both use max type
 * 8808; the request has min type 83 and the response has min type 84. The request only encodes: it
 * pushes the platform value into a Pack, then the string map, and writes the bytes into the given
 * ByteString. The response only decodes, reading the result, the error message and the string map
 * in that fixed order.
 */
package com.yy.webservice.js.helper.protocol

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.MarshalContainer
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Unpack
import com.yy.yyprotocol.base.protos.IEntProtocol

class WheelBlessProtocol {
    /**
     * 使用心跳祝福的请求
     */
    class PUseHeartBlessMobReq : IEntProtocol {
        /**
         * The max and min types together identify this message; the response pairs the same max
         * type with the next min type.
         */
        val sMaxType: Uint32 = Uint32(8808)
        val sMinType: Uint32 = Uint32(83)
        override fun getMaxType(): Uint32 = sMaxType
        override fun getMinType(): Uint32 = sMinType
        /**
         * Packed first, as an unsigned 32-bit value; defaults to 4.
         */
        var platform = Uint32.toUInt(0x4)
        val extendInfo: HashMap<String, String> = HashMap()
        override fun unString(byteString: ByteString?) {
        }

        override fun toString(byteString: ByteString?) {
            val pushData = Pack()
            pushData.push(platform)
            // Marshaled after platform, so the wire order is platform, then map.
            MarshalContainer.marshalMapStringString(pushData, extendInfo)
            // With a null byteString the packed bytes are simply discarded.
            byteString?.bytes = pushData.toBytes()
        }

        override fun toString(): String {
            return "PUseHeartBlessMobReq(platform=$platform, extendInfo=$extendInfo)"
        }


    }

    class PUseHeartBlessMobRsp : IEntProtocol {
        val sMaxType: Uint32 = Uint32(8808)
        val sMinType: Uint32 = Uint32(84)
        override fun getMaxType(): Uint32 = sMaxType
        override fun getMinType(): Uint32 = sMinType


        /**
         * Stays 1 until unString overwrites it with the decoded value.
         */
        var result = Uint32.toUInt(0x1)
        var errorMsg: String = ""
        var extendInfo: Map<String, String> = hashMapOf() //Key value格式的结构体


        override fun unString(byteString: ByteString?) {
            // Fields are popped as result, errorMsg, extendInfo; changing this order would misread
            // every later field.
            val pop = Unpack(byteString?.bytes)
            result = pop.popUint32()
            errorMsg = pop.popString()
            UnmarshalContainer.unmarshalMapStringString(pop, extendInfo)
        }

        override fun toString(byteString: ByteString?) {
        }


        override fun toString(): String {
            return "PUseHeartBlessMobRsp(result=$result, errorMsg='$errorMsg', extendInfo=$extendInfo)"
        }

    }
}
