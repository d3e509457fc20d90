package com.yy.live.base.utils

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.mobile.bizmodel.channel.SubInfo
import com.yy.mobile.sdkwrapper.yylive.event.ChannelInfo2
import java.util.TreeMap

/**
 * Reads the channel tree that the channel protocol sends (one SubInfo of properties per channel)
 * into the live room's ChannelInfo objects: the top channel holds its sub channels, sorted by
 * their order.
 */
object ChannelInfoUtils {
    /** The channel's own id. */
    const val KEY_SID = 1
    /** The parent channel's id (the top channel's own id for the top channel). */
    const val KEY_PID = 2
    const val KEY_NAME = 3
    const val KEY_ORDER = 4
    /** "1" when the channel asks for a password. */
    const val KEY_HAS_PASSWORD = 5
    const val KEY_TEMPLATE_ID = 6
    /** The channel's short (display) id. */
    const val KEY_ASID = 7

    /** The new per-sub-channel counts replace the old ones; counts of other channels stay. */
    @JvmStatic
    fun mergeSubOnlineCountMap(old: TreeMap<Long, Int>?, counts: Map<Long, Int>?): TreeMap<Long, Int> {
        val merged = old ?: TreeMap()
        counts?.let { merged.putAll(it) }
        return merged
    }

    /** Adds the top channel of infos to list, named as the current channel's top. */
    @JvmStatic
    fun editTopChInfo(infos: List<SubInfo>?, current: ChannelInfo, list: MutableList<ChannelInfo>) {
        val top = infos?.firstOrNull { it.getLong(KEY_SID, 0) == current.topSid } ?: return
        val info = toChannelInfo(top, current.topSid)
        info.isRootChannel = true
        info.subChannelList = ArrayList()
        current.channelTopName = info.channelName
        list.add(info)
    }

    /** Hangs each sub channel under its parent, found in list (its top channel) or among the others. */
    @JvmStatic
    fun editSubChInfo(infos: List<SubInfo>?, current: ChannelInfo, list: MutableList<ChannelInfo>) {
        val subs = infos?.filter { it.getLong(KEY_SID, 0) != current.topSid }?.map { toChannelInfo(it, current.topSid) }
            ?: return
        val byId = HashMap<Long, ChannelInfo>()
        list.forEach { byId[it.subSid] = it }
        subs.forEach { byId[it.subSid] = it }
        for (sub in subs) {
            val parent = byId[sub.parentSid]
            if (parent == null || parent === sub) {
                list.add(sub)
            } else {
                val children = parent.subChannelList ?: ArrayList<ChannelInfo>().also { parent.subChannelList = it }
                children.add(sub)
            }
        }
    }

    /** Sorts the channels, and each one's sub channels, by their order. */
    @JvmStatic
    fun eachSortChInfo(list: List<ChannelInfo>?) {
        if (list == null) return
        if (list is MutableList<ChannelInfo>) {
            list.sortBy { it.order }
        }
        list.forEach { eachSortChInfo(it.subChannelList) }
    }

    /** Takes the current sub channel's name and template from the tree. */
    @JvmStatic
    fun parserSubChInfo(eventArgs: ChannelInfo2, current: ChannelInfo?) {
        parseChannelInfo(eventArgs.channelInfos, current)
    }

    /** Takes the current channel's properties from the entry of its sub channel. */
    @JvmStatic
    fun parseChannelInfo(infos: List<SubInfo>?, current: ChannelInfo?) {
        if (current == null || infos == null) return
        val mine = infos.firstOrNull { it.getLong(KEY_SID, 0) == current.subSid } ?: return
        val parsed = toChannelInfo(mine, current.topSid)
        current.channelName = parsed.channelName
        current.parentSid = parsed.parentSid
        current.order = parsed.order
        current.hasPassWord = parsed.hasPassWord
        if (!parsed.templateid.isNullOrEmpty()) {
            current.templateid = parsed.templateid
        }
        if (parsed.topASid > 0) {
            current.topASid = parsed.topASid
        }
    }

    private fun toChannelInfo(sub: SubInfo, topSid: Long): ChannelInfo {
        val info = ChannelInfo()
        info.topSid = topSid
        info.subSid = sub.getLong(KEY_SID, 0)
        info.parentSid = sub.getLong(KEY_PID, topSid)
        info.channelName = sub.getString(KEY_NAME) ?: ""
        info.order = sub.getLong(KEY_ORDER, 0).toInt()
        info.hasPassWord = sub.getString(KEY_HAS_PASSWORD) == "1"
        info.templateid = sub.getString(KEY_TEMPLATE_ID)
        info.topASid = sub.getLong(KEY_ASID, 0)
        return info
    }
}
