/*
 * Describes one list interval: its bounds, its shared category, whether it takes insertions, and
 * the positions to insert at.
 */
package com.yy.appbase.live.data

data class ListInsertInfo(
        var insertPostion: List<Int>, //当前内容应该插入到的位置
        var needInsert: Boolean, //当前区间是否需要插入
        var startPosition: Int, //当前区间的起始位置
        var endPosition: Int, //当前区间的截至位置
        var category: Int //当前区间的类别，同一区间内的类别都是相同的
)
