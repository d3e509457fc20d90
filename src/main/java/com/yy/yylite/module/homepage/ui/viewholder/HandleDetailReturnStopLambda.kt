/*
 * Supplies a constant log message for the detail-return stop path.
 */
package com.yy.yylite.module.homepage.ui.viewholder

internal object HandleDetailReturnStopLambda : () -> String {
    override fun invoke(): String {
        return "handleDetailReturn stop and showCover"
    }

}
