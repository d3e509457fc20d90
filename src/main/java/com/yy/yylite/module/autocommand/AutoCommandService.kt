/*
 * Shows server-driven home-page skip links under a frequency limit whose counter and refresh date
 * persist in SharedPreferences. start() runs the one-time lazy registration and requests the
 * config once. The config reply stores the limits, hooks fragment pause callbacks and schedules
 * the first attempt. A scheduled attempt raises mReadyToExecute. checkAndExecute then queries a
 * skip link when the home page has display resources, and the reply opens it, counts it and sets
 * mNeedToSchedule. A later fragment pause or lock release schedules the next attempt after the
 * interval. Broadcast skip links are opened directly, outside this limit.
 */
package com.yy.yylite.module.autocommand

import android.content.SharedPreferences

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.yy.appbase.homepage.displayres.HomePageDisplayResourceRepository
import com.yy.appbase.homepage.displayres.IDisplayResourceManager
import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.infrastructure.nav.NavManager
import com.yy.router.RouterServiceManager
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2

import java.util.GregorianCalendar

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 自定义指令dialog
 * 1. 从服务器获取指令执行的频率配置（最大执行次数、间隔、刷新天数）
 */
class AutoCommandService : IYYProtocolCallBack, FragmentManager.FragmentLifecycleCallbacks() {
    companion object {
        private const val TAG = "AutoCommandService"

        /**
         * The stored value counts executions upward from 0, despite the key text.
         */
        private const val KEY_CURRENT_EXECUTED_TIMES = "CURRENT_TIMES_LEFT"
        private const val KEY_LAST_REFRESH_DATE_TIME = "LAST_REFRESH_DATE_TIME"

        private const val MILLISECONDS_ONE_DAY = 24 * 60 * 60 * 1000
    }

    /**
     * 最大执行次数
     */
    private var mTimesLimit = 0

    /**
     * 间隔时间
     */
    private var mIntervalSeconds = 0

    /**
     * 刷新周期
     */
    private var mDaysRefreshGap = 0

    /**
     * Read through SharedPreferencesUtils on every access; nothing is cached in this class.
     */
    private val mPreferences: SharedPreferences
        get() = SharedPreferencesUtils.defaultPrf

    /**
     * 已执行的次数
     */
    private var mCurrentExecutedTimes: Int
        get() = mPreferences.getInt(KEY_CURRENT_EXECUTED_TIMES, 0)
        set(value) {
            KLog.i(TAG) { "update executed times: $value" }
            // apply() updates the in-memory value at once and writes to disk in the background, so
            // the next getter read already sees the new count.
            mPreferences.edit()
                .putInt(KEY_CURRENT_EXECUTED_TIMES, value)
                .apply()
        }

    /**
     * 是否已获取配置
     */
    private var mHasGotConfig = false

    /**
     * 是否在下一次可安排下一次请求
     */
    private var mNeedToSchedule = false

    /**
     * 是否可以执行
     */
    private var mReadyToExecute = false


    /**
     * A lazy body runs once on first access, so these registrations are not repeated by later
     * start() calls.
     */
    private val ensureInit by lazy {
        KLog.i(TAG) { "ensure init" }
        RouterServiceManager.yyProtocolService?.registerBroadcast(
            AutoCommandProtocol.IndexDialogConfigResp::class.java,
            this
        )
        RouterServiceManager.yyProtocolService?.registerBroadcast(
            AutoCommandProtocol.QueryIndexDialogResp::class.java,
            this
        )
        HomePageDisplayResourceRepository.registerLockListener(object :
            IDisplayResourceManager.IDisplayResourceLockListener {
            override fun onDisplayResLock(lockName: String, lockList: Set<String>) {
            }

            // When every display lock is released, this retries a pending execution and falls back
            // to scheduling, the same as a fragment pause.
            override fun onAllDisplayResLockReleased() {
                KLog.i(TAG) { "onAllDisplayResLockReleased：" }
                if (!checkAndExecute()) {
                    checkToSchedule()
                }
            }
        })
    }

