/*
 * Log message supplier whose invocation always returns the same panel-hiding label.
 */
package com.yy.live.module.channel

private object HidePanelLog : () -> String {
    override fun invoke(): String = "hidePanel"
}
