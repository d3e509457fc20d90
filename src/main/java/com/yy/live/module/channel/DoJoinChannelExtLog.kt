/*
 * Constant doJoinChannelExt log prefix, returned unchanged on every invocation.
 */
package com.yy.live.module.channel

object DoJoinChannelExtLog : ()->String {
    override fun invoke(): String {
        return "doJoinChannelExt: "
    }
}
