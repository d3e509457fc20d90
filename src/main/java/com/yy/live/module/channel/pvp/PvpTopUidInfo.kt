/*
 * Holds a main uid, a sub uid and a pvp flag that callers change in place; reset() puts all three
 * back to zero and false.
 */
package com.yy.live.module.channel.pvp

class PvpTopUidInfo(var mainUid: Long, var subUid: Long, var isPvp: Boolean) {

    override fun toString(): String {
        return "PvpTopUidInfo{mainUid=$mainUid, subUid=$subUid, isPvp=$isPvp}"
    }

}

fun PvpTopUidInfo.reset() {
    isPvp = false
    mainUid = 0
    subUid = 0
}
