/*
 * Holds the shared, concurrent maps from keys to kind classes and from kind classes to wrapper
 * classes, which KindsManager.loadModule hands to module syringes.
 */
package com.duowan.mobile.main.kinds

import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import java.util.concurrent.ConcurrentHashMap

object KindRegistry {

    var kindClasses: MutableMap<String, Class<out Kind>> = ConcurrentHashMap()

    var wrapperClasses: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>> = ConcurrentHashMap()

    fun clear() {
        kindClasses.clear()
        wrapperClasses.clear()
    }
}
