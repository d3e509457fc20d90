/*
 * Supplies a fixed message for logging when the media info button is added, as a function object.
 */
package com.yy.live.module.channel

internal object AddMediaInfoButtonLog : () -> String {
    override fun invoke(): String = "addMediaInfoButton"
}
