/*
 * Supplies a fixed log message for resetting the act function layout.
 */
package com.yy.live.module.channel

internal object ResetActFunctionLayoutLog : () -> String {
    override fun invoke(): String = "[updateActFunctionLayout] reset reset"
}
