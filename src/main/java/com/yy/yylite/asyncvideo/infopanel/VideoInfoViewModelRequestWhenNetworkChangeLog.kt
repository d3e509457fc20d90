/*
 * Single shared function object that returns one fixed log message string.
 */
package com.yy.yylite.asyncvideo.infopanel

object VideoInfoViewModelRequestWhenNetworkChangeLog : () -> String {
    override fun invoke(): String = "requestWhenNetworkChange"
}
