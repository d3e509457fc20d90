/*
 * Builds a log line with the function layout's height and top margin, formatted only when invoked.
 */
package com.yy.live.module.channel

internal class FunctionLayoutLog(private val height: Int, private val topMargin: Int) : () -> String {

    override fun invoke(): String = "updateFunctionLayout:height=$height, topMargin=$topMargin"
}
