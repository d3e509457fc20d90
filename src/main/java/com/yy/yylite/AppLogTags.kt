package com.yy.yylite

/**
 *@description
 * AppLogTags 只做对外输出日志的标记符（log tag）
 */
object AppLogTags {
    private const val TAG = "YYLiteApplication"

    /**
     * Always returns the same TAG, shared by application startup logs.
     */
    fun getTag(): String {
        return TAG
    }
}
