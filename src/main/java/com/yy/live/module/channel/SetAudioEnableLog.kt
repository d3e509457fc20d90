/*
 * Formats the two audio flags into one line; for example, true and false give enable=true,
 * interuptSetMute=false.
 */
package com.yy.live.module.channel

internal class SetAudioEnableLog(
    private val enable: Boolean,
    private val interuptSetMute: Boolean
) : () -> String {
    override fun invoke(): String = "setAudioEnable: enable=$enable, interuptSetMute=$interuptSetMute"
}
