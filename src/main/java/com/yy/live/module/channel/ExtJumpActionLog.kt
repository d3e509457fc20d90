/*
 * Constant extJumpAction log prefix, returned unchanged on every invocation.
 */
package com.yy.live.module.channel

object ExtJumpActionLog : ()->String {
    override fun invoke(): String {
        return "extJumpAction: "
    }
}
