/*
 * Supplies a fixed log message for removing the love fragment.
 */
package com.yy.live.module.channel

internal object RemoveLoveFragmentLog : () -> String {
    override fun invoke(): String = "remove love fragment"
}
