/*
 * Supplies a fixed message for logging when the love fragment is added, as a function object.
 */
package com.yy.live.module.channel

internal object AddLoveFragmentLog : () -> String {
    override fun invoke(): String = "add love fragment"
}
