package com.yy.appbase.service

import com.yy.appbase.ui.widget.IHomePageItem

/**
 * @Description:
 *
 */
interface IHomePagerService : IService {
    /**
     * 注册元素到home页面
     * @param item 元素
     * @param nav 注入哪个栏目, 例如mine，live，video，task
     * @param position 注入位置
     * @param moduleId 模块id
     */
    fun registerItem(
        item: IHomePageItem,
        nav: String,
        position: POSITION,
        moduleId: Int
    )

    /**
     * Takes no position or moduleId. The item and nav alone identify the entry.
     */
    fun unRegisterItem(
        item: IHomePageItem,
        nav: String
    )

    /**
     * 获取当前页面的tag
     */
    fun getCurrentHomePagerTab(): String?

    /**
     * 当前是否在首页
     */
    fun isInHomePage(): Boolean

    /**
     * 注入元素
     * BEFORE: 被注入的元素现有元素之前
     * AFTER: 被注入的元素现有元素之后
     */
    enum class POSITION {
        BEFORE, AFTER
    }

    /**
     * Tab tags, matching the nav examples given for registerItem: mine, live, video, task.
     */
    companion object {
        /**
         * 直播页面
         */
        const val TAG_LIVE = "live"

        /**
         * 视频页面
         */
        const val TAG_VIDEO = "video"

        /**
         * 任务页面
         */
        const val TAG_TASK = "task"

        /**
         * 我的页面
         */
        const val TAG_MINE = "mine"
    }
}
