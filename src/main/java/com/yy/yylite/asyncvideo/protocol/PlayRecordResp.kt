/*
 * Holds the decoded reply to a play-record request (cmd9000 / getCmd31). unString reads result,
 * anchor id, record id and a string map, in that wire order, from bs. toString(ByteString) writes
 * nothing.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.Unpack
import com.yy.yyprotocol.base.protos.IEntProtocol

class PlayRecordResp() : IEntProtocol{


    /**
     * -1 here and for anchorid means no reply has been decoded yet, because unString overwrites
     * both.
     */
    var result : Int = -1
    var anchorid : Long = -1
    var recordid : String = ""
    var mData: MutableMap<String,String> = HashMap()

    override fun getMaxType(): Uint32 {
        return VideoCommandIds.cmd9000
    }

    override fun getMinType(): Uint32 {
        return ChatCommandIds.getCmd31()
    }

    override fun unString(bs: ByteString) {
        val unpack = Unpack(bs.bytes)
        result = unpack.popInt()
        // The wire carries the anchor id as a Uint32, and it is widened to Long to fit this
        // property.
        anchorid = unpack.popUint32().toLong()
        recordid = unpack.popString()
        UnmarshalContainer.unmarshalMapStringString(unpack, mData)

    }

    override fun toString(bs: ByteString) {
    }
}
