package com.yy.appbase.ui.widget

/**
 * 活动 view interface, 由活动提供.<br>
 */
interface IActVideoAPI {
    // 请求活动 task 状态, 结果通过 cb 回调
    fun requestTaskStatus(useCache: Boolean, cb: TaskStatusCallback)
    // 活动 view state change
    fun onStateChange(state: String)

    interface TaskStatusCallback {
        // 活动 task 状态更新
        fun onGetTaskStatus(taskStatus: TaskStatus)
    }

    /**
     * This type is distinct from IActLiveApi.TaskStatus despite having the same shape. The two are
     * not interchangeable.
     */
    data class TaskStatus(
        val status: Int = STATUS_NOT_SHOW
    ) {
        companion object {
            const val STATUS_NOT_SHOW = 0
            const val STATUS_SHOW = 1
        }
    }

    /**
     * These states are plain strings matched by value, so changing any string changes what
     * receivers of onStateChange will match.
     */
    companion object {
        // 视频播放状态：初始化
        const val VIDEO_STATE_INIT = "INIT"
        // 视频播放状态：播放中
        const val VIDEO_STATE_PLAYING = "PLAYING"
        // 视频播放状态：暂停
        const val VIDEO_STATE_PAUSING = "PAUSING"
        // 视频播放状态：结束
        const val VIDEO_STATE_END = "END"
        // 沉浸式全屏播放
        const val VIDEO_STATE_FULL_SCREEN_IMMERSING = "IMMERSING"
        // 沉浸式唤醒后
        const val VIDEO_STATE_WAKE_UP_FROM_IMMERSING = "WAKE_UP_FROM_IMMERSING"
        // 登录
        const val VIDEO_STATE_LOGIN = "LOGIN"
    }
}
