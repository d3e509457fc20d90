/*
 * Tracks whether the room plays one or two video streams and uses that to drive the PK bar, the
 * linked-mic panel, the public chat anchor icon and the follow bar. Stream changes arrive as
 * notifications and turn into user-info queries through UserInfoController. The query callbacks
 * post messages whose content depends on showMode, which onPkIng and onPkClose set. The anchor
 * icon is resent only when its uid, icon index or send state changes, and follow info is queried
 * at most once per uid until clearData runs. Notification registration is guarded by mHadRegister:
 * it is set up in init and on joining, and undone on leaving.
 */
package com.yy.live.module.channelpk

import android.os.Message
import android.text.TextUtils
import com.yy.appbase.user.UserInfo
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.FP
import com.yy.base.utils.StringUtils
import com.yy.base.utils.network.NetworkChangeListener
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.appbase.live.flowmodel.FlowModeType
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.live.PluginServiceManager
import com.yy.live.base.utils.LiveStaticsUtils
import com.yy.live.core.LiveContentWindowController
import com.yy.live.module.channelpk.core.UpdateLianMaiEvent
import com.yy.live.module.channelpk.core.UpdatePkBarEvent
import com.yy.live.module.channelpk.core.UserInfoController
import com.yy.live.module.chat.view.AnchorFollowLayoutState
import com.yy.live.module.model.MicModel
import com.yy.live.module.model.event.mic.UpdateCurrentChannelMicQueueEvent
import com.yy.live.msg.LiveMsgDef
import com.yy.mobile.sdkwrapper.LiveInfoUtils2
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat
import tv.athena.live.streamaudience.model.LiveInfo

@FlowModeType(modelID = 3)
class PkAndLianMaiController(env: BaseEnv) : LiveContentWindowController(env), LoginStatusObserver {

    /**
     * Display modes for the two-stream case. NONE is set after a single stream or on leaving, PK
     * by onPkIng and LIANMAI by onPkClose. The callback in doOnDoubleStream reads this value to
     * choose what to show.
     */
    private val SHOW_MODE_PK = 1
    private val SHOW_MODE_LIANMAI = 2
    private val SHOW_MODE_NONE = 0
    private var showMode = SHOW_MODE_NONE

    private var pkControllerCallBack: PkController.PKControllerCallBack? = null

    private var canShowSubscribeBar = false

    /**
     * Last anchor icon state sent to the public chat. updateAnchorIcn compares against these
     * fields to skip repeated sends, and clearData resets them.
     */
    private var lastAnchorUid = 0L
    private var lastAnchorIconUrl: String? = null
    private var lastIconIndex = 0
    /**
     * False when the last icon message did not return Boolean true. In that case the next
     * updateAnchorIcn call resends.
     */
    private var updateIconSuc = true
    /**
     * Uids whose follow state was already handled, including skipped non-positive or logged-out
     * attempts. The set is cleared only by clearData.
     */
    private var mRequestedUids: MutableSet<Long> = mutableSetOf()

    private var mHadRegister = false

    /**
     * Uid pair of the current two-stream layout, or (0, 0) otherwise. An identical pair on a later
     * multi-stream update is ignored.
     */
    private var mLianMaiUids : Pair<Long, Long> = Pair(0L, 0L)
    /**
     * Whether more than one video stream is playing. User-info callbacks that arrive after a
     * return to a single stream see false and do nothing.
     */
    private var mIsDualStreamPlaying = false

    private val mUserInfoController: UserInfoController

    // reload PK info on network change, except for network types 0 and 5
    private val mNetworkChangeListener = NetworkChangeListener {
        if (it != 0 && it != 5) {
            if (pkControllerCallBack != null) {
                pkControllerCallBack?.reqChannelPKLoad()
            }
        }
    }

    /**
     * Clears the icon and follow caches so the follow state of the current top mic is queried
     * again under the new account.
     */
    override fun onLoginSucceed(id: Long, isAnonymous: Boolean) {
        clearData()
        requestFollowInfo(MicModel.instance.currentTopMicId)
    }

    override fun onKickoff() {

    }

    override fun onLogout() {

    }

    init {
        // Registration runs here and again on join. While still registered, mHadRegister turns the
        // second call into a no-op.
        registerNotify()
        registerMessage(
            LiveMsgDef.LIVE_ROOM_ON_ORIENTATION_CHANGE
        )
        mUserInfoController = UserInfoController(env)
    }

