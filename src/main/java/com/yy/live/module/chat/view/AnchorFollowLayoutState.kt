package com.yy.live.module.chat.view

/**
 * Exactly one state applies at a time; HIDE shows neither the subscription nor the true-love
 * index.
 */
enum class AnchorFollowLayoutState {
    SHOW_SUBSCRIBE,//显示服务订阅
    SHOW_TRUELOVE,//显示真爱指数
    HIDE,//隐藏
}
