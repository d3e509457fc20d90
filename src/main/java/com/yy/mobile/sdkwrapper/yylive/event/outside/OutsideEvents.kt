package com.yy.mobile.sdkwrapper.yylive.event.outside

import android.util.SparseArray
import com.yy.mobile.bizmodel.channel.ChannelResponse
import com.yy.mobile.bizmodel.channel.ImUserProps

/**
 * Answer to a query of IM users: their properties; context is the one the query was sent with.
 */
open class QueryImUserEventArgs(val resultCode: Int, val uid: Long, val context: String?, val uinfos: List<ImUserProps>)

/**
 * Answer to a change of the user's own properties (key -> new value bytes).
 */
open class ModifyImUserResEventArgs(val resultCode: Int, val props: SparseArray<ByteArray>)

/**
 * The channels a user is in (result 3: the list is complete).
 */
open class QueryChannelListEventArgs(val resultCode: Int, private val uid: Long, private val channelIdList: List<Long>) {
    fun getUid(): Long = uid

    fun getChannelIdList(): List<Long> = channelIdList
}

/**
 * Answer to a query of several channels: top sid -> its result and (sub sid -> properties).
 */
open class QueryChannelEventArgs(private val queryChannelStruct: Map<Long, ChannelResponse>) {
    fun getQueryChannelStruct(): Map<Long, ChannelResponse> = queryChannelStruct
}
