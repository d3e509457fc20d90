/*
 * Connects the live-channel module with outside callers in both directions. Outside components
 * register views and activity APIs here, and later calls go into the live module as msgDispatcher
 * messages or NotificationCenter posts. The other way, the init block subscribes to several
 * notifications: join and leave channel, room destroy, tab change, window state and login.
 * notify() turns each one into an integer state code plus a Bundle for every
 * IChannelStateChangeListener, or into a tab position for the tab-change listeners. A join is
 * reported two seconds late so the top mic id can be read, and leaving the channel cancels that
 * pending report. Registered APIs sit in nullable fields, so calls that need them do nothing until
 * the matching register method has run.
 */
package com.yy.live.module.channel.movie

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.channel.CurrentChannelInfo
import com.yy.appbase.service.ILiveExtensionService
import com.yy.appbase.ui.widget.IActAsyncVideoAPI
import com.yy.appbase.ui.widget.IActFirstHintAPI
import com.yy.appbase.ui.widget.IActHomePageVideoAPI
import com.yy.appbase.ui.widget.IActLiveApi
import com.yy.appbase.ui.widget.IActSubNavPageVideoAPI
import com.yy.appbase.ui.widget.IActVideoAPI
import com.yy.appbase.ui.widget.IMoviePopcornApi
import com.yy.appbase.ui.widget.IRegisterView
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationDef
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.infrastructure.nav.NavManager
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef
import com.yy.lite.bizapiwrapper.appbase.data.live.ExtensionShareData
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.appbase.live.event.LiveWindowStateChangeEventArgs
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.live.PluginServiceManager
import com.yy.live.ServiceProxy
import com.yy.live.module.channel.LiveChannelFragment
import com.yy.live.module.channel.movie.mvvm.LiveExtYYPSvcInitFinishViewModel
import com.yy.live.module.channel.movie.mvvm.MainFirstHintViewModel
import com.yy.live.module.channel.movie.mvvm.RedBagStatusViewModel
import com.yy.live.module.channel.repository.LiveChannelRepository
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.model.MicModel
import com.yy.live.msg.LiveMsgDef
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap
import java.util.LinkedHashSet
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Reachable through ARouter at this path. Constructing an instance already subscribes it to
 * notifications and login events, because of the init block at the end of the class.
 */
@Route(path = "/live/LiveExtensionService")
class LiveExtensionService : ILiveExtensionService, NotificationListener, LoginStatusObserver {
    /**
     * 是否注册
     */
    var mMovieRegisted: Boolean = false
    /**
     * Set only by registerView. The movieView getter reads its current view on each access.
     */
    var iRegisterView: IRegisterView? = null
    override fun init(context: Context?) {

    }

    /**
     * Sends JUMP_LIVE_TAB synchronously with arg1 = 1. jumpPublicChat sends the same message with
     * arg1 = 0, so the first argument picks the tab.
     */
    override fun jumpMovieTab() {
        KLog.i(TAG) { "jumpMovieTab" }
        AppBaseEnv.getAppBaseEnv().msgDispatcher.sendMessageSyncWithArgs(LiveMsgDef.JUMP_LIVE_TAB, 1, 0)
    }

    override fun updateChatComponentView(margin: Int) {

    }

    /**
     * Returns null until registerActHomePageAPI has supplied a home-page API.
     */
    override fun createHomeRedBagView(): View? {
        return if (mActVideoHomePageAPI != null) {
            mActVideoHomePageAPI!!.getActView()
        } else null

    }

    override fun createSubNavPageRedBagView(): View? {
        if (mActVideoSubNavPageAPI != null) {
            return mActVideoSubNavPageAPI!!.getActView()
        }
        return null
    }

    /**
     * Does nothing until registerActAsyncVideoAPI has run. The home and sub-nav variants below
     * follow the same rule with their own APIs.
     */
    override fun onAsyncVideoRedBagViewShow() {
        if (mActVideoAsyncAPI != null) {
            mActVideoAsyncAPI!!.onActViewShow()
        }
    }

