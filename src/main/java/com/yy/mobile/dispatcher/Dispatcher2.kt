package com.yy.mobile.dispatcher

/**
 * Posts events to the subscribers of [EventRegistry].
 */
object Dispatcher2 {
    @JvmStatic
    fun postEventOnMainThread(event: Any) {
        EventRegistry.postEventOnMainThread(event)
    }
}
