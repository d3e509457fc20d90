package com.yy.live.module.channel

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.yy.appbase.autorotate.AutoRotateHelper
import com.yy.appbase.brightness.BrightnessController
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.EventIds2
import com.yy.base.logger.KLog
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.appbase.ui.panel.PanelFactory
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.lite.bizapiwrapper.live.module.noble.NobleUpGradeEvent
import com.yy.base.connectivity.IConnectivityCore
import com.yy.base.share.SharePlatform
import com.yy.lite.bizapiwrapper.service.live.ILoveLiveService
import com.yy.lite.bizapiwrapper.service.love.ILiveApiProvider
import com.yy.yylite.pay.info.MoneyBalance
import com.yy.lite.bizapiwrapper.service.love.ILiveChatController
import com.yy.lite.bizapiwrapper.service.love.ILiveFollowController
import com.yy.live.PluginServiceManager
import com.yy.live.base.ChannelDisplayTemplate
import com.yy.live.flowmodel.LiveRoomFlowModelManager
import com.yy.live.module.channel.base.BaseLiveChannelWindow
import com.yy.live.module.channel.panel.PanelManager
import com.yy.live.module.channel.revenue.act.ActController
import com.yy.live.module.channel.setting.PortraitLiveSettingDialog
import com.yy.live.module.channel.share.LiveShareController
import com.yy.live.module.channel.state.StateManager
import com.yy.live.module.channel.topbar.TopBarNewController
import com.yy.live.module.channelpk.PkController
import com.yy.live.module.gift.GiftController
import com.yy.live.module.gift.IGiftControllerCallback
import com.yy.live.module.model.MicModel
import com.yy.live.module.task.act.LiveActLevelController
import com.yy.live.module.youlike.YouLikeWhenLeaveController
import com.yy.live.msg.LiveMsgDef
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality2
import tv.athena.live.streamaudience.audience.streamline.YlkLine
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume

private const val TAG = "LiveChannelWindowPresenter"

/**
 * The live room's presenter: it takes the join data from the window's bundle, gets the room's
 * controllers from the live-room pool, and drives the StateManager, which joins the channel and
 * shows the state tips, while the window plays the joined channel's stream.
 */
