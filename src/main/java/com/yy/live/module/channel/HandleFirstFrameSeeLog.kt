/*
 * Constant handleFirstFrameSee log tag text, returned the same on every call.
 */
package com.yy.live.module.channel

object HandleFirstFrameSeeLog : () -> String {
    override fun invoke(): String {
        return "[handleFirstFrameSee]"
    }
}
