package com.yy.yylite.asyncvideo.infopanel2.data

/** The info panel's anchor row: who made the video, whether they are live, and the user's subscription. */
data class AnchorInfo(
        var uid: Long = 0L,
        var nickName: String = "",
        var headUrl: String = "",
        var verifyDesc: String = "",
        var fansNum: Int = 0,
        var isLiving: Boolean = false,
        var anchorProfile: AnchorProfile? = null,
        var subscribed: Boolean = false
)
