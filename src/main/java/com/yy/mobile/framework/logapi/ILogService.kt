/*
 * Logging contract: a LogConfig, log file arrays (all or by name), and flush.
 */
package com.yy.mobile.framework.logapi

import java.io.File

interface ILogService {
    fun config(): LogConfig
    fun fileLogList(): Array<File>
    fun fileLogList(name: String): Array<File>
    fun flush()
}
