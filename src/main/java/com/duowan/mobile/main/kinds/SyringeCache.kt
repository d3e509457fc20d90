/*
 * A size-bounded cache: the access-ordered map drops its least recently read or written entry once
 * a put takes it past maxSize.
 */
package com.duowan.mobile.main.kinds

/**
 * Small LRU cache of loaded syringes.
 */
class SyringeCache<K, V>(private val maxSize: Int) {
    private val map = object : LinkedHashMap<K, V>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxSize
    }

    @Synchronized
    operator fun get(key: K): V? = map[key]

    @Synchronized
    fun put(key: K, value: V): V? = map.put(key, value)
}
