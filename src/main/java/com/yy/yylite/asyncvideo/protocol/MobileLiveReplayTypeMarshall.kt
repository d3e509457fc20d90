/*
 * Describes one replay type by appid, max and min, and PMobileLiveReplayFlowReq sends these as
 * list elements. The class only writes itself, pushing appid, then max, then min.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.Marshallable
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.Unpack

import java.io.Serializable

class MobileLiveReplayTypeMarshall(appid: String, max: Uint32, min: Uint32) :
    Marshallable, Serializable {
    var appid = ""
    var max: Uint32 = Uint32(0)
    var min: Uint32 = Uint32(0)

    init {
        this.appid = appid
        this.max = max
        this.min = min
    }

    override fun unmarshall(up: Unpack) {
    }

    override fun marshall(pack: Pack) {
        pack.push(appid)
        pack.push(max)
        pack.push(min)
    }

    override fun toString(): String {
        return "MobileLiveReplayTypeMarshall { appid = $appid, max = $max, min = $min }"
    }

    /**
     * Two instances are equal only when appid, max and min all match. Any other type, including
     * null, gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (other is MobileLiveReplayTypeMarshall) {
            return other.appid == appid
                    && other.max == max
                    && other.min == min
        }
        return false
    }
}
