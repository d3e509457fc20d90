/*
 * Returns a fixed message that names the orientation and foreground condition, without evaluating
 * either of them.
 */
package com.yy.live.module.channel

internal object SwitchToLandscapeCheckLog : () -> String {

    override fun invoke(): String {
        return "switchToLandscape : ScreenUtils.getScreenOrientation() != Configuration.ORIENTATION_LANDSCAPE || !RuntimeContext.sIsForeground"
    }
}
