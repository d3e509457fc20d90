/*
 * Holds the state of the home page's top-right entrance and decides which of three sources it
 * shows: an activity entry, a sign-in entry or a treasure chest. Config results, sign-in status
 * responses, treasure responses, login events and app notifications each update one of the three
 * models and then call handleShowTopRightView, which picks one by a fixed priority and pushes the
 * choice into two LiveData fields. Sign-in and treasure requests go over the protocol service and
 * come back through one shared callback. A treasure action can arrive from a skip link before any
 * data exists; it is then parked in a flag and run after the next sign-in response.
 */
package com.yy.yylite.module.homepage.topright

import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.timer.CountDownTimerUtils
import com.yy.base.utils.timer.ElapsedListener
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.EventIds2
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.live.module.channel.taskguide.model.SignInStatusModel
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.commonbase.hiido.judge.HiidoStatisV2
import com.yy.yylite.module.homepage.model.toprightentry.HomeTopRightEntryModel
import com.yy.yylite.module.homepage.model.toprightentry.ITopRightEntryCall
import com.yy.yylite.module.homepage.model.toprightentry.TopRightModel
import com.yy.yylite.module.homepage.model.toprightentry.TopRightTreasureModel
import com.yy.yylite.module.task.protocol.TaskProtocol
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Gets notifications through notify and login events as a LoginStatusObserver; every handler
 * funnels into handleShowTopRightView, so the three models are the only shared state the view
 * depends on.
 */
class HomeTopRightViewModel(baseEnv: BaseEnv) : YYViewModel(baseEnv), LoginStatusObserver {

    //显示顶部右侧入口
    val mShowTopRightEntrance = MutableLiveData<Boolean>()

    //顶部右侧入口图片
    val mPic = MutableLiveData<Any?>()

    /**
     * Kept so that any countdown timer created later can be bound to the same text view, even if
     * the view registered before the timer existed.
     */
    var mCountDonwTv: TextView? = null
    private var mCountDownTimerUtils: CountDownTimerUtils? = null
    private var mTopRightTreasureModel: TopRightTreasureModel? = null
    private var mTopRightActivityEntryModel: TopRightModel? = null
    private var mTopRightSignInModel: TopRightModel? = null
    /**
     * Time of the last sign-in status request, used by getSignInStatusConfig to drop non-forced
     * requests made within 2 seconds.
     */
    private var mLastTime: Long = 0
    /**
     * Set on logout and on a cancelled login; while true, loginClick opens the normal login page
     * instead of the auto-login loading window.
     */
    private var mLoginCancelManual: Boolean = false //标记 登录是否被用户手动 取消了
    private var mSkipLinkLastTime: Long = 0 //skiplink操作宝箱的频率限制
    private var mSkipLinkOperateRightNow: Boolean = false //签到数据返回后需要立即处理宝箱

    /**
     * Subscribes to four notification ids and to login status, so notify and the login callbacks
     * can fire as soon as the view model exists.
     */
    init {
        NotificationCenter.getInstance()
            .registerNotification(AppBaseNotificationDef.UPDATE_SIGN_IN_STATUS, this) //更新签到状态
        NotificationCenter.getInstance()
            .registerNotification(AppBaseNotificationDef.OPERATE_TREASURE, this) //操作宝箱
        NotificationCenter.getInstance().registerNotification(EventIds2.idNinth, this)
        NotificationCenter.getInstance().registerNotification(EventIds2.idEighth, this)

        LoginStatusSubscriber.registerObserver(this) //登录状态监听
    }

