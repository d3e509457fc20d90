/*
 * Creates wrapper instances for kind classes by reflection, using the registry's kind-to-wrapper
 * mapping, and exposes the registry's registered classes and key lookups.
 */
package com.duowan.mobile.main.kinds

import com.duowan.mobile.main.kinds.wrapper.KindWrapper

class KindFactory {
    fun <T : Kind> newWrapper(clz: Class<T>, storage: KindStorage): KindWrapper<T, *>? {
        val wrapperClz = KindRegistry.wrapperClasses[clz]
        return try {
            // The wrapper class needs a (KindsParent, Class) constructor; a missing mapping or any
            // reflection failure gives null.
            wrapperClz!!.getDeclaredConstructor(KindsParent::class.java, Class::class.java).newInstance(storage, clz) as KindWrapper<T, *>
        } catch (e: Exception) {
            null
        }
    }

    fun getRegisteredClasses(): Set<Class<out Kind>> {
        return KindRegistry.wrapperClasses.keys
    }

    fun findKindClass(key: String): Class<out Kind>? {
        return KindRegistry.kindClasses[key]
    }
}
