package com.yy.mobile.sdkwrapper.yylive.event.channel

import android.util.SparseArray
import com.garvato.core.profile.MyChannelInfo
import com.yy.mobile.bizmodel.channel.ChannelResponse
import com.yy.mobile.bizmodel.channel.UserInfo2
import com.yy.mobile.sdkwrapper.yylive.event.outside.ModifyImUserResEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.outside.QueryChannelEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.outside.QueryChannelListEventArgs
import java.util.TreeMap

/** A channel was added to the user's channel list. */
class ChannelAddedEvent(val sid: Long, val subSid: Long)

/** A channel was removed from the user's channel list. */
class ChannelRemovedEvent(val sid: Long, val subSid: Long)

/** Properties of channels by sid. */
class ChannelInfoListEvent(val channels: TreeMap<Long, ChannelResponse>) : QueryChannelEventArgs(channels)

/** The user's channels; read as a channel-list answer too. */
class ChannelListEvent(resCode: Int, uid: Long, val channels: List<MyChannelInfo>) :
    QueryChannelListEventArgs(resCode, uid, channels.map { it.topSid })

/** Infos of IM users. */
class IMUInfoEvent(val uid: Long, val resCode: Int, val users: List<UserInfo2>)

/** Answer to a change of the user's info (limitEndTime: until when changes are limited). */
class UserInfoModEvent(resCode: Int, val limitEndTime: String, extra: SparseArray<ByteArray>) :
    ModifyImUserResEventArgs(resCode, extra)
