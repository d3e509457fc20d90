/*
 * Formats the integer layout type into a log line, for example type=1.
 */
package com.yy.live.module.channel

internal class GetVideoViewLayoutParamsLog(
    private val type: Int
) : () -> String {
    override fun invoke(): String = "getVideoViewLayoutParams type=$type"
}
