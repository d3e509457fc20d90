/*
 * Tracks teenager mode and enforces its daily limits. The mode is read first through
 * getTeenagerModeFromSp and then requested from the server, after the service connection first
 * reports ready or a login succeeds, and it lands in teenagerModeLiveData. That live data's
 * observer starts a main-thread loop that adds one minute per 60-second tick to a per-day counter
 * in shared preferences, and checks a nightly forbidden window and a daily maximum. When either
 * limit is hit, the loop stops and the user is sent to a blocking page; continueUseOverTime and
 * continueUseForbidTime lift the limit and restart the loop. A reminder dialog is offered while
 * the mode is off, once the policy dialog and the splash are gone.
 */
package com.yy.yylite.module.teenagermode

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.livedata.OnlyForChangeLiveData
import com.yy.appbase.service.IHostTeenagerModeService
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.base.utils.TimeUtils
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.EventIds2
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.infrastructure.nav.NavManager
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.router.RouterServiceManager
import com.yy.webservice.window.LiteWebWindow
import com.yy.yylite.baseapi.DateFormatUtils
import com.yy.yylite.module.profile.ui.TakePhotoWindow
import com.yy.yylite.module.teenagermode.ui.TeenagerModeRemindDialog
import com.yy.yylite.module.teenagermode.ui.TeenagerModeSettingFragment
import com.yy.yylite.module.teenagermode.viewmodel.GetTeenagerModeCallback
import com.yy.yylite.module.teenagermode.viewmodel.TeenagerModeViewModel
import com.yy.yylite.tobemergedwithad.splash.MiddleWareSplashEvent
import com.yy.yylite.tobemergedwithad.splash.SplashEventBus
import com.yy.yylite.unifyconfig.UnifyConfigRepository
import com.yy.yyprotocol.base.IEntClient
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = "/app/TeenagerModeService")
class TeenagerModeService : IHostTeenagerModeService, NotificationListener, LoginStatusObserver {

    private val teenagerModeLiveData = OnlyForChangeLiveData<Boolean>()
    /**
     * Main-looper handler, so the usage tick runs on the UI thread; teenagerUseTimeRunn is a
     * single lazy instance, which lets removeCallbacks cancel it.
     */
    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    companion object {
        const val TAG = "TeenagerModeService"
        const val TEENAGER_LAST_TIME_USE = "teenager_last_time_use"
        const val TEENAGER_USE_TIME_MINUTES = "teenager_use_time_minutes"
        const val TEENAGER_LAST_UNLOCK_FORBID_TIME = "teenager_last_unlock_forbid_time"
        /**
         * One tick of the usage loop is 60,000 ms, and each tick adds one minute to the stored
         * count.
         */
        const val RECORD_USE_TIME_DELAY = 1 * 60 * 1000L
        const val LAST_REMIND_DIALOG_SHOW_TIME = "last_remind_dialog_show_time"
    }

    override val isTeenagerModeLiveData: OnlyForChangeLiveData<Boolean>
        get() = teenagerModeLiveData

    override fun isTeenagerMode(): Boolean {
        // A value not yet loaded (null) counts as off.
        return isTeenagerModeLiveData.value == true
    }

    override fun isInForbidTime(): Boolean {
        // True before today's early time or after today's late time, unless a stored unlock time
        // is still in the future.
        return isTooEarly() || isTooLate()
    }

    private var remindDialog: TeenagerModeRemindDialog? = null
    override fun notify(notification: Notification2) {
        // This notification's data is read as a foreground flag; idSeventh instead starts
        // observing the service connection state.
        if (notification.id == EventIds2.idSixth) {
            onForegroundChange((notification.data as Boolean))
        } else if (notification.id == EventIds2.idSeventh) {
            RouterServiceManager.yyProtocolService?.let {
                it.connectStateLiveData?.observeForever(connectStateObserver)
            }
        }
    }


    private fun onForegroundChange(foreground: Boolean) {
        // Always cancels the pending tick, so time in the background is never counted; the loop
        // restarts only on a return to the foreground with the mode on, and that first call adds
        // no minute.
        mHandler.removeCallbacks(teenagerUseTimeRunn)
        if (foreground && isTeenagerModeLiveData.value == true) {
            checkAndRecordUseTime(false)
        }
    }

