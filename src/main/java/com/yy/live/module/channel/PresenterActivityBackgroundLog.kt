/*
 * Log supplier whose invocation always yields the activity-background label text.
 */
package com.yy.live.module.channel

private object PresenterActivityBackgroundLog : () -> String {
    override fun invoke(): String = "onActivityBackground"
}
