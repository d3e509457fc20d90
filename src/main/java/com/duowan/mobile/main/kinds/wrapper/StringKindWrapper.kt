/*
 * Reads a string experiment value by key, passing defaultValue as the fallback, and leaves every
 * case to the subclass's registerKinds, which stores each one through addKind.
 */
package com.duowan.mobile.main.kinds.wrapper

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.KindsParent

/**
 * An experiment whose value is a string.
 */
abstract class StringKindWrapper<T : Kind>(
    parent: KindsParent,
    key: String,
    defaultValue: String,
    kindClass: Class<T>,
    caseCount: Int,
    description: String,
    appName: String
) : KindWrapper<T, String>(parent, key, defaultValue, kindClass, caseCount, description, appName) {

    override fun readValue(storage: KindStorage): String = storage.getString(key, defaultValue)

    override fun register() {
        registerKinds()
    }

    protected abstract fun registerKinds()

    protected fun addKind(value: String, index: Int, clz: Class<out T>) {
        // Values match the stored value by exact string equality, so case and whitespace must
        // agree.
        putCase(value, index, clz)
    }
}
