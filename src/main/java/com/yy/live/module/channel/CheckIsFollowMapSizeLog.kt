/*
 * Builds, when invoked, a checkIsFollow log message with only the map's entry count.
 */
package com.yy.live.module.channel

class CheckIsFollowMapSizeLog(val map: Map<*, *>):()->String {
    override fun invoke(): String {
        return "[checkIsFollow] mapSize:${map.size}"
    }
}