    private fun registerNotify() {
        KLog.i(TAG) { "[registerNotify] mHadRegister = $mHadRegister" }
        if (!mHadRegister) {
            LoginStatusSubscriber.registerObserver(this)
            NetworkUtils.addNetworkChangeListener(mNetworkChangeListener)
            NotificationCenter.getInstance().registerNotification(
                LiveNotificationDef.UPDATE_CURRENT_CHANNEL_MIC_QUEUE,
                this
            )

            NotificationCenter.getInstance().registerNotification(
                LiveNotificationDef.YYLIVE_KIT_CHANNEL_MULTI_STREAM_INFO,
                this
            )

            NotificationCenter.getInstance().registerNotification(
                LiveNotificationDef.LIVE_ROOM_LIVE_INFO_CHANGE,
                this
            )

            mHadRegister = true
        }
    }

    private fun unRegisterNotify() {
        KLog.i(TAG) { "[unRegisterNotify] mHadRegister = $mHadRegister" }
        if (mHadRegister) {
            LoginStatusSubscriber.unregisterObserver(this)
            NetworkUtils.removeNetworkChangeListener(mNetworkChangeListener)
            NotificationCenter.getInstance().unregisterNotification(
                LiveNotificationDef.UPDATE_CURRENT_CHANNEL_MIC_QUEUE,
                this
            )
            NotificationCenter.getInstance().unregisterNotification(
                LiveNotificationDef.YYLIVE_KIT_CHANNEL_MULTI_STREAM_INFO,
                this
            )
            NotificationCenter.getInstance().unregisterNotification(
                LiveNotificationDef.LIVE_ROOM_LIVE_INFO_CHANGE,
                this
            )
            mHadRegister = false
        }
    }

    override fun onJoinChannalSuccessed(info: ChannelInfo) {
        super.onJoinChannalSuccessed(info)
        // Leaving a channel unregisters everything, so registration is restored here for the next
        // channel.
        registerNotify()
    }

    override fun notify(notification: Notification2) {
        super.notify(notification)
        if (notification.id == LiveNotificationDef.UPDATE_CURRENT_CHANNEL_MIC_QUEUE) {
            // Mic queue updates are dropped while the channel view is not shown.
            if (isChanneViewShown) {
                val event: UpdateCurrentChannelMicQueueEvent =
                    notification.body as UpdateCurrentChannelMicQueueEvent
                onUpdateMic(event.micList, event.oldTopUid, event.newTopUid, event.changeTop)
            }
        } else if (notification.id == LiveNotificationDef.YYLIVE_KIT_CHANNEL_MULTI_STREAM_INFO) {
            // Any multi-stream info change schedules a PK reload 500 ms later, but only when a PK
            // callback is set.
            reqChannelPk()
        } else if (notification.id == LiveNotificationDef.LIVE_ROOM_LIVE_INFO_CHANGE && notification.body is LiveInfo) {
            onLiveInfoChange(notification.body as LiveInfo)
        }
    }

    private fun onLiveInfoChange(liveInfo : LiveInfo) {
        KLog.d(TAG) { "onLiveInfoChange liveInfo$liveInfo" }
        // More than one entry in the video stream list counts as a two-stream layout. The mixed
        // uid pair comes from the live info.
        onReceiveVideoStreamInfo(VideoStreamCompat.getInstance().getVideoStreamListSize() > 1, LiveInfoUtils2.getMixUids(liveInfo))
    }

    private fun onReceiveVideoStreamInfo(isMultiStream: Boolean, uids: Pair<Long, Long>) {
        mIsDualStreamPlaying = isMultiStream
        if (isMultiStream) {
            MLog.info(TAG, "onReceiveVideoStreamInfo: xxxxxxxxx if")
            // Example: (100, 200) followed by (100, 200) returns here without a new query. (100,
            // 300) instead replaces the pair and queries both users again.
            if (mLianMaiUids.first == uids.first && mLianMaiUids.second == uids.second) {
                MLog.info(TAG, "onReceiveVideoStreamInfo: same uids, return")
                return
            }
            mLianMaiUids = uids
            canShowSubscribeBar = false
            doOnDoubleStream(uids)
        } else {
            MLog.info(TAG, "onReceiveVideoStreamInfo: xxxxxxxx else")
            // With a single stream the pair is reset, so a later return to the same two uids is
            // treated as new.
            mLianMaiUids = Pair(0L, 0L)
            canShowSubscribeBar = true
            doOnSingleStream(uids.first)
        }
    }

