package com.yy.appbase.ui.widget

import android.view.View

/**
 * 功能描述：附近入口接口扩展
 */
interface INearByEntranceItem {
    /**
     * 返回视图
     */
    fun getView(): View?

    /**
     * 扩展回调
     */
    fun refreshData()

}
