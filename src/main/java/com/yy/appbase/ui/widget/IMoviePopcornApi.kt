package com.yy.appbase.ui.widget

import android.view.View

/**
 * 功能描述：加载电影界面的接口
 */
interface IMoviePopcornApi {
    /**
     * 获取电影视图
     */
    fun getMoviePopcornView(): View?
}
