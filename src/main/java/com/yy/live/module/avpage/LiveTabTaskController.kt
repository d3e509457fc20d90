/*
 * Sends live-tab protocol requests for the float-window configs, the newcomer dialog config, its
 * show report and the newcomer bonus, and gets the replies as broadcasts through one shared
 * callback. Registration runs once, when the object is first touched. onReceive checks the message
 * types, casts each reply and passes successful ones to a handler. The handlers publish results
 * through two LiveData fields or a notification. The dialog handler also stores countdown and gold
 * values parsed from the config, and a persisted flag records whether the newcomer reward was
 * requested.
 */
package com.yy.live.module.avpage

import androidx.lifecycle.MutableLiveData

import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.base.logger.KLog
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.util.FastClickChecker
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.lite.bizapiwrapper.service.live.ILiveTabTaskController
import com.yy.lite.live.bean.proto.nano.LiveFloat
import com.yy.lite.live.bean.proto.nano.NewUserLiveGuidanceDialogBouns
import com.yy.lite.live.dialog.bean.proto.nano.LiveDialog
import com.yy.router.RouterServiceManager
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2

import tv.athena.util.prefs.CommonPref

/**
 * As an object it has one instance for every caller, so the LiveData fields and the counters are
 * shared across the app.
 */
object LiveTabTaskController : IYYProtocolCallBack, ILiveTabTaskController {

    private val TAG = "LiveTabTaskController"
    /**
     * Guards register so each broadcast type is registered at most once.
     */
    private var mRegister = false

    //第一次进房倒计时
    override var firstTime: Int = 0
    //金豆数
    override var firstGold: Int = 0
    //从进房弹窗过来的标志
    var fromLiveTabNewer: Boolean = false

    const val LIVE_TAB_RED_BAG = 1
    const val LIVE_TAB_NEWER_REWARD = 1
    const val KEY_FIRSTTIME = "firstTime"
    const val KEY_FIRSTGOLD = "firstGold"
    const val KEY_BOUNS = "bouns"

    /**
     * Created on first use and holds the last successful float-window config list.
     */
    val mLiveTabFloatWindowLiveData: MutableLiveData<List<LiveFloat.Config>> by lazy {
        MutableLiveData<List<LiveFloat.Config>>() }
    val mLiveTabNewerLiveData: MutableLiveData<LiveDialog.Config> by lazy {
        MutableLiveData<LiveDialog.Config>() }

    /**
     * Runs on the object's first access, before any of its methods.
     */
    init {
        register()
    }

    private fun register() {
        if (!mRegister) {
            RouterServiceManager.getYYProtocolService()?.registerBroadcast(
                LiveDialog.ConfigsResp::class.java, this)
            RouterServiceManager.getYYProtocolService()?.registerBroadcast(
                LiveFloat.ConfigsResp::class.java, this)
            RouterServiceManager.getYYProtocolService()?.registerBroadcast(
                NewUserLiveGuidanceDialogBouns.GetBounsResp::class.java, this)
            RouterServiceManager.getYYProtocolService()?.registerBroadcast(
                LiveDialog.ReportShowResp::class.java, this)
            mRegister = true
        }
    }

    /**
     * 请求小窗活动
     */
    fun requestRedBagTaskData() {
        // Calls that come too close together, as judged by the fast-click checker, are dropped
        // without sending.
        if (!FastClickChecker.checkFastClick500()) {
            return
        }
        KLog.i(TAG) { "[requestRedBagTaskData]" }
        val req = LiveFloat.ConfigsReq()
        RouterServiceManager.getYYProtocolService()?.getYYProtocolCore()?.send(req)
    }

    /**
     * 直播首页弹窗
     */
    fun requestNewerTaskData() {
        KLog.i(TAG) { "[requestNewerTaskData]" }
        val req = LiveDialog.ConfigsReq()
        RouterServiceManager.getYYProtocolService()?.getYYProtocolCore()?.send(req)
    }

