/*
 * Runs a task once the login uid is nonzero. Until then it re-checks on the main thread every
 * second for up to ten retries, then logs and gives up without running the task.
 */
package com.yy.yylite.module.yyuri

import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yyproto.a.LoginState

private const val TAG = "RetryUntilLogined"

private const val RETRY_INTERVAL = 1000L

private const val MAX_RETRY_TIMES = 10

open class RetryUntilLogined(private val mTask: Runnable) {
    /**
     * This counter is never reset. One instance allows ten retries in total, so there are at most
     * 11 checks spread over about 10 seconds.
     */
    private var mRetryTimes: Int = 0

    open fun checkAndRun() {
        // LoginData.getInstance() 的当前登录uid
        val loginUid = LoginState.getInstance().getUid()
        if (loginUid != 0L) {
            KLog.i(TAG) { "logined, uid: $loginUid, ready to run task" }
            mTask.run()
        } else if (mRetryTimes < MAX_RETRY_TIMES) {
            mRetryTimes++
            KLog.w(TAG) { "not login yet, wait $RETRY_INTERVAL and retry, times: $mRetryTimes" }
            YYTaskExecutor.postToMainThread({ checkAndRun() }, RETRY_INTERVAL)
        } else {
            KLog.e(TAG) { "times up, give up" }
        }
    }
}
