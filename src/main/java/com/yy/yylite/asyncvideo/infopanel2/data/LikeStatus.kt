package com.yy.yylite.asyncvideo.infopanel2.data

/** The info panel's share and like row: the video's likes and whether the user liked it. */
data class LikeStatus(var likeCount: Int, var liked: Boolean, var pid: String)
