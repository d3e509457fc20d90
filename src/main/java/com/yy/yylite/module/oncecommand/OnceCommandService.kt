/*
 * Fetches a server list of one-time dialog configs and shows the first one that matches the
 * current bottom-bar and top tabs after that config's delay. `start()`, or any fragment resume
 * before a successful response, runs the one-time registrations in `ensureInit` and sends
 * `ConfigsReq`. A 5 s coroutine clears the in-flight flag if no reply arrives. A `ConfigsResp`
 * with code 0 fills `mDialogConfigsList` and calls `checkToSchedule`, which the tab observers also
 * call on every tab change. Native live-guide configs queue a dialog only on `HomePageWindow`,
 * while other dialog types open `skipLink`. Each exposure sends `ReportShowReq` and removes a
 * config with that `bizType`, so it is not scheduled again.
 */
package com.yy.yylite.module.oncecommand

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.yy.appbase.service.IMainBottomBarService
import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.infrastructure.nav.NavManager
import com.yy.lite.task.api.domain.pb.nano.StartDialog
import com.yy.lite.task.api.domain.pb.nano.StartDialog.ConfigsReq
import com.yy.lite.task.api.domain.pb.nano.StartDialog.ConfigsResp
import com.yy.lite.task.api.domain.pb.nano.StartDialog.ReportShowReq
import com.yy.lite.task.api.domain.pb.nano.StartDialog.ReportShowResp
import com.yy.router.RouterServiceManager
import com.yy.yylite.module.homepage.repository.HomepageRepository
import com.yy.yylite.module.homepage.ui.HomePageWindow
import com.yy.yylite.module.oncecommand.configs.BaseLiveGuide
import com.yy.yylite.module.oncecommand.configs.DialogConfig
import com.yy.yylite.module.oncecommand.configs.GiftDialogData
import com.yy.yylite.module.oncecommand.configs.GoldCoinDialogData
import com.yy.yylite.module.oncecommand.configs.parseToLiveGuide
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class OnceCommandService : FragmentManager.FragmentLifecycleCallbacks(), IYYProtocolCallBack {

    companion object {
        const val TAG = "OnceCommandService"

        const val DIALOG_TYPE_NATIVE = 0

        const val DIALOG_TYPE_H5 = 1

        const val BIZ_TYPE_LIVE_GUIDE = 1

    }

    /**
     * Becomes true only after a `ConfigsResp` with code 0; after that, neither `start` nor
     * `onFragmentResumed` sends another request.
     */
    private var mHasRequested = false
    /**
     * Blocks duplicate requests while one is in flight; the response, a `ConfigsResp` error or the
     * 5 s timeout clears it.
     */
    private var mIsSendingConfigReq = false

    private var mTimeoutResetSending: Job? = null

    /**
     * Order matters, because `checkToSchedule` takes the first config whose tabs match.
     */
    private val mDialogConfigsList: MutableList<DialogConfig> by lazy {
        mutableListOf<DialogConfig>()
    }

    /**
     * Delayed show job; `mPendingPrimTab` and `mPendingSecondTab` hold the tabs it was started
     * for, so an unchanged selection keeps the same timer.
     */
    private var mPendingDialogJob: Job? = null

    internal var mPendingPrimTab: String = ""
    internal var mPendingSecondTab: String = ""

    internal var mCurPrimaryTab: String = ""
    internal var mCurSecondaryTab: String = ""


    /**
     * An empty argument leaves the stored tab unchanged, so a call with only a primary tab keeps
     * the secondary one; this method never schedules a dialog.
     */
    fun onSelectedTab(primary: String = "", secondary: String = "") {
        KLog.d(TAG) {
            "onSelectedTab: $mCurPrimaryTab, $mCurSecondaryTab -> $primary, $secondary"
        }
        if (primary.isNotEmpty() && mCurPrimaryTab != primary) {
            mCurPrimaryTab = primary
        }
        if (secondary.isNotEmpty() && mCurSecondaryTab != secondary) {
            mCurSecondaryTab = secondary
        }
    }

    private fun initSelectedTab() {
        KLog.d(TAG) { "initSelectedTab:" }
        // A missing service or no selected tab yields an empty string.
        val primaryTab = (RouterServiceManager.getService("/app/MainBottomBarService") as IMainBottomBarService?)
                ?.getSelectedTab()?.tag ?: ""
        // 第二层 tab
        val secondaryTab = HomepageRepository.mTopTabSelectedLiveData.value ?: ""
        onSelectedTab(primaryTab, secondaryTab)
    }

    // 主要确保第一次注册 FragmentLifecycle 时不重复
    private val ensureInit by lazy {
        // The lazy body runs once, on the first read in `start()`, so the broadcasts, observers
        // and lifecycle callbacks are registered only once.
        KLog.i(TAG) { "ensureInit:" }
        RouterServiceManager.getYYProtocolService()
            ?.registerBroadcast(StartDialog.ConfigsResp::class.java, this@OnceCommandService)
        RouterServiceManager.getYYProtocolService()
            ?.registerBroadcast(StartDialog.ReportShowResp::class.java, this@OnceCommandService)
        (RouterServiceManager.getService("/app/MainBottomBarService") as IMainBottomBarService?)
            ?.onItemSelectedLiveData?.observeForever(Observer {
                // A null item maps to an empty tag; only a real change reschedules, so repeated
                // emissions do not cancel a pending dialog.
                val primTab = it?.tag ?: ""
                if (primTab != mCurPrimaryTab) {
                    KLog.d(TAG) { "onPrimaryTabSelected: $mCurPrimaryTab -> $primTab" }
                    mCurPrimaryTab = primTab
                    checkToSchedule()
                }
            })
        // Same as above for the top tab: an unchanged value is ignored.
        HomepageRepository.mTopTabSelectedLiveData.observeForever(Observer {
            if (it != mCurSecondaryTab) {
                KLog.d(TAG) { "onSecondaryTabSelected: $mCurSecondaryTab -> $it" }
                mCurSecondaryTab = it
                checkToSchedule()
            }
        })
        // With recursive set to true, resumes of nested fragments also reach `onFragmentResumed`,
        // which is the retry path for `start`.
        NavManager.getActivity().supportFragmentManager
            .registerFragmentLifecycleCallbacks(this@OnceCommandService, true)
        Unit
    }

    /**
     * Any fragment resume retries the request while no successful response has arrived, for
     * example after an error or the 5 s timeout.
     */
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        if (!mHasRequested && !mIsSendingConfigReq) {
            KLog.d(TAG) { "onFragmentResumed: start" }
            start()
        }
    }

    fun start() {
        KLog.i(TAG) { "start:" }
        ensureInit
        if (!mHasRequested && !mIsSendingConfigReq) {
            mIsSendingConfigReq = true
            KLog.i(TAG) { "start: sending config request" }
            RouterServiceManager.getYYProtocolService()?.getYYProtocolCore()?.send(ConfigsReq())
            // Sets the current tabs without scheduling; the later `checkToSchedule` from the
            // response matches against them.
            initSelectedTab()
            mTimeoutResetSending?.cancel()
            // After 5000 ms only the in-flight flag is cleared, so the next fragment resume sends
            // a new request.
            mTimeoutResetSending = GlobalScope.launch(CoroutinesTask.UI) {
                delay(5000)
                mIsSendingConfigReq = false
            }
        }
    }

    override fun onReceiveWithContext(entProtocol: IEntProtocol?, contextV2: EntContextV2?) {
    }

    /**
     * Only `ConfigsResp` errors free the request slot; other errors are only logged.
     */
    override fun onError(entProtocol: IEntProtocol?, error: EntError?) {
        KLog.i(TAG) { "onError: $entProtocol" }
        if (entProtocol is ConfigsResp) {
            mTimeoutResetSending?.cancel()
            mIsSendingConfigReq = false
        }
    }

    override fun onReceive(entProtocol: IEntProtocol?) {
        KLog.i(TAG) { "onReceive: $entProtocol" }
        if (entProtocol is ConfigsResp) {
            mTimeoutResetSending?.cancel()
            onResponse(entProtocol)
        } else if (entProtocol is ReportShowResp) {
            onResponse(entProtocol)
        }
    }

    private fun onResponse(resp: ConfigsResp) {
        KLog.d(TAG) { "ConfigsResp.onResponse: ${resp.config}" }
        mIsSendingConfigReq = false
        // On a nonzero code, `mHasRequested` stays false, so a later resume sends the request
        // again.
        if (resp.code == 0) {
            mHasRequested = true
            // Each successful response replaces the list instead of appending to it.
            mDialogConfigsList.clear()
            resp.config?.asList()?.forEach {
                mDialogConfigsList.add(
                    DialogConfig(
                        it.dialogType, it.skipLink, it.bizType, it.tabIds,
                        it.delaySeconds, it.backCancelable, it.touchCancelable,
                        it.extendInfo
                    )
                )
            }
            KLog.d(TAG) { "ConfigsResp.onResponse: dialog config size ${mDialogConfigsList.size}" }

            checkToSchedule()
        }
    }

    /**
     * 检查是否符合延迟条件，符合则开始延迟直到弹框，否则不弹框
     */
    internal fun checkToSchedule() {
        KLog.i(TAG) { "checkToSchedule: " }
        if (mDialogConfigsList.isEmpty()) {
            KLog.d(TAG) { "checkToSchedule: config is empty" }
            return
        }
        // A job that has finished or been cancelled no longer counts, so the same tabs can
        // schedule the next matching config.
        if (mPendingDialogJob?.isActive == true
            && mPendingPrimTab == mCurPrimaryTab
            && mPendingSecondTab == mCurSecondaryTab
        ) {
            KLog.i(TAG) { "checkToSchedule: the same tab selection, ignore" }
            return
        }
        KLog.i(TAG) { "checkToSchedule: tab selection changed, cancel pending dialog, reset" }
        // Cancels any earlier job before the new match is searched, even when no config matches
        // the new tabs.
        mPendingDialogJob?.cancel()
        mPendingPrimTab = ""
        mPendingSecondTab = ""

        val matchedConf = mDialogConfigsList.firstOrNull {
            it.isTabMatched(mCurPrimaryTab, mCurSecondaryTab)
        }
        if (matchedConf != null) {
            KLog.i(TAG) { "checkToSchedule: pending show dialog, delay ${matchedConf.delaySeconds}s" }
            mPendingDialogJob = GlobalScope.launch(CoroutinesTask.UI) {
                // The pending tabs are recorded when the coroutine starts on the UI dispatcher.
                mPendingPrimTab = mCurPrimaryTab
                mPendingSecondTab = mCurSecondaryTab
                // For example, a `delaySeconds` of 3 waits 3000 ms.
                delay(matchedConf.delaySeconds * 1000L)
                // Stops here if the job was cancelled by the time the delay returned.
                ensureActive()
                KLog.i(TAG) { "checkToSchedule: reached delay ${matchedConf.delaySeconds}s, show dialog" }
                // A native config with any other `bizType` shows nothing and is not removed.
                if (matchedConf.dialogType == DIALOG_TYPE_NATIVE) {
                    when (matchedConf.bizType) {
                        BIZ_TYPE_LIVE_GUIDE -> {
                            scheduleLiveGuideBizDialog(matchedConf)
                        }
                    }
                } else {
                    // Non-native configs open the link and report right away, which removes the
                    // config.
                    RouterServiceManager.getYYUriService()
                        ?.handleUriString(matchedConf.skipLink)
                    reportCommandDialogExpose(matchedConf.bizType)
                }
            }
        }
    }

    internal fun scheduleLiveGuideBizDialog(matchedConf: DialogConfig) {
        // Off the home page nothing is shown and the config is kept, so the next tab change can
        // schedule it again.
        if (NavManager.getCurrentFragment() !is HomePageWindow) {
            KLog.i(TAG) { "scheduleLiveGuideBizDialog: not in homepage, ignore" }
            return
        }
        // A null `extendInfo`, a null parse result or another subtype shows nothing.
        val liveGuide = matchedConf.extendInfo?.let { parseToLiveGuide(it) }
        if (liveGuide != null) {
            when (liveGuide) {
                is GiftDialogData -> {
                    showLiveGuideDialog(matchedConf, liveGuide)
                }
                is GoldCoinDialogData -> {
                    showGoldCoinDialog(matchedConf, liveGuide)
                }
            }
        }
    }

    private fun showLiveGuideDialog(matchedConf: DialogConfig, liveGuide: BaseLiveGuide) {
        // The template gives two literal dollar signs between the tabs; for example, "home" and
        // "live" give "home$$live".
        val matchedTabId = "${mCurPrimaryTab}$$$mCurSecondaryTab"
        val frag = OnceCommandLiveGuideDialog.newInstance(
            matchedTabId,
            liveGuide as GiftDialogData,
            matchedConf.backCancelable == 1,
            matchedConf.touchCancelable == 1
        )
        // The dialog passes a `bizType` back through this callback; reporting it removes the
        // matching config.
        frag.setStatisticCallBack { bizType ->
            reportCommandDialogExpose(bizType)
        }
        // If there is no current base fragment or queue manager, nothing is shown and the config
        // stays in the list.
        NavManager.getCurrentBaseFragment()?.dialogQueueManager?.showDialogInQueue(
            frag, "OnceCommandLiveGuideDialog"
        )
    }

    private fun showGoldCoinDialog(matchedConf: DialogConfig, goldGuide: BaseLiveGuide) {
        val matchedTabId = "${mCurPrimaryTab}$$$mCurSecondaryTab"
        val frag = OnceCommandGoldCoinDialog.newInstance(
            matchedTabId,
            goldGuide as GoldCoinDialogData,
            matchedConf.backCancelable == 1,
            matchedConf.touchCancelable == 1
        )
        frag.setStatisticCallBack { bizType ->
            reportCommandDialogExpose(bizType)
        }
        NavManager.getCurrentBaseFragment()?.dialogQueueManager?.showDialogInQueue(
            frag, "OnceCommandGoldCoinDialog"
        )
    }

    /**
     * The report is sent even when no config has this `bizType`.
     */
    internal fun reportCommandDialogExpose(bizType: Int) {
        KLog.i(TAG) { "reportCommandDialogExpose: $bizType" }
        val req = ReportShowReq()
        req.bizType = bizType
        RouterServiceManager.getYYProtocolService()?.getYYProtocolCore()?.send(req)

        // Removes only the first config with this `bizType`; later configs with the same type stay
        // in the list.
        val iter = mDialogConfigsList.iterator()
        while (iter.hasNext()) {
            if (iter.next().bizType == bizType) {
                iter.remove()
                KLog.i(TAG) { "reportCommandDialogExpose: $bizType, removed" }
                return
            }
        }
    }

    /**
     * The show-report reply is only logged; its code changes no state.
     */
    private fun onResponse(resp: ReportShowResp) {
        KLog.d(TAG) { "ReportShowResp.onResponse: code = ${resp.code}" }
    }
}
