/*
 * Decodes the reply to a share-count report (cmd97 / getCmd22): a signed result code followed by
 * an extension map, read from bs in that order. resultCode stays 0 until unString runs, and
 * toString(ByteString) writes nothing.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.Unpack
import com.yy.yyprotocol.base.protos.IEntProtocol

class RecordShareCountRespMsg() : IEntProtocol{

    var resultCode: Int = 0
    var extendInfo : MutableMap<String,String> = HashMap()

    override fun getMaxType(): Uint32 {
        return VideoCommandIds.cmd97
    }

    override fun getMinType(): Uint32 {
        return ChatCommandIds.getCmd22()
    }

    override fun unString(bs: ByteString) {
        val unpack = Unpack(bs.bytes)
        // The result code is read as a signed Int, unlike the Uint32 results in the query replies.
        resultCode = unpack.popInt()
        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
    }

    override fun toString(bs: ByteString) {
    }
}
