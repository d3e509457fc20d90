package com.duowan.mobile.main.kinds

/**
 * Key-value store of experiment values.
 */
interface KindStorage : KindsParent {
    fun putInt(key: String?, value: Int)

    /**
     * @param field the json field of the experiment config to read
     */
    fun getInt(key: String?, defaultValue: Int, field: String?): Int

    fun clear(): Boolean

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean

    fun getString(key: String?, defaultValue: String): String

    fun putBoolean(key: String?, value: Boolean)

    fun putString(key: String?, value: String?)

    override fun getStorage(): KindStorage = this
}
