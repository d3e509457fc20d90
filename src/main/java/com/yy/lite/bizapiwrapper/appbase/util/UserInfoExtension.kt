/*
 * Each property calls its UserInfo getter again on every read; nothing is cached here.
 */
package com.yy.lite.bizapiwrapper.appbase.util

import com.yy.appbase.user.UserInfo

/** Property forms of getNameReserveFirst() / getIconUrlSmallest(). */
val UserInfo.nameReserveFirst: String
    get() = getNameReserveFirst()

val UserInfo.iconUrlSmallest: String
    get() = getIconUrlSmallest()
