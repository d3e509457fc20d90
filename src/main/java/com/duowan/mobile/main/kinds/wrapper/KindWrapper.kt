/*
 * Maps each registered value of one experiment to a kind class and creates one kind instance on
 * first request. Cases are filled by the subclass's register(), which runs once, lazily, before
 * the first lookup. kind() then stays fixed for the wrapper's life, even if the stored value
 * changes later.
 */
package com.duowan.mobile.main.kinds.wrapper

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.KindsParent

/**
 * Holds the cases of one experiment (value -> kind class) and creates the kind that the stored
 * value selects; an unknown value selects the case of the default value.
 */
abstract class KindWrapper<T : Kind, V>(
    protected val parent: KindsParent,
    val key: String,
    val defaultValue: V,
    val kindClass: Class<T>,
    val caseCount: Int,
    val description: String,
    val appName: String
) {
    private val cases: MutableMap<V, Class<out T>> = LinkedHashMap()
    private val indexes: MutableMap<V, Int> = LinkedHashMap()
    private var registered = false
    private var kind: T? = null

    protected abstract fun readValue(storage: KindStorage): V

    /** Subclasses register their cases here. */
    protected abstract fun register()

    protected fun putCase(value: V, index: Int, clz: Class<out T>) {
        cases[value] = clz
        indexes[value] = index
    }

    fun value(): V = readValue(parent.getStorage())

    fun caseValues(): List<V> {
        ensureRegistered()
        return ArrayList(cases.keys)
    }

    fun indexOf(value: V): Int {
        ensureRegistered()
        return indexes[value] ?: -1
    }

    @Synchronized
    private fun ensureRegistered() {
        if (!registered) {
            // The flag is set before register() runs, so a register() that calls caseValues or
            // indexOf doesn't start registration again.
            registered = true
            register()
        }
    }

    @Synchronized
    fun kind(): T {
        kind?.let { return it }
        ensureRegistered()
        // Falls back to the default value's case, then to the first registered one: with cases 1
        // and 2 and default 1, a stored 7 creates case 1's class.
        val clz = cases[value()] ?: cases[defaultValue] ?: cases.values.firstOrNull()
            ?: throw IllegalStateException("no case registered for $key")
        val created = clz.getDeclaredConstructor().newInstance()
        kind = created
        return created
    }
}