    fun start() {
        KLog.i(TAG) { "start：query frequency config if need" }
        // Reading the property is what triggers the one-time initialisation above.
        ensureInit
        // The config is requested only until a reply has been handled.
        if (!mHasGotConfig) {
            KLog.i(TAG) { "start：query frequency config" }
            RouterServiceManager.yyProtocolService?.yyProtocolCore?.send(
                AutoCommandProtocol.IndexDialogInfoReq()
            )
        }
        // This broadcast is registered here, not in ensureInit, so the registration runs on every
        // start() call.
        RouterServiceManager.yyProtocolService?.registerBroadcast(
            AutoCommandProtocol.IndexDialogBroadcast::class.java,
            this
        )
    }

    /**
     * Errors are only logged; no retry or state change follows.
     */
    override fun onError(entProtocol: IEntProtocol?, error: EntError?) {
        KLog.e(TAG, error) { "onEntProtocolError" }
    }

    override fun onReceive(protocol: IEntProtocol?) {
        KLog.i(TAG) { "onReceive protocol: $protocol" }
        // Null or other protocol types fall through and are ignored.
        when (protocol) {
            is AutoCommandProtocol.IndexDialogConfigResp -> onResponse(protocol)
            is AutoCommandProtocol.QueryIndexDialogResp -> onResponse(protocol)
            is AutoCommandProtocol.IndexDialogBroadcast -> onResponse(protocol)
        }
    }

    override fun onReceiveWithContext(entProtocol: IEntProtocol?, contextV2: EntContextV2?) {
    }

    private fun onResponse(protocol: AutoCommandProtocol.IndexDialogConfigResp) {
        // Only the first config reply is used; its receiver is unregistered right after.
        if (mHasGotConfig) {
            return
        }
        KLog.i(TAG) { "IndexDialogConfigResp: $protocol" }

        mHasGotConfig = true

        RouterServiceManager.yyProtocolService?.unRegisterBroadcast(
            AutoCommandProtocol.IndexDialogConfigResp::class.java,
            this
        )

        // If any of the three values is zero or negative, handling stops here. mHasGotConfig is
        // already true, so nothing is scheduled and start() never re-requests the config.
        when {
            protocol.intervalSeconds <= 0 ||
                    protocol.times <= 0 ||
                    protocol.days <= 0 -> return
        }


        mTimesLimit = protocol.times
        mDaysRefreshGap = protocol.days
        mIntervalSeconds = protocol.intervalSeconds

        NavManager.getActivity().supportFragmentManager.apply {
            // The true flag makes pauses of nested child fragments also reach onFragmentPaused.
            registerFragmentLifecycleCallbacks(this@AutoCommandService, true)
        }

        //如果配置的时间刷新周期有更改，跨过刷新紧随服务器下发
        resetExecutedTimesIfOverDaysRefreshGap()

        scheduleNextExecute(protocol.firstDelaySeconds)
    }

    private fun resetExecutedTimesIfOverDaysRefreshGap() {
        // A missing date reads as -1, which gives a huge day count and forces a reset. Example:
        // refreshed at midnight three days ago with a gap of 2 gives 3 >= 2, so the counter
        // resets.
        if (mDaysPastAfterLastRefresh >= mDaysRefreshGap) {
            resetExecutedTimes()
        }
    }

    /**
     * 刷新次数
     */
    fun resetExecutedTimes() {
        KLog.i(TAG) { "resetExecutedTimes：reset executed times and refresh datetime" }

        // The refresh date is today's local midnight, not the current time, so whole-day
        // differences stay exact.
        mCurrentExecutedTimes = 0
        mLastRefreshDateTime = mTodayTime
    }

