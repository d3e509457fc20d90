/*
 * Defines a shared set of notification ids on one singleton, each filled by a single
 * EventIds2.nextId() call when the object is initialized. The values are not written in the
 * source, so code that posts an event and code that listens for it must read the same field to
 * agree on the id.
 */
package com.yy.lite.bizapiwrapper.appbase.core

import com.yy.framework.core.EventIds2

import kotlin.jvm.JvmField

/**
 * Kotlin runs these initializers top to bottom the first time the object is touched. Inserting,
 * removing or reordering fields therefore changes which nextId() result each field gets, so
 * compare these ids only at runtime and do not hard-code their numbers.
 */
object AppBaseNotificationDef {

    /**
     * 通知附近的入口，更新数据
     */
    val ON_NEARBY_ENTRANCE_UPDATE = EventIds2.nextId()

    /**
     * 更新银币 UI 显示的权益数据
     */
    val UPDATE_IMPRESSION = EventIds2.nextId()

    val LIVE_RESET_PORTRAIT = EventIds2.nextId()

    /**
     * 阿里支付错误通知
     */
    val ALI_PAY_ERROR = EventIds2.nextId()

    /**
     * 新手任务状态发生变更通知
     */
    val NEWER_TASK_GET_DATA = EventIds2.nextId()

    /**
     * 新手任务第一阶段的任务完成
     */
    val NEWER_TASK_ACTIVITY_COMPLETE = EventIds2.nextId()

    /**
     * 签到状态发生变更通知
     */
    val UPDATE_SIGN_IN_STATUS = EventIds2.nextId()

    /**
     * 更新 JS 回调
     */
    val UPDATE_JS_CALLBACK = EventIds2.nextId()

    /**
     * 通知外部开始展示新手任务气泡
     */
    val NEWER_SHOW = EventIds2.nextId()

    /**
     * 真的通知选中了任务 TAB
     */
    @JvmField
    val TASK_TAB_SELECTED = EventIds2.nextId()

    /**
     * 频道页的活动栏目区域，是否有可以展示的内容
     */
    @JvmField
    val CHANNEL_HAS_ACT_BAR_TO_SHOW = EventIds2.nextId()

    /**
     * 登录或注册页面关闭的广播
     */
    @JvmField
    val LOGIN_WINDOW_DESTROY = EventIds2.nextId()

    /**
     * 跳转到个人中心页
     */
    @JvmField
    val GO_TO_USERPAGE = EventIds2.nextId()

    /**
     * 假的通知选中了任务 TAB，不一定真的导致开宝箱，
     * 可能只是导致开宝箱按钮的出现
     */
    @JvmField
    val OPERATE_TREASURE = EventIds2.nextId()

    /**
     * 打开全站送礼台
     */
    @JvmField
    val SHOW_GIFT_PANEL = EventIds2.nextId()

    /**
     * 小窗口状态变化的通知 ID
     */
    @JvmField
    val LIVE_WINDOW_STATE_CHANGE = EventIds2.nextId()

    /**
     * 通知 WEB 进行相关的推送
     */
    @JvmField
    val NOTIFY_WEB_PUSH_EVENT = EventIds2.nextId()

    /**
     * 关闭活动弹窗的 WEB 窗口
     */
    @JvmField
    val CLOSE_ACT_POP_WEB_DIALOG = EventIds2.nextId()

    /**
     * 直播间打开活动窗口
     */
    @JvmField
    val LIVE_OPEN_ACT_WINDOW = EventIds2.nextId()

    /**
     * 首页热门播放视频
     */
    @JvmField
    val HOME_PAGE_PLAY_VIDEO = EventIds2.nextId()

    /**
     * 首页的页面选中发生变更的通知
     */
    @JvmField
    val HOME_PAGE_TAB_SELECTED_CHANGE = EventIds2.nextId()

    /**
     * 小窗口关闭之后，重新恢复播放正在播放的小窗口
     */
    @JvmField
    val HOME_PAGE_CONTINUE_TO_PLAY = EventIds2.nextId()

    /**
     * 首页暂停直播
     */
    @JvmField
    val HOME_PAGE_PAUSE_LIVE = EventIds2.nextId()

    /**
     * 播放器暂停
     */
    @JvmField
    val PLAYER_TO_PAUSE = EventIds2.nextId()

    /**
     * 播放器强制退出，释放相关资源
     */
    @JvmField
    val PLAYER_TO_STOP = EventIds2.nextId()

    /**
     * 登录取消通知
     */
    @JvmField
    val LOGIN_CANCEL = EventIds2.nextId()

}