    override fun onHomeRedBagViewShow() {
        if (mActVideoHomePageAPI != null) {
            mActVideoHomePageAPI!!.onActViewShow()
        }
    }

    override fun onSubNavRedBagViewShow() {
        if (mActVideoSubNavPageAPI != null) {
            mActVideoSubNavPageAPI!!.onActViewShow()
        }
    }

    /**
     * The view is always stored. mMovieRegisted is set, and the movie view is pushed to the live
     * module, only when needShowMovieView() is true. Otherwise mMovieRegisted keeps whatever value
     * it had.
     */
    override fun registerView(registerView: IRegisterView) {
        iRegisterView = registerView
        if (iRegisterView != null && iRegisterView!!.needShowMovieView()) {
            mMovieRegisted = true
            KLog.i(TAG) { "LIVE_UPDATE_MOVIE_COMPONENT" }
            AppBaseEnv.getAppBaseEnv().msgDispatcher.sendMessageSyncWithObject(LiveMsgDef.LIVE_UPDATE_MOVIE_COMPONENT, iRegisterView!!.getMovieView())
        }

    }

    override fun jumpPublicChat() {
        KLog.i(TAG) { "jumpMovieTab" }
        AppBaseEnv.getAppBaseEnv().msgDispatcher.sendMessageSyncWithArgs(LiveMsgDef.JUMP_LIVE_TAB, 0, 0)
    }

    /**
     * Builds an ExtensionShareData and posts it asynchronously with sendMessage, while most other
     * calls here dispatch synchronously.
     */
    @Throws(UnsupportedEncodingException::class)
    override fun showMovieSharePanel(shareTitle: String, shareContent: String, shareIcon: String, movieTitle: String) {
        KLog.i(TAG) { "updateMovieComponent:shareTitle=$shareTitle&shareContent=$shareContent&shareIcon=$shareIcon&movieTitle=$movieTitle" }
        var content = shareContent
        if (content.contains("{movie}")) {
            // Split-and-join replaces every "{movie}" with the title. For example, "See {movie}
            // now" with title "X" splits into ["See ", " now"] and joins as "See X now". Text
            // without the placeholder passes through unchanged.
            val splitStrings = content.split("{movie}")
            content = splitStrings.joinToString(movieTitle)
        }
        val message = Message()
        message.what = LiveMsgDef.LIVE_CHANNEL_WINDOW_SHOW_SHARE_PANEL
        val params = HashMap<String, String>()
        params["moviename"] = movieTitle
        // When no account is logged in, nick becomes an empty string and the encoded avatar URL is
        // empty too.
        params["nick"] = LoginUtil.getCurrentAccount()?.name ?: ""
        // URLEncoder.encode with a charset name is the call that can raise the
        // UnsupportedEncodingException declared on this method.
        params["avatarimg"] = URLEncoder.encode(LoginUtil.getCurrentAccount()?.iconUrl ?: "", "UTF-8")
        // The share page base address depends only on whether this is a debug package.
        val scheme = if (RuntimeContext.sIsDebugPackage) "https://webtest.video-app.example/movieshare/" else "https://web.video-app.example/movieshare/"
        message.obj = ExtensionShareData(shareTitle, content, shareIcon, params, scheme)

        AppBaseEnv.getAppBaseEnv().msgDispatcher.sendMessage(message)
    }

    override fun updateMovieComponent() {
        KLog.i(TAG) { "updateMovieComponent" }
    }

    /**
     * Null until registerView has been called.
     */
    val movieView: View?
        get() = if (iRegisterView != null) iRegisterView!!.getMovieView() else null

    /**
     * Asks the live module synchronously for its movie component. Any reply that is not a
     * ViewGroup, including null, becomes null.
     */
    override fun getMovieComponent(): View? {
        KLog.i(TAG) { "getMovieComponent" }
        val obj = AppBaseEnv.getAppBaseEnv().msgDispatcher.sendEmptyMessageSync(LiveMsgDef.LIVE_GET_MOVIE_COMPONENT)
        return if (obj is ViewGroup) {
            obj
        } else null
    }