    private fun doOnSingleStream(uid: Long) {
        // A single stream ends any PK or linked-mic display. The mode resets, the linked-mic panel
        // is hidden synchronously, and only the first uid is queried.
        showMode = SHOW_MODE_NONE
        LiveStaticsUtils.setLiveModule(LiveStaticsUtils.LiveModule.NORMAL)
        sendMsgToHideLianMai()
        mUserInfoController.queryUserInfo(uid, object : UserInfoController.OnSingleUserInfoCallBack {
            override fun onDataUpdate(userInfo: UserInfo?, isSubscribe: Boolean) {}

            override fun onGetUserInfo(userInfo: UserInfo?) {
                updateAnchorIcn(userInfo)
            }

            // A followed anchor switches the bar to the true-love state; otherwise the bar shows
            // the subscribe state.
            override fun onGetSubscribe(isSubscribe : Boolean) {
                if (isSubscribe) {
                    sendMessageToUpdateSubscribeBar(AnchorFollowLayoutState.SHOW_TRUELOVE)
                } else {
                    sendMessageToUpdateSubscribeBar(AnchorFollowLayoutState.SHOW_SUBSCRIBE)
                }
            }
        })
    }

    private fun doOnDoubleStream(uids: Pair<Long, Long>) {
        pkControllerCallBack?.apply {
            // The PK load is posted to the main thread 500 ms later. Without a callback nothing is
            // posted.
            YYTaskExecutor.postToMainThread({
                reqChannelPKLoad()
            }, 500)
        }
        val leftUid : Long = uids.first
        val rightUid : Long = uids.second
        MLog.info(TAG, "onReceiveVideoStreamInfo: handle mainUid=%s,viceUid=%s", leftUid, rightUid)
        mUserInfoController.queryUserInfo(leftUid,rightUid, object: UserInfoController.OnDoubleUserInfoCallBack {
            override fun onDataUpdate(
                leftUserInfo: UserInfo?,
                rightUserInfo: UserInfo?,
                leftSubscribe: Boolean,
                rightSubscribe: Boolean
            ) {
                KLog.i(TAG) { "[doOnDoubleStream] onDataUpdate left = ${leftUserInfo?.getUserId()} right = ${rightUserInfo?.getUserId()} mIsDualStreamPlaying = $mIsDualStreamPlaying" }
                // Results that arrive after switching back to one stream are dropped. In NONE mode
                // nothing is sent from here.
                if (mIsDualStreamPlaying) {
                    if (showMode == SHOW_MODE_LIANMAI) {
                        MLog.info(TAG, "onDataUpdate:showMode == SHOW_MODE_LIANMAI")
                        sendMsgToShowLianMai(leftUserInfo, rightUserInfo, leftSubscribe, rightSubscribe)
                    } else if (showMode == SHOW_MODE_PK) {
                        MLog.info(TAG, "onDataUpdate:showMode == SHOW_MODE_PK")
                        // The linked-mic panel is hidden synchronously before the PK bar update is
                        // posted.
                        sendMsgToHideLianMai()
                        sendMsgToUpdatePkBar(leftUserInfo, rightUserInfo, leftSubscribe, rightSubscribe)
                    }
                    MLog.info(TAG, "onDataUpdate:currentMode == %d", showMode)
                }

            }

            override fun onGetUserInfo(leftUserInfo: UserInfo?, rightUserInfo: UserInfo?) {
                KLog.i("AbstractController") { "[doOnDoubleStream] onGetUserInfo left = ${leftUserInfo?.getUserId()} right = ${rightUserInfo?.getUserId()}" }
                // Only the left user is passed, and updateAnchorIcn acts only if that user is the
                // current top mic.
                updateAnchorIcn(leftUserInfo)
            }

            override fun onGetSubscribe(leftSubscribe: Boolean, rightSubscribe: Boolean) {
                // The follow bar reflects the left user only. The right user's follow state is not
                // used here.
                if (leftSubscribe) {
                    sendMessageToUpdateSubscribeBar(AnchorFollowLayoutState.SHOW_TRUELOVE)
                } else {
                    sendMessageToUpdateSubscribeBar(AnchorFollowLayoutState.SHOW_SUBSCRIBE)
                }
            }

        })

        // The statistics module stays PK when already in PK mode; otherwise it is marked as
        // multi-connection.
        if (showMode != SHOW_MODE_PK) {
            LiveStaticsUtils.setLiveModule(LiveStaticsUtils.LiveModule.MultiConnection)
        }
    }

    private fun reqChannelPk() {
        MLog.info(TAG, "reqChannelPk")
        pkControllerCallBack?.apply {
            YYTaskExecutor.postToMainThread({
                reqChannelPKLoad()
            }, 500)
        }
    }

