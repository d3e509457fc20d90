/*
 * Reloads the crash-report library from the given file path.
 */
package com.yy.yylite.plugin.apis

interface UpdateResApi {
    fun reLoadCrashReportLib(path: String)
}
