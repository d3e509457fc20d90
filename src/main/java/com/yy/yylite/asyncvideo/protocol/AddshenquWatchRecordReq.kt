/*
 * Outgoing watch-record request with a resource id, a device id and a string map that starts with
 * the MAC address. toString packs the id as 64-bit, then the device id, then the map; the receiver
 * depends on this order.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.Int64
import com.yy.base.yyprotocol.MarshalContainer
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint32
import com.yy.yyprotocol.base.protos.IEntProtocol

class AddshenquWatchRecordReq(resId: Long, devId: String, macAddr: String) : IEntProtocol {
    private val devId: String = devId
    var resId = Int64(resId)
    var extendInfo: MutableMap<String, String> = HashMap()

    /**
     * Runs at construction, so the MAC entry is in place before toString; later puts to extendInfo
     * go out alongside it.
     */
    init {
        extendInfo["device_mac"] = macAddr
    }

    override fun getMaxType(): Uint32 {
        return VideoCommandIds.cmd2888
    }

    override fun getMinType(): Uint32 {
        return ChatCommandIds.getCmd1()
    }

    override fun toString(bs: ByteString) {
        val pack: Pack = Pack()
        pack.push(resId)
        pack.push(devId)
        MarshalContainer.marshalMapStringString(pack, extendInfo)
        bs.setBytes(pack.toBytes())
    }

    /**
     * This type only encodes; decoding the reply is done by the matching response class.
     */
    override fun unString(bs: ByteString) {
    }

}
