/*
 * Source-entry codes for reports, plus a milliseconds-to-seconds helper.
 */
@file:JvmName("ShortVideoReportKt")

package com.yy.appbase.shortvideo

/**
 *  FROM
 *  1-自动播放
 *  2-搜索播放
 *  3-直播间播放
 *  4-个人页播放
 *  5-另一个列表模块播放
 */
const val FROM_TYPE_AUTO_PLAY = 1

const val FROM_TYPE_SEARCH = 2

const val FROM_TYPE_LIVE_ROOM = 3

const val FROM_TYPE_PERSONAL_PAGE = 4

const val FROM_TYPE_ASYNC_RECOMMEND_LIST = 5

/**
 * This truncates rather than rounds: 1999.toSeconds() gives 1.
 */
fun Int.toSeconds(): Long = this / 1000L