    private fun scheduleNextExecute(delaySeconds: Int) {
        // Cleared first so repeated pause callbacks cannot start another wait until the next
        // execution sets it again.
        mNeedToSchedule = false
        GlobalScope.launch(CoroutinesTask.UI) {
            KLog.i(TAG) { "scheduleNextExecute：" }
            if (!hasReachTimesLimit()) {
                KLog.i(TAG) { "scheduleNextExecute：query next execute, delay $delaySeconds" }
                delay(delaySeconds * 1000L)
                readyToExecute()
            } else {
                // Example: refreshed at midnight yesterday, gap 2, now 10:00 gives 50,400,001 ms
                // until tomorrow's midnight. The wait becomes the larger of that and the interval.
                val delay = mMillisecondsToRefresh
                KLog.i(TAG) { "scheduleNextExecute: $delay Ms to refresh executed times" }
                // When the refresh time has already passed, this coroutine ends without
                // rescheduling.
                if (delay > 0) {
                    //可以刷新
                    val realDelay = maxOf(delay, mIntervalSeconds * 1000L)
                    KLog.i(TAG) { "scheduleNextExecute: delay $realDelay Ms to refresh" }
                    delay(realDelay)
                    KLog.i(TAG) { "scheduleNextExecute: refresh executed times" }
                    resetExecutedTimes()
                    readyToExecute()
                }
            }
        }
    }

    internal fun readyToExecute() {
        KLog.i(TAG) { "readyToExecute: " }
        // The flag stays true when resources are absent, so a later pause or lock release can
        // still execute.
        mReadyToExecute = true
        checkAndExecute()
    }

    internal fun checkAndExecute(): Boolean {
        val canExecute = canExecute()
        val readyToExecute = mReadyToExecute
        KLog.i(TAG) { "checkAndExecute： canExecute $canExecute, readyToExecute $readyToExecute" }
        if (canExecute && readyToExecute) {
            queryAutoCommand()
            // True means the query was sent. Callers use false to decide whether to try scheduling
            // instead.
            return true
        }
        return false
    }


    private var mLastRefreshDateTime: Long
        get() = mPreferences.getLong(KEY_LAST_REFRESH_DATE_TIME, -1)
        set(value) {
            KLog.i(TAG) { "set last refresh date time: $value" }
            mPreferences.edit().putLong(KEY_LAST_REFRESH_DATE_TIME, value).apply()
        }

    private val mTodayTime: Long
        get() {
            // Built in the default time zone and truncated to 00:00:00.000 of the current day.
            val calendar = GregorianCalendar()
            calendar[GregorianCalendar.HOUR_OF_DAY] = 0
            calendar[GregorianCalendar.MINUTE] = 0
            calendar[GregorianCalendar.SECOND] = 0
            calendar[GregorianCalendar.MILLISECOND] = 0
            return calendar.timeInMillis
        }

    private val mDaysPastAfterLastRefresh: Int
        get() = toDays(mTodayTime - mLastRefreshDateTime).also {
            KLog.i(TAG) { "days past after last refresh: $it, config gap: $mDaysRefreshGap" }
        }

    internal val mMillisecondsToRefresh: Long
        get() {
            // The extra 1 ms pushes the wake-up just past the refresh boundary.
            val millisecondsToRefresh = mLastRefreshDateTime + mDaysRefreshGap * MILLISECONDS_ONE_DAY.toLong() - System.currentTimeMillis() + 1
            return millisecondsToRefresh
        }

    private fun toDays(millis: Long): Int {
        return (millis / MILLISECONDS_ONE_DAY).toInt()
    }

    internal fun hasReachTimesLimit(): Boolean {
        val textDate = mCurrentExecutedTimes
        val limitTimes = mTimesLimit
        KLog.i(TAG) { "hasReachTimesLimit: executed times: $textDate, limit times: $mTimesLimit" }
        val hasReachTimesLimit = textDate >= limitTimes
        val pastDays: Int = toDays(mTodayTime - mLastRefreshDateTime)
        KLog.i(TAG) { "hasReachTimesLimit: past days: $pastDays, refresh days gap: $mDaysRefreshGap" }
        val needToRefresh = pastDays >= mDaysRefreshGap
        // Example: 3 executed, limit 3, 1 day past with a gap of 2 gives true. With 2 days past it
        // gives false, because a refresh is due.
        return hasReachTimesLimit && !needToRefresh
    }