    /**
     * Posts the flag through NotificationCenter instead of calling a view directly. The scroll and
     * page methods below post their own values the same way.
     */
    override fun updateLiveActBanner(isShowAni: Boolean) {
        KLog.i(TAG) { "updateLiveActBanner isShowAni:$isShowAni" }
        NotificationCenter.getInstance().postNotification(Notification2.create(LiveNotificationDef.ACT_WATCH_REDPAG_SHOW_ANIMATION, isShowAni))
    }

    override fun updateLiveActBannerScrollable(isScroll: Boolean) {
        NotificationCenter.getInstance().postNotification(Notification2.create(LiveNotificationDef.ACT_WATCH_REDPAG_SCROLL_ANIMATION, isScroll))
    }

    override fun scrollToPage(actKey: String) {
        NotificationCenter.getInstance().postNotification(Notification2.create(LiveNotificationDef.ACT_WATCH_REDPAG_SCROLL_PAGE, actKey))
    }

    /**
     * Returns false when the abTest plugin service is unavailable.
     */
    override fun getLiveRedBagAbTest(): Boolean {
        val abTestService = PluginServiceManager.abTestService
        return abTestService != null && abTestService.isLiveTaskNewRedBag()
    }

    override fun onKickoff() {

    }

    /**
     * First tells the video act API the state is "LOGIN", then broadcasts state 5 to the channel
     * listeners.
     */
    override fun onLoginSucceed(id: Long, isAnonymous: Boolean) {
        changeVideoState("LOGIN")
        onLoginInLiveChannel()
    }

    override fun onLogout() {
    }

    /**
     * Copies only topSid and subSid into a new CurrentChannelInfo, so callers get a snapshot, not
     * the model object.
     */
    override fun getCurrentChannelInfo(): CurrentChannelInfo {
        val info = ChannelModel.instance.currentChannelInfo
        return CurrentChannelInfo().also { it.topSid = info.topSid; it.subSid = info.subSid }
    }

    override fun setCommand(uri: String) {
        this.mCommand = uri
    }

    /**
     * One-shot read: returns the stored command and clears it. A second call returns null until
     * setCommand runs again. Leaving a channel also clears it.
     */
    override fun getLiveCommand(): String? {
        val res = mCommand
        mCommand = null
        return res
    }

    /**
     * The tab index travels in arg1 and the text in obj of a pooled Message, dispatched
     * synchronously.
     */
    override fun showTip(string: String, index: Int) {
        val message = Message.obtain()
        message.arg1 = index
        message.obj = string
        message.what = LiveMsgDef.SHOW_CHANNEL_TAB_TIP_VIEW
        AppBaseEnv.getAppBaseEnv().msgDispatcher.sendMessageSync(message)
    }

    override fun isLiveWindow(): Boolean {
        return NavManager.getCurrentFragment() is LiveChannelFragment
    }

    var mCommand: String? = null
    /**
     * Holds the top mic id, or the sit owner fallback, from the most recent delayed join report.
     */
    var mAnchorId: Long = 0
    /**
     * The pending delayed-join coroutine. It is null after a leave.
     */
    private var mJoinJob: Job? = null
    /**
     * Insertion-ordered set: listeners are notified in registration order, and registering the
     * same listener twice has no effect.
     */
    val mListeners: MutableSet<ILiveExtensionService.IChannelStateChangeListener> = LinkedHashSet()


    override fun registerChannelStateChangeListener(listener: ILiveExtensionService.IChannelStateChangeListener) {
        KLog.i(TAG) { "registerChannelStateChangeListener:$listener" }
        mListeners.add(listener)
    }

    override fun doActLinkEnd() {
        ServiceProxy.liveActLinkService.notifyActLinkEnd()
    }

