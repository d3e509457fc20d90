/*
 * Declares a file-private log tag under the DoubleCheckPermissionUtilsKt JVM class.
 */
@file:JvmName("DoubleCheckPermissionUtilsKt")

package com.yy.webservice.js.helper

private const val TAG = "CalendarPermissionUtils"
