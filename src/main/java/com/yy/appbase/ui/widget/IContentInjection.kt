package com.yy.appbase.ui.widget

/**
 * 功能描述：获取频道注入的内容
 */
interface IContentInjection {


    /**
     * 获取注入内容
     */
    fun getContentInjection(uid: Long, callback: InjectionCallBack)

    /**
     * 结果回调
     */
    interface InjectionCallBack {
        /**
         * 返回注入的值
         */
        fun onInject(uid: Long, vararg content: String)
    }


}
