package com.duowan.mobile.main.kinds

/**
 * What a kind wrapper reads its experiment values from.
 */
interface KindsParent {
    fun getStorage(): KindStorage
}
