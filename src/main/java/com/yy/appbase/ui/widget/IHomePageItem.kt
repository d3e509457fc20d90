/*
 * Hooks a home page item gets on add, remove and refresh, plus its view and an id defaulting to 0.
 */
package com.yy.appbase.ui.widget

import android.view.View

/**
 * 功能描述：首页渲染扩展接口
 */
interface IHomePageItem {
    fun onAdd()

    fun onRemove()

    fun onRefresh()

    fun getView(): View?

    fun getItemId(): Int = 0
}
