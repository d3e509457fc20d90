/*
 * Builds the request that asks for one program's records by id, under cmd9000 / getCmd58.
 * toString(ByteString) packs programId and then an extension map that nothing in the class fills,
 * so only its empty encoding is sent. unString is empty because no reply is read into this object,
 * and toString() gives a log form.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.MarshalContainer
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint32
import com.yy.yyprotocol.base.protos.IEntProtocol

class QueryLiveSetRecordReq(programId: String) : IEntProtocol {

    private val programId: String
    private val extendInfo: MutableMap<String, String>

    init {
        this.programId = programId
        this.extendInfo = HashMap()
    }


    override fun getMaxType(): Uint32 {
        return VideoCommandIds.cmd9000
    }

    override fun getMinType(): Uint32 {
        return ChatCommandIds.getCmd58()
    }

    override fun unString(bs: ByteString) {

    }


    override fun toString(bs: ByteString) {
        val pack = Pack()
        pack.push(programId)
        MarshalContainer.marshalMapStringString(pack, extendInfo)
        // The Kotlin form bs.bytes = ..., used by the sibling requests, calls this same setter.
        bs.setBytes(pack.toBytes())
    }

    override fun toString(): String {
        return "QueryLiveSetRecordReq { " + ", programId = " + programId + ", extendInfo = " + extendInfo + " }";
    }
}