    private fun onJoinChannelSuccess(channelInfo: ChannelInfo) {
        // Runs on the UI dispatcher and reads the top mic id only 2 seconds after the join
        // notification, not at it. The job is cancelled by a later join or by leaving the channel.
        mJoinJob?.cancel()
        // GlobalScope is not tied to any lifecycle, so only the explicit cancel calls stop this
        // job.
        mJoinJob = GlobalScope.launch(CoroutinesTask.UI) {
            delay(2000L)
            var topMicId = MicModel.instance.currentTopMicId
            // A top mic id of 0 or below means there is no one on the top mic, so the channel's
            // sitOwner becomes the reported anchor instead.
            if (topMicId <= 0L) {
                topMicId = channelInfo.sitOwner
            }
            KLog.i(TAG) { "onJoinChannalSuccessed start action:joinChannel anchorID:${channelInfo.sitOwner} topMicID:$topMicId" }
            mAnchorId = topMicId
            dispatchJoinChannelSuccessful(topMicId, channelInfo.topSid, channelInfo.subSid)
        }

    }

    /**
     * Routes each subscribed notification id to a handler. Each handler checks the payload type
     * first, so a payload of the wrong type is silently dropped.
     */
    override fun notify(notification: Notification2) {
        when (notification.id) {
            LiveNotificationDef.ON_LEAVE_CHANNEL -> {
                // Clearing the command and cancelling the pending join come first. This means a
                // join that is still in its two-second delay can never report after the leave.
                mCommand = null
                mJoinJob?.cancel()
                mJoinJob = null
                if (notification.obj is ChannelInfo) {
                    this.onLeaveChannel(notification.obj as ChannelInfo)
                }
            }

            LiveNotificationDef.ON_JOIN_CHANNEL_SUCCESSED -> if (notification.obj is ChannelInfo) {
                this.onJoinChannelSuccess(notification.obj as ChannelInfo)
            }

            // Room destroy reports state 2 with an empty Bundle, whatever the payload.
            LiveNotificationDef.LIVE_ROOM_DESTORY ->
                this.onLeaveChannelWindow()


            NotificationDef.LIVE_ROOM_TAB_CHANGE -> {
                KLog.i(TAG) { "NotificationDef.LIVE_ROOM_TAB_CHANGE" }
                if (notification.obj is Int) {
                    val position = notification.obj as Int
                    this.onLiveRoomTabChange(position)
                    KLog.i(TAG) { "position:$position" }
                }
            }
            // The state is read from LiveChannelRepository, not from the notification. Value 2
            // means pause and value 1 means resume, and any other value is ignored. Resume also
            // requires a LiveWindowStateChangeEventArgs payload.
            AppBaseNotificationDef.LIVE_WINDOW_STATE_CHANGE -> when (LiveChannelRepository.mLiveChannelWindowState) { //窗口显示状态
                2 -> onPauseChannelWindow()
                1 -> {
                    KLog.i(TAG) { "NotificationDef.LIVE_WINDOW_STATE_CHANGE ${notification.obj}" }
                    if (notification.obj is LiveWindowStateChangeEventArgs) {
                        onResumeChannelWindow((notification.obj as LiveWindowStateChangeEventArgs).channelInfo)
                    }
                }
            }
        }
    }

    /**
     * Every listener gets state 1 and the same Bundle, holding the keys anchorId, sid and ssid.
     */
    internal fun dispatchJoinChannelSuccessful(uid: Long, sid: Long, ssid: Long) {
        val data = Bundle()
        data.putLong("anchorId", uid)
        data.putLong("sid", sid)
        data.putLong("ssid", ssid)
        for (listener in mListeners) {
            listener.onChannelStateChange(LIVE_CHANNEL_STATE_JOIN_CHANNEL, data)
        }
    }

    private fun onLeaveChannelWindow() {
        for (l in mListeners) {
            l.onChannelStateChange(LIVE_CHANNEL_STATE_LEAVE_WINDOW, Bundle())
        }
    }

    /**
     * Builds a fresh Bundle for each listener. When channelInfo is null, the listener still gets
     * state 3, but with an empty Bundle.
     */
    private fun onResumeChannelWindow(channelInfo: ChannelInfo?) {
        KLog.i(TAG) { "onChannelStateChange::channelInfo $channelInfo" }
        for (l in mListeners) {
            val data = Bundle()
            if (null != channelInfo) {
                data.putLong("sid", channelInfo.topSid)
                data.putLong("ssid", channelInfo.subSid)
            }
            l.onChannelStateChange(LIVE_CHANNEL_STATE_CHANNEL_RESUME, data)
        }
    }