    fun sendMsgToUpdatePkBar(leftUserInfo: UserInfo?, rightUserInfo: UserInfo?, leftSubscribe: Boolean, rightSubscribe: Boolean) {
        // Both users must be known. If either is missing, no message is posted.
        if (leftUserInfo != null && rightUserInfo != null) {

            val msg = Message()
            msg.what = LiveMsgDef.LIVE_ROOM_UPDATE_PK_BAR

            msg.obj = UpdatePkBarEvent(leftUserInfo, rightUserInfo, leftSubscribe, rightSubscribe)

            sendMessage(msg)
        }
    }

    fun sendMsgToShowLianMai(leftUser : UserInfo?, rightUser : UserInfo?, leftSubScribe : Boolean, rightSubscribe : Boolean) {
        if (leftUser != null && rightUser != null) {
            val msg = Message()
            msg.what = LiveMsgDef.LIVE_ROOM_SHOW_LIANMAI
            msg.obj = UpdateLianMaiEvent(leftUser, rightUser, leftSubScribe, rightSubscribe)
            sendMessage(msg)
        }
    }

    fun sendMsgToHideLianMai() {
        // Sent synchronously, so the panel is hidden before the caller continues.
        sendMessageSync(LiveMsgDef.LIVE_ROOM_HIDE_LIANMAI)
    }

    override fun onLeaveChannel(info: ChannelInfo) {
        super.onLeaveChannel(info)
        // Resets all stream and mode state so the next channel starts from a single-stream view,
        // then removes all listeners.
        showMode = SHOW_MODE_NONE
        mLianMaiUids = Pair(0L, 0L)
        canShowSubscribeBar = false
        mIsDualStreamPlaying = false
        LiveStaticsUtils.onLeaveChannel()
        unRegisterNotify()
    }

    fun setPkControllerCallBack(callBack: PkController.PKControllerCallBack) {
        pkControllerCallBack = callBack
    }

    fun onPkClose() {
        // showMode is set before doNotify, so anything doNotify triggers already sees the new
        // mode.
        showMode = SHOW_MODE_LIANMAI
        mUserInfoController.doNotify()
    }

    fun onPkIng() {
        showMode = SHOW_MODE_PK
        LiveStaticsUtils.setLiveModule(LiveStaticsUtils.LiveModule.PK)
        mUserInfoController.doNotify()
    }

    override fun modelBegin() {
        super.modelBegin()
        // Uses cached data only. On a cache miss, getUserInfo starts a detail request and returns
        // null, and the icon is not updated now.
        updateAnchorIcn(getUserInfo(MicModel.instance.currentTopMicId))
    }

