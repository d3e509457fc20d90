/*
 * Times one page load from start to finish and reports the duration once through the AB test
 * wrapper's homepageOtherPagesPreloadCase. start is ignored once started or reported. finish is
 * ignored before start and after the first report, so each instance reports at most one duration.
 */
package com.yy.yylite.module.homepage.avpage

import com.yy.yylite.abtest.ABTestSdkWrapper

import tv.athena.klog.api.KLog

class PageLoadStatistics {
    companion object {
        private const val TAG = "PageLoadStatistics"
    }

    private var hasReported = false

    private var mPageId: String? = null
    private var mStartTime = 0L

    fun start(pageId: String) {
        if (hasReported || hasStarted()) return
        mPageId = pageId
        mStartTime = System.currentTimeMillis()
        KLog.i(TAG) { "start page load stat, page id: $pageId" }
    }

    fun finish(type: Int) {
        if (hasReported || !hasStarted()) return
        val duration = System.currentTimeMillis() - mStartTime
        KLog.i(TAG) { "page load finished, page id: $mPageId, type: $type, duration: $duration" }
        ABTestSdkWrapper.instance.homepageOtherPagesPreloadCase.reportPageDuration(
            mPageId ?: "",
            duration,
            type
        )
        hasReported = true
    }

    private fun hasStarted(): Boolean {
        // A start time of 0 together with a null id marks "not started".
        return mPageId != null && mStartTime != 0L
    }
}
