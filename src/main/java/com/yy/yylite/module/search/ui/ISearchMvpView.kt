/*
 * View contract for the search page: back-key handling, current tab and show/destroy hooks.
 */
package com.yy.yylite.module.search.ui

import com.yy.framework.core.ui.mvp.IMvpView

/**
 * desc: 搜索页面 mvpView
 */
interface ISearchMvpView : IMvpView {

    fun processWindowBackKeyEvent(): Boolean
    fun getCurrentSelectTab(): Int
    fun onShow()
    fun onDestroy()
}
