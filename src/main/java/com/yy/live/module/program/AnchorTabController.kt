/*
 * Keeps the anchor info bar at the top of a live channel in step with the channel, the current
 * top-mic user and the login state. It listens for notifications (user detail, mic queue,
 * subscription, profile, noble, sub-channel, medal), bulletin events from LiveHandler and login
 * changes. Most of these are passed to AnchorTabPresenter or drawn on AnchorTabComponent. It also
 * serves as the presenter's callback, which lets the presenter reach plugin services and update
 * the component. Bar data loads once per component initialization, whichever comes second: join
 * success or the channel view being shown. Mic updates that arrive while the view is hidden are
 * held and replayed; leaving the view clears them.
 */
package com.yy.live.module.program

import android.os.Message

import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.profile.ProfileUserInfo
import com.yy.appbase.profile.event.QueryFansNumEventArgs
import com.yy.appbase.profile.event.RequestProfileEventArgs
import com.yy.appbase.subscribe.event.QueryBookAnchorBatchResultEventArgs
import com.yy.appbase.subscribe.event.SubscribeResultEventArgs
import com.yy.appbase.subscribe.event.UnSubscribeResultEventArgs
import com.yy.appbase.user.UserInfo
import com.yy.base.logger.MLog
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.dialog.BaseDialog
import com.yy.infrastructure.nav.NavManager
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.live.PluginServiceManager
import com.yy.live.ServiceProxy
import com.yy.live.core.BaseLiveWindowController
import com.yy.live.module.channel.LiveChannelFragment
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.model.event.mic.UpdateCurrentChannelMicQueueEvent
import com.yy.live.module.noble.model.bean.NobleTypeBean
import com.yy.live.module.program.data.AnchorInfo
import com.yy.live.module.program.model.OfficialChannelModel
import com.yy.live.module.program.view.AnchorTabComponent
import com.yy.live.module.task.data.UserMedalInfo
import com.yy.live.msg.LiveMsgDef
import com.yy.mobile.dispatcher.ClassAnnotation
import com.yy.mobile.sdkwrapper.yylive.LiveHandler
import com.yy.mobile.sdkwrapper.yylive.LiveProtocolApi
import com.yy.mobile.sdkwrapper.yylive.protocol.BulliteServiceRes
import com.yy.mobile.sdkwrapper.yylive.protocol.BulliteUpdate
import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs

private const val TAG = "AnchorTabController"

/**
 * <p> 频道内，上方的主播信息管理类
 */
public class AnchorTabController(env : BaseEnv) : BaseLiveWindowController(env), LoginStatusObserver, IAnchorTabCallback {

    /**
     * Assigned in init after all registrations, and built with this controller as its callback, so
     * the presenter's service requests and UI updates come back through the overrides below.
     */
    private var presenter: AnchorTabPresenter
    /**
     * Latest bulletin text from either bulletin event; cleared when the channel view exits.
     */
    private var channelNotice: String? = null

    /**
     * Created on first access, which may be from any handler below, with mContext and this
     * controller as its callback.
     */
    val anchorTabComponent by lazy {
        AnchorTabComponent(mContext, this)
    }

