/*
 * Integer values for LaunchMode.mode; modeFirst is that annotation's default.
 */
package com.yy.yylite.annotation

/**
 * @Describe 配置的类型
 */
object ModeConstants {
    const val modeFirst: Int = 1
    const val modeSecond: Int = 2
    const val modeThird: Int = 3

}