    override fun notify(notification: Notification2) {
        when (notification.id) {
            // Both of these ids only trigger a refresh; the sign-in request here is not forced, so
            // it is subject to the 2-second throttle.
            EventIds2.idEighth -> {
                requestTopRightEntryConfig()
            }
            EventIds2.idNinth -> {
                getSignInStatusConfig(false)
            }
            AppBaseNotificationDef.UPDATE_SIGN_IN_STATUS -> {
                //签到状态改变后  需要强制刷新
                if (mTopRightSignInModel == null) {
                    // The sign-in model may not exist yet if no status response has arrived, so it
                    // is created before the picture is set.
                    mTopRightSignInModel = TopRightModel()
                }
                // Setting the signed-in picture at once lets isSignInAndTreasure treat the user as
                // signed in before the new status response comes back.
                mTopRightSignInModel?.pic = TopRightModel.RES_SIGN_IN
                handleShowTopRightView()
                getSignInStatusConfig(false)
            }
            AppBaseNotificationDef.OPERATE_TREASURE -> { //操作宝箱
                // Skip-link treasure operations closer than 1000 ms apart are ignored. For
                // example, a second notification 400 ms after the first is dropped.
                if (System.currentTimeMillis() - mSkipLinkLastTime > 1000) {
                    KLog.i(TAG) { "OPERATE_TREASURE" }
                    mSkipLinkLastTime = System.currentTimeMillis()
                    handleOperateTreasure(true)
                }
            }
        }
        // The base class still gets every notification after the cases above are handled.
        super.notify(notification)
    }

    //登录成功
    override fun onLoginSucceed(id: Long, isAnonymous: Boolean) {
        requestTopRightEntryConfig()
        KLog.i(TAG) { "onLoginSucced getSignInStatusConfig" }
        // Forced, so the 2-second throttle cannot swallow the refresh that follows a login.
        getSignInStatusConfig(true)
    }

    //退出时
    override fun onLogout() {
        requestTopRightEntryConfig()
        // The sign-in refresh after logout is postponed by one second on the main thread and
        // forced, so the throttle does not drop it.
        GlobalScope.launch(Dispatchers.Main) {
            delay(1000)
            //退出登录时，更新签到提示
            getSignInStatusConfig(true)
        }
        mLoginCancelManual = true
    }

    //登录失败
    override fun onLoginFailed(failStatus: LoginStatusObserver.FailStatus) {
        // Only a user cancel refreshes the config and marks the login as manually cancelled; other
        // failure states change nothing.
        if (failStatus == LoginStatusObserver.FailStatus.CANCEL) {
            requestTopRightEntryConfig()
            mLoginCancelManual = true
        }
    }

    override fun onKickoff() {

    }


    //请求顶部右侧活动配置
    private fun requestTopRightEntryConfig() {
        // The callback overwrites all four fields of the activity model, creating it on first use,
        // so each response fully replaces the earlier activity state.
        HomeTopRightEntryModel.requestTopRightEntryConfig(object :
            ITopRightEntryCall {
            override fun onUpdateTopRightEntryRsp(show: Boolean, pic: String?, uri: String?) {
                if (mTopRightActivityEntryModel == null) {
                    mTopRightActivityEntryModel = TopRightModel()
                }
                mTopRightActivityEntryModel?.isShow = show
                mTopRightActivityEntryModel?.pic = pic
                mTopRightActivityEntryModel?.uri = uri
                mTopRightActivityEntryModel?.type =
                    TopRightModel.TYPE_ACTIVITY_ENTRY //top right 活动入口显示状态
                handleShowTopRightView()
                // Reports a shown or hidden event for the activity entry, chosen by the show flag.
                if (show) {
                    HiidoStatis.reportEvent(
                        HiidoEvent.obtain().eventId("55101").label("0019")
                            .put("key1", "${TopRightModel.TYPE_ACTIVITY_ENTRY}")
                    )
                } else {
                    HiidoStatis.reportEvent(
                        HiidoEvent.obtain().eventId("55101").label("0020")
                            .put("key1", "${TopRightModel.TYPE_ACTIVITY_ENTRY}")
                    )
                }
            }
        })
    }

