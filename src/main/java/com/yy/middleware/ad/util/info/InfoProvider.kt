/*
 * Declares lookup of a value by key and registration of its BaseInfo source.
 */
package com.yy.middleware.ad.util.info

/**
 * 在SDK内部通过这个类来获取需要的具体信息。
 */
interface InfoProvider {

    fun queryInfo(key: String): String

    fun setInfoListener(listener: BaseInfo)
}
