/*
 * Holds one entry decoded by unmarshall: a duration, then the content text, then the extendInfo
 * string map, read in that fixed order. content is lateinit, so it must not be read before
 * unmarshall has run.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.Marshallable
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Unpack
import java.io.Serializable

class ShenquTanmuInfoMarshall : Marshallable, Serializable {

    override fun marshall(pack: Pack) {

    }

    override fun unmarshall(up: Unpack) {
        duration = up.popUint32()
        content = up.popString()
        UnmarshalContainer.unmarshalMapStringString(up, extendInfo)
    }

    var duration: Uint32 = Uint32(0)

    lateinit var content: String

    var extendInfo: Map<String, String> = HashMap()
}
