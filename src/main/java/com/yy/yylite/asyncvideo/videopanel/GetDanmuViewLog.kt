/*
 * Message supplier that returns a fixed log text about adding the danmu view.
 */
package com.yy.yylite.asyncvideo.videopanel

object GetDanmuViewLog : Function0<String> {

    override fun invoke(): String {
        return "add danmu view"
    }
}
