/*
 * Message supplier that returns a fixed log text for posting a bars-show request.
 */
package com.yy.yylite.asyncvideo.videopanel

object PostShowBarsLog : Function0<String> {

    override fun invoke(): String {
        return "postShowBars"
    }
}
