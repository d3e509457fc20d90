/*
 * Builds the checkIsFollow log text lazily, reading the map entry and the continuation state only
 * when invoked.
 */
package com.yy.live.module.channel

import kotlinx.coroutines.CancellableContinuation

// region 关注API

/** 惰性Log **/
internal class CheckIsFollowLog(
    private val map: Map<Long, Boolean>,
    private val uid: Long,
    private val continuation: CancellableContinuation<Boolean?>,
    private val removeList: MutableList<Long>
) : () -> String {
    /**
     * map[uid] prints null when the uid has no entry.
     */
    override fun invoke(): String = "[checkIsFollow] contain uid:${uid}, isFollow:${map[uid]}, isAlive:${continuation.isActive}"
}
// endregion
