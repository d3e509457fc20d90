/*
 * Decodes the reply to PMobileLiveReplayFlowReq. unString reads a result code, a list of
 * MobileLiveReplayFlowMarshall entries and a string map from the received bytes, in that order.
 * This class only reads, and toString(bs) leaves the ByteString as it is.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Unpack
import com.yy.yyprotocol.base.protos.IEntProtocol

class PMobileLiveReplayFlowRes : IEntProtocol {
    var result: Uint32 = Uint32(0)
    var flows = mutableListOf<MobileLiveReplayFlowMarshall>()
    var extendInfo: MutableMap<String, String> = HashMap()

    override fun unString(bs: ByteString) {
        // Every pop advances through the same buffer, so result, flows and extendInfo must be read
        // in exactly this order.
        Unpack(bs.getBytes())
            .apply {
                result = popUint32()
                UnmarshalContainer.unmarshalColMarshallable(
                    this,
                    flows,
                    MobileLiveReplayFlowMarshall::class.java
                )
                UnmarshalContainer.unmarshalMapStringString(this, extendInfo)
            }
    }

    override fun toString(bs: ByteString) {
        return
    }

    override fun getMaxType(): Uint32 {
        return VideoCommandIds.cmd3306
    }

    override fun getMinType(): Uint32 {
        return ChatCommandIds.getCmd64()
    }

    override fun toString(): String {
        // Prints the flow count ahead of the list itself.
        return "PMobileLiveReplayFlowRes { result = $result, flows =  size :${flows.size} $flows, extendInfo = $extendInfo }"
    }


}
