/*
 * Maps each string through StringUtils.safeParseLong in order; a null array returns null.
 */
@file:JvmName("ParseLongsKt")

package com.yy.mobile.sdkwrapper

import com.yy.base.utils.StringUtils

fun safeParseLongs(str: Array<String>?): Array<Long>? {
    return str?.map { StringUtils.safeParseLong(it) }?.toTypedArray()
}
