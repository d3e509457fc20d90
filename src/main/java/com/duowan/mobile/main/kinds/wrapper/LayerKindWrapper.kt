/*
 * Reads an int experiment value by key and field, passing defaultValue as the fallback, and
 * registers cases in two hooks that both do nothing unless overridden.
 */
package com.duowan.mobile.main.kinds.wrapper

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.KindsParent

/**
 * An experiment of a layer whose value is an int, read from [field] of the layer config.
 */
abstract class LayerKindWrapper<T : Kind>(
    parent: KindsParent,
    key: String,
    defaultValue: Int,
    kindClass: Class<T>,
    caseCount: Int,
    description: String,
    appName: String,
    val field: String
) : KindWrapper<T, Int>(parent, key, defaultValue, kindClass, caseCount, description, appName) {

    override fun readValue(storage: KindStorage): Int = storage.getInt(key, defaultValue, field)

    override fun register() {
        // registerCases runs first and registerKinds second, and both store through putCase, so a
        // value registered in both keeps the class from registerKinds.
        registerCases()
        registerKinds()
    }

    protected open fun registerCases() {
    }

    protected open fun registerKinds() {
    }

    protected fun registerCase(value: Int, index: Int, clz: Class<out T>) {
        putCase(value, index, clz)
    }

    protected fun registerKind(value: Int, index: Int, clz: Class<out T>) {
        putCase(value, index, clz)
    }
}
