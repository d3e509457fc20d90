/*
 * Builds a log line with the state view's height and top margin, formatted only when invoked.
 */
package com.yy.live.module.channel

internal class StateViewLayoutLog(private val height: Int, private val topMargin: Int) : () -> String {

    override fun invoke(): String = "updateStateViewLayout:height=$height, topMargin=$topMargin"
}
