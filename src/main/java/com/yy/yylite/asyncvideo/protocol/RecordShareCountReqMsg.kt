/*
 * Sends a share-count report for the item named by pid and the share channel used, under cmd97 /
 * getCmd21. toString(ByteString) packs pid, shareChannel and extendInfo, in that order. unString
 * does nothing.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.MarshalContainer
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint32
import com.yy.yyprotocol.base.protos.IEntProtocol

class RecordShareCountReqMsg(var pid: String,
                             var shareChannel: String,
                             var extendInfo : MutableMap<String,String> = HashMap()) : IEntProtocol{


    override fun toString(bs: ByteString) {
        val pack = Pack()
        pack.push(pid)
        pack.push(shareChannel)
        MarshalContainer.marshalMapStringString(pack, extendInfo)
        bs.setBytes(pack.toBytes())
    }

    override fun getMaxType(): Uint32 {
        return VideoCommandIds.cmd97
    }

    override fun getMinType(): Uint32 {
        return ChatCommandIds.getCmd21()
    }

    override fun unString(bs: ByteString?) {
    }

}
