package com.yy.mobile.sdkwrapper.yylive.event

/**
 * The recent public chat texts of a channel, oldest first.
 */
class ChannelHistoryMsgEventArgs(@JvmField val historyMsgs: List<HistoryMsg>) {
    class HistoryMsg(val uid: Long, val sid: Long, val nickname: String, val text: String)
}