    override fun onChannelViewExited() {
        super.onChannelViewExited()
        clearData()
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == LiveMsgDef.LIVE_ROOM_ON_ORIENTATION_CHANGE) {
            MLog.info(TAG, "SHOW_LIANMAI_IF_NEED")
            onOrientationChange()
        }
    }

    private fun onOrientationChange() {
        // Follow info is requested at most once per uid, so this only queries a top mic uid that
        // is not yet in mRequestedUids.
        if (LoginUtil.isLogined()) {
            requestFollowInfo(MicModel.instance.currentTopMicId)
        }
    }

    /**
     * Checks the mic model first, then the user service cache. On a miss it starts a detail
     * request and returns null, so the caller must rely on a later update. Uids of 0 or below
     * return null without any request.
     */
    private fun getUserInfo(uid : Long) : UserInfo? {
        MLog.debug(TAG,"getUserInfo uid: %s", uid)
        if (uid <= 0L) {
            return null
        }
        var userInfo : UserInfo? = MicModel.instance.getUserInfo(uid)
        if (userInfo == null) {
            userInfo = PluginServiceManager.userService?.getCacheUserInfoByUid(uid)
        }

        if (userInfo == null) {
            requestDetailUserInfo(uid,false)
        }
        return userInfo
    }

    private fun requestDetailUserInfo(uid : Long, refreshOnly : Boolean) {
        MLog.info(TAG,"requestDetailUserInfo uid: %s, refreshOnly: %s", uid, refreshOnly)
        PluginServiceManager.userService?.requestDetailUserInfo(uid, refreshOnly)
    }

    private fun resetChannelAnchorInfo(uid : Long) {
        // Only uid 0 resets. The chat icon is cleared with an empty URL and index 0, and all
        // cached icon and follow state is dropped.
        if (uid == 0L) {
            updateChannelAnchorIcn("", 0)
            clearData()
        }
    }

    private fun clearData() {
        lastAnchorUid = 0L
        lastAnchorIconUrl =""
        lastIconIndex = 0
        updateIconSuc = true
        mRequestedUids.clear()
    }

    fun sendMessageToUpdateSubscribeBar(state : AnchorFollowLayoutState) {
        val msg = Message()
        msg.what = LiveMsgDef.SHOW_PUBLIC_CHAT_ANCHOR_FOLLOW_BAR
        msg.obj = state
        // Sent synchronously, so the follow bar state is applied before this returns.
        sendMessageSync(msg)
    }

    private fun onUpdateMic(list : List<Long>, oldTopUid : Long, newTopUid: Long, isChangeTop : Boolean) {
        // Example: an empty list, newTopUid 0 and a current top mic of 123 give uid 123 and count
        // as received, so the icon and follow info for 123 are refreshed. A non-empty list with
        // newTopUid 0, changeTop false and top mic 123 matches neither branch below and does
        // nothing.
        var uid = newTopUid
        var hasReceivedTopMic = isChangeTop
        if (FP.empty(list) && uid <= 0L) {
            uid = MicModel.instance.currentTopMicId
            hasReceivedTopMic = uid > 0L
        }
        // When there is no top mic anywhere, the anchor icon and caches are reset.
        if (uid <= 0L && MicModel.instance.currentTopMicId <= 0L) {
            resetChannelAnchorInfo(0L)
        } else if (uid > 0L && hasReceivedTopMic) {
            val userInfo : UserInfo? = getUserInfo(uid)
            if (userInfo != null) {
                updateAnchorIcn(userInfo)
            }
            requestFollowInfo(uid)
        }
    }

    private fun requestFollowInfo(uid : Long) {
        // Each uid is marked as requested even when the request was skipped for a non-positive uid
        // or a logged-out user. It is therefore not retried until clearData.
        if (!mRequestedUids.contains(uid)) {
            if (uid > 0L && LoginUtil.isLogined()) {
                val list : MutableList<Long> = arrayListOf()
                list.add(uid)
                PluginServiceManager.subscribeService?.queryBookAnchorBatchReqNoCache(LoginUtil.getUid(), list)
            }
            mRequestedUids.add(uid)
        }
    }


    fun updateAnchorIcn(userInfo: UserInfo?) {
        // Icons are sent only for the current top mic. Any other user, including the right side of
        // a two-stream layout, is ignored.
        if (userInfo == null || userInfo.getUserId() <= 0L || (userInfo.getUserId() != MicModel.instance.currentTopMicId) ) {
            return
        }
        // Takes the first non-empty URL in the order 100, 144, 640 pixel sizes, or an empty string
        // when none is set.
        var imgUrl : String = when {
            !TextUtils.isEmpty(userInfo.getIconUrl_100_100()) -> {
                userInfo.getIconUrl_100_100()
            }
            !TextUtils.isEmpty(userInfo.getIconUrl_144_144()) -> {
                userInfo.getIconUrl_144_144()
            }
            !TextUtils.isEmpty(userInfo.getIconUrl_640_640()) -> {
                userInfo.getIconUrl_640_640()
            }
            else -> {
                ""
            }
        }
        // Resends when the uid or icon index changes, when the last URL was empty, or when the
        // last send failed. A new URL for the same uid and index after a successful send is not
        // resent.
        if (lastAnchorUid != userInfo.getUserId() || StringUtils.isEmpty(lastAnchorIconUrl) || lastIconIndex != userInfo.getIconIndex() || !updateIconSuc) {
            lastAnchorUid = userInfo.getUserId()
            lastIconIndex = userInfo.getIconIndex()
            updateIconSuc = updateChannelAnchorIcn(imgUrl, lastIconIndex)
            lastAnchorIconUrl = imgUrl
        }
    }

    private fun updateChannelAnchorIcn(imgUrl : String?, iconIndex : Int) : Boolean{
        val msg = Message.obtain()
        msg.what = LiveMsgDef.PUBLIC_CHAT_UPDARE_ANCHOR_IMG
        msg.arg1 = iconIndex
        msg.obj = imgUrl
        val result : Any? = sendMessageSync(msg)
        // Any result other than a Boolean counts as failure, which makes the next updateAnchorIcn
        // call retry.
        return result as? Boolean ?: false
    }

    companion object {
        private const val TAG = "PkAndLianMaiController"
    }
}

private const val TAG_PK_LIANMAI_CONTROLLER = "PkAndLianMaiController"
