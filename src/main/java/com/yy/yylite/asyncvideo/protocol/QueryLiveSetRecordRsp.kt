/*
 * Decodes the reply to the live-set record query (cmd9000 / getCmd59). The reply holds a Uint32
 * result, a collection of string maps and a trailing extension map, read in that order.
 * toString(ByteString) is empty, so this message is never encoded, and toString() labels the
 * result as ret.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.Unpack
import com.yy.yyprotocol.base.protos.IEntProtocol

class QueryLiveSetRecordRsp : IEntProtocol {

    var result: Uint32 = Uint32(0)
    var recordlist: List<Map<String, String>> = ArrayList()
    var extendInfo: MutableMap<String, String> = HashMap()

    override fun getMaxType(): Uint32 {
        return VideoCommandIds.cmd9000
    }

    override fun getMinType(): Uint32 {
        return ChatCommandIds.getCmd59()
    }

    override fun unString(bs: ByteString) {
        val unpack = Unpack(bs.bytes)
        result = unpack.popUint32()
        // recordlist is passed to the helper as the target for the decoded record maps. These sit
        // between the result and the extension map.
        UnmarshalContainer.unmarshalColMapStringString(unpack, recordlist)
        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
    }


    override fun toString(): String {
        return "QueryLiveSetRecordRsp { " +
                ", ret = " + result +
                ", recordlist = " + recordlist +
                ", extendInfo = " + extendInfo + " }"
    }

    override fun toString(bs: ByteString) {
    }
}
