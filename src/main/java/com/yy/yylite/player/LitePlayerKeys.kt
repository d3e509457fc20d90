/*
 * String keys all prefixed "LitePlayer_", exposed as JvmField static fields for Java callers;
 * extKey alone is a var and can be reassigned at runtime.
 */
package com.yy.yylite.player

import kotlin.jvm.JvmField

object LitePlayerKeys {
    @JvmField
    var extKey = "LitePlayer_ext"
    @JvmField
    val loadKey = "LitePlayer_load"
    @JvmField
    val rspKey = "LitePlayer_rsp"
    @JvmField
    val moreRspKey = "LitePlayer_more_rsp"
    @JvmField
    val reqKey = "LitePlayer_req"

    //列表视频的key值
    @JvmField
    val listKey = "LitePlayer_list"

    //详情视频的key值
    @JvmField
    val detailKey = "LitePlayer_detail"

    //评论视频的key值
    @JvmField
    val comKey = "LitePlayer_com"

}
