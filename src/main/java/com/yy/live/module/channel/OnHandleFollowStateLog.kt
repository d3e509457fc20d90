/*
 * Builds an onHandleFollowState log message with the uid, the follow result and the map's entry
 * count.
 */
package com.yy.live.module.channel

class OnHandleFollowStateLog(val map: Map<*, *>,val uid:Long,val result:Boolean):()->String {
    override fun invoke(): String {
        return "[onHandleFollowState] uid: $uid, result:$result, mapSize:${map.size}"
    }
}
