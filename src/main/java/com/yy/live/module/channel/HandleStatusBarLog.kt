/*
 * Supplies a fixed log message for status bar handling under the love template.
 */
package com.yy.live.module.channel

internal object HandleStatusBarLog : () -> String {
    override fun invoke(): String = "handleStatusBar love template !!! "
}
