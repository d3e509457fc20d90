/*
 * Reply paired with the share request, with the same max type and a different min type. unString
 * reads a 32-bit result, then the string map, in that order.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Unpack
import com.yy.yyprotocol.base.protos.IEntProtocol

class AddShenquShareRsp : IEntProtocol {
    /**
     * Accessing it before unString runs throws, because lateinit has no value until then.
     */
    lateinit var result: Uint32
    var extendInfo: MutableMap<String, String> = HashMap()
    override fun getMaxType(): Uint32 {
        return VideoCommandIds.cmd3110
    }

    override fun getMinType(): Uint32 {
        return ChatCommandIds.getCmd88()
    }

    override fun toString(bs: ByteString) {
    }

    override fun unString(bs: ByteString) {
        val unpack = Unpack(bs.getBytes())
        result = unpack.popUint32()
        // Entries are added to the existing map, so anything already in it stays.
        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
    }
}
