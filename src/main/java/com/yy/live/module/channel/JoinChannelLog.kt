/*
 * Builds a join-channel log line on demand from the channel data and the pushAni and realJoin
 * flags.
 */
package com.yy.live.module.channel

import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData

private class JoinChannelLog(private val data : JoinChannelData,private val pushAni : Boolean,private val realJoin : Boolean) :
        () -> String {

    /**
     * Concatenation calls data's toString, so that cost is paid only when the log is actually
     * built.
     */
    override fun invoke(): String = "[joinChannel] data = " + data + " pushAni = " + pushAni + " realJoin = "+ realJoin
}
