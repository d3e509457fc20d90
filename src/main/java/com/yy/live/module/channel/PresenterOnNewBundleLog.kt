/*
 * Log supplier returning the bracketed onNewBundle label, built only when invoked.
 */
package com.yy.live.module.channel

private object PresenterOnNewBundleLog : () -> String {
    override fun invoke(): String = "[onNewBundle]"
}
