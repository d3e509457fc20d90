/*
 * Wraps the media info text in a log line prefixed with getMediaInfoText.
 */
package com.yy.live.module.channel

internal class MediaInfoTextLog(
    private val mediaInfoText: String
) : () -> String {
    override fun invoke(): String = "getMediaInfoText: $mediaInfoText"
}
