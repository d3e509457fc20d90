/*
 * Tracks which rows of an AbsListView were shown and passes each range to hiddoExposure. Scroll
 * callbacks record the visible range. A main-looper Handler holds the report until the list has
 * stayed idle for 300 ms, and during touch-started scrolling, reports fire at most once per 150
 * ms. handleFirstPage schedules a report of the initial rows after 600 ms, and removeReportAction
 * cancels both delayed reports.
 */
package com.yy.lite.bizapiwrapper.base.image

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.widget.AbsListView

import com.yy.base.logger.MLog

private const val DELAY_TIME_MILLIS = 300
private const val FIRST_PAGE_DELAY_TIME_MILLIS = 600
private const val MSG_CODE_IDLE = 100
private const val MSG_SCROLL_FLING = 101
private const val MSG_CODE_FIRST_SELECT = 200
private const val TAG = "BaseHiddoPoseListener"

//滑动中两次曝光上报之间的最短时间间隔
private const val SCROLL_EXPERIENCE_TIME = 150

/**
 * 定义AbsListView滑动曝光监听
 *
 */
abstract class BaseHiddoPoseListener(private val absListView: AbsListView) :
    AbsListView.OnScrollListener {

    private var mIsFirstPage = false
    private var mIsMessageSend = false
    private var mLastVisibilityItem = 0
    /**
     * Cleared after an idle report and set again when the first visible row changes, so an
     * unchanged range is reported once per stop.
     */
    private var mIsReportEvent = true
    /**
     * Starts at -1 so the first onScroll call always records a range.
     */
    private var mFirstVisibilityItem = -1
    /**
     * Stays -1 until a touch scroll begins, which keeps onScroll from reporting before the list
     * has been dragged.
     */
    private var lastScrollTime: Long = -1

    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_CODE_IDLE) {
                if (!mIsReportEvent) {
                    return
                }

                hiddoExposure(
                    absListView,
                    mFirstVisibilityItem,
                    mLastVisibilityItem,
                    mIsFirstPage,
                    MSG_CODE_IDLE
                )
                mIsReportEvent = false
                MLog.info(TAG, "handleMessage")
            } else if (msg.what == MSG_CODE_FIRST_SELECT) {
                mIsReportEvent = true
                mIsFirstPage = true
                mFirstVisibilityItem = 0
                mLastVisibilityItem = mFirstVisibilityItem + absListView.childCount - 1
                hiddoExposure(
                    absListView,
                    mFirstVisibilityItem,
                    mLastVisibilityItem,
                    mIsFirstPage,
                    MSG_CODE_IDLE
                )
            }
        }
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        // Each idle transition posts a new delayed report; any other state cancels a pending one,
        // so only a settled list is reported.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            mIsFirstPage = false
            handler.sendEmptyMessageDelayed(
                MSG_CODE_IDLE,
                DELAY_TIME_MILLIS.toLong()
            )
            mIsMessageSend = true
        } else {
            if (mIsMessageSend) {
                handler.removeMessages(MSG_CODE_IDLE)
                mIsMessageSend = false
            }
        }
        // 1 is SCROLL_STATE_TOUCH_SCROLL; flings (2) leave the timer unchanged.
        if (scrollState == 1) {
            lastScrollTime = SystemClock.elapsedRealtime()
        }
    }

    override fun onScroll(
        view: AbsListView,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int,
    ) {
        val timeLong = SystemClock.elapsedRealtime() - lastScrollTime
        val isAchieveScrollTime = timeLong >= SCROLL_EXPERIENCE_TIME

        // Reports mid-scroll when the range differs from the recorded one and at least 150 ms have
        // passed since the touch began or since the last scroll report. For example, first row 3
        // with 5 visible gives rows 3..7.
        if ((mFirstVisibilityItem != firstVisibleItem || mLastVisibilityItem != firstVisibleItem + visibleItemCount - 1)
            && lastScrollTime > 0 && isAchieveScrollTime
        ) {
            mIsFirstPage = false
            hiddoExposure(
                view,
                firstVisibleItem,
                firstVisibleItem + visibleItemCount - 1,
                mIsFirstPage,
                MSG_SCROLL_FLING
            )
            lastScrollTime = SystemClock.elapsedRealtime()
        }
        // The stored range changes only when the first row moves, and that change also re-arms the
        // idle report.
        if (firstVisibleItem != mFirstVisibilityItem) {
            mIsReportEvent = true
            mFirstVisibilityItem = firstVisibleItem
            mLastVisibilityItem = firstVisibleItem + visibleItemCount - 1
        }
    }

    /**
     * 处理首页，首次显示数据的时候响应事件, 减少首页首次数据显示事件
     */
    fun handleFirstPage(absListView: AbsListView) {
        // Removing the pending message first restarts the 600 ms wait, so repeated calls lead to
        // one report.
        handler.removeMessages(MSG_CODE_FIRST_SELECT)
        handler.sendEmptyMessageDelayed(
            MSG_CODE_FIRST_SELECT,
            FIRST_PAGE_DELAY_TIME_MILLIS.toLong()
        )
        MLog.info(TAG, "handleFirstPage")
    }

    fun removeReportAction() {
        handler.removeMessages(MSG_CODE_IDLE)
        handler.removeMessages(MSG_CODE_FIRST_SELECT)
    }

    /***
     * 曝光方法
     *
     * @param view                : AbsListView
     * @param firstVisibilityItem : 可见的第一个ItemPostion
     * @param lastVisibilityItem  : 可见的最后一个ItemPosition
     * @param isFirstPage         : 是否是首页
     * @param scrollState         : 上报类型 100 滚动停止后上报, 101 滚动中上报
     */
    protected abstract fun hiddoExposure(
        view: AbsListView,
        firstVisibilityItem: Int,
        lastVisibilityItem: Int,
        isFirstPage: Boolean,
        scrollState: Int
    )
}
