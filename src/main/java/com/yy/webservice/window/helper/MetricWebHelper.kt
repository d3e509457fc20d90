/*
 * Times how long two kinds of web page take to load and reports the result. startWebTaskStatistics
 * picks a TimeStatistics by URL substring and starts its clock. finishWebTaskStatistics picks the
 * same way and defers the stop-and-report step to the calling thread's next idle moment. Each
 * timer is shared process-wide, so a start overwrites any clock still running for that kind.
 */
package com.yy.webservice.window.helper

import android.os.Looper
import android.os.MessageQueue
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider

/**
 * @Description 上报web页面加载时长
 */
object MetricWebHelper {
    const val TAG = "MetricWebHelper"

    private const val SJYY_TASK_URI = "sjyy_task"

    private const val WEB_TASK_URI = "web_task"

    const val SCODE = 50074

    const val STATUS_SUCCESS = "0"

    const val STATUS_FAIL_TIMEOUT = "1"

    const val STATUS_FAIL_ERROR = "2"

    const val STATUS_FAIL_JS = "3"

    /**
     * Shared timer for URLs containing UriProvider.TASK_CENTER.
     */
    internal val mWebTaskStartTime = TimeStatistics("任务中心", WEB_TASK_URI)

    /**
     * Shared timer for URLs containing SJYY_TASK_URL.
     */
    internal val mWebSjyyStartTime = TimeStatistics("SJYY", SJYY_TASK_URI)

    private const val SJYY_TASK_URL = "yy.com/sjyy_tasks/"

    fun startWebTaskStatistics(url: String) {
        // The TASK_CENTER check comes first, so a URL matching both patterns starts only the
        // task-center timer; a URL matching neither starts nothing.
        when {
            url.contains(UriProvider.TASK_CENTER, ignoreCase = true) -> {
                mWebTaskStartTime.startStatistics()
            }
            url.contains(SJYY_TASK_URL, ignoreCase = true) -> {
                mWebSjyyStartTime.startStatistics()
            }
        }
    }

    fun finishWebTaskStatistics(url: String?, retCode: String?) {
        // A null url fails both checks, so nothing is recorded.
        if (url?.contains(UriProvider.TASK_CENTER, ignoreCase = true) == true) {
            addIdleHandler {
                mWebTaskStartTime.stasisTotalTime(retCode)
            }
        } else if (url?.contains(SJYY_TASK_URL, ignoreCase = true) == true) {
            addIdleHandler {
                mWebSjyyStartTime.stasisTotalTime(retCode)
            }
        }
    }

    /**
     * Looper.myQueue() needs a Looper on the calling thread. Returning false removes the handler
     * after one run, so each finish reports at most once.
     */
    private fun addIdleHandler(callback: () -> Unit) {
        Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
            override fun queueIdle(): Boolean {
                callback.invoke()
                return false
            }
        })
    }
}
