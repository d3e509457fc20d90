/*
 * Builds a request for the details of one resource by id, under cmd2888 / getCmd5. The constructor
 * converts the id with Int64.toUInt. toString(ByteString) then packs the id ahead of an extension
 * map that stays empty, and unString is empty because only the request is sent.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.Int64
import com.yy.base.yyprotocol.MarshalContainer
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint32
import com.yy.yyprotocol.base.protos.IEntProtocol

class QueryShenquInfoReq(resId:Long) : IEntProtocol{

    private val resId: Int64
    private val extendInfo : MutableMap<String,String>

    init {
        this.resId = Int64.toUInt(resId)
        extendInfo = HashMap()
    }


    override fun getMaxType(): Uint32 {
        return VideoCommandIds.cmd2888
    }

    override fun getMinType(): Uint32 {
        return ChatCommandIds.getCmd5()
    }

    override fun unString(bs: ByteString) {

    }


    override fun toString(bs: ByteString) {
        val pack = Pack()
        // The id goes out as a 64-bit value ahead of the map, the order in which the receiver
        // reads it.
        pack.push(resId)
        MarshalContainer.marshalMapStringString(pack, extendInfo)
        bs.bytes = pack.toBytes()
    }

}
