package com.yy.yylite.module.homepage.recommend

import com.yy.appbase.live.data.LiveRoomInfo

/**
 * A recommended row to insert after [target], at [position] of page [pageId].
 */
data class RecommendResult(
    val pageId: String,
    val position: Int,
    val target: LiveRoomInfo,
    val recommend: LiveRoomInfo
)
