/*
 * Describes a gift resource by id, path and preload flag; it is valid when the id is non-zero and
 * the path is non-empty.
 */
package com.yy.live.module.gift.info.bean

class ResourceEntry(val id: Int, val path: String, val isPreload: Boolean) : IGiftTag {
    override fun isValid(): Boolean {
        return id != 0 && path.length > 0
    }

    /**
     * Equality requires the exact same class and equal id, path and isPreload.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        val entry = other as ResourceEntry
        if (id != entry.id) return false
        if (path != entry.path) return false
        return if (isPreload != entry.isPreload) false else true
    }

    /**
     * Combines the same three fields with a multiplier of 31, so equal entries hash equally and
     * work as set or map keys.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + isPreload.hashCode()
        return result
    }
}
