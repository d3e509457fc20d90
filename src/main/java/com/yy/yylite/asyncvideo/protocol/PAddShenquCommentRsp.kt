/*
 * Decodes the server's reply to a comment post: min type 806 pairs it with the request's 805 under
 * the same max type. Only unString does work, since toString writes nothing.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.Uint64
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Unpack
import com.yy.yyprotocol.base.protos.IEntProtocol

/**
 * The answer to PAddShenquCommentReq: result (0 posted), resId, the resource's comment count with
 * the new one, then the string map.
 */
class PAddShenquCommentRsp : IEntProtocol {

    var result: Uint32 = Uint32(0)

    var resId: Uint64 = Uint64(0)

    var comCount: Uint32 = Uint32(0)

    val extendInfo: Map<String, String> = HashMap()

    override fun getMaxType(): Uint32 {
        return VideoCommandIds.cmd3110
    }

    override fun getMinType(): Uint32 {
        return ChatCommandIds.getCmd806()
    }

    /**
     * Fields are popped in the fixed wire order result, resId, comCount, then the map; the Unpack
     * cursor only moves forward, so reordering these reads would misread every field after the
     * change.
     */
    override fun unString(bs: ByteString) {
        val unpack = Unpack(bs.bytes)
        result = unpack.popUint32()
        resId = unpack.popUint64()
        comCount = unpack.popUint32()
        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
    }

    override fun toString(bs: ByteString) {
    }
}
