/*
 * Supplies a fixed log message for the switch to landscape during window creation.
 */
package com.yy.live.module.channel

internal object SwitchToLandscapeLog : () -> String {
    override fun invoke(): String = "onCreateEnterWindow : switchToLandscape"
}
