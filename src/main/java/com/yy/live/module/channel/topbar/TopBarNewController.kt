/*
 * Drives the top bar of a live channel window: it picks and caches one bar view per display
 * template, feeds it anchor, online count, resolution, weekly contribution total and true-love
 * medal data, and turns its item clicks into window messages, navigation and statistics events.
 * Data from notifications, protocol replies and the anchor manager goes into the inner
 * DataManager. DataManager keeps the latest values for bars rendered later and pushes changes to
 * the current bar when one is attached. Listeners are registered at construction and removed only
 * in onAppExit. Entering a channel queries the weekly total and refreshes anchor, online and room
 * data; exiting the channel view clears that data and detaches the bar.
 */
package com.yy.live.module.channel.topbar

import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.view.View
import android.widget.Toast

import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.base.utils.StringUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.lite.plugin.live.R
import com.yy.live.PluginServiceManager
import com.yy.live.ServiceProxy
import com.yy.live.base.ChannelDisplayTemplate
import com.yy.live.base.utils.LiveStaticsUtils
import com.yy.live.core.LiveContentWindowController
import com.yy.live.module.channel.gudie.LeaveSubscribeGuideManager
import com.yy.live.module.channel.topbar.protocol.TotalRichTopTotalProtocol
import com.yy.live.module.channel.topbar.views.IBaseTopBar
import com.yy.live.module.channel.topbar.views.IDataProvider
import com.yy.live.module.channel.topbar.views.IItemViewOnClick
import com.yy.live.module.channel.topbar.views.LandscapeTopBar
import com.yy.live.module.channel.topbar.views.VerticalFullTopBar
import com.yy.live.module.channel.topbar.views.VerticalNormalTopBar
import com.yy.live.module.channel.window.ITopBarCallBack
import com.yy.live.module.chat.model.PublicChatStyle
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.model.MicModel
import com.yy.live.module.noble.model.EntIdentity
import com.yy.live.module.usercard.ShowUserCardInfo
import com.yy.live.msg.LiveMsgDef
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality2
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2

