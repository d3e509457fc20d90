/*
 * Reply paired with the watch-record request: the same max type with its own min type. unString
 * reads a 32-bit result and then the string map.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Unpack
import com.yy.yyprotocol.base.protos.IEntProtocol

class AddshenquWatchRecordRsp : IEntProtocol {
    /**
     * Accessing it before unString runs throws, because lateinit has no value until then.
     */
    lateinit var result: Uint32
    var extendInfo: MutableMap<String, String> = HashMap()

    override fun getMaxType(): Uint32 {
        return VideoCommandIds.cmd2888
    }

    override fun getMinType(): Uint32 {
        return ChatCommandIds.getCmd2()
    }

    override fun toString(bs: ByteString) {
    }

    override fun unString(bs: ByteString) {
        val unpack = Unpack(bs.getBytes())
        result = unpack.popUint32()
        // Decoded entries are merged into the existing map instead of replacing it.
        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
    }
}
