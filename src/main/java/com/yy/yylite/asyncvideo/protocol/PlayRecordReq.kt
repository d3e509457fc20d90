/*
 * Builds the play-record request for one anchor uid and record id, under the command pair cmd9000
 * / getCmd30. toString(ByteString) packs the anchor id, the record id and an extension map, in
 * that order, into bs. unString does nothing, because this message is only sent.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.MarshalContainer
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint32
import com.yy.yyprotocol.base.protos.IEntProtocol

class PlayRecordReq(anchorUid:Long, recordid: String) : IEntProtocol{

    private val recordid : String
    private val anchorid: Uint32
    private val extendInfo : MutableMap<String,String>

    init {
        this.recordid = recordid
        anchorid = Uint32(anchorUid)
        extendInfo = HashMap()
    }


    override fun getMaxType(): Uint32 {
        return VideoCommandIds.cmd9000
    }

    override fun getMinType(): Uint32 {
        return ChatCommandIds.getCmd30()
    }

    override fun unString(bs: ByteString) {

    }

    override fun toString(bs: ByteString) {
        val pack = Pack()
        pack.push(anchorid)
        pack.push(recordid)
        // Nothing in the class adds to extendInfo, so only an empty map's encoding is written
        // here.
        MarshalContainer.marshalMapStringString(pack, extendInfo)
        bs.bytes = pack.toBytes()
    }
}
