/*
 * Supplies the fixed log message for inflating the comment layout.
 */
package com.yy.yylite.asyncvideo.videopanel

internal object InflateCommentLayoutLog : ()->String {
    override fun invoke(): String {
        return "inflateCommentLayout";
    }
}
