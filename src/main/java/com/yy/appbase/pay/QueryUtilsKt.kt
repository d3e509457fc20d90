/*
 * Log tag shared by QueryUtil in this package.
 */
@file:JvmName("QueryUtilsKt")

package com.yy.appbase.pay

const val TAG = "QueryUtils"
