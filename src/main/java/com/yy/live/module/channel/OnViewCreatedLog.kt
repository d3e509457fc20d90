/*
 * Supplies a fixed log message for view creation, as a function object.
 */
package com.yy.live.module.channel

internal object OnViewCreatedLog : () -> String {
    override fun invoke(): String = "onCreateView "
}
