/*
 * Reads a text chat entry from a packet into four Uint32 fields and two strings decoded as UTF-16
 * little-endian.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.Marshallable
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.Unpack

import java.io.Serializable

class TextChatMarshallable : Marshallable, Serializable {

    var effects : Uint32 = Uint32(0)
    /**
     * Reading name or msg before unmarshall has run throws UninitializedPropertyAccessException,
     * because both are lateinit.
     */
    lateinit var name : String
    var clr : Uint32 = Uint32(0)
    var height : Uint32 = Uint32(0)
    lateinit var msg : String
    var sd : Uint32 = Uint32(0)

    override fun marshall(pack: Pack) {

    }

    override fun unmarshall(up: Unpack) {
        // The pop order must match the wire, so moving any line shifts every later read.
        effects = up.popUint32()
        // A failed decode still sets the field, to an empty string.
        name = ReplayStringDecoder.decodeUtf16Le(up.popBytes32())
        clr = up.popUint32()
        height = up.popUint32()
        msg = ReplayStringDecoder.decodeUtf16Le(up.popBytes32())
        sd = up.popUint32()
    }

    override fun toString(): String {
        return "MobileLiveReplayFlowMarshall { " +
                "effects = $effects, name = $name, clr = $clr, height = $height, msg = $msg, sd = $sd }"
    }

}
