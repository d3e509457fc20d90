package com.yy.mobile.sdkwrapper.flowmanagement.base.common

/**
 * Compares collections by their items.
 */
object CollectionCompareUtils {
    /** Whether both hold the same items, in any order (null counts as empty). */
    @JvmStatic
    fun <T> areAllItemsTheSame(a: Collection<T>?, b: Collection<T>?): Boolean {
        val x = a ?: emptyList()
        val y = b ?: emptyList()
        return x.size == y.size && x.toHashSet() == y.toHashSet()
    }
}
