/*
 * Constant showShareDialog log tag text, returned the same on every call.
 */
package com.yy.live.module.channel

object ShowShareDialogLog : ()->String {
    override fun invoke(): String {
        return "[showShareDialog]"
    }

}
