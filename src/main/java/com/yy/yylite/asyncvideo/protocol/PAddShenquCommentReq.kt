package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.MarshalContainer
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.Uint64
import com.yy.yyprotocol.base.protos.IEntProtocol

/**
 * Posts a comment on a Shenqu resource: resId, the comment's text, then extendInfo.
 * Answered by PAddShenquCommentRsp (the same max type, 806 for 805).
 */
class PAddShenquCommentReq(resId: Long, val content: String) : IEntProtocol {

    val resId: Uint64 = Uint64.toUInt(resId)

    val extendInfo: MutableMap<String, String> = HashMap()

    override fun getMaxType(): Uint32 {
        return VideoCommandIds.cmd3110
    }

    override fun getMinType(): Uint32 {
        return ChatCommandIds.getCmd805()
    }

    override fun unString(bs: ByteString) {
    }

    override fun toString(bs: ByteString) {
        val pack = Pack()
        pack.push(resId)
        pack.push(content)
        MarshalContainer.marshalMapStringString(pack, extendInfo)
        bs.setBytes(pack.toBytes())
    }
}
