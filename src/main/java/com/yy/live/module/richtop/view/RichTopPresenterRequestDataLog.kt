/*
 * Supplies the fixed log message marking a requestData call.
 */
package com.yy.live.module.richtop.view

internal object RichTopPresenterRequestDataLog : () -> String {
    override fun invoke(): String {
        return "[requestData]"
    }
}
