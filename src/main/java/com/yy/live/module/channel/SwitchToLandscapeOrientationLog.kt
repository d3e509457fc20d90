/*
 * Singleton returning fixed log text that spells out the orientation-or-foreground condition
 * around switching to landscape.
 */
package com.yy.live.module.channel

object SwitchToLandscapeOrientationLog : Function0<String> {
    override fun invoke(): String {
        return "switchToLandscape : ScreenUtils.getScreenOrientation() != Configuration.ORIENTATION_LANDSCAPE || !RuntimeContext.sIsForeground"
    }

}
