package com.yy.yylite.asyncvideo.infopanel2.data

/** Where the anchor is live: the channel and the template that opens it. */
data class AnchorProfile(
        val topId: Long,
        val subId: Long,
        val liveTemplate: String?,
        val liveType: Int,
        val speedTpl: Int,
        val sizeRatio: Int
)
