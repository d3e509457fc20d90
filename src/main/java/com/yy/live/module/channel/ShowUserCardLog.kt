/*
 * Constant showUserCard log tag text, returned the same on every call.
 */
package com.yy.live.module.channel

object ShowUserCardLog : ()->String {
    override fun invoke(): String {
        return "[showUserCard]"
    }
}
