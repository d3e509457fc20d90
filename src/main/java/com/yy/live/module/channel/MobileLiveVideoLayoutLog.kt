/*
 * Builds a log line naming the displayer's template, read from the displayer when invoked rather
 * than at construction.
 */
package com.yy.live.module.channel

import com.yy.live.module.channel.window.LiveChannelAbstractDisplayer

internal class MobileLiveVideoLayoutLog(private val displayer: LiveChannelAbstractDisplayer) : () -> String {

    override fun invoke(): String = "mCurrentDisplayer.mTemplate=${displayer.mTemplate}"

}
