/*
 * Holds the log tag that MoneyUtils uses when it writes to the log.
 */
@file:JvmName("MoneyUtilsKt")

package com.yy.live.module.gift.utils

const val TAG = "MoneyUtils"
