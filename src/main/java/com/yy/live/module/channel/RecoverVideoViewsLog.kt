/*
 * Supplies a fixed log message for restoring the video views.
 */
package com.yy.live.module.channel

internal object RecoverVideoViewsLog : () -> String {
    override fun invoke(): String = "recoverVideoViews"
}
