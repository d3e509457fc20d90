/*
 * Message supplier that prefixes the captured text with "showDanmu: ", so "hi" yields "showDanmu:
 * hi".
 */
package com.yy.yylite.asyncvideo.videopanel

class ShowDanmuLog(private val text: String) : Function0<String> {

    override fun invoke(): String {
        return "showDanmu: " + text
    }
}