    init {
        registerMessage(LiveMsgDef.PUBLIC_CHAT_CLICK_FOLLOW_ANCHOR)
        LoginStatusSubscriber.registerObserver(this)
        NotificationCenter.getInstance().registerNotification(LiveNotificationDef.UPDATE_CURRENT_CHANNEL_MIC_QUEUE, this)
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.USER, this)
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.SUBSCRIBE, this)
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.PROFILE, this)
        NotificationCenter.getInstance().registerNotification(LiveNotificationDef.UPDATE_ANCHOR_NOBLE_TYPE, this)
        NotificationCenter.getInstance().registerNotification(LiveNotificationDef.RECEIVE_SUB_CHINFO_CHANGE, this)
        NotificationCenter.getInstance().registerNotification(LiveNotificationDef.UPDATE_ANCHOR_MEDAL_TYPE, this)
        LiveHandler.subscribeEvents(this)
        presenter = AnchorTabPresenter(this)
    }

    override fun handleMessageSync(msg: Message): Any? {
        // A follow tap in public chat subscribes to whoever the presenter holds as current top
        // mic; the message still goes on to super.
        if (msg.what == LiveMsgDef.PUBLIC_CHAT_CLICK_FOLLOW_ANCHOR) {
            presenter.subscribeAnchor(presenter.currentTopMicId)
        }

        return super.handleMessageSync(msg)
    }

    override fun notify(notification: Notification2) {
        super.notify(notification)
        if (notification.id == NotificationIdDef.USER) {
            if (notification.data is RequestDetailUserInfoEventArgs) {
                val args = notification.data as RequestDetailUserInfoEventArgs
                // The presenter gets every detail reply, even one with null info. Only a reply for
                // the current top-mic user rebuilds the anchor card. Example: currentTopMicId 100
                // with info.userId 200 updates the presenter only.
                presenter.updateAnchorInfo(args.userId, args.info)
                if (args.info != null && presenter.currentTopMicId == args.info.userId) {
                    val iconUrl = presenter.getIconUrl(args.info)
                    val anchorName = presenter.getAnchorName(args.info)
                    val anchorInfo = AnchorInfo(args.info.userId, anchorName, iconUrl, args.info.iconIndex, args.info.signature)
                    anchorInfo.birthday = args.info.birthday
                    anchorInfo.gander = args.info.gender
                    anchorTabComponent.setCurAnchorInfo(anchorInfo)
                    anchorTabComponent.setCurUserInfo(args.info)
                }

            }
        } else if (notification.id == LiveNotificationDef.UPDATE_CURRENT_CHANNEL_MIC_QUEUE) {
            val event = notification.data as UpdateCurrentChannelMicQueueEvent
            // Mic changes are applied only while the channel view is shown and the live channel
            // fragment is current. Otherwise the event is stored in mMicInfo, replacing any
            // earlier one, so only the newest is replayed in onChannelViewShown.
            if (isChanneViewShown && (NavManager.getCurrentFragment() is LiveChannelFragment)) {
                val micList = event.micList
                presenter.onUpdateMic(micList, event.oldTopUid, event.newTopUid, event.changeTop)
            } else {
                mMicInfo = event
            }
        } else if (notification.id == NotificationIdDef.SUBSCRIBE) {
            // Subscription notifications are dispatched by payload type; any other payload type is
            // ignored.
            if (notification.data is QueryBookAnchorBatchResultEventArgs) {
                val args = notification.data as QueryBookAnchorBatchResultEventArgs
                presenter.onQueryBookAnchorBatchResult(args.uid, args.attentionFriendBatchMap)
            } else if (notification.data is UnSubscribeResultEventArgs) {
                val args = notification.data as UnSubscribeResultEventArgs
                presenter.onUnSubscribeResult(args.uid, args.isResult)
            } else if (notification.data is SubscribeResultEventArgs) {
                val args = notification.data as SubscribeResultEventArgs
                val anchorUid = args.anchorUid
                val result = args.isResult
                val msg = args.msg
                presenter.onSubscribeResult(anchorUid, result, msg)
            }
        } else if (notification.id == NotificationIdDef.PROFILE) {
            if (notification.data is RequestProfileEventArgs) {
                val args = notification.data as RequestProfileEventArgs
                presenter.onRequestProfile(args.userInfo)
            } else if (notification.data is QueryFansNumEventArgs) {
                val args = notification.data as QueryFansNumEventArgs
                onQueryFansNum(args.result, args.anchorId, args.count)
            }
        } else if (notification.id == LiveNotificationDef.UPDATE_ANCHOR_NOBLE_TYPE) {
            if (notification.data is NobleTypeBean) {
                onNobleV2TypeRsp(notification.data as NobleTypeBean)
            }
        } else if (notification.id == LiveNotificationDef.RECEIVE_SUB_CHINFO_CHANGE) {
            // The notification payload is not read; the current channel info is re-read from
            // ChannelModel and pushed to the component.
            var channelInfo = ChannelModel.instance.currentChannelInfo
            anchorTabComponent.setChannelInfo(channelInfo)
        } else if (notification.id == LiveNotificationDef.UPDATE_ANCHOR_MEDAL_TYPE) {
            onShowMedal(notification.data as List<UserMedalInfo>)

        }
    }

    override fun onLoginSucceed(id: Long, isAnonymous: Boolean) {
        // The presenter receives the new login id; isAnonymous is not passed on.
        presenter.onLogin(id)
    }

    override fun onLogout() {
        // The component is reset before the presenter's own logout handling.
        anchorTabComponent.onLogout()
        presenter.onLogout()
    }

    private fun onNobleV2TypeRsp(nobleTypeBean: NobleTypeBean) {
        anchorTabComponent.updateNobleIcn(nobleTypeBean)
    }

    private fun onShowMedal(medalInfoList: List<UserMedalInfo>) {
        anchorTabComponent.updateMedalInfo(medalInfoList)
    }

    private fun onQueryFansNum(result: Int, anchorId: Long, count: Int) {
        MLog.info("AbstractController", "onQueryFansNum result: %s, anchorId: %s, count: %s", result, anchorId, count)
        // Only result 0 is applied. Example: result 0, anchorId 123, count 50 calls
        // setFansNum(123, 50); any other result is only logged.
        if (result == 0) {
            anchorTabComponent.setFansNum(anchorId, count)
        }
    }

    //获取用户资料
    override fun getCachedProfileInfo(uid: Long): ProfileUserInfo? {
        // Service wrappers use safe calls: if the plugin service is absent, nothing is sent and
        // getters return null.
        return PluginServiceManager.profileService?.getCachedProfileInfo(uid)
    }

    //查询详细用户信息
    override fun requestDetailUserInfo(uid: Long, refreshOnly: Boolean) {
        PluginServiceManager.userService?.requestDetailUserInfo(uid, refreshOnly)
    }

    //请求用户资料
    override fun requestProfile(uid: Long) {
        PluginServiceManager.profileService?.requestProfile(uid)
    }

    //获取缓存的用户资料
    override fun getCacheUserInfoByUid(uid: Long): UserInfo? {
        return PluginServiceManager.userService?.getCacheUserInfoByUid(uid)
    }

    //显示登陆的dialog
    override fun showLoginDialog() {
        PluginServiceManager.loginService?.showLoginPopupDialog()
    }

    //订阅主播
    override fun subscribe(uid: Long) {
        PluginServiceManager.subscribeService?.subscribe(uid)
    }

    //取消订阅主播
    override fun unSubscribe(uid: Long) {
        PluginServiceManager.subscribeService?.unSubscribe(uid)
    }

    // 查询订阅状态
    override fun queryBookAnchorBatchReqNoCache(uidSet: List<Long>) {
        // The logged-in user's uid is sent as the requester, together with the anchor uids to
        // check.
        PluginServiceManager.subscribeService?.queryBookAnchorBatchReqNoCache(LoginUtil.getUid(), uidSet)
    }

    //查询主播的粉丝数
    override fun queryFansNum(anchorId: Long) {
        PluginServiceManager.profileService?.queryFansNum(anchorId)

    }

    //订阅成功反馈
    override fun subscribeSuccessFeedBack(reqUid: Long) {
        PluginServiceManager.subscribeService?.subscribeSuccessFeedBack(reqUid)
    }


    //设置当前主播的信息
    override fun setCurAnchorInfo(anchorInfo: AnchorInfo) {
        anchorTabComponent.setCurAnchorInfo(anchorInfo)
    }

    //设置下一任主播的信息
    override fun setNextAnchorInfo(anchorInfo: AnchorInfo) {
        anchorTabComponent.setNextAnchorInfo(anchorInfo)
    }

    //更新距离信息
    override fun updateCityAndDistance(city: String?, distance: String?, isCur: Boolean) {
        // Both strings must be non-null and non-empty. Example: city "A" with distance "" sends
        // nothing, so the component keeps what it showed before.
        if (city?.isNotEmpty() == true && distance?.isNotEmpty() == true) {
            anchorTabComponent.updateCityAndDistance(city, distance, isCur)
        }
    }

    override fun setZhuboLvImage(uid: Long, resId: Int) {
        anchorTabComponent.setZhuboLvImage(uid, resId)
    }

    override fun gotoUserPage(uid: Long, isAnchor: Boolean) {
        PluginServiceManager.navigationService?.gotoUserPage(uid)
    }

    override fun subscribeAnchor(uid: Long): Boolean {
        return presenter.subscribeAnchor(uid)
    }

    override fun unSubscribeAnchor(uid: Long): Boolean {
        return presenter.unSubscribeAnchor(uid)
    }

    override fun updateAnchorTabFollowState(uid: Long, isFollowed: Boolean) {
        anchorTabComponent.updateFollowState(uid, isFollowed)
    }

    override fun updateFansNum(uid: Long, isFollowed: Boolean) {
        anchorTabComponent.updateFansNum(uid, isFollowed)
    }

    override fun showDialog(dialog: BaseDialog?) {
        // A null dialog is ignored; others go through the window controller's dialog manager.
        dialog?.let {
            dialogManager.showDialog(it)
        }
    }

    override fun reloadAnchor() {
        // Requests detail info for the current top mic again with refreshOnly false. The reply
        // comes back through the USER branch of notify.
        requestDetailUserInfo(presenter.currentTopMicId, false)
    }

    override fun clear() {
        presenter.clear()
    }

    override fun getCurrentAnchorTrueLoveMedalUrl(): String {
        // Returns the medal URL only when true-love info exists and its aid matches the live
        // service's current top-mic id. If the live service is absent, anchorId is null and the
        // result is the empty string.
        val trueLoveInfo = ServiceProxy.trueLoveService.getCurrentAnchorTrueLoveInfo()
        val anchorId = PluginServiceManager.liveProxyService?.getLiveService()?.getCurrentTopMicId()
        return if (trueLoveInfo != null && trueLoveInfo.aid == anchorId) {
            trueLoveInfo.phoneDwAnBkPicUrl
        } else {
            ""
        }
    }

    override fun updateAnchorSignChannel(uid: Long, signChannel: String) {
    }

    @ClassAnnotation(handlerClass = BulliteServiceRes::class)
    fun onUpdateBulletinResEventArgs(args: BulliteServiceRes) {
        // The content is shown at once and kept in channelNotice.
        var content = args.getContent()
        anchorTabComponent.setChannelNotice(content)
        channelNotice = content
    }

    @ClassAnnotation(handlerClass = BulliteUpdate::class)
    fun onBulletinChangeNotifyEventArgs(args: BulliteUpdate) {
        // Same handling as the initial bulletin response: display the content, then remember it.
        var content = args.getContent()
        anchorTabComponent.setChannelNotice(content)
        channelNotice = content
    }

    override fun showEmptyView() {
        anchorTabComponent.showEmptyView()
    }

    override fun onJoinChannalSuccessed(info: ChannelInfo) {
        super.onJoinChannalSuccessed(info)
        // Loads only when the view is shown and the component is not yet initialized. If the view
        // is hidden, onChannelViewShown runs the same steps later with ChannelModel's current
        // channel info.
        if (isChanneViewShown) {
            if (anchorTabComponent.isInit) {
                //已经请求了数据
            } else {
                anchorTabComponent.setOfficial(info.isOfficialChannel)
                anchorTabComponent.setChannelInfo(info)
                presenter.onJoinChannalSuccessed(info)
                // The bulletin is requested by top and sub sid; the reply arrives at
                // onUpdateBulletinResEventArgs.
                LiveProtocolApi.LiveProtocolApiHolder.getApi().reqBulletin(info.topSid, info.subSid)
            }
        }
    }

    //频道界面未显示时暂存的麦序更新
    private var mMicInfo: UpdateCurrentChannelMicQueueEvent? = null
    override fun onChannelViewShown() {
        super.onChannelViewShown()
        //如果切了台请求数据
        MLog.error("dream", "isInit:" + anchorTabComponent.isInit + ", joinChannelSuccess:" + isJoinChannelSuccess)
        // An initialized component means a load has already run for this view, so nothing is
        // repeated.
        if (anchorTabComponent.isInit) {
            //已经请求了数据
        } else {
            //确保组件已经初始化
            var state = 0
            if (isJoinChannelSuccess) {
                //已经加入频道
                state = 1
                var info = ChannelModel.instance.currentChannelInfo
                anchorTabComponent.setOfficial(info.isOfficialChannel)
                anchorTabComponent.setChannelInfo(info)
                presenter.onJoinChannalSuccessed(info)
                LiveProtocolApi.LiveProtocolApiHolder.getApi().reqBulletin(info.topSid, info.subSid)
                // The stashed mic event is copied, replayed once after the channel data loads,
                // then dropped so it is never applied twice.
                var tmp = mMicInfo
                if (tmp != null) {
                    presenter.onUpdateMic(tmp.micList, tmp.oldTopUid, tmp.newTopUid, tmp.changeTop)
                    mMicInfo = null
                }
            } else if (!NetworkUtils.isNetworkAvailable(mContext)) {
                //加入失败，设置当前频道是否是官频
                state = 2
                // Without a joined channel, only the official flag can be set, from the sid that
                // OfficialChannelModel holds as current.
                var sid = OfficialChannelModel.instance().currentSid
                var isOfficialChannel = OfficialChannelModel.instance().isOfficialChannel(sid)
                anchorTabComponent.setOfficial(isOfficialChannel)
            } else {
                //处于加载中
                anchorTabComponent.showLoadView()
                state = 3
            }
            MLog.error("dream", "state:" + state)
        }
    }

    override fun onChannelViewExited() {
        // Clears the presenter, resets the component and drops the notice and any stashed mic
        // event, so the next channel view starts with nothing and reloads.
        clear()
        anchorTabComponent.reset()
        channelNotice = null
        mMicInfo = null
    }

    override fun onKickoff() {
    }

}
