/*
 * Priorities for the stages of a channel, from creation (1) up to other operations (6).
 */
package com.yy.lite.bizapiwrapper.appbase.live.flowmodel

/**
 * Each constant is the previous one plus 1, so inserting a stage shifts every later value by one.
 */
object FlowModelPriority {
    /**
     * 初始化时
     */
    const val ON_CREATE_PRIORITY: Int = 1

    /**
     * 加入频道成功
     */
    const val ON_JOIN_CHANNEL_SUCCESS_PRIORITY =
        ON_CREATE_PRIORITY + 1

    /**
     * 频道将要显示
     */
    const val ON_CHANNEL_WILL_SHOW_PRIORITY =
        ON_JOIN_CHANNEL_SUCCESS_PRIORITY + 1

    /**
     * 开始加载视频
     */
    const val ON_VIDEO_PRIORITY = ON_CHANNEL_WILL_SHOW_PRIORITY + 1

    /**
     * 有其它事件点击
     */
    const val ON_CLICK_PRIORITY = ON_VIDEO_PRIORITY + 1

    /**
     * 其它操作
     */
    const val ON_OTHER_PRIORITY = ON_CLICK_PRIORITY + 1
}
