/*
 * Shows task-guide tips in the channel's public chat and handles their taps. postInit reads the
 * remote config, and two seconds later doAction registers protocol, login and notification
 * listeners, loads per-account show counters and requests task progress. Once the counters load,
 * steps run in order: newer task, login, sign-in, then subscribe or share. Each step schedules a
 * delayed mHandler message; handling it appends a tip and re-runs the step until its cap. The
 * newer-task, unlogin and sign-in steps then pass to the next. Server task status and follow
 * notices set the flags these steps check. onLeaveChannel unregisters and clears pending messages.
 */
package com.yy.live.module.channel.taskguide

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.content.SharedPreferences
import android.text.TextUtils
import android.widget.Toast
import com.yy.appbase.model.NewerTaskModel
import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.appbase.subscribe.event.QueryBookAnchorBatchResultEventArgs
import com.yy.appbase.subscribe.event.SubscribeResultEventArgs
import com.yy.appbase.subscribe.event.UnSubscribeResultEventArgs
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.timer.CountDownTimeSingle
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.base.taskexecutor.HandlEx
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.lite.plugin.live.R
import com.yy.live.PluginServiceManager
import com.yy.live.core.LiveContentWindowController
import com.yy.live.module.channel.revenue.act.ConfigManager
import com.yy.live.module.channel.taskguide.model.SignInStatusModel
import com.yy.live.module.channel.taskguide.protocol.TaskGuideProtocol
import com.yy.live.module.chat.view.AnchorFollowLayoutState
import com.yy.live.module.model.MicModel
import com.yy.live.msg.LiveMsgDef
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2
import com.yy.yyprotocol.base.v2.IEntCoreV2

/**
 *
 * 任务引导文案的Controller
 * 在公聊上插入文案 引导用户完成直播间内的任务
 *
 */
