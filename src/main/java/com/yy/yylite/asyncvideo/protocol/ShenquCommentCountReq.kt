/*
 * Builds the outgoing comment-count request for one resource. The constructor turns the given Long
 * id into a Uint64. toString then packs that id, followed by the extendInfo string map, into the
 * ByteString. The max/min type pair from the companion identifies the message.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.MarshalContainer
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.Uint64
import com.yy.yyprotocol.base.protos.IEntProtocol

class ShenquCommentCountReq(resId: Long) : IEntProtocol {
    override fun getMaxType(): Uint32 {
        return sMaxType
    }

    override fun getMinType(): Uint32 {
        return sMinType
    }

    override fun unString(bs: ByteString) {
    }

    override fun toString(bs: ByteString) {

        val pack = Pack()
        // The field order is the wire layout: the id goes first and the map follows it. Swapping
        // these lines would change the bytes that are sent.
        pack.push(resId)
        MarshalContainer.marshalMapStringString(pack, extendInfo)

        bs.setBytes(pack.toBytes())
    }

    companion object {
        val  sMaxType = VideoCommandIds.cmd3110
        val  sMinType = ChatCommandIds.getCmd403()

    }

    val resId : Uint64

    val extendInfo : MutableMap<String, String> = HashMap()

    init {
        this.resId = Uint64.toUInt(resId)
    }
}
