/*
 * Supplies a constant log message for a click path, as a singleton lambda.
 */
package com.yy.yylite.module.homepage.ui.viewholder

internal object DoClickLambda : () -> String {
    override fun invoke(): String {
        return "doClick PLAYER_ENDED return ";
    }

}
