/*
 * Builds, when invoked, a checkIsFollow log message that prints the entire map.
 */
package com.yy.live.module.channel

class CheckIsFollowBatchMapLog(val map:Map<*,*>):()->String {
    override fun invoke(): String {
        return "[checkIsFollow] attentionFriendBatchMap:${map}"
    }
}
