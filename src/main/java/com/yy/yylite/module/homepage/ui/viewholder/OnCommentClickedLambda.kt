/*
 * Supplies a constant log message for comment clicks.
 */
package com.yy.yylite.module.homepage.ui.viewholder

internal object OnCommentClickedLambda : () -> String {
    override fun invoke(): String {
        return "onCommentClicked:"
    }

}
