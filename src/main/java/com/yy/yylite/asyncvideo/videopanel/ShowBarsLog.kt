/*
 * Message supplier that puts the captured autoHide flag into a log text, for example "showBars:
 * autoHide=true".
 */
package com.yy.yylite.asyncvideo.videopanel

class ShowBarsLog(private val autoHide: Boolean) : Function0<String> {

    override fun invoke(): String {
        return "showBars: autoHide=" + autoHide
    }
}
