package com.yy.yylite.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * @Describe 用于配置
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class IMessageHandler(
    val msgType: Int = -1,
    val sticky: Boolean = false,
    val mainThread: Boolean = true,
    val delayMillis: Long = 0
)