    private fun onPauseChannelWindow() {
        for (l in mListeners) {
            l.onChannelStateChange(LIVE_CHANNEL_STATE_CHANNEL_PAUSE, Bundle())
        }
    }

    /**
     * Reports state -1 with one empty Bundle shared by all listeners. The login broadcast below
     * does the same with state 5.
     */
    private fun onLeaveChannel(channel: ChannelInfo) {
        val data = Bundle()
        for (l in mListeners) {
            l.onChannelStateChange(LIVE_CHANNEL_STATE_LEAVE_CHANNEL, data)
        }

    }

    private fun onLoginInLiveChannel() {
        val data = Bundle()
        for (l in mListeners) {
            l.onChannelStateChange(LIVE_CHANNEL_STATE_LOGIN, data)
        }
    }

    /**
     * The red-bag view is read once at registration and cached in mActView. Later changes on the
     * API side are not picked up.
     */
    override fun registerActView(actLiveApi: IActLiveApi) {
        mActLiveApi = actLiveApi
        mActView = actLiveApi.getActRedBagView()
    }

    /**
     * This method, getMoreBonusTips and the three plain functions below do nothing, or return
     * empty, until registerActView has run.
     */
    override fun showFirstLiveTaskTip(firstTime: Int, firstGold: Int) {
        if (null != mActLiveApi) {
            mActLiveApi!!.showFirstLiveTaskTip(firstTime, firstGold)
        }
    }

    override fun getMoreBonusTips(): String {
        return mActLiveApi?.getMoreBonusTips() ?: ""
    }

    /**
     * Stores the API before triggering MainFirstHintViewModel.updateFirstHint, so getFirstHintView
     * can already return its view once the update runs.
     */
    override fun showFirstHint(actFirstHintAPI: IActFirstHintAPI) {
        mActFirstHintAPI = actFirstHintAPI
        val model = YYViewModelProviders.of().get(MainFirstHintViewModel::class.java)
        model.updateFirstHint()
    }

    fun getFirstHintView(): View? {
        return if (mActFirstHintAPI != null) {
            mActFirstHintAPI!!.getFirstHintView()
        } else null
    }

    fun requestLiveTaskStatus(cb: IActLiveApi.TaskStatusCallback) {
        mActLiveApi?.requestTaskStatus(cb)
    }

    fun changeCurrentViewPagerFrontItem(item: Any) {
        mActLiveApi?.onFront(item)
    }

    fun onLiveRedBagShow() {
        mActLiveApi?.onRedBagShow()
    }

    /**
     * Observes the init-finished LiveData forever. Every emission of true triggers a new
     * task-status request, and false or null is ignored.
     */
    override fun registerVideoActAPI(actVideoAPI: IActVideoAPI) {
        mActVideoAPI = actVideoAPI
        val model = YYViewModelProviders.of().get(LiveExtYYPSvcInitFinishViewModel::class.java)

        model.getIsYYPInitLiveData().observeForever { aBoolean ->
            if (aBoolean == true) {
                requestVideoTaskStatus()
            }
        }

    }

    override fun registerActHomePageAPI(actVideoAPI: IActHomePageVideoAPI) {
        mActVideoHomePageAPI = actVideoAPI
    }

    /**
     * Caches the async API's view at once in detailVideoActRedBagView.
     */
    override fun registerActAsyncVideoAPI(actVideoAPI: IActAsyncVideoAPI) {
        mActVideoAsyncAPI = actVideoAPI
        detailVideoActRedBagView = mActVideoAsyncAPI!!.getActView()
    }

    override fun registerActSubNavPageVideoAPI(actVideoAPI: IActSubNavPageVideoAPI) {
        mActVideoSubNavPageAPI = actVideoAPI
    }

    /**
     * Does nothing until registerVideoActAPI has supplied the API.
     */
    override fun changeVideoState(state: String) {
        if (mActVideoAPI != null) {
            mActVideoAPI!!.onStateChange(state)
        }
    }

