/*
 * Describes a side-bar style entry whose behaviour is supplied from outside: a label, a click
 * handler given a uid, and a show check that may answer later through a callback.
 */
package com.yy.appbase.ui.widget

/**
 * 功能描述：类似于侧边栏样式的入口
 * 处理逻辑都由外部提供，用于自定义入口
 */
interface IEntranceItem {

    /**
     * 名称
     */
    fun getText(): String

    /**
     * 点击回调函数
     */
    fun onClicked(uid: Long)

    /**
     * 是否可以展示，开发者可以定义异步逻辑判断是否可以展示
     */
    fun isCanShow(uid: Long, callback: QueryCanShowCallBack)

    interface QueryCanShowCallBack {
        /**
         * [canShow]是否可以展示
         */
        fun onResult(canShow: Boolean, uid: Long)
    }
}
