/*
 * Log supplier returning the bracketed onCreate label, built only when invoked.
 */
package com.yy.live.module.channel

private object PresenterOnCreateLog : () -> String {
    override fun invoke(): String = "[onCreate]"
}
