package com.duowan.mobile.main.kinds

import com.duowan.mobile.main.kinds.wrapper.KindWrapper

/**
 * Generated per module: fills the kind and wrapper maps of that module.
 */
interface KindMapSyringe {
    fun load(feature: Map<String, Class<out Kind>>, wrappers: Map<Class<out Kind>, Class<out KindWrapper<*, *>>>)
}
