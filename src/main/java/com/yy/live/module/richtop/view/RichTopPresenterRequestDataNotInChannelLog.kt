/*
 * Supplies the fixed log message used when requestData runs outside a channel.
 */
package com.yy.live.module.richtop.view

internal object RichTopPresenterRequestDataNotInChannelLog : () -> String {
    override fun invoke(): String {
        return "[requestData] current not in channel"
    }
}
