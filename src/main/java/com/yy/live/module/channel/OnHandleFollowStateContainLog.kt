/*
 * Builds an onHandleFollowState log message with the uid and whether the continuation is still
 * active at the moment the message is built.
 */
package com.yy.live.module.channel

import kotlinx.coroutines.CancellableContinuation

class OnHandleFollowStateContainLog(val continuation:CancellableContinuation<*>,val uid:Long,val result:Boolean):()->String {
    override fun invoke(): String {
        return "[onHandleFollowState] contain uid:${uid}, isAlive:${continuation.isActive}"
    }

}
