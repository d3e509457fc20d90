/*
 * Formats the play-failure exception into a bracketed log line using its string form.
 */
package com.yy.live.module.channel

internal class ShowVideoSourcePlayFailedDialogLog(
    private val e: Exception
) : () -> String {
    override fun invoke(): String = "[showVideoSourcePlayFailedDialog] error=$e"
}
