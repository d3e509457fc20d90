/*
 * Single shared function object returning the constant log message "recycle" each call.
 */
package com.yy.yylite.asyncvideo.interactvideo

object InteractVideoReplacePresenterRecycleLog : () -> String {
    override fun invoke(): String {
        return "recycle"
    }
}
