/*
 * Log supplier returning the fixed reset-to-portrait label, built only when invoked.
 */
package com.yy.live.module.channel

private object ResetToPortraitLog : () -> String {
    override fun invoke(): String = "resetToPortrait"
}