    private fun getTreasureChest() {

        KLog.i(TAG) { "getTreasureChest" }
        // Unregistering before registering keeps the shared callback registered once for this
        // response type, so repeated requests do not deliver one response twice.
        RouterServiceManager.INSTANCE.yyProtocolService?.unRegisterBroadcast(
            TaskProtocol.GetTreasureChestResp::class.java,
            yyProtocolCallBack
        )
        RouterServiceManager.INSTANCE.yyProtocolService?.registerBroadcast(
            TaskProtocol.GetTreasureChestResp::class.java,
            yyProtocolCallBack
        )
        // Sends the request only if both the protocol service and its core exist; otherwise
        // nothing is sent and no response arrives.
        RouterServiceManager.INSTANCE.yyProtocolService?.yyProtocolCore
            ?.send(TaskProtocol.GetTreasureChestReq())

    }

    /**
     * @param isForce true  强制刷新，如登录成功触发等
     */
    private fun getSignInStatusConfig(isForce: Boolean) {
        // A non-forced call is dropped if the previous request went out 2000 ms or less ago. For
        // example, calls at t=0 and t=1500 send once, while a call at t=2500 sends again.
        if (System.currentTimeMillis() - mLastTime > 2 * 1000 || isForce) {
            KLog.i(TAG) { "getSignInStatusConfig" }
            mLastTime = System.currentTimeMillis()
            RouterServiceManager.INSTANCE.yyProtocolService?.unRegisterBroadcast(
                TaskProtocol.SignInStatusResp::class.java,
                yyProtocolCallBack
            )
            RouterServiceManager.INSTANCE.yyProtocolService?.registerBroadcast(
                TaskProtocol.SignInStatusResp::class.java,
                yyProtocolCallBack
            )
            RouterServiceManager.INSTANCE.yyProtocolService?.yyProtocolCore
                ?.send(TaskProtocol.SignInStatusReq())

        }
    }

    /**
     * One callback serves both sign-in status and treasure chest responses; it tells them apart by
     * type, and errors and context-carrying deliveries are ignored.
     */
    private val yyProtocolCallBack = object : IYYProtocolCallBack {
        override fun onReceiveWithContext(entProtocol: IEntProtocol?, contextV2: EntContextV2?) {
        }

        override fun onReceive(entProtocol: IEntProtocol?) {
            if (entProtocol is TaskProtocol.SignInStatusResp) {
                KLog.i(TAG) { "yyProtocolCallBack::handleSignInStatusResp:$entProtocol" }
                handleSignInStatusResp(entProtocol)
            } else if (entProtocol is TaskProtocol.GetTreasureChestResp) {
                KLog.i(TAG) { "yyProtocolCallBack::handleSignInStatusResp:$entProtocol" }
                handleGetTreasureChestResp(entProtocol)
            }
        }

        override fun onError(entProtocol: IEntProtocol?, error: EntError?) {

        }
    }

    /**
     * A null response does nothing. On code 0 the treasure model is replaced by the parsed info;
     * if parsing throws, the error is logged and the previous model stays. The skip link is then
     * opened and the entrance redrawn. Any other code only shows the server message as a toast.
     */
    private fun handleGetTreasureChestResp(getTreasureChestResp: TaskProtocol.GetTreasureChestResp?) {
        if (getTreasureChestResp != null) {
            if (getTreasureChestResp.code == 0) {
                //宝箱领取成功
                try {
                    mTopRightTreasureModel = Gson().fromJson<TopRightTreasureModel>(
                        getTreasureChestResp.info,
                        TopRightTreasureModel::class.java
                    )
                } catch (e: Exception) {
                    KLog.e(TAG) { e }
                }
                RouterServiceManager.INSTANCE.yyUriService?.handleUriString(getTreasureChestResp.skipLink)
                handleShowTopRightView()
                HiidoStatisV2.reportContentByFunctionId("20029841", "1008")
            } else {
                ToastUtils.showToast(
                    RuntimeContext.sApplicationContext,
                    getTreasureChestResp.message,
                    Toast.LENGTH_SHORT
                )
            }
        }
    }

