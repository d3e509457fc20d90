/*
 * Constant log message marking entry into delayToCheckNoVideo, before its two-second wait.
 */
package com.yy.live.module.channel

object DelayToCheckNoVideoStartLog:()->String {
    override fun invoke(): String {
        return "delayToCheckNoVideo start"
    }
}
