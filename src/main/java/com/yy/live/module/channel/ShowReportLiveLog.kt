/*
 * Constant log tag text reading reportLive, returned the same on every call.
 */
package com.yy.live.module.channel

object ShowReportLiveLog : ()->String {
    override fun invoke(): String {
        return "[reportLive]"
    }
}
