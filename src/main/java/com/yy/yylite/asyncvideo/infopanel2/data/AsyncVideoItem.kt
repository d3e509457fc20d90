package com.yy.yylite.asyncvideo.infopanel2.data

/** One recommended video of the info panel's list, at [position] in the order the server gave. */
data class AsyncVideoItem(
        val ownerUid: Long,
        val ownerName: String,
        val id: String,
        val resUrl: String,
        val videoType: Int,
        val imgUrl: String,
        val watchCount: Int,
        val title: String,
        val startTime: String,
        val duration: Long,
        val position: Int
)