    /**
     * Saves the raw data for other readers first, then refreshes the treasure model from the
     * extended info map, then rebuilds the sign-in model and redraws. Only after that does it run
     * a parked skip-link treasure action, so that action sees the new treasure data.
     */
    private fun handleSignInStatusResp(signInStatusResp: TaskProtocol.SignInStatusResp?) {
        if (signInStatusResp != null) {
            //保存签到数据
            saveSignInData(signInStatusResp)
            if (mTopRightSignInModel == null) {
                mTopRightSignInModel = TopRightModel()
            }
            val extendInfo = signInStatusResp.extendInfo
            extendInfo?.let {
                // The treasure model changes only when this key is present; a missing key or a
                // failed parse keeps the earlier treasure state.
                if (it.containsKey("treasureChestInfo")) {
                    try {
                        mTopRightTreasureModel = Gson().fromJson<TopRightTreasureModel>(
                            extendInfo["treasureChestInfo"],
                            TopRightTreasureModel::class.java
                        )
                        KLog.i(TAG) { "treasure:$mTopRightTreasureModel" }
                    } catch (e: Exception) {
                        KLog.e(TAG) { e }
                    }
                }
            }
            // isOpen equal to 1 shows the sign-in entry. A signStatus of 1 picks the signed-in
            // picture; any other value picks the not-signed-in one.
            mTopRightSignInModel?.isShow = signInStatusResp.isOpen == 1
            mTopRightSignInModel?.pic =
                if (signInStatusResp.signStatus == 1) TopRightModel.RES_SIGN_IN else TopRightModel.RES_SIGN_NOT_IN
            mTopRightSignInModel?.uri = signInStatusResp.skipLink
            mTopRightSignInModel?.type = TopRightModel.TYPE_SIGN_IN //top sign in 签到入口显示状态
            handleShowTopRightView()

            if (mSkipLinkOperateRightNow) {
                handleOperateTreasure(false)
            }
        }
    }

    private fun saveSignInData(data: TaskProtocol.SignInStatusResp) {
        // Copies the response into the shared SignInStatusModel. gold becomes an empty string when
        // the extended info or its gold key is missing.
        SignInStatusModel.apply {
            signStatus = data.signStatus == 1
            skipLink = data.skipLink
            val extendInfo = data.extendInfo
            if (extendInfo == null) {
                gold = ""
            } else {
                gold = extendInfo["gold"] ?: ""
            }
        }
    }

    //处理显示右侧入口
    private fun handleShowTopRightView() {
        // The order of the checks below sets the priority: activity entry first, then sign-in,
        // then treasure, then nothing. Each branch that shows something returns at once.
        KLog.i(TAG) {
            "[handleShowTopRightView] mTopRightActivityEntryModel=$mTopRightActivityEntryModel" +
                    " ,mTopRightSignInModel=$mTopRightSignInModel"
        }

        // Hides the entrance and stops any running countdown before a branch sets the final state,
        // so a countdown from an earlier treasure state does not keep running under a different
        // entry.
        disCountDownView()

        // 1、显示活动入口
        if (mTopRightActivityEntryModel?.isShow == true) {
            KLog.i(TAG) { "handleShowTopRightView::ACTIVITY" }
            mPic.setValue(mTopRightActivityEntryModel?.pic)
            mShowTopRightEntrance.setValue(true)
            return
        }

        // 2、判断签到和宝箱是否同时存在，如果同时存在，领宝箱入口优先级高于签到入口
        mTopRightSignInModel?.let {
            // If the user has already signed in and the treasure is open, the sign-in entry is
            // skipped and the treasure branch below is reached instead.
            if (it.isShow) {
                // 3、 显示签到入口
                if (!isSignInAndTreasure()) {
                    HiidoStatis.reportEvent(
                        HiidoEvent.obtain().eventId("55101").label("0019")
                            .put("key1", "${TopRightModel.TYPE_SIGN_IN}")
                    )
                    KLog.i(TAG) { "handleShowTopRightView::SIGN" }
                    mPic.setValue(it.pic)
                    mShowTopRightEntrance.setValue(true)
                    return
                }
            } else {
                // Reports the hidden event for sign-in whenever the sign-in model exists but is
                // not shown, on every redraw.
                HiidoStatis.reportEvent(
                    HiidoEvent.obtain().eventId("55101").label("0020")
                        .put("key1", "${TopRightModel.TYPE_SIGN_IN}")
                )
            }
        }

        // 4、显示领宝箱入口
        if (mTopRightTreasureModel?.open == 1) {
            //不可领取时显示倒计时
            if (mTopRightTreasureModel!!.canGet == 0) {
                // The remaining time is the next chest timestamp minus the current one. For
                // example, 1060 minus 1000 gives 60, which showCountDownView runs as 60000 ms.
                showCountDownView(
                    mTopRightTreasureModel!!.nextChestTimestamp - mTopRightTreasureModel!!.currentTimestamp
                )
                //不可领取宝箱的打点
                HiidoStatisV2.reportContentByFunctionId("20029841", "1002")
            } else {
                //可领取宝箱的打点
                HiidoStatisV2.reportContentByFunctionId("20029841", "1001")
            }
            //宝箱的入口曝光打点
            HiidoStatisV2.reportContentByFunctionId("20029841", "1003")
            KLog.i(TAG) { "handleShowTopRightView::TREASURE " }
            mPic.setValue(R.drawable.icon_topright_treasure)
            mShowTopRightEntrance.setValue(true)
            return
        }
        KLog.i(TAG) { "handleShowTopRightView::NONE " }
        // No source qualifies, so the picture is cleared and the entrance hidden.
        mPic.setValue(null)
        mShowTopRightEntrance.setValue(false)
    }