    private val connectStateObserver: Observer<IEntClient.SvcConnectState> by lazy {
        Observer<IEntClient.SvcConnectState> { state ->
            KLog.i(TAG) { "[connectStateObserver] state:${state.name}" }
            // hasRequestConfig lets only the first ready state trigger the check;
            // checkTeenagerModeDelay also removes this observer.
            if (state == IEntClient.SvcConnectState.STATE_READY && !hasRequestConfig) {
                hasRequestConfig = true
                checkTeenagerModeDelay()
            }
        }
    }
    private var hasRequestConfig: Boolean = false
    private var hasCheckMode: Boolean = false

    private fun isTooLate(): Boolean {
        val date = DateFormatUtils.convertTimeToYMD(System.currentTimeMillis())
        val timeToday = UnifyConfigRepository.getTeenagerModeForbidTime().orEmpty()
        // The forbid config is split on "-": the first part is the late time and the second is the
        // early time, e.g. "22:00-6:00". split never returns an empty list, so the takeIf always
        // passes.
        val timeList = timeToday.trim().split("-").takeIf { it.isNotEmpty() }?.first()
        return timeList?.let { lateTime ->
            val nightMillis = DateFormatUtils.convertYMDHMToTime("$date ${lateTime}") <= System.currentTimeMillis()
            val unlockTime = SharedPreferencesUtils.getDefaultPrf().getLong(TEENAGER_LAST_UNLOCK_FORBID_TIME, 0)
            return@let nightMillis && System.currentTimeMillis() > unlockTime
        } ?: false
    }

    private fun getEarlyTime(): String {
        val date = DateFormatUtils.convertTimeToYMD(System.currentTimeMillis())
        val timeToday = UnifyConfigRepository.getTeenagerModeForbidTime().orEmpty()
        val earlyList = timeToday.trim().split("-").takeIf { it.size > 1 }
        // Falls back to 6:00 when the config has no part after the first "-".
        return "$date ${earlyList?.let { early -> early[1] } ?: "6:00"}"
    }

    private fun isTooEarly(): Boolean {
        val earlyDate = getEarlyTime()
        val earlyMillis = DateFormatUtils.convertYMDHMToTime(earlyDate)
        KLog.i(TAG) { "isTooEarly earlyMillis=$earlyMillis" }
        // True while now is at or before today's early time, e.g. 02:00 against 06:00.
        val result = earlyMillis >= System.currentTimeMillis()
        KLog.i(TAG) { "isTooEarly date:$earlyDate, currentMillis=${System.currentTimeMillis()},result=${result}" }
        val unlockTime = SharedPreferencesUtils.getDefaultPrf().getLong(TEENAGER_LAST_UNLOCK_FORBID_TIME, 0)
        return result && System.currentTimeMillis() > unlockTime
    }

    private fun checkTimeLimit(): Boolean {
        // On these two windows no limit applies and false is returned, so the loop keeps ticking.
        if (NavManager.getCurrentFragment() is TakePhotoWindow || NavManager.getCurrentFragment() is LiteWebWindow) {
            return false
        }
        // The forbid window is checked before the daily maximum, so at night the forbid page wins
        // even if usage is also over.
        val timeout = isInForbidTime()
        KLog.i(TAG) { "isInForbidTime: $timeout" }
        if (timeout) {
            // If the settings page is already showing, nothing new is opened, but true is still
            // returned, so the tick loop stops.
            if (NavManager.getCurrentFragment() !is TeenagerModeSettingFragment) {
                RouterServiceManager.navigationService?.gotoTeenagerModeInForbidTime()
            }
            return true
        }
        val isOverTime = isOverTime()
        KLog.i(TAG) { "isOverTime: $isOverTime" }

        if (isOverTime) {
            if (NavManager.getCurrentFragment() !is TeenagerModeSettingFragment) {
                RouterServiceManager.navigationService?.gotoTeenagerModeOverTime()
            }
            return true
        }
        return false
    }


    override fun continueUseOverTime() {
        // Zeroes today's count so isOverTime turns false, then restarts the loop.
        SharedPreferencesUtils.getDefaultPrf().edit().putInt(TEENAGER_USE_TIME_MINUTES, 0).apply()
        checkAndRecordUseTime(false)
    }

