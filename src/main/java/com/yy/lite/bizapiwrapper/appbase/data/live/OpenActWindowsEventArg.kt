/*
 * Immutable pair: a flag for whether the activity must pop, plus a string payload.
 */
package com.yy.lite.bizapiwrapper.appbase.data.live

data class OpenActWindowsEventArg(
    /**
     * 活动界面是否必须弹出来
     */
    val isPop: Boolean,

    /**
     * 开宝箱的后台成功数据返回
     */
    val params: String

)
