/*
 * Builds the request for one block of Shenqu barrage data. The constructor wraps the resource id
 * as Uint64 and the block number as Uint32. toString(bs) packs those two values followed by the
 * extra string map.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.MarshalContainer
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.Uint64
import com.yy.yyprotocol.base.protos.IEntProtocol

/**
 * Requests one block of barrage data for a Shenqu resource.
 */
class PQueryShenquBarrageReq(resId: Long, blockNumber: Int) : IEntProtocol {

    private val resId: Uint64
    private val blockNumber: Uint32
    private val extendInfo: Map<String, String>

    init {
        this.resId = Uint64(resId)
        this.blockNumber = Uint32(blockNumber)
        // extendInfo is private and starts as a new empty HashMap, so every request packs an empty
        // map.
        this.extendInfo = HashMap()
    }

    override fun getMaxType(): Uint32 {
        return VideoCommandIds.cmd3110
    }

    override fun getMinType(): Uint32 {
        return ChatCommandIds.getCmd803()
    }

    override fun unString(bs: ByteString) {}

    override fun toString(bs: ByteString) {
        bs.setBytes(Pack()
            .push(resId)
            .push(blockNumber)
            .also {
                MarshalContainer.marshalMapStringString(it, extendInfo)
            }
            .toBytes())
    }


}
