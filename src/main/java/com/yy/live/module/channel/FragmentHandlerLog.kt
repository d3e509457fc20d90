/*
 * Fixed log message, written when the added love fragment also acts as an IFragmentHandler.
 */
package com.yy.live.module.channel

internal object FragmentHandlerLog : () -> String {
    override fun invoke(): String = "fragment is IFragmentHandler"
}
