/*
 * Describes a playback URL with unzip and queue flags, both defaulting to true, plus optional
 * string extras.
 */
package com.yy.live.module.channelpk.player

data class PlayUrl(
        val url: String,
        val isUnZip: Boolean = true,
        val withOutQueue: Boolean = true, // 不在队列中，立即播放
        val extend: Map<String, String>? = null
) {
    override fun toString(): String {
        return "PlayUrl(url='$url', isUnZip=$isUnZip, withOutQueue=$withOutQueue, extend=$extend)"
    }
}
