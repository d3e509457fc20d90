/*
 * Constants shared with UtilService: notification id, request code and log tag.
 */
@file:JvmName("UtilServiceKt")

package com.yy.yylite.module.utils

internal const val IM_LOCAL_PUSH_ID = -0x01
internal const val REQUEST_CODE = 0x01
internal const val TAG = "UtilService"
