/*
 * Outgoing request carrying a resource id and a string map. toString writes the id as a 64-bit
 * value, then the map, into one Pack and stores its bytes; unString reads nothing.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.Int64
import com.yy.base.yyprotocol.MarshalContainer
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint32
import com.yy.yyprotocol.base.protos.IEntProtocol

class AddShenquShareReq(resId: Long) : IEntProtocol {
    val resId = Int64(resId)
    /**
     * Declared as a read-only Map and never filled here, so it is marshalled as an empty map.
     */
    val extendInfo: Map<String, String> = HashMap()



    override fun getMaxType(): Uint32 {
     return VideoCommandIds.cmd3110
    }

    override fun getMinType(): Uint32 {
     return ChatCommandIds.getCmd87()
    }

    override fun toString(bs: ByteString) {
        val pack: Pack = Pack()
        pack.push(resId)
        MarshalContainer.marshalMapStringString(pack, extendInfo)
        bs.setBytes(pack.toBytes())
    }

    override fun unString(bs: ByteString) {
    }

}
