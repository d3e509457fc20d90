/*
 * Constant gotoIM log tag text, returned the same on every call.
 */
package com.yy.live.module.channel

object GotoImLog : ()->String {
    override fun invoke(): String {
        return "[gotoIM]"
    }
}
