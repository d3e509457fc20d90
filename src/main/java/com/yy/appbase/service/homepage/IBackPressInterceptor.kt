package com.yy.appbase.service.homepage

/**
 * Instances are held in IHomePageService's back-press interceptor stack.
 */
interface IBackPressInterceptor {

    /**
     * 处理back键事件
     * @return 是否拦截
     */
    fun onBackPress():Boolean
}