public class TaskGuideController(env: BaseEnv) : LiveContentWindowController(env),
    LoginStatusObserver, TaskGuideContract.IPresenter {

    /**
     * Log tag, also used as the name given to mHandler.
     */
    private val TAG = "TaskGuideController"

    /**
     * 是否已登录
     */
    private var mLogin = false
    /**
     * 刚登录完成点击的类型
     */
    private var mLoginType = 0

    /**
     * 当前的未登录提示次数
     */
    private var mUnLoginCurrentShowTimes = 0
    /**
     * 当前的新手任务提示次数
     */
    private var mNewerTaskCurrentShowTimes = 0

    /**
     * 是否主动请求订阅
     */
    private var mRequestAutoSubscribe = false

    /**
     * 入场是否订阅
     */
    private var mSubscribed = false
    /**
     * 是否收到关注状态通知
     */
    private var mSubscribeNotifyReceived = false

    /**
     * 分享提示是否第一次
     */
    private var mIsFirstShowShareTip = false

    /**
     * 第一次进入直播间提示订阅
     */
    private var mIsFirstShowSubscribeTip = false

    /**
     * Built by ConfigManagerFactory on first use, which is the getConfig call in postInit.
     */
    private val mConfigManager by lazy(ConfigManagerFactory)

    /**
     * 分享任务的当前显示次数
     */
    var mShareTipCurrentShowTimes = 0
    /**
     * 订阅任务的当前显示次数
     */
    var mSubscribeTipCurrentShowTimes = 0
    /**
     * 签到任务的当前显示次数
     */
    var mSignInTipCurrentShowtimes = 0

    /**
     * 注册
     */
    private var mRegister = false

    /**
     * 当前主播id
     */
    private var mAnchorId = 0L


    /**
     * 是否有响应的任务引导
     */
    private var mTaskGuideSwitch = false

    /**
     * 第一次显示Tips(秒)
     */
    private var mFShowTaskTipsSeconds = 60

    /**
     * 第二次显示Tips(秒)
     */
    private var mSShowTaskTipsSeconds = 60

    /**
     * Per-account preferences, set by initCallGetSP after its first successful load. While this is
     * null, the append methods still post tips but do not advance or store the sign-in, share and
     * subscribe counters.
     */
    private var mSP: SharedPreferences? = null

    /**
     * 未登录出现tip间隔（秒）
     */
    private var mUnLoginTaskInterval = 60

    /**
     * 新手任务tip出现间隔
     */
    private var mNewerTaskInterval = 60

    /**
     * 第一次观看提示的时间
     */
    private var mFWatchLiveTimes = 0
    /**
     * 第二次观看提示的时间
     */
    private var mSWatchLiveTimes = 0
    /**
     * 签到任务延迟时间
     */
    private var mSignInTipSeconds = 60

    /**
     * 签到任务显示次数
     */
    private var mSignInTipTimes = 0

    /**
     * 任务提示显示次数
     */
    private var mShowTaskTipTimes = 0

    /**
     * Loaded by getConfig only when the user is logged out at that moment. If it stays null,
     * appendUnloginPublicChat posts nothing but still counts a show.
     */
    private var mUnLoginTipMessage: String? = null
    /**
     * Cap on unlogin tips. It stays 0 unless getConfig ran while logged out, and at 0
     * postUnloginTipTask falls straight through to doSignInAction.
     */
    private var mUnLoginTipShowTimes = 0


    /**
     * Newer-task text, with its placeholder token already replaced by getConfig.
     */
    private var mNewerTaskTipMessage: String? = null

    /**
     * Stays 0 unless getConfig saw an active newer task; at 0, postNewerTaskTipTask falls straight
     * through to doLoginAction.
     */
    private var mNewerTaskTipShowTimes = 0

    /**
     * Gold amounts shown in tips and toasts. Each is 20 until handleTaskReq copies in the server's
     * value.
     */
    private var mShareTaskGold = 20

    private var mWatchLiveGold = 20

    private var mSubscribeTaskGold = 20

    /**
     * The three finish flags start true, so no watch, share or subscribe tip is scheduled until
     * the server reports a task as unfinished. The one exception is the logged-out branch of
     * doSubscribeAction, which clears mSubscribeTaskFinish itself.
     */
    private var mWatchLiveTaskFinish = true

    private var mSubscribeTaskFinish = true

    private var mShareTaskFinish = true

    /**
     * Recomputed for each task list in handleTaskReq and only read there.
     */
    private var shouldPostSubscribe = true

    /**
     * Registered in register() for both the task-progress and task-finish responses; onReceive
     * routes each one by its max and min type.
     */
    private val yyProtocolCallBack = object : IYYProtocolCallBack {

        // Errors are only logged; nothing is retried and no state changes.
        override fun onError(entProtocol: IEntProtocol?, error: EntError?) {
            KLog.e(TAG) { "onError   entProtocol:$entProtocol error:${error?.toString()}" }
        }

        override fun onReceive(entProtocol: IEntProtocol?) {
            entProtocol ?: return
            // This branch returns after the progress check, so the finish-notice test below is
            // reached only for other max types.
            if (entProtocol.maxType == TaskGuideProtocol.MsgMaxType.MOBENT_MAX) {
                if (entProtocol.minType == TaskGuideProtocol.TaskProgressInfoResp.sMinType) {
                    handleTaskReq(entProtocol as TaskGuideProtocol.TaskProgressInfoResp)
                }
                return
            }
            if (entProtocol.maxType == TaskGuideProtocol.NotifyTaskFinishResp.sMaxType
                && entProtocol.minType == TaskGuideProtocol.NotifyTaskFinishResp.sMinType
            ) {
                // The cast holds because the type pair was just matched against
                // NotifyTaskFinishResp.
                handleSingleTaskFinishEvent(entProtocol as TaskGuideProtocol.NotifyTaskFinishResp)
            }
        }

        // Context-carrying deliveries are only logged, so responses that arrive this way never
        // reach handleTaskReq.
        override fun onReceiveWithContext(entProtocol: IEntProtocol?, contextV2: EntContextV2?) {
            KLog.i(TAG) { "onReceiveWithContext   entProtocol:$entProtocol  contextV2:$contextV2" }
        }
    }


    /**
     * 登录失败
     */
    override fun onLoginFailed(failStatus: LoginStatusObserver.FailStatus) {
        // Only delegates to the parent. A failed login leaves mLogin and any pending
        // auto-subscribe request unchanged.
        super.onLoginFailed(failStatus)
    }

    /**
     * 处理来自其他组件的消息
     */
    override fun notify(notification: Notification) {
        //点击公聊上区域
        super.notify(notification)
        if (notification.id == LiveNotificationDef.PUBLIC_CHAT_TASK_GUIDE) {
            // The body is cast to Int and treated as one of the companion tip types.
            handleTaskGuideClick(notification.body as Int)
            return
        }
        //点击公聊领金币
        if (notification.id == LiveNotificationDef.PUBLIC_CHAT_TASK_FINISH) {
            // The body is cast to String and used as a skip link.
            handleSingTaskClick(notification.body as String)
            return
        }
        //用户关注变化监听
        if (notification.id == NotificationIdDef.SUBSCRIBE) {
            // A null body ends handling.
            val parmas =
                notification.body ?: return
            if (parmas is QueryBookAnchorBatchResultEventArgs) {
                val args = parmas as QueryBookAnchorBatchResultEventArgs
                onQueryBookAnchorBatchResult(
                    args.uid,
                    args.attentionFriendBatchMap
                )
                return
            }
            if (parmas is UnSubscribeResultEventArgs) {
                val args = parmas as UnSubscribeResultEventArgs
                // Only a successful unfollow of the current anchor counts, and only once the
                // anchor id is known.
                if (args.uid == mAnchorId && args.isResult && mAnchorId > 0) {
                    mSubscribed = false
                    mSubscribeNotifyReceived = true
                }
                return
            }
            if (parmas is SubscribeResultEventArgs) {
                val args = parmas as SubscribeResultEventArgs
                if (args.anchorUid == mAnchorId && args.isResult && mAnchorId > 0) {
                    mSubscribed = true
                    // A pending subscribe tip is cancelled as soon as the anchor is followed.
                    mHandler.removeMessages(MSG_POST_SUBSCRIBE_TIP_TASK)
                    mSubscribeNotifyReceived = true
                    return
                }
            }
            // Subscribe results for other anchors, and other body types, are ignored.
            return
        }
    }

    /**
     * 登录成功
     */
    override fun onLoginSucceed(id: Long, isAnonymous: Boolean) {
        // The login flag is set before loginedAction, so requestTaskData, which returns early
        // while mLogin is false, actually sends its request.
        mLogin = true
        // This is set when a subscribe tip was tapped while logged out. The follow is retried 1.5
        // seconds after login, and the handler skips it if the anchor is already followed.
        if (mRequestAutoSubscribe) {
            mHandler.sendEmptyMessageDelayed(
                MSG_REQUEST_AUTOSUBSCRIBE, 1500
            )
        }
        loginedAction()
        // mLoginType holds the type of the last tip tapped while logged out, or 0 if there was
        // none. A value of 1 means the unlogin tip led to this login and is reported as 0011;
        // anything else is reported as 0012.
        if (mLoginType == 1) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51029").label("0011"))
        } else {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51029").label("0012"))
        }
    }

    override fun onLogout() {
        // Only the flag changes; pending tip messages are not cancelled.
        mLogin = false
    }

    /**
     * Kick-off is ignored; mLogin keeps its value.
     */
    override fun onKickoff() {
    }

    /**
     * 进入直播间
     */
    override fun postInit() {
        //1.初始化配置
        mLogin = LoginUtil.isLogined()
        // mLogin must be set first, because getConfig loads the unlogin tip settings only when it
        // is false.
        getConfig()
        // doAction runs 2 seconds after entering; reset() removes this message if the channel is
        // left sooner.
        mHandler.sendEmptyMessageDelayed(MSG_DO_ACTION_TASK_GUIDE, 2000)
    }

    /**
     * Null when the protocol service is missing, in which case requestTaskData sends nothing.
     */
    private val yyProtocolCore: IEntCoreV2?
        get() {
            val yyProtocolService = PluginServiceManager.yyProtocolService
            return yyProtocolService?.yyProtocolCore
        }

    private fun doAction() {
        // With the switch off, nothing is registered, requested or scheduled for this channel
        // visit.
        if (!mTaskGuideSwitch) {
            return
        }
        // The top mic user is taken as the anchor. A value of 0 or less blocks subscribe handling
        // until querySubscribe finds one.
        mAnchorId = MicModel.instance.currentTopMicId
        //2.注册广播
        register()
        // The tip chain starts only once the per-account counters are loaded. querySubscribe and
        // requestTaskData below are issued without waiting for that load.
        getSPConfig {
            //3.进入直播间后开始任务
            startTaskAction()
        }
        // Skipped when a follow notification has already supplied the state.
        if (!mSubscribeNotifyReceived) {
            querySubscribe()
        }
        requestTaskData()
    }

    /**
     * 任务开始
     */
    private fun startTaskAction() {
        // The newer-task step is chosen while CountDownTimeSingle.elpased is above 0 and the
        // config's showStatus is 0; otherwise the chain starts at the login step. getConfig and
        // postNewerTaskTipTask use the same test.
        if (CountDownTimeSingle.elpased > 0
            && NewerTaskModel.newerTaskConfig?.showStatus == 0
        ) {
            newerTaskAction()
        } else {
            doLoginAction()
        }
    }

    private fun newerTaskAction() {
        KLog.i(TAG) { "newerTaskAction" }
        postNewerTaskTipTask()
    }

    private fun doLoginAction() {
        KLog.i(TAG) { "doLoginAction" }
        // Logged out: the unlogin loop runs and, once capped, continues to doSignInAction itself.
        if (!mLogin) {
            unLoginedAction()
            return
        }
        doSignInAction()
    }

    private fun doSignInAction() {
        KLog.i(TAG) { "doSignInAction" }
        // Users who have not signed in get the sign-in loop, which falls through to
        // doSubscribeAction when capped.
        if (!SignInStatusModel.signStatus) {
            postSignInTipTask()
            return
        }
        doSubscribeAction()
    }

    private fun doSubscribeAction() {
        KLog.i(TAG) { "doSubscribeAction" }
        // Logged out: under the cap, the subscribe task is marked unfinished so that
        // postSubscribeTipTask's own check passes. It still needs a known anchor who is not yet
        // followed.
        if (!mLogin) {
            if (mSubscribeTipCurrentShowTimes < mShowTaskTipTimes) {
                mSubscribeTaskFinish = false
                postSubscribeTipTask()
            }
            return
        }

        // Logged in and already following, or the task is done: only the share tip can follow, and
        // only while the share task is unfinished. Example: mSubscribed true and mShareTaskFinish
        // false lead to postShareTipTask.
        if (mSubscribed || mSubscribeTaskFinish) {
            //已订阅  领个任务
            if (!mShareTaskFinish && (mSubscribed || mSubscribeTaskFinish)) {
                postShareTipTask()
            }
            return
        }
        // Logged in, not following and the task is unfinished: schedule the subscribe tip.
        postSubscribeTipTask()
    }

    private fun unLoginedAction() {
        KLog.i(TAG) { "unLoginedAction" }
        postUnloginTipTask()
    }

    /**
     * 登陆完成
     */
    private fun loginedAction() {
        // Runs only when the account differs from the previous login. The preferences file is per
        // uid, so the counters and mSP are reloaded for the new account. The empty callback means
        // the tip chain is not restarted here.
        if (LoginUtil.getLastLoginUid() != LoginUtil.getUid()) {
            getSPConfig {
            }
            if (!mSubscribeNotifyReceived) {
                querySubscribe()
            }
            requestTaskData()
        }
    }

    /**
     * 获取线上配置
     */
    private fun getConfig() {
        // Without config JSON the method returns early and the switch keeps its current value,
        // which is false unless an earlier call set it.
        val configString = mConfigManager.getTaskGuideJSON() ?: return
        // Only a taskGuide value of exactly 1 enables the guide, and the remaining settings are
        // read only in that case.
        mTaskGuideSwitch = configString.optInt("taskGuide", 0) == 1
        if (mTaskGuideSwitch) {
            mFShowTaskTipsSeconds = configString.optInt("fShowTaskTipsSeconds", 60)
            mSShowTaskTipsSeconds = configString.optInt("sShowTaskTipsSeconds", 60)
            // showTaskTipTimes caps share and subscribe tips alike; the default is 3.
            mShowTaskTipTimes = configString.optInt("showTaskTipTimes", 3)
            mSignInTipSeconds = configString.optInt("signInTipsSeconds", 60)
            // The default of 0 means no sign-in tip is ever shown unless the config sets a count.
            mSignInTipTimes = configString.optInt("signInTipTimes", 0)
            // Watch-live delays are in seconds, with defaults of 60 and 120.
            // appendWatchLivePublicChat also divides them by 60 to get minutes.
            mFWatchLiveTimes = configString.optInt("mWatchLiveTime", 1 * 60)
            mSWatchLiveTimes = configString.optInt("nWatchLiveTime", 2 * 60)

            // Unlogin tip settings are read only when the user is logged out at config time.
            if (!mLogin) {
                mUnLoginTipMessage = configString.optString(
                    "unloginTaskMessage",
                    mContext.getString(R.string.task_guide_unlogin_tip)
                )
                mUnLoginTipShowTimes = configString.optInt("unloginShowTimes", 3)
                mUnLoginTaskInterval =
                    configString.optInt("unloginShowTipInterval", 10)
                // Intervals under 10 seconds are raised to 10; for example, a configured 3 becomes
                // 10.
                if (mUnLoginTaskInterval < 10) {
                    mUnLoginTaskInterval = 10
                }
            }

            if (CountDownTimeSingle.elpased > 0
                && NewerTaskModel.newerTaskConfig?.showStatus == 0
            ) {
                mNewerTaskTipMessage = configString!!.optString(
                    "newerTaskMessage",
                    mContext.getString(R.string.task_guide_newer_tip)
                )
                // The placeholder token is replaced with cash divided by 100 in integer
                // arithmetic. For example, cash 250 gives 2, and a missing newer-task config gives
                // 0.
                if (mNewerTaskTipMessage?.contains("#$#$") == true) {
                    mNewerTaskTipMessage = mNewerTaskTipMessage?.replace(
                        "#$#$",
                        ((NewerTaskModel.newerTaskConfig?.cash ?: 0) / 100).toString() + ""
                    )
                }
                mNewerTaskTipShowTimes =
                    configString!!.optInt("newerTaskShowTimes", 3)
                mNewerTaskInterval =
                    configString!!.optInt("newerTaskShowTipInterval", 10)
                // The same 10-second floor as the unlogin interval.
                if (mNewerTaskInterval < 10) {
                    mNewerTaskInterval = 10
                }
            }
        }

        KLog.i(TAG) {
            "getConfig --> mTaskGuideSwitch:" + mTaskGuideSwitch +
                    ", mFShowTaskTipsSeconds:" + mFShowTaskTipsSeconds +
                    ", mSShowTaskTipsSeconds:" + mSShowTaskTipsSeconds +
                    ", mShowTaskTipTimes:" + mShowTaskTipTimes +
                    ", mFWatchLiveTimes:" + mFWatchLiveTimes +
                    ", mSWatchLiveTimes:" + mSWatchLiveTimes +
                    ", mUnLoginTipMessage:" + mUnLoginTipMessage +
                    ", mUnLoginTipShowTimes:" + mUnLoginTipShowTimes +
                    ", mUnLoginTaskInterval:" + mUnLoginTaskInterval +
                    ", mNewerTaskTipMessage:" + mNewerTaskTipMessage +
                    ", mNewerTaskTipShowTimes:" + mNewerTaskTipShowTimes +
                    ", mNewerTaskInterval:" + mNewerTaskInterval +
                    ", mSignInTipSeconds:" + mSignInTipSeconds +
                    ",mSignInTipTimes:" + mSignInTipTimes
        }
    }

    /**
     * Loads all five show counters from the per-account file, each defaulting to 0, then runs
     * taskCallback. Nothing runs if the load fails or returns null.
     */
    private fun getSPConfig(taskCallback: () -> Unit) {
        initCallGetSP {
            //曝光次数
            mUnLoginCurrentShowTimes = it.getInt(TASK_GIUDE_UNLOGIN_SHOW_TIMES, 0)
            //签到信息
            mSignInTipCurrentShowtimes = it.getInt(TASK_GIUDE_SIGN_IN_SHOW_TIMES, 0)
            //新手任务曝光次数
            mNewerTaskCurrentShowTimes =
                it.getInt(TASK_GIUDE_NEWER_TASK_SHOW_TIMES, 0)

            //分享信息
            mShareTipCurrentShowTimes =
                it.getInt(TASK_GIUDE_SHARE_TASK_SHOW_TIMES, 0)
            mSubscribeTipCurrentShowTimes =
                it.getInt(TASK_GIUDE_SUBSCRIBE_TASK_SHOW_TIMES, 0)
            taskCallback()
        }
    }

    /**
     * Only a result for the logged-in user that contains the current anchor updates mSubscribed.
     * Otherwise the state and mSubscribeNotifyReceived stay unchanged.
     */
    fun onQueryBookAnchorBatchResult(uid: Long, friendList: Map<Long, Boolean>) {
        //未登录
        if (uid == LoginUtil.getUid() && !LoginUtil.isLogined()) {
            return
        }

        KLog.i(TAG) { "update subscribe mAnchorId:" + mAnchorId }
        //已登录
        if (uid != 0L && uid == LoginUtil.getUid()
            && friendList.keys.size > 0
            && mAnchorId > 0
        ) {
            val uids = friendList.keys
            // Scans for the anchor's entry; other anchors in the batch are skipped.
            for (uuid in uids) {
                if (uuid == mAnchorId) {
                    mSubscribed = friendList[uuid]!!
                    mSubscribeNotifyReceived = true
                    KLog.i(TAG) { "update subscribe:$mSubscribed" }
                    break
                }
            }
        }
    }

    /**
     * 签到任务
     */
    private fun appendSignInPublicChat(signInType: Int) {
        // The cap and the sign-in state are checked again when the delayed message fires, since
        // either may change during the delay.
        if (mSignInTipCurrentShowtimes >= mSignInTipTimes) {
            return
        }
        if (SignInStatusModel.signStatus || TextUtils.isEmpty(SignInStatusModel.gold)) {
            return
        }
        KLog.i(TAG) { "appendSignInPublicChat" }
        var tipsMessage: String
        // SignInStatusModel.gold must parse as an Int; if it does not, the tip falls back to 10
        // gold.
        try {
            tipsMessage = mContext!!.getString(
                R.string.task_guide_sign_in,
                SignInStatusModel.gold.toInt()
            )
        } catch (e: Exception) {
            KLog.e(TAG, e) { "appendSignInAppendText" }
            tipsMessage =
                mContext!!.getString(R.string.task_guide_sign_in, 10)
        }
        sendMessageToPublicChat(tipsMessage, signInType)
        // The counter only advances and is stored once mSP is loaded.
        if (mSP != null) {
            ++mSignInTipCurrentShowtimes
            mSP!!.edit().putInt(
                TASK_GIUDE_SIGN_IN_SHOW_TIMES,
                mSignInTipCurrentShowtimes
            ).apply()
        }

        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51029").label("0013"))
    }

    /**
     * 分享、 订阅
     */
    private fun appendShareOrSubscribePublicChat(type: Int) {
        // Any type other than SHARETYPE is treated as subscribe.
        val tipsMessage: String
        if (type == SHARETYPE) {
            tipsMessage = mContext.getString(R.string.task_guide_share_tip, mShareTaskGold)
        } else {
            tipsMessage = mContext.getString(R.string.task_guide_subscribe_tip, mSubscribeTaskGold)
        }

        sendMessageToPublicChat(tipsMessage, type)
        if (mSP != null) {
            if (type == SHARETYPE) {
                ++mShareTipCurrentShowTimes
                mSP!!.edit().putInt(TASK_GIUDE_SHARE_TASK_SHOW_TIMES, mShareTipCurrentShowTimes).apply()
            } else {
                ++mSubscribeTipCurrentShowTimes
                mSP!!.edit().putInt(
                    TASK_GIUDE_SUBSCRIBE_TASK_SHOW_TIMES,
                    mSubscribeTipCurrentShowTimes
                )
                    .apply()
            }
        }

        // key1 is 0 when logged out and 1 when logged in.
        if (type == SUBSCRIBETYPE) {
            HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId("51029").label("0001")
                    .put("key1", if (!mLogin) "0" else "1")
            )
        } else {
            HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId("51029").label("0002")
                    .put("key1", if (!mLogin) "0" else "1")
            )
        }
    }

    private fun appendUnloginPublicChat() {
        mUnLoginTipMessage?.let {
            sendMessageToPublicChat(it, UNLOGINTYPE)
        }
        // The counter advances even if no message was configured. It is not written to
        // SharedPreferences here, and reset() zeroes it when the channel is left.
        ++mUnLoginCurrentShowTimes

        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51029").label("0004"))
    }

    private fun appendNewerTaskPublicChat() {
        KLog.i(TAG) { "appendNewerTaskPublicChat" }
        mNewerTaskTipMessage?.let {
            sendMessageToPublicChat(it, NEWERTASKTYPE)
        }
        // Same counting rule as appendUnloginPublicChat.
        ++mNewerTaskCurrentShowTimes
    }


    private fun appendWatchLivePublicChat(isFristShow: Boolean) {
        val task = PluginServiceManager.taskService
        // Without the task service, the watched time counts as 0 minutes.
        val currentWatchTime: Int = task?.getTodayWatchLiveTimeMinte() ?: 0
        val showTime: Int
        // Minutes left equals 10, minus minutes already watched, minus this tip's delay in
        // minutes. Example: for the first tip with 3 minutes watched and a 60-second delay, 10 - 3
        // - 1 = 6.
        if (isFristShow) {
            showTime = (10 - currentWatchTime) - (mFWatchLiveTimes / 60)
        } else {
            showTime = (10 - currentWatchTime) - (mSWatchLiveTimes / 60)
        }
        // No tip is shown at 0 or fewer minutes, though the event below is still reported.
        if (showTime > 0) {
            val watchLiveMeg =
                mContext.getString(R.string.task_guide_watch_live, showTime, mWatchLiveGold)
            sendMessageToPublicChat(watchLiveMeg, VIEWTYPE)
        }
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51029").label("0003"))
    }

    /**
     * 进入直播间时查询sp中的相关信息
     * @param delayCallback
     */
    private fun initCallGetSP(delayCallback: (SharedPreferences) -> Unit) {
        CoroutinesTask {
            // The preferences file name ends with the current uid, so each account keeps its own
            // counters.
            SharedPreferencesUtils.getSharedPreferences(
                mContext,
                "TASK_GUDIE_SP_NAME" + LoginUtil.getUid(),
                Context.MODE_PRIVATE
            )
        }.onResponse { t: SharedPreferences? ->
            if (t != null) {
                // delayCallback runs before mSP is assigned, and neither happens for a null
                // result.
                delayCallback(t)
                mSP = t
            }
        }.onError {
            // On failure only a log line is written, and the callback is not run.
            KLog.e(TAG) { "onError sp get, errorMessage:$it" }
        }.run()
    }

    private fun postUnloginTipTask() {
        // Each call keeps at most one pending unlogin message, and the handler appends a tip and
        // then calls back here. Example: a cap of 3 and a 10-second interval give tips at 10, 20
        // and 30 s; the chain then moves to doSignInAction, as it does once the user logs in.
        if (mUnLoginCurrentShowTimes < mUnLoginTipShowTimes && !mLogin) {
            mHandler.removeMessages(MSG_POST_UNLOGIN_TIP_TASK)
            mHandler.sendEmptyMessageDelayed(
                MSG_POST_UNLOGIN_TIP_TASK,
                (mUnLoginTaskInterval * 1000).toLong()
            )
            KLog.i(TAG) { "postUnloginTipTask  mUnLoginCurrentShowTimes:$mUnLoginCurrentShowTimes " }
        } else {
            doSignInAction()
        }
    }

    /**
     * 新手任务
     */
    private fun postNewerTaskTipTask() {
        KLog.i(TAG) { "postNewerTaskTipTask" }
        // Same loop as postUnloginTipTask, and it also stops once the newer-task condition no
        // longer holds. The next step is doLoginAction.
        if (mNewerTaskCurrentShowTimes < mNewerTaskTipShowTimes && CountDownTimeSingle.elpased > 0
            && NewerTaskModel.newerTaskConfig?.showStatus == 0
        ) {
            mHandler.removeMessages(MSG_POST_NEWER_TASK_TIP_TASK)
            mHandler.sendEmptyMessageDelayed(
                MSG_POST_NEWER_TASK_TIP_TASK,
                (mNewerTaskInterval * 1000).toLong()
            )
            KLog.i(TAG) {
                "postNewerTaskTipTask  mNewerTaskCurrentShowTimes:$mNewerTaskCurrentShowTimes "
            }
        } else {
            doLoginAction()
        }
    }

    private fun postSignInTipTask() {
        KLog.i(TAG) {
            "postSignInTipTask" + " mSignInTipCurrentShowtimes:" + mSignInTipCurrentShowtimes +
                    " mSignInTipTimes:" + mSignInTipTimes +
                    " signStatus:" + SignInStatusModel.signStatus
        }
        // Loops every mSignInTipSeconds until the cap is reached, the user signs in, or the gold
        // amount is missing, then continues to doSubscribeAction.
        if (mSignInTipCurrentShowtimes < mSignInTipTimes
            && !SignInStatusModel.signStatus
            && !TextUtils.isEmpty(SignInStatusModel.gold)
        ) {
            mHandler.removeMessages(MSG_POST_SING_IN_TIP_TASK)
            mHandler.sendEmptyMessageDelayed(
                MSG_POST_SING_IN_TIP_TASK,
                (mSignInTipSeconds * 1000).toLong()
            )
        } else {
            doSubscribeAction()
        }
    }

    /**
     * 订阅
     */
    private fun postSubscribeTipTask() {
        // Nothing is scheduled, and the chain stops, once the task is finished, the cap is
        // reached, or the anchor is followed or unknown. There is no fall-through to the share
        // step.
        if (!mSubscribeTaskFinish && mSubscribeTipCurrentShowTimes < mShowTaskTipTimes
            && !mSubscribed && mAnchorId > 0
        ) {
            mHandler.removeMessages(MSG_POST_SUBSCRIBE_TIP_TASK)

            // The first subscribe tip in this controller's lifetime waits mFShowTaskTipsSeconds;
            // later ones wait mSShowTaskTipsSeconds, because reset() does not clear the first-show
            // flag. With defaults of 60 and 60 and a cap of 3, tips land at 60, 120 and 180 s.
            val delayTime: Long =
                if (!mIsFirstShowSubscribeTip) {
                    mIsFirstShowSubscribeTip = true
                    (mFShowTaskTipsSeconds * 1000).toLong()
                } else {
                    (mSShowTaskTipsSeconds * 1000).toLong()
                }

            mHandler.sendEmptyMessageDelayed(
                MSG_POST_SUBSCRIBE_TIP_TASK,
                delayTime
            )
        }
        KLog.i(TAG) {
            "postSubscribeTipTask " +
                    " mSubscribeTaskFinish:" + mSubscribeTaskFinish +
                    " mSubscribeTipCurrentShowTimes:" + mSubscribeTipCurrentShowTimes +
                    " mAnchorId:" + mAnchorId +
                    " mSubscribed:" + mSubscribed
        }
    }

    /**
     * 分享
     */
    private fun postShareTipTask() {
        // Same scheme as the subscribe tip, with its own first-show flag; reaching the cap or
        // finishing the share task ends the chain.
        if (!mShareTaskFinish && mShareTipCurrentShowTimes < mShowTaskTipTimes) {
            mHandler.removeMessages(MSG_POST_SHARE_TIP_TASK)

            val delayTime: Long
            if (!mIsFirstShowShareTip) {
                mIsFirstShowShareTip = true
                delayTime = (mFShowTaskTipsSeconds * 1000).toLong()
            } else {
                delayTime = (mSShowTaskTipsSeconds * 1000).toLong()
            }
            mHandler.sendEmptyMessageDelayed(
                MSG_POST_SHARE_TIP_TASK,
                delayTime
            )
        }
        KLog.i(TAG) {
            "postShareTipTask " +
                    " mShareTipCurrentShowTimes:$mShareTipCurrentShowTimes" +
                    " mShareTaskFinish:" + mShareTaskFinish + " "
        }
    }

    /**
     * 观看直播时长
     */
    private fun postWatchLiveTipTask() {
        val task = PluginServiceManager.taskService
        // Used only in the log line below.
        val currentWatchTime: Int? = task?.getTodayWatchLiveTimeMinte()
        if (!mWatchLiveTaskFinish) {
            // Clearing first stops repeated task lists from stacking up watch tips.
            mHandler.removeMessages(MSG_POST_WATCH_LIVE_TIP_TASK)
            var oneMeg = Message.obtain()
            oneMeg.what = MSG_POST_WATCH_LIVE_TIP_TASK
            // arg1 tells the handler which of the two tips this is: 1 fires after mFWatchLiveTimes
            // seconds, 2 after mSWatchLiveTimes.
            oneMeg.arg1 = 1
            mHandler.sendMessageDelayed(oneMeg, (mFWatchLiveTimes * 1000).toLong())

            var twoMeg = Message.obtain()
            twoMeg.what = MSG_POST_WATCH_LIVE_TIP_TASK
            twoMeg.arg1 = 2
            mHandler.sendMessageDelayed(twoMeg, (mSWatchLiveTimes * 1000).toLong())
        }
        KLog.i(TAG) {
            "mWatchLiveTaskFinish:" + mWatchLiveTaskFinish + "  currentWatchTime:" + currentWatchTime
        }
    }

    private fun sendMessageToPublicChat(content: String, type: Int) {
        // Wraps the text in a TaskGuideChannelMessage whose mType is one of the companion tip
        // types, and hands it on as APPEND_CHANNEL_MESSAGE.
        var info = TaskGuideChannelMessage()
        info.mType = type
        info.text = content
        val msg = Message.obtain()
        msg.what = LiveMsgDef.APPEND_CHANNEL_MESSAGE
        msg.obj = info;
        sendMessage(msg)
    }

    private fun requestTaskData() {
        // Logged-out users send no request; the reply arrives through yyProtocolCallBack into
        // handleTaskReq.
        if (!mLogin) {
            return
        }
        val req = TaskGuideProtocol.TaskProgressInfoReq()
        yyProtocolCore?.send(req)
    }

    private fun showLoginDialog() {
        val loginService = PluginServiceManager.loginService
        loginService?.showLoginPopupDialog()
    }

    /**
     * Code 1 is a usable task list. Task ids are 203 for watch time, 204 for share and 205 for
     * subscribe, and status 1 means finished. Gold amounts replace the 20 defaults. An unfinished
     * subscribe task posts its tip, as an unfinished watch task does; once followed, or the
     * subscribe task finished, the share tip is posted instead (doSubscribeAction).
     */
    private fun handleTaskReq(reponse: TaskGuideProtocol.TaskProgressInfoResp) {
        var code = reponse.code
        // Codes 0 and 3 are only logged, and any code other than 0, 1 and 3 is ignored.
        if (code == 0) {
            KLog.i(TAG) { "handleTaskReq error response" }
        } else if (code == 1) {
            for (task in reponse.tasks) {
                // Task ids other than 203, 204 and 205 are ignored.
                when (task.taskId.toInt()) {
                    203 -> {//直播观看时长
                        mWatchLiveTaskFinish = task.status.toInt() == 1
                        mWatchLiveGold = task.gold.toInt()
                        // An unfinished watch task schedules both watch-live tips.
                        if (mWatchLiveTaskFinish == false) {
                            postWatchLiveTipTask()
                        }
                    }
                    204 -> {//分享任务
                        mShareTaskFinish = task.status.toInt() == 1
                        mShareTaskGold = task.gold.toInt()
                    }
                    205 -> {//订阅任务
                        mSubscribeTaskFinish = task.status.toInt() == 1
                        mSubscribeTaskGold = task.gold.toInt()
                    }
                }
            }
            // Example: with the subscribe task unfinished, 1 of 3 tips shown and the anchor not
            // followed, this is true and the subscribe tip is scheduled.
            shouldPostSubscribe = !mSubscribeTaskFinish && mSubscribeTipCurrentShowTimes < mShowTaskTipTimes && !mSubscribed
            if (shouldPostSubscribe) {
                postSubscribeTipTask()
            } else {
                doSubscribeAction()
            }
            KLog.i(TAG) {
                "taskList mWatchLiveTaskFinish:" + mWatchLiveTaskFinish +
                        " mSubscribeTaskFinish:" + mSubscribeTaskFinish +
                        " mShareTaskFinish:" + mShareTaskFinish
            }
            KLog.i(TAG) {
                "taskList mWatchLiveGold:" + mWatchLiveGold +
                        " mSubscribeTaskGold:" + mSubscribeTaskGold +
                        " mShareTaskGold:" + mShareTaskGold
            }
        } else if (code == 3) {
            KLog.i(TAG) { "handleTaskReq code 3" }
        }
    }

    private fun handleSingleTaskFinishEvent(event: TaskGuideProtocol.NotifyTaskFinishResp) {
        // extendInfo values are read as Strings; taskType and finish are parsed to Int when
        // present.
        var stype = event.extendInfo.get("taskType") as String?
        var taskType: Int? = null
        var sfinish = event.extendInfo.get("finish") as String?
        var status: Int? = null
        var title: String? = null;
        var toast = event.extendInfo.get("toast") as String?
        if (stype != null) {
            taskType = stype.toInt()
        }
        if (sfinish != null) {
            status = sfinish.toInt()
        }
        // Without a taskType no flag or toast changes, but the chat line below is still appended.
        if (taskType != null) {
            updateTaskStatus(taskType, status)
            taskFinishToast(taskType, toast)
            KLog.i(TAG) { "handleSingleTaskFinishEvent status:$status, toast:$toast" }
        }
        // clickTitle falls back to a fixed label, and the result is padded with two spaces on each
        // side to form the tag.
        if (event.extendInfo.get("clickTitle") != null) {
            title = event.extendInfo.get("clickTitle") as String
        } else {
            title = "更多金币"
        }

        var info = TaskGuideChannelMessage()
        info.mType = SINGTASKTYPE
        info.text = event.msg
        info.mTag = "  " + title + "  "
        info.mSkipLink = event.skipLink
        val msg = Message.obtain()
        msg.what = LiveMsgDef.APPEND_CHANNEL_MESSAGE
        msg.obj = info;
        sendMessage(msg)
        KLog.i(TAG) { "handleSingleTaskEvent event:${event.toString()} taskId:$stype" }
    }

    private fun updateTaskStatus(type: Int, status: Int?) {
        // A null status, or any value other than 1, marks the task unfinished without scheduling
        // new tips. Finishing a task cancels its pending tip.
        when (type) {
            203 -> {
                //直播观看时长
                mWatchLiveTaskFinish = status != null && status.equals(1)
                if (mWatchLiveTaskFinish) {
                    mHandler.removeMessages(MSG_POST_WATCH_LIVE_TIP_TASK)
                }
            }
            204 -> {//分享任务
                mShareTaskFinish = status != null && status.equals(1)
                if (mShareTaskFinish) {
                    mHandler.removeMessages(MSG_POST_SHARE_TIP_TASK)
                }
                // Share and subscribe events are reported whatever the status.
                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51029").label("0008"))
            }
            205 -> {//订阅任务
                mSubscribeTaskFinish = status != null && status.equals(1)
                if (mSubscribeTaskFinish) {
                    mHandler.removeMessages(MSG_POST_SUBSCRIBE_TIP_TASK)
                }
                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51029").label("0006"))
            }
        }
    }

    private fun taskFinishToast(type: Int, toastContent: String?) {
        var toast: String? = toastContent
        // For share (204) and subscribe (205), a null or empty server toast is replaced by local
        // text with the current gold amount. Any other task type shows no toast at all.
        if (type == 204) {
            if (toast == null || toast.isEmpty()) {
                toast =
                    mContext.getString(R.string.task_guide_share_toast, mShareTaskGold)
            }
        } else if (type == 205) {
            if (toast == null || toast.isEmpty()) {
                toast =
                    mContext.getString(R.string.task_guide_subscribe_toast, mSubscribeTaskGold)
            }
        } else {
            toast = null
        }
        if (toast != null) {
            ToastUtils.showToast(mContext, toast, Toast.LENGTH_SHORT)
        }
    }

    /**
     * Runs on the main looper. Each tip message appends one tip and then calls the matching post
     * method, which either schedules the next tip or moves on. Watch-live messages do not
     * reschedule, and the callback always returns true.
     */
    private val mHandler = HandlEx(
        TAG, Looper.getMainLooper(),
        Handler.Callback { msg: Message? ->
            if (msg != null) {
                when (msg.what) {
                    MSG_DO_ACTION_TASK_GUIDE -> doAction()
                    MSG_POST_UNLOGIN_TIP_TASK -> {
                        appendUnloginPublicChat()
                        postUnloginTipTask()
                    }
                    MSG_POST_NEWER_TASK_TIP_TASK -> {
                        appendNewerTaskPublicChat()
                        postNewerTaskTipTask()
                    }
                    MSG_POST_SUBSCRIBE_TIP_TASK -> {
                        appendShareOrSubscribePublicChat(SUBSCRIBETYPE)
                        postSubscribeTipTask()
                    }
                    MSG_POST_SHARE_TIP_TASK -> {
                        appendShareOrSubscribePublicChat(SHARETYPE)
                        postShareTipTask()
                    }
                    MSG_POST_WATCH_LIVE_TIP_TASK -> {
                        var times = msg.arg1
                        appendWatchLivePublicChat(times == 1)
                    }
                    MSG_REQUEST_AUTOSUBSCRIBE -> {
                        // The follow is skipped if the anchor was followed meanwhile or is
                        // unknown.
                        if (!mSubscribed && mAnchorId > 0) {
                            PluginServiceManager.subscribeService?.subscribe(mAnchorId)
                        }
                    }
                    MSG_POST_SING_IN_TIP_TASK -> {
                        appendSignInPublicChat(SIGNINTYPE)
                        postSignInTipTask()
                    }
                }

            }
            true
        })

    /**
     * 注册各种Listener开启任务
     */
    private fun register() {
        // Registers once per channel visit. Login callbacks and follow notifications reach this
        // controller only after doAction has registered it.
        if (mRegister) {
            return
        }
        //Protocol 进入房间请求任务tab数据
        val protocolService = PluginServiceManager.yyProtocolService
        protocolService?.registerBroadcast(
            TaskGuideProtocol.TaskProgressInfoResp::class.java,
            yyProtocolCallBack
        )

        protocolService?.registerBroadcast(
            TaskGuideProtocol.NotifyTaskFinishResp::class.java,
            yyProtocolCallBack
        )
        //注册登录状态监听器
        LoginStatusSubscriber.registerObserver(this)
        //注册通知监听,监听任务的点击行为
        NotificationCenter.getInstance().registerListener(
            LiveNotificationDef.PUBLIC_CHAT_TASK_GUIDE,
            this
        )
        NotificationCenter.getInstance().registerListener(
            LiveNotificationDef.PUBLIC_CHAT_TASK_FINISH,
            this
        )
        NotificationCenter.getInstance().registerListener(NotificationIdDef.SUBSCRIBE, this)
        mRegister = true
    }

    /**
     * 取消注册各种Listener
     */
    private fun unregister() {
        // Mirrors register() and does nothing when not registered.
        if (!mRegister) {
            return
        }
        val protocolService = PluginServiceManager.yyProtocolService
        protocolService?.unRegisterBroadcast(
            TaskGuideProtocol.TaskProgressInfoResp::class.java,
            yyProtocolCallBack
        )

        protocolService?.unRegisterBroadcast(
            TaskGuideProtocol.NotifyTaskFinishResp::class.java,
            yyProtocolCallBack
        )
        LoginStatusSubscriber.unregisterObserver(this)
        NotificationCenter.getInstance().unregisterListener(
            LiveNotificationDef.PUBLIC_CHAT_TASK_GUIDE,
            this
        )
        NotificationCenter.getInstance().unregisterListener(
            LiveNotificationDef.PUBLIC_CHAT_TASK_FINISH,
            this
        )
        NotificationCenter.getInstance().unregisterListener(NotificationIdDef.SUBSCRIBE, this)
        mRegister = false
    }

    override fun onLeaveChannel(info: ChannelInfo) {
        super.onLeaveChannel(info)
        // Unregistering comes first so that no new callbacks arrive while reset() clears state and
        // pending messages.
        unregister()
        reset()
    }

    private fun handleTaskGuideClick(type: Int) {
        // Checks LoginUtil directly rather than mLogin.
        if (!LoginUtil.isLogined()) {
            showLoginDialog()
            if (type == SUBSCRIBETYPE) {
                // Remembered so that onLoginSucceed can follow the anchor after login.
                mRequestAutoSubscribe = true
            }
            if (type == UNLOGINTYPE) {
                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51029").label("0010"))
            }
            // Stored for the login-source event reported in onLoginSucceed.
            mLoginType = type
            return
        }
        if (type == SIGNINTYPE) {
            // Sign-in taps open SignInStatusModel's skip link through the URI service.
            val skipLink = SignInStatusModel.skipLink
            KLog.i(TAG) { "signInSkipLink:$skipLink" }
            var uriService = PluginServiceManager.yyUriService
            uriService?.handleUriString(skipLink)
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51029").label("0014"))
        } else if (type == SUBSCRIBETYPE) {
            // Already following: only a toast is shown, and no event is reported.
            if (mSubscribed) {
                ToastUtils.showToast(mContext, "你已关注主播", Toast.LENGTH_SHORT)
                return
            }
            // With no anchor id nothing is followed, but the event is still reported.
            if (mAnchorId > 0) {
                PluginServiceManager.subscribeService?.subscribe(mAnchorId)
                sendMessageToUpdateSubscribeBar()
            }
            HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId("51029").label("0005")
                    .put("key1", if (!mLogin) "0" else "1")
                    .put("key2", (mAnchorId.toString()))
            )
        } else if (type == SHARETYPE) {
            // Share taps ask the channel window to open its share panel and report two events.
            sendMessage(LiveMsgDef.LIVE_CHANNEL_WINDOW_SHOW_SHARE_PANEL)
            HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId("51029").label("0007")
                    .put("key1", if (!mLogin) "0" else "1")
            )
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51029").label("0009"))
        } else if (type == UNLOGINTYPE) {
            // An unlogin tip tapped after logging in only shows a toast.
            ToastUtils.showToast(mContext, "你已登录", Toast.LENGTH_SHORT)
        } else if (type == NEWERTASKTYPE) {
            val entranceModel = NewerTaskModel.newerTaskConfig
            // Newer-task taps without a skip link do nothing.
            val skipLink = entranceModel?.skipLink ?: return
            KLog.i(TAG) { "newerTaskSkipLink:" + skipLink }
            var uriService = PluginServiceManager.yyUriService
            uriService?.handleUriString(skipLink)
        }
    }

    private fun handleSingTaskClick(skipLink: String) {
        // Opens the link carried by a task-finish chat line.
        var uriService = PluginServiceManager.yyUriService
        uriService?.handleUriString(skipLink)
    }

    private fun sendMessageToUpdateSubscribeBar() {
        // Asks the follow bar to switch to its SHOW_TRUELOVE state, delivered synchronously
        // through sendMessageSync.
        val state: AnchorFollowLayoutState? = AnchorFollowLayoutState.SHOW_TRUELOVE
        val msg = Message()
        msg.what = LiveMsgDef.SHOW_PUBLIC_CHAT_ANCHOR_FOLLOW_BAR
        msg.obj = state
        sendMessageSync(msg)

        KLog.i(TAG) { "updateSubscribeBar" }
    }

    private fun reset() {
        // Clears per-visit state and all pending messages. mSubscribed, the task finish flags, the
        // gold amounts, the first-show flags and the share, subscribe and sign-in counters keep
        // their values.
        mRequestAutoSubscribe = false;
        mUnLoginCurrentShowTimes = 0;
        mNewerTaskCurrentShowTimes = 0;
        mSubscribeNotifyReceived = false;
        mHandler.removeMessages(MSG_DO_ACTION_TASK_GUIDE)
        removeTaskGuideCallback()
    }

    /**
     * 清除所有任务的Msg
     */
    private fun removeTaskGuideCallback() {
        // Cancels the six tip message kinds; MSG_DO_ACTION_TASK_GUIDE is removed separately in
        // reset().
        mHandler.removeMessages(MSG_POST_UNLOGIN_TIP_TASK);
        mHandler.removeMessages(MSG_POST_SUBSCRIBE_TIP_TASK);
        mHandler.removeMessages(MSG_POST_SHARE_TIP_TASK);
        mHandler.removeMessages(MSG_POST_WATCH_LIVE_TIP_TASK);
        mHandler.removeMessages(MSG_POST_NEWER_TASK_TIP_TASK);
        mHandler.removeMessages(MSG_POST_SING_IN_TIP_TASK);

    }

    private fun querySubscribe() {
        // Falls back to the top mic user if doAction has not set the anchor yet.
        if (mAnchorId <= 0) {
            mAnchorId = MicModel.instance.currentTopMicId
        }
        // Only logged-in users with a known anchor send the query.
        if (mAnchorId > 0 && mLogin) {
            KLog.i(TAG) { "querySubscribe mAnchorId:$mAnchorId" }
            PluginServiceManager.subscribeService?.querySubscribe(mAnchorId)
        }
    }

    private companion object {
        /**
         * Tip types 1 to 7 label the chat messages and are the values handleTaskGuideClick
         * compares the tapped type against.
         */
        val UNLOGINTYPE: Int = 1

        val SUBSCRIBETYPE: Int = 4

        val SHARETYPE: Int = 2

        val VIEWTYPE: Int = 3
        val SIGNINTYPE: Int = 7
        val SINGTASKTYPE: Int = 5
        val NEWERTASKTYPE = 6

        /**
         * Handler what codes: 100 for the start message, and 1 to 7 for the tips and
         * auto-subscribe.
         */
        val MSG_DO_ACTION_TASK_GUIDE = 100

        val MSG_POST_UNLOGIN_TIP_TASK = 1
        val MSG_POST_SUBSCRIBE_TIP_TASK = 2
        val MSG_POST_SHARE_TIP_TASK = 3
        val MSG_POST_WATCH_LIVE_TIP_TASK = 4
        val MSG_REQUEST_AUTOSUBSCRIBE = 5
        val MSG_POST_NEWER_TASK_TIP_TASK = 6
        val MSG_POST_SING_IN_TIP_TASK = 7

        /**
         * SharedPreferences keys. GetSpConfigCallback uses the same strings, so both read and
         * write the same counters when given the same file.
         */
        const val TASK_GIUDE_UNLOGIN_SHOW_TIMES = "TASK_GIUDE_UNLOGIN_SHOW_TIMES"
        const val TASK_GIUDE_SIGN_IN_SHOW_TIMES = "TASK_GIUDE_SIGN_IN_SHOW_TIMES"
        const val TASK_GIUDE_NEWER_TASK_SHOW_TIMES = "TASK_GIUDE_NEWER_TASK_SHOW_TIMES"
        const val TASK_GIUDE_SHARE_TASK_SHOW_TIMES = "TASK_GIUDE_SHARE_TASK_SHOW_TIMES"
        const val TASK_GIUDE_SUBSCRIBE_TASK_SHOW_TIMES = "TASK_GIUDE_SUBSCRIBE_TASK_SHOW_TIMES"
    }

}

