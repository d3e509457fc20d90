package com.yy.appbase.ui.widget

import android.view.View

/**
 * 活动自定义 view 接口.<br>
 */
interface IActViewAPI {
    // 活动 view 展示
    fun onActViewShow()
    // 获取活动 view
    fun getActView(): View
}
