package com.yy.yylite.app.permission

import com.yy.base.logger.KLog

/**
 * The permission classes' log, under one tag.
 */
internal object Logger {
    private const val TAG = "Permission"

    fun log(msg: String) {
        KLog.i(TAG) { msg }
    }
}
