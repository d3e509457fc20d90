package com.yy.appbase.ui.widget

import android.view.View

/**
 * 功能描述：注册视图接口
 */
interface IRegisterView {
    /**
     * 返回电影视图
     */
    fun getMovieView(): View?

    /**
     * 是否需要展示电影视图
     */
    fun needShowMovieView(): Boolean
}
