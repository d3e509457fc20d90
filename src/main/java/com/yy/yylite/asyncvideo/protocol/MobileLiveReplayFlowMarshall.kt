/*
 * Decodes one replay flow entry from a packed stream, and PMobileLiveReplayFlowRes reads these
 * entries into its flows list. The pop order in unmarshall therefore has to match the layout of
 * the received bytes.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.Marshallable
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Unpack

import java.io.Serializable

class MobileLiveReplayFlowMarshall : Marshallable, Serializable {
    lateinit var content: ByteArray
    lateinit var appid: String
    lateinit var max: Uint32
    lateinit var min: Uint32
    lateinit var ctime: Uint32
    var extendInfo: MutableMap<String, String> = HashMap()
    /**
     * Reads appid, max, min, content, ctime and then the string map, in that order. The lateinit
     * fields stay unset until this runs, so reading them earlier throws.
     */
    override fun unmarshall(up: Unpack) {
        appid = up.popString()
        max = up.popUint32()
        min = up.popUint32()
        content = up.popBytes()
        ctime = up.popUint32()
        UnmarshalContainer.unmarshalMapStringString(up, extendInfo)
    }

    override fun marshall(pack: Pack) {

    }

    override fun toString(): String {
        return "MobileLiveReplayFlowMarshall { appid = $appid, max = $max, min = $min, ctime = $ctime }"
    }
}
