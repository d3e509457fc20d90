/*
 * Decodes the reply that carries details of one resource (cmd2888 / getCmd6). unString reads the
 * Uint32 result and lets ShenquDetailMarshall consume its part of the same Unpack. It then reads
 * the extension map from where that decoder stopped, so the nested decoder must read exactly its
 * own fields.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.Unpack
import com.yy.yyprotocol.base.protos.IEntProtocol

class QueryShenquInfoRsp : IEntProtocol {


    var result: Uint32
    var info: ShenquDetailMarshall
    var extendInfo: MutableMap<String, String>

    init {
        result = Uint32(0)
        info = ShenquDetailMarshall()
        extendInfo = HashMap()
    }


    override fun getMaxType(): Uint32 {
        return VideoCommandIds.cmd2888
    }

    override fun getMinType(): Uint32 {
        return ChatCommandIds.getCmd6()
    }

    override fun unString(bs: ByteString) {
        val unpack = Unpack(bs.bytes)
        result = unpack.popUint32()
        // Unlike the text-chat body, this detail is not wrapped in its own byte block, so it
        // shares and advances the outer read position.
        info.unmarshall(unpack)
        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
    }

    override fun toString(bs: ByteString) {
    }
}