     /**
      * Asks for task status with true as the first argument. Only a reply with status 1 refreshes
      * RedBagStatusViewModel, and other statuses are ignored.
      */
     fun requestVideoTaskStatus()  {
        KLog.d(TAG) { "requestVideoTaskStatus:$mActVideoAPI" }
        mActVideoAPI?.requestTaskStatus(true, object : IActVideoAPI.TaskStatusCallback {
            override fun onGetTaskStatus(taskStatus: IActVideoAPI.TaskStatus) {
                if (taskStatus.status == 1) {
                    YYViewModelProviders.of().get(RedBagStatusViewModel::class.java).update()
                }
            }
        })
    }

    /**
     * Caches the popcorn view, then pushes it to the live module synchronously so the live module
     * can update its popcorn tip.
     */
    override fun registerMoviePopcornView(registerView: IMoviePopcornApi) {
        KLog.i(TAG) { "registerMoviePopcornView:$registerView" }
        mPopcornTipView = registerView.getMoviePopcornView()

        KLog.i(TAG) { "update movie popcorn tip" }
        AppBaseEnv.getAppBaseEnv().msgDispatcher.sendMessageSyncWithObject(LiveMsgDef.LIVE_UPDATE_MOVIE_POPCORN_TIP, mPopcornTipView)
    }

    /**
     * Insertion-ordered set, like mListeners. onLiveRoomTabChange forwards positions to it in
     * registration order.
     */
    val mTabChangeListeners: MutableSet<ILiveExtensionService.ILiveRoomTabChangeListener> = LinkedHashSet()

    override fun registerLiveRoomTabChangeListener(listener: ILiveExtensionService.ILiveRoomTabChangeListener) {
        KLog.i(TAG) { "registerLiveRoomTabChangeListener:$listener" }
        mTabChangeListeners.add(listener)
    }

    private fun onLiveRoomTabChange(poi: Int) {
        for (l in mTabChangeListeners) {
            l.onTabChange(poi)
        }
    }

    /**
     * The state codes passed to onChannelStateChange are: join 1, leave window 2, resume 3, pause
     * 4, login 5 and leave channel -1.
     */
    companion object {
        private const val TAG = "LiveExtensionService"
        private const val LIVE_CHANNEL_STATE_CHANNEL_RESUME = 3
        private const val LIVE_CHANNEL_STATE_CHANNEL_PAUSE = 4
        private const val LIVE_CHANNEL_STATE_LEAVE_WINDOW = 2
        private const val LIVE_CHANNEL_STATE_LOGIN = 5
        private const val LIVE_CHANNEL_STATE_LEAVE_CHANNEL = -1
        private const val LIVE_CHANNEL_STATE_JOIN_CHANNEL = 1
    }

    var mActView: View? = null

    var detailVideoActRedBagView: View? = null
    private var mActLiveApi: IActLiveApi? = null
    private var mActVideoAPI: IActVideoAPI? = null
    private var mActVideoHomePageAPI: IActHomePageVideoAPI? = null
    private var mActVideoAsyncAPI: IActAsyncVideoAPI? = null
    private var mActVideoSubNavPageAPI: IActSubNavPageVideoAPI? = null

    private var mActFirstHintAPI: IActFirstHintAPI? = null
    var mPopcornTipView: View? = null

    /**
     * Subscribes to the five notification ids that notify() handles, and registers for login
     * status callbacks.
     */
    init {
        //监听join频道成功
        NotificationCenter.getInstance().addListener(LiveNotificationDef.ON_JOIN_CHANNEL_SUCCESSED, this)
        NotificationCenter.getInstance().addListener(LiveNotificationDef.ON_LEAVE_CHANNEL, this)
        //场景退出监听
        NotificationCenter.getInstance().addListener(LiveNotificationDef.LIVE_ROOM_DESTORY, this)
        NotificationCenter.getInstance().addListener(NotificationDef.LIVE_ROOM_TAB_CHANGE, this)
        //监听 直播窗口显示状态
        NotificationCenter.getInstance().addListener(AppBaseNotificationDef.LIVE_WINDOW_STATE_CHANGE, this)
        //监听登陆成功
        LoginStatusSubscriber.registerObserver(this)
    }
}