    /**
     * 是否 签到和宝箱 同时存在
     */
    private fun isSignInAndTreasure(): Boolean {
        // True only when the sign-in picture is the signed-in one and the treasure is open; both
        // the redraw and the click handler use it to let the treasure win over sign-in.
        return mTopRightSignInModel?.pic == TopRightModel.RES_SIGN_IN && mTopRightTreasureModel?.open == 1
    }


    /**
     * 关闭 倒计时 页面
     */
    private fun disCountDownView() {
        // Only acts while the entrance is visible; in that case the running timer is cancelled and
        // visibility set to false, so callers must set it again if needed.
        if (mShowTopRightEntrance.getValue() == true) {
            mCountDownTimerUtils?.doCancel()
            mShowTopRightEntrance.setValue(false)
        }
    }


    /**
     * 显示倒计时
     */
    private fun showCountDownView(time: Long) {
        // A non-positive time starts no timer, so an already reached next-chest time shows no
        // countdown.
        if (time > 0) {
            mCountDownTimerUtils?.doCancel()
            // When the timer runs out it only marks the chest as collectable; a later click then
            // goes through the collect path of handleOperateTreasure.
            mCountDownTimerUtils = CountDownTimerUtils(object : ElapsedListener {
                override fun onElapsedFinished() {
                    mTopRightTreasureModel?.canGet = 1
                }
            }, time * 1000, 1000L).apply {
                setMType(2)
                mShowTopRightEntrance.setValue(true)
                // Binds the text view kept by setCountDownTv, if one has been set.
                mCountDonwTv?.let {
                    setCountDownTv(it)
                }
            }
            mCountDownTimerUtils?.start()
        }
    }

    /**
     * Binds the view to the current timer, if any, and stores it so that timers created later get
     * it too.
     */
    fun setCountDownTv(tv: TextView) {
        mCountDownTimerUtils?.setCountDownTv(tv)
        mCountDonwTv = tv
    }

