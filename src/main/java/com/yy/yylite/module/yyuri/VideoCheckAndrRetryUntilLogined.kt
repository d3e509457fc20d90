/*
 * Waits for login like the base class and logs each check, including retries, because reposted
 * calls go through this override.
 */
package com.yy.yylite.module.yyuri

import com.yy.base.logger.KLog

private const val TAG = "VideoCheckRetryUntilLogined"

/**
 * 跟video相关的
 */
class VideoCheckRetryUntilLogined(private val mTask: Runnable) : RetryUntilLogined(mTask) {
    override fun checkAndRun() {
        KLog.i(TAG) { "checkAndRun" }
        super.checkAndRun()
    }
}