    override fun continueUseForbidTime() {
        // Writing a time just before now first stops an older future unlock time from making the
        // isTooEarly check below return false.
        SharedPreferencesUtils.getDefaultPrf().edit().putLong(TEENAGER_LAST_UNLOCK_FORBID_TIME, System.currentTimeMillis() - 1).apply()
        // At 02:00 with an early time of 6:00, the unlock lasts until 06:00 today. At 23:00, one
        // day is added, giving 06:00 tomorrow, so both forbid checks return false until then.
        var markTime = DateFormatUtils.convertYMDHMToTime(getEarlyTime())
        if (!isTooEarly()) {
            markTime += DateFormatUtils.getOneDayTime()
        }
        KLog.i(TAG) { "continueUseForbidTime markTime:${DateFormatUtils.convertTimeToYMDHM(markTime)}" }
        SharedPreferencesUtils.getDefaultPrf().edit().putLong(TEENAGER_LAST_UNLOCK_FORBID_TIME, markTime).apply()
        checkAndRecordUseTime(false)
    }

    override fun isOverTime(): Boolean {
        val lastMinutes = SharedPreferencesUtils.getDefaultPrf().getInt(TEENAGER_USE_TIME_MINUTES, 0)
        // Reads the stored count as it is; the count is reset for a new day only when
        // recordUseTime runs.
        return lastMinutes >= UnifyConfigRepository.getTeenagerModeMaxTime()
    }

    override val isTeenagerModeInCache: Boolean
        get() = TeenagerModeViewModel.isTeenagerMode()

    private val getTeenagerModeCallback by lazy {
        object : GetTeenagerModeCallback {
            override fun onSuccess(isOpenTeenagerMode: Boolean) {
                KLog.i(TAG) { "teenagerMode = $isOpenTeenagerMode" }
                // Only success updates the live data; on failure it keeps its previous value,
                // which may be null.
                teenagerModeLiveData.value = isOpenTeenagerMode
            }

            override fun onFail() {
                KLog.i(TAG) { "fail teenagerMode" }
            }
        }
    }
    private val teenagerUseTimeRunn by lazy {
        Runnable {
            // Each scheduled tick adds a minute; other callers pass false and only check and
            // reschedule.
            checkAndRecordUseTime(true)
        }
    }

    /**
     * 检测时间限制并记录使用时间
     */
    private fun checkAndRecordUseTime(oneMinute: Boolean) {
        recordUseTime(oneMinute)
        // The next tick is scheduled only when no limit is hit, so after a block the loop stays
        // stopped until a continue call, a return to the foreground or a mode change restarts it.
        val timeout = checkTimeLimit()
        if (!timeout) {
            recordUseTimeDelay()
        }
    }

    private fun recordUseTimeDelay() {
        mHandler.postDelayed(teenagerUseTimeRunn, RECORD_USE_TIME_DELAY)
    }

    /**
     * 记录使用时间逻辑
     * @param oneMinute 是否加一分钟时间
     */
    private fun recordUseTime(oneMinute: Boolean) {
        val sharedPrefs = SharedPreferencesUtils.getDefaultPrf()
        // With no stored time, now is used, so the stored minutes are kept. A stored time from
        // another day resets the count, e.g. 45 minutes from yesterday becomes 0 on today's first
        // call.
        var lastRecordTime = sharedPrefs.getLong(TEENAGER_LAST_TIME_USE, System.currentTimeMillis())
        var lastMinutes = if (TimeUtils.isSameDay(lastRecordTime, System.currentTimeMillis())) {
            sharedPrefs.getInt(TEENAGER_USE_TIME_MINUTES, 0)
        } else {
            0
        }
        if (oneMinute) {
            lastMinutes += 1
        }
        KLog.i("TeenagerModeService") { "minutes=$lastMinutes, lastRecordTime=$lastRecordTime" }
        // The record time is refreshed on every call, so the same-day test always compares against
        // the latest call.
        sharedPrefs.edit()
                .putLong(TEENAGER_LAST_TIME_USE, System.currentTimeMillis())
                .putInt(TEENAGER_USE_TIME_MINUTES, lastMinutes)
                .apply()
    }

    override fun onLoginSucceed(id: Long, isAnonymous: Boolean) {
        KLog.i(TAG) { "[onLoginSucceed]" }
        GlobalScope.launch(CoroutinesTask.UI) {
            // Waits one second before asking the server for the mode.
            delay(1000)
            requestIsTeenagerMode()
        }
    }

    override fun onKickoff() {

    }

    override fun onLogout() {

    }

