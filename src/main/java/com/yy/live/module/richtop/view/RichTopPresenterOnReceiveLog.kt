/*
 * Supplies the fixed log message used when receiver data arrives.
 */
package com.yy.live.module.richtop.view

internal object RichTopPresenterOnReceiveLog : () -> String {
    override fun invoke(): String {
        return "[handleYYPReceiver] receiver data"
    }
}
