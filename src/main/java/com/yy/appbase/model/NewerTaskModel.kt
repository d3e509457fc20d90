/*
 * Process-wide singleton whose two mutable fields callers set and read directly, with no
 * initialization here.
 */
package com.yy.appbase.model

import com.yy.appbase.ui.task.NewerTaskEntranceConfig

object NewerTaskModel {

    private const val TAG = "NewerTaskModel"

    /** 曾经获取到的首页新手任务配置 */
    var newerTaskConfig: NewerTaskEntranceConfig? = null

    /** 当前时间是否可以在直播间展示 */
    var canShowInLive = false

}