class TopBarNewController( env: BaseEnv): LiveContentWindowController(env),
        IItemViewOnClick {
    /**
     * Bar currently shown. It is null before getTopBar and after onChannelViewExited or onAppExit,
     * and most updates are skipped while it is null.
     */
    private var mCurrentTopBar: IBaseTopBar? = null
    /**
     * Template type from the last getTopBar call. Later branches test it: 1 for room id updates, 2
     * to hide the subscribe button and for the clarity panel path, 3 for landscape-only messages
     * and stats.
     */
    private var mCurrentTemplate: Int = 0
    /**
     * True from the moment a subscribe request is sent until its result arrives or the channel is
     * left; it blocks duplicate subscribe requests.
     */
    private var mIsFollowing: Boolean = false
    private var mAnchorUid: Long = 0
    private var mRequestFollowSuccess: Boolean = false
    /**
     * Cache of created bars keyed by template type, so returning to a template reuses its bar
     * instead of building a new one.
     */
    private val mTopBars = SparseArray<IBaseTopBar>(3)
    private val mDataProvider = DataManager()
    private val mAnchorManager = AnchorManager()

    /**
     * Single listener for both the weekly-total reply and its broadcast notify; both are
     * registered in registerNotify and feed the same display path.
     */
    private val mProtocolCallBack = object : IYYProtocolCallBack {
        override fun onError(entProtocol: IEntProtocol?, error: EntError?) {
            // IGNORE
        }

        override fun onReceiveWithContext(entProtocol: IEntProtocol?, context: EntContextV2?) {
            //不处理
        }

        override fun onReceive(entProtocol: IEntProtocol?) {
            // Filters by message max type first, then by min type, so only the two weekly-total
            // messages are cast; any other protocol reaching this listener is ignored.
            if (entProtocol?.maxType == TotalRichTopTotalProtocol.MsgMaxType.MSG_MAX_TYPE) {
                if (entProtocol?.minType == TotalRichTopTotalProtocol.QueryWeekTotalRsp.sMinType) {
                    val rsp = entProtocol as TotalRichTopTotalProtocol.QueryWeekTotalRsp
                    MLog.debug(TAG, "request total richtop: %s", rsp)
                    setRichTopTextViewText(rsp.total.toLong())
                } else if (entProtocol?.minType == TotalRichTopTotalProtocol.QueryWeekTotalNotify.sMinType) {
                    val notify = entProtocol as TotalRichTopTotalProtocol.QueryWeekTotalNotify
                    MLog.debug(TAG, "broadcast total richtop: %s", notify)
                    setRichTopTextViewText(notify.total.toLong())
                }
            }
        }
    }

    private var mSubscribeGuideManager: LeaveSubscribeGuideManager? = null

    /**
     * Registration runs at construction, so notifications and broadcasts can arrive before any bar
     * exists; DataManager stores those values until a bar is attached.
     */
    init {
        registerNotify()
        mAnchorManager.callBack = object : AnchorManager.ICallBack {
            override fun onDataUpdated(data: AnchorData) {
                mDataProvider.onAnchorDataUpdated(data)
            }

            // The in-flight flag is cleared on any result, so a failed subscribe can be retried;
            // only success refreshes the bar and its subscribe text.
            override fun onSubscribeResult(success: Boolean) {
                mIsFollowing = false
                if (success) {
                    mRequestFollowSuccess = false
                    mDataProvider.onSubscribeSuccess()
                    mDataProvider.onAnchorDataUpdated(mAnchorManager.data)
                }
            }
        }
        mSubscribeGuideManager = LeaveSubscribeGuideManager(mContext)
    }

    companion object {
        private var TAG = "TopBarController"
    }

    /**
     * Resolves the anchor in fallback order: the anchor manager's current top mic id, then the uid
     * passed to setAnchorInfo, then the current channel's sit owner, else 0. Callers treat any
     * value at or below 0 as no anchor.
     */
    private val anchorUid: Long
        get() {
            var result = mAnchorManager?.getCurrentTopMicId() ?: 0
            if (result <= 0) {
                result = mAnchorUid
            }

            if (result <= 0) {
                result = PluginServiceManager.liveProxyService?.getLiveService()?.currentChannelInfo?.sitOwner
                        ?: 0
            }

            return result
        }

    fun setResolution(quality: VideoQuality2) {
        mDataProvider.onResolutionChange(quality)
    }

    fun setAnchorInfo(anchorUid: Long, anchorIcon: String?, anchorName: String?) {
        mAnchorUid = anchorUid
        mAnchorManager.setAnchorId(mAnchorUid, anchorIcon, anchorName)
    }

    /**
     * Only the template-1 bar (VerticalFullTopBar) shows the room id, so other templates skip the
     * update.
     */
    fun updateRoomId() {
        val channelInfo = ChannelModel.instance.currentChannelInfo
        if (channelInfo != null && mCurrentTemplate == 1) {
            mCurrentTopBar?.updateRoomId(channelInfo.topASid)
        }
    }

    override fun notify(notification: Notification2) {
        super.notify(notification)
        when (notification.id) {
            LiveNotificationDef.CHANNEL_ONLINVE_NUM_CHANGE -> mDataProvider.onOnlineCountUpdated()
            // Applies the medal only when the true-love info belongs to the anchor now on top mic.
            // It also stores the URL in the data provider, so a bar created or reattached later
            // can read it through getTrueMedalIcon.
            LiveNotificationDef.TRUE_LOVE_ANCHOR_INFO_UPDATE -> // 真爱信息通知
                run {
                    val anchorTrueLoveInfo = ServiceProxy.trueLoveService.getCurrentAnchorTrueLoveInfo()
                    if (anchorTrueLoveInfo != null) {
                        val anchorUid = anchorTrueLoveInfo.aid
                        val liveProxyService = PluginServiceManager.liveProxyService
                        if (liveProxyService != null) {
                            val liveService = liveProxyService.getLiveService()
                            if (liveService != null) {
                                if (anchorUid == liveService.getCurrentTopMicId()) {
                                    mCurrentTopBar?.updateTrueLoveSimpleMedal(anchorTrueLoveInfo.phoneDwAnMedalUrl)
                                    mDataProvider.mTrueLoveSimpleMedal = anchorTrueLoveInfo.phoneDwAnMedalUrl
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Returns the view for the given template and makes that bar current. Templates 1, 3 and 2 map
     * to VerticalFullTopBar, LandscapeTopBar and VerticalNormalTopBar; any other type gets a
     * VerticalNormalTopBar without callback. The bar is cached under its type, so on a cache hit
     * the callback argument is not used and the bar keeps the one from its creation. A null
     * template returns null and leaves the state unchanged.
     */
    fun getTopBar(template: ChannelDisplayTemplate?, callback: ITopBarCallBack? = null): View? {
        if (template == null) {
            MLog.warn(TAG, "create top bar with template is null")
            return null
        }
        mCurrentTemplate = template.templateType
        MLog.info(TAG, "create top bar with template type: %s, mCurrentTemplate: %s", template.templateType, mCurrentTemplate)
        var currentTopBar = mTopBars.get(template.templateType)
        if (currentTopBar == null) {
            when (template.templateType) {
                1 -> currentTopBar = VerticalFullTopBar(this)
                3 -> currentTopBar = LandscapeTopBar(this)
                2 -> currentTopBar = VerticalNormalTopBar(this, callback)
                else -> {
                    currentTopBar = VerticalNormalTopBar(this)
                }
            }
            mTopBars.put(mCurrentTemplate, currentTopBar)
        }
        val topBarView = currentTopBar!!.getView(mContext)
        // Fills the bar from values DataManager stored while no bar was attached, for example an
        // online count that arrived earlier.
        currentTopBar.updateViews(mDataProvider)
        // Must be set before the anchor update below, because DataManager.onAnchorDataUpdated
        // returns early while mCurrentTopBar is null.
        mCurrentTopBar = currentTopBar
        mCurrentTopBar?.updateRecommendStatus(isOpenedPersonalRecommend())
        //topbar创建或者重新获取后，立即更新anchor数据
        mAnchorManager.updateAnchorByListData()
        return topBarView
    }

    /**
     * Runs on entering a channel: it requests the weekly total, whose reply comes back through
     * mProtocolCallBack, then refreshes the anchor, online count and room id, and starts the
     * leave-subscribe guide timing.
     */
    override fun onJoinChannelSuccessedAndShown() {
        MLog.info(TAG, "onJoinChannelSuccessedAndShown:")
        queryWeekTotal()
        mAnchorManager.onLeaveLiveRoomEntered()
        mDataProvider.onOnlineCountUpdated()
        updateRoomId()
        mSubscribeGuideManager?.beginAction()
    }

    /**
     * Drops the current bar and its displayed data but keeps the cached bars in mTopBars, so the
     * next getTopBar for the same template reuses them.
     */
    override fun onChannelViewExited() {
        super.onChannelViewExited()
        mAnchorManager.onLiveRoomLeaved()
        mDataProvider.clearData()
        mCurrentTopBar = null
    }

    override fun onLeaveChannel(info: ChannelInfo) {
        super.onLeaveChannel(info)
        mAnchorManager.onLeaveChannel(info)
        mIsFollowing = false
        mRequestFollowSuccess = false
    }

    /**
     * Hands the anchor's subscription state and top mic id to the guide manager, which decides
     * through the callback whether to show the guide. The result is false when there is no guide
     * manager.
     */
    fun handleLeaveSubscribeGuide(callback: (needShow: Boolean, anchorUid: Long, anchorAvatar: String,
                                             anchorName: String,
                                             subscribeButtonUrl: String,
                                             share: String) -> Unit): Boolean {
        return mSubscribeGuideManager?.onLeaveChannel(mAnchorManager.data.isSubscribed,
                mAnchorManager.getCurrentTopMicId(), callback) ?: false
    }

    fun handleLeaveRecommend(callback: (needShow: Boolean, anchorUid: Long) -> Unit): Boolean {
        return mSubscribeGuideManager?.onLeaveChannelRecommend(mAnchorManager.data.isSubscribed,
                mAnchorManager.getCurrentTopMicId(), callback) ?: false
    }

    fun keepStayTimeWhenShowLogin() {
        mSubscribeGuideManager?.keepStayTimeWhenLogin()
    }

    /**
     * Every registration here has a matching removal in unRegisterNotify, and the two lists should
     * change together so no listener stays attached after onAppExit.
     */
    private fun registerNotify() {
        NotificationCenter.getInstance().registerNotification(LiveNotificationDef.TRUE_LOVE_ANCHOR_INFO_UPDATE, this)
        PluginServiceManager.yyProtocolService?.registerBroadcast(TotalRichTopTotalProtocol.QueryWeekTotalRsp::class.java, mProtocolCallBack)
        PluginServiceManager.yyProtocolService?.registerBroadcast(TotalRichTopTotalProtocol.QueryWeekTotalNotify::class.java, mProtocolCallBack)
        NotificationCenter.getInstance().registerNotification(LiveNotificationDef.CHANNEL_ONLINVE_NUM_CHANGE, this)
        registerMessage(LiveMsgDef.ACT_REPORT_PC_BAR_PORTRAIT_CLICK_EVENT)
    }

    private fun unRegisterNotify() {
        NotificationCenter.getInstance().unregisterNotification(LiveNotificationDef.TRUE_LOVE_ANCHOR_INFO_UPDATE, this)
        PluginServiceManager.yyProtocolService?.unRegisterBroadcast(TotalRichTopTotalProtocol.QueryWeekTotalRsp::class.java, mProtocolCallBack)
        PluginServiceManager.yyProtocolService?.unRegisterBroadcast(TotalRichTopTotalProtocol.QueryWeekTotalNotify::class.java, mProtocolCallBack)
        NotificationCenter.getInstance().unregisterNotification(LiveNotificationDef.CHANNEL_ONLINVE_NUM_CHANGE, this)
        unregisterFromMsgDispatcher()
    }

    /**
     * Full teardown, unlike onChannelViewExited: listeners are removed and the per-template bar
     * cache is emptied.
     */
    override fun onAppExit() {
        unRegisterNotify()
        mDataProvider.clearData()
        mCurrentTopBar = null
        mTopBars.clear()
    }

    private fun queryWeekTotal() {
        val qwt = TotalRichTopTotalProtocol.QueryWeekTotalReq()
        PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(qwt)
    }

    /**
     * Formats the total with the grouping pattern "#,###", for example 1234567 as 1,234,567. If
     * formatting throws, it falls back to the plain digits. DataManager redraws only when the
     * resulting string changes.
     */
    private fun setRichTopTextViewText(text: Long) {
        var valueStr = "0"
        try {
            valueStr = StringUtils.getDecimalFormat("#,###").format(text)
        } catch (e: java.lang.Exception) {
            valueStr = text.toString()
        }

        mDataProvider.onRichTopUpdated(valueStr)
    }

    /**
     * Maps bar item codes to actions. Codes 0, 1, 2, 8 and 12 also close the landscape function
     * buttons through hideFunctionBtns, and some send stats labels under event 51001. Unknown
     * codes do nothing.
     */
    override fun onItemViewClick(type: Int, obj: Any?, extend: Map<String, Any?>?) {
        MLog.info(TAG, "onItemViewClick type: %s, object: %s, extend: %s", type, obj, extend)
        when (type) {
            0 -> {
                statisticsSend("51001", "0005")
                sendMessage(LiveMsgDef.LIVE_CHANNEL_WINDOW_SHOW_SHARE_PANEL)
                hideFunctionBtns()
            }
            1 -> {
                sendMessage(LiveMsgDef.OPEN_YOULIKE_PANEL)
                hideFunctionBtns()
                statisticsSend("51001", "0026")
            }
            2 -> {
                statisticsSend("51001", "0004")
                sendMessage(LiveMsgDef.LIVE_CHANNEL_SHOW_MAIN_SETTINGS_PANEL)
                hideFunctionBtns()
            }
            3 -> {
                statisticsSend("51001", "0024")
                sendMessage(LiveMsgDef.LIVE_CHANNEL_ON_BACK_BTN_CLICK)
            }
            4 -> {
                statisticsSend("51001", "0024")
                sendMessage(LiveMsgDef.LIVE_CHANNEL_ON_BACK_BTN_CLICK)
            }
            5 -> {
                // Adds the current top mic id as the anchoruid query parameter to the week-star
                // URL before opening it in the web service.
                var urlStr = EntIdentity.appendWeekStarParams()
                urlStr = urlStr + "?anchoruid=" + MicModel.instance.currentTopMicId
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "click week star url: %s", urlStr)
                }
                PluginServiceManager.liteWebService?.loadUrl(urlStr, "")
            }
            6 -> PluginServiceManager.navigationService?.gotoRichTopPage()
            7 -> showUserInfoCard(obj)
            8 -> {
                if (mCurrentTemplate == 2) {
                    sendMessage(LiveMsgDef.LIVE_CHANNEL_SHOW_CLARITY_SETTING_PANEL)
                    sendMessage(LiveMsgDef.LIVE_LANDSCAPE_FUNCTION_CLICK)
                } else {
                    sendMessage(LiveMsgDef.LIVE_CHANNEL_ON_CLARITY_SETTING_CLICK)
                }
                hideFunctionBtns()
                statisticsSend("51001", "0025")
            }
            9 -> sendMessage(LiveMsgDef.LIVE_CHANNEL_ON_LiVEID_CLICKED)
            10 -> {
                LiveStaticsUtils.onAnchorIconClicked(MicModel.instance.getCurrentTopMicId(), mCurrentTemplate)
                onClickAnchorArea()
            }
            11 -> {
                // With no anchor (uid 0) the user gets a tip toast and no stats are sent.
                // Otherwise the stats value is 5 for landscape (template 3) and 4 for other
                // templates, and login is required before subscribing.
                val anchorUid = MicModel.instance.anchorUid
                if (anchorUid == 0L) {
                    ToastUtils.showToast(mContext, ResourceUtils.getString(R.string.live_subscribe_clicked_tip), Toast.LENGTH_SHORT)
                    return
                }
                val num = if (mCurrentTemplate == 3) 5 else 4
                LiveStaticsUtils.onSubscribeBtnClicked(anchorUid, ChannelModel.instance.currentChannelInfo.topSid, ChannelModel.instance.currentChannelInfo.subSid, num.toString())
                if (!LoginUtil.isLogined()) {
                    PluginServiceManager.loginService?.showLoginPopupDialog()
                } else {
                    onClickAttention()
                }
            }
            12 -> {
                PluginServiceManager.navigationService?.gotoNoblePage()
                hideFunctionBtns()
                statisticsSend("51001", "0028")
            }
            13 -> {
                // The true-love panel needs an anchor on mic. The message carries the template
                // type and is sent synchronously, before the entrance click is reported.
                if (MicModel.instance.currentTopMicId == 0L) {
                    ToastUtils.showToast(mContext, ResourceUtils.getString(R.string.live_subscribe_clicked_tip), Toast.LENGTH_SHORT)
                    return
                }
                val message = Message.obtain()
                message.what = LiveMsgDef.LIVE_ROOM_SHOW_TRUE_LOVE_PANEL
                message.obj = mCurrentTemplate
                sendMessageSync(message)
                LiveStaticsUtils.reportTrueLoveEntranceClicked(mCurrentTemplate,
                        ChannelModel.instance.currentChannelInfo.topSid,
                        ChannelModel.instance.currentChannelInfo.subSid,
                        MicModel.instance.currentTopMicId)
            }
        }
    }

    /**
     * Needs both a network connection and a resolved anchor uid above 0. It opens the user card
     * with the anchor's icon URL, or an empty string if there is none, then reports the same
     * portrait-click event that handleMessage reports.
     */
    fun onClickAnchorArea() {
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, R.string.str_network_not_capable,
                    Toast.LENGTH_SHORT).show()
            return
        }

        val uid = anchorUid
        if (uid <= 0) {
            return
        }

        showUserInfoCard(ShowUserCardInfo(uid, mAnchorManager.data.iconUrl?: ""))

        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51001").label("0041").put("key1", mCurrentTemplate.toString()).put("key2", "2").put("key3", anchorUid.toString()))
    }

    /**
     * Matches the guard in onClickAttention: it is true only when the anchor is not yet subscribed
     * and no request is in flight.
     */
    fun shouldAttention(): Boolean {
        return !mAnchorManager.data.isSubscribed && !mIsFollowing
    }

    fun onClickAttention() {
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext,
                    ResourceUtils.getString(R.string.str_network_not_capable),
                    Toast.LENGTH_SHORT).show()
            return
        }

        val uid = anchorUid
        if (uid <= 0) {
            return
        }

        // Setting mIsFollowing right after sending means repeated taps send one request until
        // onSubscribeResult clears the flag.
        if (!mAnchorManager.data.isSubscribed && !mIsFollowing) {
            PluginServiceManager.subscribeService?.subscribe(uid)
            MLog.info(TAG, "[ProgramInfoFragment fucus] onclick")
            mIsFollowing = true
        }
    }

    private fun showUserInfoCard(obj: Any?) {
        val msg = Message.obtain()
        msg.what = LiveMsgDef.LIVE_CHANNEL_SHOW_USER_INFO_CARD
        msg.obj = obj
        sendMessage(msg)
    }

    private fun hideFunctionBtns() {
        if (mCurrentTemplate == 3) {
            sendMessage(LiveMsgDef.LIVE_LANDSCAPE_FUNCTION_CLICK)
        }
    }

    /**
     * Reports only for chat show models 5, 3 and 4, which map to key1 values 3, 2 and 1. Any other
     * model sends nothing.
     */
    private fun statisticsSend(cid: String, labelId: String) {
        if (PublicChatStyle.instance.showModel == 5) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId(cid).label(labelId).put("key1", "3"))
        } else if (PublicChatStyle.instance.showModel == 3) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId(cid).label(labelId).put("key1", "2"))
        } else if (PublicChatStyle.instance.showModel == 4) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId(cid).label(labelId).put("key1", "1"))
        }
    }

    fun showClarityBtn(show: Boolean) {
        mDataProvider.setClarityBtnShow(show)
        mCurrentTopBar?.showClarityBtn(show)
    }

    /**
     * Handles the portrait-click report message registered in registerNotify. It uses the same
     * fallback anchor uid as the click paths and skips the report when no anchor resolves.
     */
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            LiveMsgDef.ACT_REPORT_PC_BAR_PORTRAIT_CLICK_EVENT -> {
                if (anchorUid > 0) {
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51001").label("0041").put("key1", mCurrentTemplate.toString()).put("key2", "2").put("key3", anchorUid.toString()))
                }
            }
        }
    }

    /**
     * Defaults to true when the preference has never been written, so bars show the recommend
     * state as opened until the user changes it.
     */
    private fun isOpenedPersonalRecommend(): Boolean {
        val result =  SharedPreferencesUtils.getDefaultPrf().getBoolean("IS_OPENED_PERSONAL_RECOMMEND", true)
        MLog.info(TAG, "isOpenedPersonalRecommend: $result")
        return result
    }

    /**
     * Inner class, so it reads and writes the controller's current bar, template and anchor
     * manager directly. It serves bars in two ways: bars pull values through the IDataProvider
     * getters in updateViews, and the on... methods push changes to the current bar as they
     * happen.
     */
    private inner class DataManager : IDataProvider {
        private var mRichTopStr = ""
        private var mShowClarity = true

        override fun isClarityBtnShow(): Boolean = mShowClarity

        private var mClarity = ""
        private var mOnline = ""
        private var mRichTop: SpannableStringBuilder? = null
                get() = field
        /**
         * Last icon and nickname pushed to the bar. They let onAnchorDataUpdated skip redraws when
         * nothing changed, and clearData resets them so the next channel redraws both.
         */
        private var mLastUpdateIcon: String? = null
        private var mLastNickName: String? = null
        var mTrueLoveSimpleMedal = ""

        /**
         * Online count of the current sub channel, or 0 when there is no current channel info.
         */
        private val liveOnlineCount: Int
            get() {
                val channelInfo = ChannelModel.instance.currentChannelInfo
                return if (channelInfo != null) {
                    ChannelModel.instance.getSubChannelOnlineCount(channelInfo.subSid)
                } else 0
            }

        override fun getName(): String = mAnchorManager.data.nickName ?: ""

        override fun getOnlineSum(): String = mOnline

        override fun getSubscribeText(): String {
                val anchorData = mAnchorManager.data
                return if (shouldShowSubscribe(anchorData)) {
                    if (!anchorData.isSubscribed) ResourceUtils.getString(R.string.str_top_mic_subscribe) else ResourceUtils.getString(R.string.str_top_mic_double_subscribe)
                } else {
                    ""
                }
            }

        /**
         * Hidden when configuration turns it off or the logged-in user is the anchor. Otherwise it
         * shows when the anchor is not subscribed, or when subscribed and mRequestFollowSuccess is
         * true.
         */
        private fun shouldShowSubscribe(anchorData: AnchorData): Boolean {
            //配置不显示 || 自己是主播
            if (!anchorData.showSubscribe || isUserSelf(anchorData.mAnchorId)) return false
            return anchorData.isSubscribed && mRequestFollowSuccess || !anchorData.isSubscribed
        }

        private fun isUserSelf(userId: Long): Boolean {
            return userId > 0 && LoginUtil.isLogined() && userId == LoginUtil.getUid()
        }

        override fun getContribution(): CharSequence? = mRichTop

        override fun getDefinition(): String = mClarity

        override fun getAnchorIconUrl(): String = mAnchorManager.data.iconUrl ?: ""

        override fun getAnchorId(): String = mAnchorManager.data.mAnchorId.toString()

        /**
         * Falls back to index 0 when the anchor data is null.
         */
        override fun getAnchorIconIndex(): Int {
                val anchorData = mAnchorManager.data
                return anchorData?.iconIndex ?:0
            }

        override fun getAnchorIconRes(): Int = R.drawable.default_portrait

        /**
         * Does nothing until a bar is attached. Empty icon URLs and nicknames are ignored, so an
         * earlier value stays on screen. The template-2 bar always hides the subscribe button.
         * Other bars show it with text chosen by the subscription state.
         */
        fun onAnchorDataUpdated( anchorData: AnchorData?) {
            if (anchorData == null || mCurrentTopBar == null) {
                return
            }

            if (!TextUtils.equals(mLastUpdateIcon, anchorData.iconUrl) && !TextUtils.isEmpty(anchorData.iconUrl)) {
                mCurrentTopBar?.updateAnchorIcon(anchorData.iconUrl, anchorData.iconIndex, R.drawable.default_portrait)
                mLastUpdateIcon = anchorData.iconUrl
            }
            if (mCurrentTemplate == 2) {
                mCurrentTopBar?.showSubscribeButton(false)
            } else {
                mCurrentTopBar?.showSubscribeButton(true)
                if (anchorData.isSubscribed) {
                    mCurrentTopBar?.updateSubscribeText(ResourceUtils.getString(R.string.str_top_mic_double_subscribe))
                } else {
                    mCurrentTopBar?.updateSubscribeText(ResourceUtils.getString(R.string.str_top_mic_subscribe))
                }
            }
            if (!TextUtils.equals(mLastNickName, anchorData.nickName) && !TextUtils.isEmpty(anchorData.nickName)) {
                mCurrentTopBar?.updateName(anchorData.nickName)
                mLastNickName = anchorData.nickName
            }
        }

        /**
         * Skipped for the template-2 bar, which never shows the subscribe button.
         */
        override fun onSubscribeSuccess() {
            if (mCurrentTopBar == null || mCurrentTemplate == 2) return
            mCurrentTopBar?.showSubscribeButton(true)
            mCurrentTopBar?.onSubscribeSuccess()
        }

        fun onResolutionChange(videoQuality: VideoQuality2) {
            mClarity = videoQuality.name
            mCurrentTopBar?.updateDefinition(mClarity)
        }

        /**
         * Negative counts show as empty, counts below 10000 show as plain digits, and larger
         * counts are divided by 10000 and shown with one decimal and a w suffix in the default
         * locale. For example, 12345 becomes 1.2345, formatted as 1.2w. The bar updates only when
         * the text changes.
         */
        fun onOnlineCountUpdated() {
            val last = mOnline
            val onlineCount = liveOnlineCount
            mOnline = if (onlineCount < 0) {
                ""
            } else if (onlineCount < 10000) {
                onlineCount.toString()
            } else {
                val sum = String.format("%.1f", onlineCount / 1e4f)
                "${sum}w"
            }
            if (!StringUtils.equals(mOnline, last)) {
                mCurrentTopBar?.updateOnlineCount(mOnline)
            }
        }

        /**
         * A leading space is added to the formatted resource text, and the color span covers
         * indices 1 to 3, the three characters just after that space. The span ends are fixed
         * indices, so the resource text must be at least three characters long.
         */
        fun onRichTopUpdated(value: String) {
            if (!StringUtils.equals(mRichTopStr, value)) {
                mRichTopStr = value
                val contribution = " " + RuntimeContext.sApplicationContext.getResources().getString(R.string.channel_contributiuon_total, value)
                mRichTop = SpannableStringBuilder(contribution)
                mRichTop?.setSpan(ForegroundColorSpan(RuntimeContext.sApplicationContext.getResources().getColor(R.color.live_common_color_10)),
                        1, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                mCurrentTopBar?.updateContribution(mRichTop)
            }

        }

        /**
         * Also zeroes the controller's mAnchorUid, so the anchorUid fallback no longer returns the
         * previous channel's anchor until setAnchorInfo is called again.
         */
        fun clearData() {
            mClarity = ""
            mOnline = ""
            mRichTopStr = ""
            mTrueLoveSimpleMedal = ""
            mRichTop = null
            mLastUpdateIcon = null
            mLastNickName = null
            mShowClarity = true
            mAnchorUid = 0
        }

        fun setClarityBtnShow(clarityBtnShow: Boolean) {
            mShowClarity = clarityBtnShow
        }

        override fun getTrueMedalIcon(): String = mTrueLoveSimpleMedal

        /**
         * Returns 0 when there is no current channel info, otherwise the channel's topASid.
         */
        override fun getSSid(): Long = if (ChannelModel.instance.currentChannelInfo == null) 0 else ChannelModel.instance.currentChannelInfo.topASid

    }


}
