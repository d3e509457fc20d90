/*
 * Constant showBottomMore log tag text, returned the same on every call.
 */
package com.yy.live.module.channel

object ShowBottomMoreLog:()->String {
    override fun invoke(): String {
        return "[showBottomMore]"
    }
}
