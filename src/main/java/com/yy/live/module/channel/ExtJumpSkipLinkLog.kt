/*
 * Builds an extJumpAction log message with the skip link appended directly, without a separator.
 */
package com.yy.live.module.channel

class ExtJumpSkipLinkLog(val skipLink:String):()->String {
    override fun invoke(): String {
        return "extJumpAction skipLink$skipLink"
    }

}
