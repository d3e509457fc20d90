/*
 * Builds an updateVideoViewLayout log line with the template type and main stream size ratio, only
 * when invoked.
 */
package com.yy.live.module.channel

internal class VideoViewLayoutLog(private val templateType: Int, private val mainStreamSizeRatio: Int) : () -> String {

    override fun invoke(): String
      = "updateVideoViewLayout: templateType=$templateType, mainStreamSizeRatio=$mainStreamSizeRatio"

}
