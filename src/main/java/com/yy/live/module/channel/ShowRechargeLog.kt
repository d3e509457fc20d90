/*
 * Constant showRecharge log tag text, returned the same on every call.
 */
package com.yy.live.module.channel

object ShowRechargeLog : ()->String {
    override fun invoke(): String {
        return "[showRecharge]"
    }

}
