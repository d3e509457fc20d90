/*
 * Keeps every value as text in the SharedPreferences passed in by a subclass: each put method
 * turns its value into a string and writes it through put, and each typed getter reads through get
 * and parses the text. A missing, empty or unparsable value gives the caller's default, and a
 * failed parse is logged. Int lists are stored as comma-joined text.
 */
package com.yy.base.utils.pref

import android.content.SharedPreferences
import android.text.TextUtils
import com.yy.base.logger.MLog

/**
 * Pref的基类
 */
abstract class AbsLiteCommonPref(protected val mPref: SharedPreferences) {


    /**
     * Reads the live preferences' current entries on each access.
     */
    val all: Map<String, *>
        get() = mPref.all

    open fun putString(key: String, value: String) {
        put(key, value)
    }

    fun getString(key: String): String? {
        return get(key)
    }

    /**
     * Unlike getString(key), an absent key yields defaultValue instead of null.
     */
    fun getString(key: String, defaultValue: String): String? {
        return mPref.getString(key, defaultValue)
    }


    /**
     * Stored as decimal text, for example 42 becomes "42", so getInt can parse it back.
     */
    fun putInt(key: String, value: Int) {
        put(key, value.toString())
    }

    fun putBoolean(key: String, value: Boolean) {
        put(key, value.toString())
    }


    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        val value = get(key)

        if (TextUtils.isEmpty(value)) {
            return defaultValue
        }

        try {
            // Only "true" in any letter case parses as true, so stored text such as "yes" gives
            // false, not defaultValue.
            return java.lang.Boolean.parseBoolean(value)
        } catch (e: Exception) {
            MLog.error("LiteSharedPref", "failed to parse boolean value for key %s, %s", e, key)
        }

        return defaultValue
    }

    @JvmOverloads
    fun getInt(key: String, defaultValue: Int = -1): Int {
        var ret = defaultValue

        val value = get(key)

        if(!value.isNullOrEmpty()) {
          // Text such as "12a" fails to parse, is logged, and leaves ret at the default.
          ret =  parseInt(value, ret)
        }

        return ret
    }

    private fun parseInt(value: String, defaultValue: Int): Int {
        var ret = defaultValue

        try {
            ret = value.toInt()
        } catch (e: NumberFormatException) {
            MLog.error("LiteSharedPref", "lcy failed to parse value for key %s, %s", e, value)
        }

        return ret
    }


    fun putLong(key: String, value: Long) {
        put(key, value.toString())
    }

    @JvmOverloads
    fun getLong(key: String, defaultValue: Long = -1L): Long {
        var ret = defaultValue
        val value = get(key)
        // A missing or empty value returns the default without logging.
        if (value.isNullOrEmpty()) return ret

        try {
            ret = value.toLong()
        } catch (e: NumberFormatException) {
            MLog.error("LiteSharedPref", "lcy failed to parse %s as long, for key %s", e, value, key)
        }

        return ret
    }

    fun putObject(key: String, obj: Any) {
    }


    fun getObj(key: String, className: Class<*>): Any? {
        return null
    }


    fun putIntArray(key: String, values: Array<Int>) {
        putIntList(key, values.toList())
    }

    /**
     * 若outValues足够大则直接复用，否则新建数组
     */
    @JvmOverloads
    fun getIntArray(key: String, outValues: IntArray? = null): IntArray? {
        val values = getIntList(key)
        // A key whose pieces all fail to parse gives an empty list and so a null result here.
        if (values.isNullOrEmpty()) return null

        var ret = outValues
        // outValues is reused only when it is at least as long as the list: [1,2,3] with a size-5
        // array fills indices 0 to 2, leaves 3 and 4 unchanged, and returns that array.
        if (ret == null || values.size > ret.size) {
            ret = IntArray(values.size)
        }

        if (values.isNotEmpty()) {
            var i = 0

            for (value in values) {
                ret[i] = value
                i++
            }
        }

        return ret
    }


    fun putIntList(key: String, values: List<Int>?) {
        // A null or empty list writes nothing, so an older value under the key stays.
        if (values.isNullOrEmpty()) return

        // [1,2,3] is stored as "1,2,3".
        val value = TextUtils.join(",", values)
        put(key, value)
    }

    fun getIntList(key: String): List<Int>? {
        var ret: MutableList<Int>? = null
        val value = get(key)

        if (TextUtils.isEmpty(value)) {
            return null
        }

        val splits = TextUtils.split(value, ",")
        if (!splits.isNullOrEmpty()) {
            ret = ArrayList()

            // Each bad piece is skipped on its own, so "1,x,3" reads back as [1,3].
            for (split in splits) {
                try {
                    val intValue = split.toInt()
                    ret.add(intValue)
                } catch (e: NumberFormatException) {
                    MLog.error("LiteSharedPref", "lcy failed to parse value for key: %s, value: %s", e, key, split)
                }

            }
        }

        return ret
    }

    fun put(key: String, value: String) {
        // apply() commits in the background, but get sees the new value at once.
        mPref.edit().putString(key, value).apply()
    }

    operator fun get(key: String): String? {
        return mPref.getString(key, null)
    }

    fun remove(key: String) {
        mPref.edit().remove(key).apply()
    }

    fun clear() {
        mPref.edit().clear().apply()
    }

    fun contain(key: String?): Boolean {
        // A null or empty key gives false without querying the preferences.
        return if (key.isNullOrEmpty()) false else mPref.contains(key)
    }

}
