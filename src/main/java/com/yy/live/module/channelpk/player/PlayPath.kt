/*
 * Holds a local playback path with optional string key-value extras.
 */
package com.yy.live.module.channelpk.player

data class PlayPath(
        val local: String,
        val extend: Map<String, String>? = null
) {
    override fun toString(): String {
        return "PlayPath(local='$local', extend=$extend)"
    }
}
