@file:JvmName("CountDownTimerUtilsKt")

package com.yy.base.utils.timer

/**
 * 倒计时类型
 */
const val TYPE_TREASURE = 2
