/*
 * Builds the replay flow request. The constructor converts the Long ids and times to Uint32, and
 * toString(bs) packs every field into the ByteString the caller sends. PMobileLiveReplayFlowRes
 * uses the same max type with a different min type.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.MarshalContainer
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint32
import com.yy.yyprotocol.base.protos.IEntProtocol

class PMobileLiveReplayFlowReq(
    types: MutableList<MobileLiveReplayTypeMarshall>,
    tid: Long,
    sid: Long,
    pid: String,
    startTime: Long,
    endTime: Long,
    extendInfo: MutableMap<String, String>) : IEntProtocol {

    var types = mutableListOf<MobileLiveReplayTypeMarshall>()
    /**
     * limit is not a constructor argument, so it is packed as Uint32(0) unless a caller assigns it
     * before toString(bs).
     */
    var limit: Uint32 = Uint32(0)
    var tid: Uint32 = Uint32(0)
    var sid: Uint32 = Uint32(0)
    var pid = "0"
    var startTime: Uint32 = Uint32(0)
    var endTime: Uint32 = Uint32(0)
    var extendInfo = mutableMapOf<String, String>()
    /**
     * The caller's list and map are kept by reference, not copied, so changes the caller makes to
     * them afterwards show up in the packed bytes.
     */
    init {
        this.types = types
        this.tid = Uint32(tid)
        this.sid = Uint32(sid)
        this.pid = pid
        this.startTime = Uint32(startTime)
        this.endTime = Uint32(endTime)
        this.extendInfo = extendInfo
    }

    override fun getMaxType(): Uint32 {
        return VideoCommandIds.cmd3306
    }

    override fun getMinType(): Uint32 {
        return ChatCommandIds.getCmd63()
    }

    /**
     * The push order is the wire layout: the types list, limit, tid, sid, pid, startTime, endTime,
     * then the map. Reordering these calls changes the bytes the receiver parses.
     */
    override fun toString(bs: ByteString) {
        Pack().apply {
            MarshalContainer.marshalColMarshallable(this,types)
            push(limit)
            push(tid)
            push(sid)
            push(pid)
            push(startTime)
            push(endTime)
            MarshalContainer.marshalMapStringString(this,extendInfo)
        }.also {
            bs.setBytes(it.toBytes())
        }
    }

    override fun unString(bs: ByteString) {
        return
    }

    override fun toString(): String {
        return "PMobileLiveReplayFlowReq { " +
                "type = $types, " +
                "limit = $limit, " +
                "tid = $tid, " +
                "sid = $sid, " +
                "pid = $pid, " +
                "startTime = $startTime, " +
                "endTime = $endTime, " +
                "extendInfo = $extendInfo }"
    }


}
