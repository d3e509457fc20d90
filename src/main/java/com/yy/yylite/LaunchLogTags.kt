/*
 * Supplies the fixed log tag that LaunchActivity passes to its logging calls through getTag.
 */
package com.yy.yylite

/**
 *@description
 * LaunchLogTags 只做对外输出日志的标记符（log tag）
 * 不对外提供年代信息
 */
object LaunchLogTags {
    private const val YEAR_2023 = 2023
    private const val YEAR_2022 = 2022
    private const val YEAR_2020 = 2020
    private const val YEAR_2018 = 2018
    private const val YEAR_2024 = 2024
    private const val TAG = "LaunchActivity"

    fun getTag(): String {
        return TAG
    }
}
