/*
 * Builds the window-exit log message, including the exit code, only when invoked.
 */
package com.yy.live.module.channel

private class OnWindowExitEventLog(private val exitCode : Int) :
        () -> String {

    override fun invoke(): String = "onWindowExitEvent exitCode=" + exitCode
}
