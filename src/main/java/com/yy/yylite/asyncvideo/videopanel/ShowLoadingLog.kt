/*
 * Message supplier that appends the captured flag to "showLoading:", for example
 * "showLoading:false".
 */
package com.yy.yylite.asyncvideo.videopanel

class ShowLoadingLog(private val isShow: Boolean) : Function0<String> {

    override fun invoke(): String {
        return "showLoading:" + isShow
    }
}
