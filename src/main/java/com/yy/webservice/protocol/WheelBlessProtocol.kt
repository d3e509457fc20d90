/*
 * Defines a request message and its reply as two nested EntProtocol classes that share one max
 * type and differ in min type. The request only marshals, packing platform and then the extendInfo
 * string map into the packet. The reply only unmarshals, reading result, errorMsg and extendInfo
 * in that order. Each class leaves the other direction as an empty method.
 */
package com.yy.webservice.protocol

import com.yy.base.yyprotocol.MarshalContainer
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.PacketBuffer
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Unpack
import com.yy.yyprotocol.base.protos.EntProtocol

/**
 * <p> 转盘祝福协议
 *
 */
class WheelBlessProtocol {

    class PUseHeartBlessMobReq : EntProtocol {
        /**
         * This max/min type pair identifies the request; the reply uses the same max type with the
         * next min type.
         */
        val sMaxType: Uint32 = Uint32(8808)
        val sMinType: Uint32 = Uint32(0x53)
        var platform: Uint32 = Uint32.toUInt(4)
        val extendInfo: HashMap<String, String> = HashMap()
        override fun maxType(): Uint32 {
            return sMaxType
        }

        override fun minType(): Uint32 {
            return sMinType
        }

        override fun marshal(packet: PacketBuffer?) {
            val pack = Pack()
            // The field order here is the wire order: platform first, then the string map.
            pack.push(platform)
            MarshalContainer.marshalStringMap(pack, this.extendInfo)
            packet?.writeBytes(pack.toBytes())
        }

        override fun toString(): String {
            return "PUseHeartBlessMobReq(platform=" + this.platform + ", extendInfo=" + this.extendInfo + ")"
        }

        override fun unmarshal(packet: PacketBuffer?) {
        }
    }

    class PUseHeartBlessMobRsp : EntProtocol {
        val sMaxType: Uint32 = Uint32(8808)
        val sMinType: Uint32 = Uint32(0x54)
        /**
         * Holds 1 until unmarshal overwrites it, so a reply that was never parsed does not hold 0.
         */
        var result: Uint32 = Uint32.toUInt(1)
        var errorMsg: String = ""
        var extendInfo: Map<String, String> = HashMap()
        override fun maxType(): Uint32 {
            return sMaxType
        }

        override fun minType(): Uint32 {
            return sMinType
        }

        override fun unmarshal(packet: PacketBuffer?) {
            // Fields must be popped in the order the peer packed them: result, then errorMsg, then
            // the map.
            val unpack = Unpack(packet?.readBytes())
            this.result = unpack.popUint32()
            this.errorMsg = unpack.popString()
            UnmarshalContainer.unmarshalStringMap(unpack, this.extendInfo)
        }

        override fun marshal(packet: PacketBuffer?) {
        }

        override fun toString(): String {
            return "PUseHeartBlessMobRsp(result=" + this.result + ", errorMsg='" + this.errorMsg + "', extendInfo=" + this.extendInfo + ")"
        }
    }

}
