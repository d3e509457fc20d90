/*
 * Log supplier whose invocation always yields the activity-foreground label text.
 */
package com.yy.live.module.channel

private object PresenterActivityForegroundLog : () -> String {
    override fun invoke(): String = "onActivityForeground"
}