    /**
     * 上报弹窗show
     */
    fun reportDialogShow() {
        KLog.i(TAG) { "[reportDialogShow]" }
        val req = LiveDialog.ReportShowReq()
        req.liveDialogType = 1
        RouterServiceManager.getYYProtocolService()?.getYYProtocolCore()?.send(req)
    }

    override fun checkGetBonus() {
        KLog.i(TAG) { "[checkGetBonus] fromLiveTabNewer $fromLiveTabNewer" }
        // The flag is cleared after sending, so one entry from the newcomer dialog gives one bonus
        // request. Later calls do nothing until the flag is set true again.
        if (fromLiveTabNewer) {
            getBounsReq()
            fromLiveTabNewer = false
        }
    }

    fun getBounsReq() {
        KLog.i(TAG) { "[requestNewerTaskData]" }
        val req = NewUserLiveGuidanceDialogBouns.GetBounsReq()
        RouterServiceManager.getYYProtocolService()?.getYYProtocolCore()?.send(req)
    }

    override fun onReceive(entProtocol: IEntProtocol?) {
        // Only messages with maxType 7134 are handled. The minType then picks the reply type, and
        // any other minType is ignored.
        if (entProtocol != null && entProtocol.maxType.toInt() == 7134) {
            when (entProtocol.minType.toInt()) {
                1112 -> {
                    KLog.i(TAG) { "LiveDialog:entProtocol=$entProtocol" }
                    handleLiveTabNewerRewardReq(entProtocol as LiveDialog.ConfigsResp)
                }
                1116 -> {
                    KLog.i(TAG) { "LiveFloat:entProtocol=$entProtocol" }
                    handleLiveTabWindowReq(entProtocol as LiveFloat.ConfigsResp)
                }
                1114 -> {
                    KLog.i(TAG) { "GetBounsResp:entProtocol=$entProtocol" }
                    // Only a reply with code 0 posts LIVE_NEWER_BONUS, with the bonus field as the
                    // notification's argument. Other replies are only logged.
                    if (entProtocol is NewUserLiveGuidanceDialogBouns.GetBounsResp) {
                        if (entProtocol.code == 0) {
                            NotificationCenter.getInstance().post(
                                Notification.obtain(LiveNotificationDef.LIVE_NEWER_BONUS, entProtocol.bouns))
                        }
                    }
                }
                1118 -> {
                    KLog.i(TAG) { "LiveDialog ReportShowResp :entProtocol=$entProtocol" }
                }
                else -> {
                }
            }
        }
    }

    private fun handleLiveTabWindowReq(res: LiveFloat.ConfigsResp?) {
        if (res != null && res.code == 0) {
            // postValue can be called from any thread, and observers get the value on the main
            // thread. If several values arrive before dispatch, only the last is delivered.
            // toMutableList gives observers a new list, not the response's own collection.
            mLiveTabFloatWindowLiveData.postValue(res.config.toMutableList())
        }
    }

    private fun handleLiveTabNewerRewardReq(res: LiveDialog.ConfigsResp?) {
        if (res != null && res.code == 0) {
            // A null config leaves firstTime, firstGold and the dialog LiveData unchanged.
            res.config?.let {
                // Both numbers are set from extendInfo before the config is posted, so observers
                // reading firstTime or firstGold see the new values.
                firstTime = Integer.parseInt(it.extendInfo[KEY_FIRSTTIME])
                firstGold = Integer.parseInt(it.extendInfo[KEY_FIRSTGOLD])
                mLiveTabNewerLiveData.postValue(it)
            }
        }
    }

    /**
     * Errors and context-carrying replies are ignored, and only onReceive acts on messages.
     */
    override fun onError(entProtocol: IEntProtocol?, error: EntError?) {

    }

    override fun onReceiveWithContext(entProtocol: IEntProtocol?, contextV2: EntContextV2?) {

    }

    /**
     * Returns false until setReqNewerReward has stored a value, since both use the same preference
     * key.
     */
    fun isReqNewerReward() = CommonPref.instance()!!.getBoolean("is_req_newer_reward", false)

    fun setReqNewerReward(hasReq: Boolean) {
        CommonPref.instance()?.putBoolean("is_req_newer_reward", hasReq)
    }
}