    /**
     * topright 点击逻辑
     *
     * 活动入口   签到入口  宝箱入口
     */
    fun onTopRightClicked() {
        //活动入口点击
        mTopRightActivityEntryModel?.let {
            if (it.isShow) {
                HiidoStatis.reportEvent(
                    HiidoEvent.obtain().eventId("55101").label("0021")
                        .put("key1", "${TopRightModel.TYPE_ACTIVITY_ENTRY}")
                )
                RouterServiceManager.INSTANCE.yyUriService?.handleUriString(it.uri)
                return
            }
        }

        //宝箱点击判断《非签到宝箱，必须登陆后，才能点击》
        if (!LoginUtil.isLogined()) {
            // A user who is not logged in only gets the login flow; sign-in and treasure are not
            // handled on this click.
            loginClick()
            //登录按钮点击事件上报
            HiidoStatisV2.reportContentByFunctionId("20029841", "1007")
            return
        }

        //签到点击
        mTopRightSignInModel?.let {
            // Opens the sign-in uri only when sign-in is the entry actually shown; when treasure
            // wins, the click falls through to the treasure.
            if (it.isShow && !isSignInAndTreasure()) {
                HiidoStatis.reportEvent(
                    HiidoEvent.obtain().eventId("55101").label("0021")
                        .put("key1", "${TopRightModel.TYPE_SIGN_IN}")
                )
                RouterServiceManager.INSTANCE.yyUriService?.handleUriString(it.uri)
                return
            }
        }

        //宝箱点击
        handleOperateTreasure(false)
    }

    /**
     * 外部唤醒的 领宝箱
     */
    private fun handleOperateTreasure(fromLink: Boolean) //宝箱点击
    {
        // A parked skip-link action is cleared on every call; it is set again only in the no-data
        // branch.
        mSkipLinkOperateRightNow = false
        // Only the skip-link path checks login here; a click reaches this method after
        // onTopRightClicked has already checked it.
        if (fromLink && !LoginUtil.isLogined()) { //未登陆处理
            loginClick()
            return
        }
        if (mTopRightTreasureModel?.open == 1) {
            // A collectable chest is requested from the server; otherwise the chest's skip link is
            // opened.
            if (mTopRightTreasureModel!!.canGet == 1) {
                getTreasureChest()
                //可领取宝箱的状态点击打点
                HiidoStatisV2.reportContentByFunctionId("20029841", if (fromLink) "1010" else "1004")
            } else { //不可领取打开
                KLog.i(TAG) { "click treasure notice:${mTopRightTreasureModel!!.skipLink}" }
                RouterServiceManager.INSTANCE.yyUriService?.handleUriString(
                    mTopRightTreasureModel!!.skipLink
                )
                //不可领取宝箱的状态点击打点
                HiidoStatisV2.reportContentByFunctionId("20029841", if (fromLink) "1009" else "1005")
            }
            if (!fromLink) {
                //宝箱点击打点
                HiidoStatisV2.reportContentByFunctionId("20029841", "1006")
            }
        } else {
            // With no open treasure data, a skip-link request parks the action and asks for
            // sign-in status. Its response carries the treasure info, and handleSignInStatusResp
            // then runs this method again. The request is not forced, so within 2 seconds of the
            // last one it is dropped and the action waits for the next response.
            if (fromLink) { //先请求数据，数据返回后再处理宝箱
                KLog.i(TAG) { "from skiplink,try to get data first~" }
                mSkipLinkOperateRightNow = true
                getSignInStatusConfig(false)
            }
            KLog.i(TAG) { "no data~" }
            //do nothing  等待数据回来再刷新接口 不做响应
        }
    }


    /**
     * 登陆
     */
    fun loginClick() {
        KLog.i(TAG) { "loginClick" }
        // When auto-login is needed and the user has not cancelled by hand, the login window with
        // loading is shown. Otherwise the login page opens only if the user is not logged in. The
        // click event is reported in every case.
        if (LoginUtil.isNeedAutoLogin() && !mLoginCancelManual) {
            RouterServiceManager.INSTANCE.navigationService?.gotoLoginWindowShowLoading()
        } else if (!LoginUtil.isLogined()) {
            gotoLoginPage(-1L)
        }
        //登录按钮点击事件上报
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50401").label("0001"))
    }

    /**
     * Opens the login window with the id passed in; loginClick passes -1.
     */
    private fun gotoLoginPage(yyid: Long) =
        RouterServiceManager.INSTANCE?.navigationService?.gotoLoginWindow(yyid)

    companion object {
        private const val TAG = "HomeTopRightViewModel"
    }
}
