/*
 * Log supplier returning the bracketed onViewCreated label, built only when invoked.
 */
package com.yy.live.module.channel

private object PresenterOnViewCreatedLog : () -> String {
    override fun invoke(): String = "[onViewCreated]"
}
