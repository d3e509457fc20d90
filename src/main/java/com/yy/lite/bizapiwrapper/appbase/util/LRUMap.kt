package com.yy.lite.bizapiwrapper.appbase.util

/**
 * A map that keeps at most maxSize entries, dropping the least recently used one (reads count as
 * use) when a put goes over.
 */
class LRUMap<K, V>(private val maxSize: Int) : LinkedHashMap<K, V>(maxSize, .75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean {
        return size > maxSize
    }
}
