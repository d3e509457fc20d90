package com.yy.appbase.live.data

/**
 * A live list row as the recommend flow names it: the row a recommended video is inserted after,
 * and the row built for that video.
 */
typealias LiveRoomInfo = LineData
