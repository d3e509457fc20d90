package com.yy.appbase.comment

/**
 * 评论引导所需的参数属性
 * 其余属性参考 CommentGuideParam.kt
 */
data class CommentGuideAttrs(
    /**
     * 宿主页面是否是详情页
     */
    var isDetailPage: Boolean = false,
    /**
     * 宿主页面是否是直播间
     */
    var isChannel: Boolean = false
)
