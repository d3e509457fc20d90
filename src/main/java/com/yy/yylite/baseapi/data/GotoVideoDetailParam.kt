/*
 * Declares the integer codes for where a short-video detail page was opened from, and a mutable
 * parameter object holding a from string, a video list that defaults to empty and an optional map
 * of extra string pairs.
 */
package com.yy.yylite.baseapi.data

import com.yy.base.utils.DontProguardClass

/**
 * 跳短视频详情页参数 def START
 */
/**
 * 跳短视频详情页入口类型 def
 */
const val SOURCE_TYPE_LIVE_ROOM = 1
const val SOURCE_TYPE_AUTO_PLAY = 2
const val SOURCE_TYPE_PERSONAL_PAGE = 3
const val SOURCE_TYPE_SEARCH_ALL = 4
const val SOURCE_TYPE_SEARCH_WORKS = 5
const val SOURCE_TYPE_ASYNC_RECOMMEND_LIST = 6
const val SOURCE_TYPE_ASYNC_H5 = 7
const val SOURCE_TYPE_PUSH = 8
const val SOURCE_TYPE_URI = 9
const val SOURCE_TYPE_COLLECTION = 10
const val SOURCE_TYPE_MAKE_MONEY = 11
const val SOURCE_TYPE_REPLY_ME = 12
const val SOURCE_TYPE_TOP_TASK_ENTRY = 13
/**
 * The codes run from 1 to 14 with no gaps, so a new entry point needs a code that no other entry
 * point uses.
 */
const val SOURCE_TYPE_VHOME_GOLD_DIALOG = 14
/**
 * 跳短视频详情页入口类型 def end
 */

/**
 * 跳短视频详情页参数
 */
@DontProguardClass
class GotoVideoDetailParam(
        var from: String = "1",
        var smallVideos: List<ISmallVideoDetail> = listOf(),
        var extendInfo: HashMap<String, String>? = null
)
