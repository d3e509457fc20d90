/*
 * Decodes the reply to PQueryShenquBarrageReq, which shares its max type but has a different min
 * type. unString reads result, resId, blockNumber and blockLen, then a Uint32-keyed map of
 * ShenquTanmuMarshall entries, then a string map. This class only decodes.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.Uint64
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Unpack
import com.yy.yyprotocol.base.protos.IEntProtocol

/**
 * Response carrying one block of barrage data for a Shenqu resource.
 */
class PQueryShenquBarrageRsp : IEntProtocol {

    /**
     * Every field holds zero or an empty map until unString fills it from a received packet.
     */
    var result: Uint32 = Uint32(0)

    var resId: Uint64 = Uint64(0)

    var blockNumber: Uint32 = Uint32(0)

    var blockLen: Uint32 = Uint32(0)

    var content: Map<Uint32, ShenquTanmuMarshall> = HashMap()

    var extendInfo: Map<String, String> = HashMap()

    override fun getMaxType(): Uint32 {
        return VideoCommandIds.cmd3110
    }

    override fun getMinType(): Uint32 {
        return ChatCommandIds.getCmd804()
    }

    override fun unString(bs: ByteString) {
        // The pops share one cursor over the bytes, so the order below must follow the packet
        // layout field by field.
        Unpack(bs.getBytes())
            .apply {
                result = popUint32()
                resId = popUint64()
                blockNumber = popUint32()
                blockLen = popUint32()
                UnmarshalContainer.unmarshalMapUint32Marshallable(
                    this,
                    content,
                    ShenquTanmuMarshall::class.java
                )
                UnmarshalContainer.unmarshalMapStringString(this, extendInfo)
            }
    }

    override fun toString(bs: ByteString) {}

}