    override fun init(context: Context?) {
        KLog.i(TAG) { "init" }
        NotificationCenter.getInstance().addObserver(EventIds2.idSixth,this)
        NotificationCenter.getInstance().addObserver(EventIds2.idSeventh,this)
        LoginStatusSubscriber.registerObserver(this)
        // Once the policy dialog is no longer showing, the reminder may be offered.
        RouterServiceManager.permissionService.policyDialogShowStateLivaData.observeForever(object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                if (!t) {
                    tryToShowFirstRemindDialog()
                }
            }
        })
        isTeenagerModeLiveData.observeForever(object : Observer<Boolean> {
            override fun onChanged(isOpen: Boolean) {
                // Any change cancels the pending tick. Turning the mode on restarts the loop and
                // closes a reminder that is still open, since the reminder is only shown while the
                // mode is off.
                mHandler.removeCallbacks(teenagerUseTimeRunn)
                if (isOpen) {
                    checkAndRecordUseTime(false)
                    remindDialog?.takeIf { !it.isDismissed }?.dismiss()
                    remindDialog = null
                }
            }
        })
        SplashEventBus.events.observeForever(object : Observer<MiddleWareSplashEvent> {
            override fun onChanged(event: MiddleWareSplashEvent?) {
                if (event == MiddleWareSplashEvent.DISMISS) {
                    tryToShowFirstRemindDialog()
                }
            }
        })
    }

    private var hasTryShowDialog: Boolean = false
    private fun tryToShowFirstRemindDialog() {
        // Skipped until the mode check has run, while the policy dialog is showing, or while the
        // splash is exposed. The flag set below makes this pass at most once per service instance,
        // even if nothing ends up shown.
        if (hasTryShowDialog || !hasCheckMode || RouterServiceManager.permissionService.policyDialogShowStateLivaData.value == true || SplashEventBus.events.value == MiddleWareSplashEvent.EXPOSURE) {
            return
        }
        hasTryShowDialog = true
        // Only an explicit false shows the reminder; a null mode does not.
        if (isTeenagerModeLiveData.value == false) {
            SharedPreferencesUtils.getDefaultPrf().getLong(LAST_REMIND_DIALOG_SHOW_TIME, 0)
                .takeIf { !TimeUtils.isSameDay(System.currentTimeMillis(), it) }?.run {
                    remindDialog = TeenagerModeRemindDialog()
                    remindDialog?.also { dialog ->
                        NavManager.getCurrentBaseFragment()?.also { fragment ->
                            fragment.dialogQueueManager.showDialogOnFirst(dialog, "TeenagerModeRemindDialog")
                            // The show time is stored only when a current fragment took the
                            // dialog; the check above limits the reminder to once per calendar
                            // day.
                            SharedPreferencesUtils.getDefaultPrf().edit().putLong(LAST_REMIND_DIALOG_SHOW_TIME, System.currentTimeMillis()).apply()
                        }
                    }
                }
        }
    }


    private fun requestIsTeenagerMode() {
        KLog.i(TAG) { "[requestIsTeenagerMode]" }
        val viewModel =
            YYViewModelProviders.of().get(
                TeenagerModeViewModel::class.java
            )
        (viewModel as TeenagerModeViewModel).takeIf {
            // Nothing is requested when the teenager mode switch in config is off.
            UnifyConfigRepository.isTeenagerModeOn()
        }?.requestTeenagerMode(getTeenagerModeCallback)
    }

    private fun checkTeenagerModeDelay() {
        KLog.i(TAG) { "checkTeenagerModeDelay" }
        RouterServiceManager.yyProtocolService?.let {
            it.connectStateLiveData?.removeObserver(connectStateObserver)
        }
        (YYViewModelProviders.of().get(TeenagerModeViewModel::class.java) as TeenagerModeViewModel)
            .takeIf { UnifyConfigRepository.isTeenagerModeOn() }?.run {
                // getTeenagerModeFromSp reports through the same callback as the server request.
                // If the switch is off, hasCheckMode stays false and the reminder never shows.
                getTeenagerModeFromSp(getTeenagerModeCallback)
                hasCheckMode = true
                GlobalScope.launch(CoroutinesTask.UI) {
                    // After three seconds, the server value and the text config are requested; the
                    // reminder attempt runs in the lambda passed to requestTextConfig.
                    delay(3000)
                    requestIsTeenagerMode()
                    this@run.requestTextConfig {
                        tryToShowFirstRemindDialog()
                    }
                }
            }
    }
}
