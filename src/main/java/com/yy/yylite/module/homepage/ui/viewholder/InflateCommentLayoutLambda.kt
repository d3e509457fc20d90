/*
 * Supplies a constant log message for comment layout inflation.
 */
package com.yy.yylite.module.homepage.ui.viewholder

internal object InflateCommentLayoutLambda : () -> String {
    override fun invoke(): String {
        return "inflateCommentLayout"
    }

}
