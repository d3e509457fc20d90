package com.yy.yylite.asyncvideo.infopanel2

import com.yy.appbase.service.IInsertData
import com.yy.yylite.asyncvideo.infopanel2.data.AnchorInfo
import com.yy.yylite.asyncvideo.infopanel2.data.AsyncVideoItem
import com.yy.yylite.asyncvideo.infopanel2.data.ChaptersInfo
import com.yy.yylite.asyncvideo.infopanel2.data.LikeStatus
import com.yy.yylite.asyncvideo.infopanel2.data.TitleValue
import com.yy.yylite.asyncvideo.infopanel2.item.HeaderItem
import com.yy.yylite.asyncvideo.infopanel2.item.LoadingItem

/**
 * The info panel's rows in their order: anchor, title, share and like, chapters, the extension
 * service's inserted rows, the recommend header, the recommended videos, and the loading row.
 */
object ItemListHelper {
    private val ORDER = listOf(AnchorInfo::class.java, TitleValue::class.java, LikeStatus::class.java,
            ChaptersInfo::class.java, IInsertData::class.java, HeaderItem::class.java,
            AsyncVideoItem::class.java, LoadingItem::class.java)

    private fun rankOf(item: Any) = ORDER.indexOfFirst { it.isInstance(item) }.let { if (it < 0) ORDER.size else it }

    /** The first row that is a [type], or -1. */
    fun indexOfType(type: Class<*>, list: List<Any>) = list.indexOfFirst { type.isInstance(it) }

    /** Takes every row that is a [type] out of [list] and gives them back. */
    fun removeAllOfType(type: Class<*>, list: MutableList<Any>): List<Any> {
        val removed = list.filter { type.isInstance(it) }
        list.removeAll(removed)
        return removed
    }

    /** Puts [item] after the rows that come before it or with it, and gives its index. */
    fun addItem(item: Any, list: MutableList<Any>): Int {
        val rank = rankOf(item)
        var index = list.size
        while (index > 0 && rankOf(list[index - 1]) > rank) {
            index--
        }
        list.add(index, item)
        return index
    }

    /** The inserted row that sticks to the top of the panel, or -1. */
    fun findStickIndex(list: List<Any>) = list.indexOfFirst { it is IInsertData && it.isStickTop() }
}
