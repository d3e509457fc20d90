/*
 * Supplies a constant log message for the replace-view check while playing.
 */
package com.yy.yylite.module.homepage.ui.viewholder

internal object ReplaceViewIfNeedLambda : () -> String {
    override fun invoke(): String {
        return "showPlaying checking replaceView"
    }

}
