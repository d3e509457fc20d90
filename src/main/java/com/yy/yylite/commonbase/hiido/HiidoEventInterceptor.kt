/*
 * Keeps a process-wide list of Hiido event interceptors that modules add to. The list is created
 * on the first add.
 */
package com.yy.yylite.commonbase.hiido

/**
 * hiido打点事件容器，各模块需要监控事件的可以自行使用
 */
object HiidoEventInterceptor {
    private var mEventInterceptors: MutableList<EventInterceptor>? = null

    val interceptors: List<EventInterceptor>?
        get() = mEventInterceptors

    @Synchronized
    fun addEventInterceptor(interceptor: EventInterceptor) {
        // When the list exists, add returns a non-null Boolean, so the elvis branch runs only on
        // the first call.
        mEventInterceptors?.add(interceptor) ?: mutableListOf<EventInterceptor>().apply {
            add(interceptor)
        }.also {
            mEventInterceptors = it
        }
    }

    interface EventInterceptor {
        fun needIntercept(hiidoEvent: HiidoEvent): Boolean
        fun intercept(hiidoEvent: HiidoEvent)
    }
}
