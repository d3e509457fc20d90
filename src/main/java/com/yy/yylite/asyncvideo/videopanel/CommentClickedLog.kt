/*
 * Supplies the fixed log message for a comment click as a reusable lambda object.
 */
package com.yy.yylite.asyncvideo.videopanel

internal  object CommentClickedLog : ()->String {
    override fun invoke(): String {
        return "onCommentClicked:";
    }
}