    /**
     * 是否可以执行
     */
    internal fun canExecute(): Boolean {
        // Execution depends only on whether the home page currently holds display resources.
        return HomePageDisplayResourceRepository.hasResource()
    }

    /**
     * 是否可以安排下一次执行
     */
    private fun canSchedule(): Boolean {
        return HomePageDisplayResourceRepository.hasResource()
    }

    private fun queryAutoCommand() {
        KLog.i(TAG) { "queryAutoCommand：" }
        RouterServiceManager.yyProtocolService?.yyProtocolCore?.send(
            AutoCommandProtocol.QueryIndexDialogReq()
        )
    }

    private fun onResponse(protocol: AutoCommandProtocol.QueryIndexDialogResp) {
        KLog.i(TAG) { "queryAutoCommand：onResponse" }
        GlobalScope.launch(CoroutinesTask.UI) {
            // After one second both conditions are checked again, since resources or readiness may
            // have changed while the reply was pending.
            delay(1 * 1000)
            val canExecute = canExecute()
            val readyToExecute = mReadyToExecute
            KLog.i(TAG) { "queryAutoCommand：onResp, auto command skip, ready execute: $readyToExecute" }
            if (canExecute && readyToExecute) {
                executeSkipLink(protocol.skipLink)
            }
        }

    }

    internal fun executeSkipLink(skipLink: String) {
        KLog.i(TAG) { "executeSkipLink: $skipLink" }
        // An empty link changes no state, so mReadyToExecute stays true.
        if (skipLink.isNotEmpty()) {
            val textDate = mCurrentExecutedTimes
            KLog.i(TAG) { "executeSkipLink： executed times $textDate" }
            // The count is reset first when the gap has passed, so a stale count does not block
            // this run.
            resetExecutedTimesIfOverDaysRefreshGap()
            if (mCurrentExecutedTimes < mTimesLimit) {
                // Cleared before opening the link so a later check cannot trigger a second query
                // for this slot.
                mReadyToExecute = false
                RouterServiceManager.yyUriService?.handleUriString(skipLink)
                KLog.i(TAG) { "executeSkipLink: execute handleUriString" }
                //如果记录刷新的时间有问题或者从来没有，设置当天的0时作为当次刷新时间
                if (mLastRefreshDateTime <= 0) {
                    mLastRefreshDateTime = mTodayTime
                }
                mCurrentExecutedTimes += 1
                // Lets the next pause or lock release schedule the following attempt after
                // mIntervalSeconds.
                mNeedToSchedule = true
                KLog.i(TAG) { "executeSkipLink: done" }
            }
        }
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        KLog.d(TAG) { "onFragmentPaused:" }
        // Every fragment pause in the activity is a chance to run a pending execution or else plan
        // the next one.
        if (!checkAndExecute()) {
            checkToSchedule()
        }
    }

    internal fun checkToSchedule() {
        val canSchedule = canSchedule()
        val needToSchedule = mNeedToSchedule
        KLog.i(TAG) { "checkToSchedule: canSchedule：$canSchedule, needToSchedule： $needToSchedule" }
        // Both are needed: an execution must have happened since the last scheduling, and
        // home-page resources must be present.
        if (needToSchedule && canSchedule) {
            scheduleNextExecute(mIntervalSeconds)
        }
    }

    private fun onResponse(protocol: AutoCommandProtocol.IndexDialogBroadcast) {
        GlobalScope.launch(CoroutinesTask.UI) {
            delay(1 * 1000)
            KLog.i(TAG) { "broadcast: recved auto command skip link -> ${protocol.skipLink}" }

            // A null link is skipped. Otherwise it is opened without checking or updating the
            // execution count.
            protocol.skipLink?.let {
                RouterServiceManager.yyUriService?.handleUriString(it)
            }
        }
    }
}