/**
 * File-level constants that repeat the tag and key strings used above.
 */
private const val TASK_GUIDE_TAG = "TaskGuideController"
private const val TASK_GUDIE_SP_NAME = "TASK_GUDIE_SP_NAME"
private const val TASK_GIUDE_SHOW_TIME_MILLIS = "TASK_GIUDE_SHOW_TIME_MILLIS"
private const val TASK_GIUDE_SUBSCRIBE_TASK_SHOW_TIMES = "TASK_GIUDE_SUBSCRIBE_TASK_SHOW_TIMES"
private const val TASK_GIUDE_SHARE_TASK_SHOW_TIMES = "TASK_GIUDE_SHARE_TASK_SHOW_TIMES"
private const val TASK_GIUDE_SIGN_IN_SHOW_TIMES = "TASK_GIUDE_SIGN_IN_SHOW_TIMES"
/**
 * Numbered the same as the companion's MSG_* handler codes.
 */
private const val TASK_CODE_SHOW_UNLOGIN_TIP = 0x1//未登录
private const val TASK_CODE_SHOW_SUBSCRIBE_TIP = 0x2//订阅
private const val TASK_CODE_SHOW_SHARE_TIP = 0x3//分享
private const val TASK_CODE_SHOW_WATCH_LIVE_TIP = 0x4//观看直播
private const val TASK_CODE_LOGIN_BACK = 0x5

private const val TASK_CODE_SHOW_NEWER_TASK_TIP = 0x6//新手任务提示
private const val TASK_CODE_SIGN_IN_TIP = 0x7 // 签到提示
private const val POST_DELAY_GET_CONFIG = 100

