/*
 * Formats the video enable flag into a log line, for example enable=false.
 */
package com.yy.live.module.channel

internal class SetVideoEnableLog(
    private val enable: Boolean
) : () -> String {
    override fun invoke(): String = "setVideoEnable: enable=$enable"
}