class LiveChannelWindowPresenter(env: BaseEnv) : LiteMvpPresenter<ILiveChannelWindow>(env),
    PanelManager.IPanelManagerCallBack {

    @JvmField var mStateManager: StateManager? = null
    @JvmField var mTopBarController: TopBarNewController? = null
    @JvmField var mContentController: BottomController? = null
    @JvmField var mPkController: PkController? = null
    @JvmField var mBrightnessController: BrightnessController? = null
    @JvmField var mYouLikeWhenLeaveController: YouLikeWhenLeaveController? = null
    @JvmField var mPanelManager: PanelManager? = null
    @JvmField var mChannelDisplayTemplate: ChannelDisplayTemplate? = null
    val mAutoRotateHelper: AutoRotateHelper by lazy { AutoRotateHelper(mContext as Activity) }

    /** The channel this window shows, as the bundle gave it. */
    var mJoinChannelData: JoinChannelData? = null
        private set
    @JvmField var mFragmentKey: String = ""
    /** Whether the window leaves with its pop animation. */
    @JvmField var mPopWindowAnimation = true
    @JvmField var mEnableWindowAni = true
    @JvmField var mSwitchToLandscape = false
    @JvmField var isWindowRemovableFlag = true
    @JvmField var isSubscribeEnabledFlag = true
    private var mFirstFrameSeen = false
    private var mReleased = false
    private var mNoVideoCheck: Job? = null

    val liveApiProvider by lazy { LiveApiProvider(this) }

    /** The room's one window, which owns this presenter; it is there before its view attaches. */
    private val channelWindow: LiveChannelWindow?
        get() = BaseLiveChannelWindow.mInstance as? LiveChannelWindow

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mStateManager = LiveRoomFlowModelManager.obtainController(19)
        mTopBarController = LiveRoomFlowModelManager.obtainController(18)
        mContentController = LiveRoomFlowModelManager.obtainController(10)
        mPkController = LiveRoomFlowModelManager.obtainController(1)
        mBrightnessController = LiveRoomFlowModelManager.obtainController(32)
        mYouLikeWhenLeaveController = LiveRoomFlowModelManager.obtainController(41)
        // The gift controller shows the combo button and the stream lights in the window's gift layout.
        LiveRoomFlowModelManager.obtainController<GiftController>(20).setGiftCallback(object : IGiftControllerCallback {
            override fun getCurrentTemplate(): ChannelDisplayTemplate? = channelWindow?.mTemplate

            override fun getGiftLayout(): RelativeLayout? = channelWindow?.giftLayout

            override fun onSendPackageGift(id: Int) {
                KLog.i(TAG, SendPackageGiftLog(id, MicModel.instance.currentTopMicId, mTopBarController?.shouldAttention() == false))
            }
        })
        // The act controllers show the act bar, its web views and the watch red packet in the window's act containers.
        LiveRoomFlowModelManager.obtainController<ActController>(38).setActCallBack(object : ActController.IActControllerCallBack {
            override fun getRevenueActBarContainer(): FrameLayout? = channelWindow?.revenueActBarContainer

            override fun getRevenueActWebViewContainer(): FrameLayout? = channelWindow?.revenueActWebViewContainer

            override fun getCurrentTemplate(): ChannelDisplayTemplate? = channelWindow?.mTemplate
        })
        LiveRoomFlowModelManager.obtainController<LiveActLevelController>(40).setIActBarCallback(object : LiveActLevelController.IActBarCallback {
            override fun getRevenueActBarContainer(): FrameLayout? = channelWindow?.revenueActBarContainer

            override fun getLiveExtRedContainer(): FrameLayout? = channelWindow?.liveExtRedContainer
        })
        // The room's panels (share, settings) answer the room's messages while the window lives.
        mPanelManager = PanelManager(mEnvironment, this)
        register()
        mStateManager?.setStateCallBack(object : StateManager.IExceptionStateCallBack {
            override fun showExceptionState() {
                mView.onShowExceptionState()
            }

            override fun hideExceptionState() {
                mView.onHideExceptionState()
            }
        })
        // The PK bar controller asks the window to show and hide its bar.
        registerMessage(LiveMsgDef.LIVE_ROOM_SHOW_PK_BAR)
        registerMessage(LiveMsgDef.LIVE_ROOM_HIDE_PK_BAR)
        // The vertical normal top bar's clarity entry opens the settings panel's clarity page.
        registerMessage(LiveMsgDef.LIVE_CHANNEL_SHOW_CLARITY_SETTING_PANEL)
        registerMessage(LiveMsgDef.LIVE_CHANNEL_ON_CLARITY_SETTING_CLICK)
        // The top bar's back button leaves as the back key does.
        registerMessage(LiveMsgDef.LIVE_CHANNEL_ON_BACK_BTN_CLICK)
        joinChannel(savedInstanceState)
    }

    /**
     * What the room hears while a channel is shown (the noble model's upgrade events for the viewer
     * open the upgrade dialogs over the room): release drops it, and the next room takes it again.
     */
    private val mNotifications = intArrayOf(LiveNotificationDef.ON_JOIN_CHANNEL_SUCCESSED, LiveNotificationDef.ON_LEAVE_CHANNEL,
        EventIds2.ORIENTATION_CHANGED, LiveNotificationDef.LEVEL_UP, LiveNotificationDef.NOBLE_UP)

    private fun register() {
        mReleased = false
        mNotifications.forEach { NotificationCenter.getInstance().registerNotification(it, this) }
        (loveLiveService()?.getLiveApiProviderLiveData() as? MutableLiveData<ILiveApiProvider>)?.value = liveApiProvider
    }

    override fun onNewBundle(args: Bundle?) {
        super.onNewBundle(args)
        val data = args?.getJoinChannelData() ?: return
        if (mReleased) {
            register()
        } else if (data.sid == mJoinChannelData?.sid && data.ssid == mJoinChannelData?.ssid) {
            return
        }
        channelWindow?.reset()
        joinChannel(args)
        mStateManager?.windowWillShow(true, false)
    }

    /** Hands the bundle's channel to the state manager, which leaves the last one first. */
    private fun joinChannel(bundle: Bundle?) {
        val data = bundle?.getJoinChannelData()
        if (data == null) {
            KLog.e(TAG) { "joinChannel: no join data in $bundle" }
            return
        }
        KLog.i(TAG) { "[joinChannel] data = $data pushAni = ${bundle.getPushAni()}" }
        mJoinChannelData = data
        // The controller, listening again, hears the last channel's video size at once (the kit
        // keeps it until the next join): that is no frame of this channel, whose first one then
        // still hides the loading tip.
        mFirstFrameSeen = true
        channelWindow?.liveVideoController?.let {
            it.mJoinChannelData = data
            it.onCreate()
        }
        mFirstFrameSeen = false
        mStateManager?.preJoinChannel(data)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        if (mJoinChannelData != null) {
            mStateManager?.windowWillShow(false, false)
        }
    }

    /** After the enter animation: the window counts as shown and its video starts. */
    fun onJoinChannelAndYLK() {
        mStateManager?.onWindowShown(true)
    }

    override fun onResume() {
        super.onResume()
        mView.onLiveChannelWindowForeground()
    }

    override fun onPause() {
        super.onPause()
        mView.onLiveChannelWindowBackground()
    }

    override fun notify(notification: Notification2) {
        super.notify(notification)
        when (notification.id) {
            LiveNotificationDef.ON_JOIN_CHANNEL_SUCCESSED -> {
                val info = notification.data as? ChannelInfo ?: return
                mView.onJoinChannelSuccess(info)
                // The acts of the unify config's level list ask for the joined channel's acts.
                LiveRoomFlowModelManager.obtainController<LiveActLevelController>(40).startRequestData()
                // The video controller has set mixing for the template: mixed unless it was turned off.
                channelWindow?.startVideo(AudienceVideoManager.getInstance().isVideoMixture != false)
            }
            LiveNotificationDef.ON_LEAVE_CHANNEL -> {
                val info = notification.data as? ChannelInfo ?: return
                mView.onLeaveChannel(info)
            }
            // The main activity's configuration changed: the template follows the screen's orientation.
            EventIds2.ORIENTATION_CHANGED -> {
                KLog.i(TAG) { "onOrientationChange" }
                mStateManager?.onOrientationChange()
            }
            LiveNotificationDef.LEVEL_UP -> {
                KLog.i(TAG, NobleUpdateResultLog)
                val event = notification.data as? NobleUpGradeEvent ?: return
                PluginServiceManager.navigationService?.gotoNobleUpdateResultWindow(event)
            }
            LiveNotificationDef.NOBLE_UP -> {
                KLog.i(TAG, NobleUpdatePopupLog)
                val event = notification.data as? NobleUpGradeEvent ?: return
                PluginServiceManager.navigationService?.gotoNobleUpdatePopupWindow(event)
            }
        }
    }

    override fun handleMessageSync(msg: Message): Any? {
        when (msg.what) {
            LiveMsgDef.LIVE_ROOM_SHOW_PK_BAR -> mView.addPKBar()
            LiveMsgDef.LIVE_ROOM_HIDE_PK_BAR -> mView.removePKBar()
        }
        return super.handleMessageSync(msg)
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            LiveMsgDef.LIVE_CHANNEL_SHOW_CLARITY_SETTING_PANEL, LiveMsgDef.LIVE_CHANNEL_ON_CLARITY_SETTING_CLICK -> showSettingsPanel()
            LiveMsgDef.LIVE_CHANNEL_ON_BACK_BTN_CLICK -> handleBackBtnClick()
        }
    }

    /** The portrait settings panel: its clarity page lists the lines' gears, and a choice switches to it. */
    fun showSettingsPanel() {
        val dialog = PortraitLiveSettingDialog()
        dialog.claritySettingCallBack = ShowSettingsPanelClarityCallback(dialog, this)
        dialog.show()
    }

    /** The first frame: the state tips go, and the room's models that wait for the video (priority 4) begin. */
    fun handleFirstFrameSee() {
        if (mFirstFrameSeen) {
            return
        }
        mFirstFrameSeen = true
        mStateManager?.onVideoFirstFrameSee()
        MainScope().launch { notifyVideoPriorityMsg() }
    }

    fun handleNoVideo() {
        mStateManager?.handleNoVideo()
    }

    fun isShowRecommendPanel(): Boolean = !mFirstFrameSeen && !mReleased

    /** With no video yet, the "you may like" panel shows if still no frame has come two seconds later. */
    fun checkIsNeedShowRecommend(hasVideo: Boolean) {
        mNoVideoCheck?.cancel()
        if (!hasVideo && !mFirstFrameSeen) {
            mNoVideoCheck = MainScope().launch { delayToCheckNoVideo(this@LiveChannelWindowPresenter) }
        }
    }

    fun hidePanel() {
        mPanelManager?.hideAllPanel()
    }

    fun callSetPanelVisible(visible: Boolean) {
        if (!visible) {
            hidePanel()
        }
    }

    fun showVideoSourceLostDialog() {
        mView.showVideoSourceLostDialog()
    }

    fun updateRouteClarityView(line: Int, quality: VideoQuality2, routes: Map<Int, List<VideoQuality2>>?, byStream: Boolean) {
        KLog.i(TAG, UpdateRouteClarityLog(routes))
        mTopBarController?.showClarityBtn(!routes.isNullOrEmpty())
        mView.updateResolution()
    }

    fun switchQualitySuccess(line: YlkLine?, quality: VideoQuality2?) {
        KLog.i(TAG, SwitchQualitySuccessLog(line, quality))
        mStateManager?.hideTipsView()
    }

    fun onSharpnessSelect(route: Int, quality: VideoQuality2) {
        KLog.i(TAG, ManualSelectQualityLog(route, quality))
        mView.manualSelectQuality(route, quality)
    }

    fun showHideDanmuComponent(show: Boolean) {
        KLog.i(TAG, ShowHideDanmuComponentLambda(show))
    }

    fun isLandscape(): Boolean = mContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun switchToLandscape() {
        KLog.i(TAG, SwitchToLandscapeLog)
        mSwitchToLandscape = true
        (mContext as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    fun resetToPortrait() {
        mSwitchToLandscape = false
        (mContext as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun showSystemUI() {
        (mContext as? Activity)?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    fun hideSystemUI() {
        (mContext as? Activity)?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    fun showFullScreenMeizuAndLowPhone(fullScreen: Boolean) {
        if (fullScreen) hideSystemUI() else showSystemUI()
    }

    /** A vertical drag on the left half adjusts the brightness. */
    fun adjust(x: Int, y: Int) {
        val activity = mContext as? Activity ?: return
        if (x < activity.resources.displayMetrics.widthPixels / 2) {
            mBrightnessController?.adjust(activity, y)
        }
    }

    fun statisticsSend(eventId: String, label: String) {
        PluginServiceManager.livePluginService?.let {
            KLog.i(TAG) { "statistics $eventId/$label" }
        }
    }

    fun getTopBarController(): TopBarNewController = mTopBarController!!

    fun getChannelLiveId(): String? = mJoinChannelData?.sid?.takeIf { it > 0 }?.toString()

    fun copyChannelLiveIdToClipboard() {
        val id = getChannelLiveId() ?: return
        val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText("live id", id))
    }

    /** Back leaves the landscape screen first, then the room. */
    fun handleBackBtnClick(): Boolean {
        if (mSwitchToLandscape || isLandscape()) {
            resetToPortrait()
            return true
        }
        quitChannelWindow(mPopWindowAnimation)
        return true
    }

    /** Leaves the channel and closes the window. */
    fun quitChannelWindow(popAnimation: Boolean) {
        mPopWindowAnimation = popAnimation
        mStateManager?.leaveChannelWindow()
        mView.finish()
    }

    fun release() {
        if (mReleased) {
            return
        }
        mReleased = true
        mNoVideoCheck?.cancel()
        mJoinChannelData = null
        mNotifications.forEach { NotificationCenter.getInstance().unregisterNotification(it, this) }
        channelWindow?.liveVideoController?.onDestroy()
        channelWindow?.reset()
        (loveLiveService()?.getLiveApiProviderLiveData() as? MutableLiveData<ILiveApiProvider>)?.value = null
    }

    override fun getCurrentTemplate(): Int = mChannelDisplayTemplate?.templateType ?: -1

    /** The seek bar's 0-100 is the window's brightness, 0-1. */
    override fun updateBrightness(value: Int) {
        (mContext as? Activity)?.let { mBrightnessController?.setBrightness(it, value / 100f) }
    }

    override fun updateStartBrightness(value: Int) {
        mBrightnessController?.startBrightness = value / 100f
    }

    override fun getBrightness(): Int = ((mBrightnessController?.brightness ?: 0f) * 100).toInt()

    override fun getSharpnessValues(): List<VideoQuality2>? = mView.getQualities()

    override fun onSharpnessSelect(gear: Int, name: String, currentRoute: Int) {
        val quality = getRouteList()?.get(currentRoute)?.firstOrNull { it.gear == gear } ?: return
        onSharpnessSelect(currentRoute, quality)
    }

    override fun getRouteList(): Map<Int, List<VideoQuality2>>? = mView.getRouteList()

    override fun onClearScreenIconClicked() {
        mView.clearScreen()
    }

    override fun getRoomBrightness(): Int = ((mBrightnessController?.roomBrightness ?: 0f) * 100).toInt()

    /** The room's share controller shares the joined channel to the platform picked in the panel. */
    override fun getShareDelegate(): PanelFactory.ShareDelegate? =
        LiveRoomFlowModelManager.obtainController<LiveShareController>(33)

    private fun loveLiveService() =
        PluginServiceManager.routerService.getService("/live/LoveLiveController") as? ILoveLiveService

    /**
     * What the room offers the live API (ILiveApiProvider): pending follow, wallet and share
     * requests wait in their continuations until the answer comes.
     */
    class LiveApiProvider(val presenter: LiveChannelWindowPresenter) : ILiveApiProvider {
        var mWalletContinuation: CancellableContinuation<Array<Float>>? = null
        var mShareContinuation: CancellableContinuation<Any?>? = null
        val checkIsFollowContinuationMap = HashMap<Long, CancellableContinuation<Boolean?>>()
        val updateFollowStateContinuationMap = HashMap<Long, CancellableContinuation<Boolean?>>()
        private val followController by lazy { LiveApiFollowController(this) }
        private val chatController by lazy { LiveApiChatController(this) }
        private val danmuOpen = MutableLiveData<Boolean>(true)

        override fun showUserCard(uid: Long, isPrivateChatEnable: Boolean) {
            KLog.i(TAG, ShowUserCardLog)
        }

        /** The room's share panel answers through mShareContinuation; this room opens none. */
        override suspend fun showShareDialog(): SharePlatform {
            KLog.i(TAG, ShowShareDialogLog)
            throw IllegalStateException("no share panel in the live room")
        }

        /** The pay service's answer: the balance first, then the amount. */
        override suspend fun getWallet(): MoneyBalance {
            KLog.i(TAG, GetWalletLog)
            val answer = awaitWallet()
            val balance = MoneyBalance()
            balance.balance = answer.getOrElse(0) { 0f }.toLong()
            balance.amount = answer.getOrElse(1) { 0f }.toLong()
            KLog.i(TAG, WalletBalanceLog(balance))
            return balance
        }

        /** Hands a wallet answer to the request waiting for it. */
        fun onWalletBalance(balance: Array<Float>) {
            mWalletContinuation?.takeIf { it.isActive }?.resume(balance)
            mWalletContinuation = null
        }

        /** Hands a follow query's answer to the request waiting for it. */
        fun onFollowState(uid: Long, isFollow: Boolean?) {
            checkIsFollowContinuationMap.remove(uid)?.takeIf { it.isActive }?.resume(isFollow)
        }

        /** Hands a follow or unfollow result to the request waiting for it. */
        fun onFollowStateUpdated(uid: Long, success: Boolean?) {
            updateFollowStateContinuationMap.remove(uid)?.takeIf { it.isActive }?.resume(success)
        }

        override fun showBottomMore() {
            KLog.i(TAG, ShowBottomMoreLog)
        }

        override fun showRecharge() {
            KLog.i(TAG, ShowRechargeLog)
            PluginServiceManager.payExternalService?.let { KLog.i(TAG) { "showRecharge via $it" } }
        }

        override fun gotoIM() {
            KLog.i(TAG, GotoImLog)
        }

        override fun showReportLive() {
            KLog.i(TAG, ShowReportLiveLog)
        }

        override fun finish() {
            presenter.quitChannelWindow(presenter.mPopWindowAnimation)
        }

        override fun getFollowController(): ILiveFollowController = followController

        override fun getChatController(): ILiveChatController = chatController

        override fun getNetworkStateLiveData(): LiveData<IConnectivityCore.ConnectivityState> =
            MutableLiveData(PluginServiceManager.livePluginService?.getConnectivityState())

        override fun isDanmuOpenLiveData(): MutableLiveData<Boolean> = danmuOpen
    }
}
