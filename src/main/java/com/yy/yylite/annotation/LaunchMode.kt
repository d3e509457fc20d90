package com.yy.yylite.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * @Describe 启动模式，取值见 ModeConstants
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class LaunchMode(val mode: Int = ModeConstants.modeFirst)
