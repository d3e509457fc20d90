/*
 * Decodes the comment-count reply. unString reads result, resId, comCount and then the extendInfo
 * map from the ByteString, in that fixed order. The max type matches the request's, but the min
 * type is a different command, so the pair tells the reply apart from the request.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.Uint64
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Unpack
import com.yy.yyprotocol.base.protos.IEntProtocol

class ShenquCommentCountRsp : IEntProtocol {

    override fun getMaxType(): Uint32 {
        return sMaxType
    }

    override fun getMinType(): Uint32 {
        return sMinType
    }

    override fun unString(bs: ByteString) {

        val unpack = Unpack(bs.bytes)
        result = unpack.popUint32()
        resId = unpack.popUint64()
        comCount = unpack.popUint32()
        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
    }

    override fun toString(bs: ByteString) {
    }

    companion object {
        val  sMaxType = VideoCommandIds.cmd3110
        val  sMinType = ChatCommandIds.getCmd404()
    }

    /**
     * This stays uninitialised until unString runs, so reading it earlier throws
     * UninitializedPropertyAccessException. The same holds for resId and comCount.
     */
    lateinit var result : Uint32

    lateinit var resId : Uint64

    lateinit var comCount : Uint32

    val extendInfo : Map<String, String> = HashMap()
}
