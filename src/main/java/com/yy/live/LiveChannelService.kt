/*
 * Bridges the live plugin to the host's ILiveChannelService. Two top-level converters turn channel
 * model objects into the host's LiveChannelInfo and ChannelRoleInfo. LiveChannelService starts the
 * channel SDK lazily on first init, join or notification, and registers itself with
 * NotificationCenter. It turns SDK events into LiveData posts or into the result of a pending
 * suspend call. Join requests become JoinChannelData handed to the navigation service unless the
 * template type is unsupported; the remaining methods open pages and dialogs on the current
 * fragment.
 */
package com.yy.live

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData

import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.callback.Marker
import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.service.JoinChannel
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.utils.StringUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.yyprotocol.Uint32
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.dialog.OkDialog
import com.yy.framework.core.ui.dialog.OkDialogListener
import com.yy.infrastructure.nav.NavManager
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvSettings
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.lite.bizapiwrapper.service.live.ChannelMicDragMicAddInfo
import com.yy.lite.bizapiwrapper.service.live.ChannelMicStateListInfo
import com.yy.lite.bizapiwrapper.service.live.ChannelOnlineNum
import com.yy.lite.bizapiwrapper.service.live.ChannelRoleInfo
import com.yy.lite.bizapiwrapper.service.live.ILiveChannelService
import com.yy.lite.bizapiwrapper.service.live.JoinChannelSuccess
import com.yy.lite.bizapiwrapper.service.live.NobleInfo
import com.yy.lite.plugin.live.R
import com.yy.live.module.channel.chat.ChannelPrivateChatComponent
import com.yy.live.module.channel.revenue.act.actpopdialog.PopWebData
import com.yy.live.module.channel.revenue.act.actpopupwindow.ActPopupWebViewWindow
import com.yy.live.module.channel.state.StateManager
import com.yy.live.module.channel.subchannel.SubChannelListPanel
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.model.MicModel
import com.yy.live.module.model.event.mic.ChannelMicStateDragAddMicEvent
import com.yy.live.module.model.event.mic.ChannelMicStateisMutiListEvent
import com.yy.live.module.model.event.noble.OnQueryNobleInfoByUidsEvent
import com.yy.live.module.noble.NobleModel
import com.yy.live.module.noble.NobleUpgradeDialog
import com.yy.live.module.noble.NobleUpgradeResultDialog
import com.yy.live.module.noble.model.EntIdentity
import com.yy.live.module.onlineuser.OnlineUserPageWindow
import com.yy.live.module.richtop.RichTopNobelController
import com.yy.mobile.dispatcher.ClassAnnotation
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer
import com.yy.mobile.sdkwrapper.yylive.LiveHandler
import com.yy.mobile.sdkwrapper.yylive.event.UInfo
import com.yy.yylite.baseapi.live.LiveChannelInfo
import com.garvato.core.channel.ChannelState

import java.util.HashMap
import java.util.LinkedHashMap

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import com.yy.live.module.model.bean.ChannelUserInfo

/**
 * Copies userId, name, gender, sign and channelRolerMap straight across; no other field is
 * carried.
 */
fun ChannelUserInfo.coverToChannelRole(): ChannelRoleInfo{
    return ChannelRoleInfo(this.userId,this.name,this.gender,this.sign,this.channelRolerMap)
}


/**
 * 将ChannelInfo转换为 LiveChannelInfo
 */
fun covertChannelInfoToNowChannelInfo(channelInfo: ChannelInfo?): LiveChannelInfo {
    // A null input yields a default LiveChannelInfo rather than null, so callers always get an
    // object.
    val result = LiveChannelInfo()
    if (channelInfo!=null) {
        result.topASid = channelInfo.topASid
        result.topSid = channelInfo.topSid
        result.subSid = channelInfo.subSid
        result.parentSid = channelInfo.parentSid
        result.channelTopName = channelInfo.channelTopName
        result.channelName = channelInfo.channelName
        result.channelLogo = channelInfo.channelLogo
        result.hasPassword = channelInfo.hasPassWord
        // Any mode outside the three listed maps to Free_Mode.
        result.channelMode = when(channelInfo.channelMode) {
            ChannelInfo.ChannelMode.Free_Mode
            -> {
                LiveChannelInfo.ChannelMode.Free_Mode
            }
            ChannelInfo.ChannelMode.ADMIN_Mode-> LiveChannelInfo.ChannelMode.ADMIN_Mode
            ChannelInfo.ChannelMode.MicQueue_Mode-> LiveChannelInfo.ChannelMode.MicQueue_Mode
            else -> LiveChannelInfo.ChannelMode.Free_Mode
        }
        // Always -1 here; the source type is not copied.
        result.channelType = -1
        result.order = channelInfo.order
        result.templateId = channelInfo.getTemplateId()
        result.isRootChannel = channelInfo.isRootChannel
        result.onlineCount = channelInfo.onlineCount
        val subChannelList = mutableListOf<LiveChannelInfo>()
        // Converts each sub channel recursively, so a nested tree keeps its depth. A null source
        // list leaves an empty list rather than null.
        channelInfo.subChannelList?.map { it1 ->
            covertChannelInfoToNowChannelInfo(it1)
        }?.toMutableList<LiveChannelInfo>()?.apply {
            subChannelList.addAll(this)
        }
        result.subChannelList = subChannelList
        result.guestWaitingTime = channelInfo.guestWaitingTime
        result.guestMaxLength = channelInfo.guestMaxLength
        result.forbidGuestSendUrl = channelInfo.forbidGuestSendUrl
        result.forbidMemberSendUrl = channelInfo.forbidMemberSendUrl
        result.needBindMobile = channelInfo.needBindMobile
        result.isGuestLimited = channelInfo.isGuestLimited
        result.forbidGuestVoice = channelInfo.forbidGuestVoice
        result.enterChannelTime=channelInfo.enterChannelTime
        result.guestJoinMaixu = channelInfo.guestJoinMaixu
        result.isTxtLimit = channelInfo.isTxtLimit
        result.txtLimitTime = channelInfo.txtLimitTime
        result.guestTxtLimit = channelInfo.guestTxtLimit
        result.is1931Type = channelInfo.is1931Type
        result.disableAllText = channelInfo.disableAllText
        result.disableVisitorText = channelInfo.disableVisitorText
        result.isControlMic = channelInfo.isControlMic
        result.isDisableMic = channelInfo.isDisableMic
        result.sitOwner = channelInfo.sitOwner
        result.deviceType = channelInfo.deviceType
        result.isAudioChannel = channelInfo.isAudioChannel
        result.isOfficialChannel = channelInfo.isOfficialChannel
    }
    return result
}

@Route(path = "/live/LiveChannelService")
class LiveChannelService : NotificationListener, ILiveChannelService {

    /**
     * Set once by ensureInitSdk and never reset, so the SDK setup runs at most once per instance.
     */
    private var mInited = false
    override fun init(context: Context?) {
        ensureInitSdk()
    }

    /**
     * Exposed to Java as plain fields and to the interface through the getters below, which return
     * these same instances.
     */
    @JvmField val onChannelChanged = MutableLiveData<LiveChannelInfo>()
    @JvmField val leaveCurrentChannelSuccess = MutableLiveData<LiveChannelInfo>()
    @JvmField val onChannelChatUnRead = MutableLiveData<Boolean>()

    override fun getOnChannelChanged() = onChannelChanged
    override fun getLeaveCurrentChannelSuccess() = leaveCurrentChannelSuccess
    override fun getOnChannelChatUnRead() = onChannelChatUnRead

    /**
     * True only for ChannelState.In_Channel; joining or leaving states count as not in a channel.
     */
    override fun isInLiveChannel(): Boolean = ChannelModel.instance.currentChannelState == ChannelState.In_Channel

    /**
     * Uses the model's current channel only when both topSid and subSid are positive. Otherwise it
     * builds a ChannelInfo from StateManager's current channel, or an empty one if there is none,
     * so the result is never null.
     */
    override fun getCurrentChannelInfo(): LiveChannelInfo? {
            var channelInfo: ChannelInfo
            if (ChannelModel.instance.currentChannelInfo.topSid > 0 && ChannelModel.instance.currentChannelInfo.subSid > 0) {
                channelInfo =
                    ChannelModel.instance.currentChannelInfo
            } else {
                channelInfo = ChannelInfo()
                val data = StateManager.getInstance().getmCurrentChannel()
                if (data != null) {
                    channelInfo.topSid = data.sid
                    channelInfo.subSid = data.ssid
                    channelInfo.templateid = data.templateId
                }
            }
            return covertChannelInfoToNowChannelInfo(channelInfo)
        }

    override fun joinChannel(joinChannel: JoinChannel?) {
        if (null == joinChannel) {
            return
        }
        // Copies into JoinChannelData every JoinChannel field the navigation needs; the template
        // id goes in as received.
        val data = JoinChannelData.obtain(
            joinChannel.sid,
            joinChannel.ssid,
            joinChannel.from,
            joinChannel.templateId,
            joinChannel.extendInfo
        )
        data.isLianMai = joinChannel.isLianMai
        data.iconUrl = joinChannel.iconUrl
        data.isMutiKick = joinChannel.isMutiKick
        data.mainStreamSizeRatio = joinChannel.mainStreamSizeRatio
        data.uid = joinChannel.uid
        data.mAnchorIcon = joinChannel.mAnchorIcon
        data.mAnchorName = joinChannel.mAnchorName
        data.type = joinChannel.type
        // This one template id forces yyLiteTemplate 4; every other id passes the caller's value
        // through.
        if (joinChannel.templateId == "268435460") {
            data.yyLiteTemplate = 4
        } else {
            data.yyLiteTemplate = joinChannel.yyLiteTemplate
        }
        data.mKickContext = joinChannel.mKickContext
        joinChannelNow(data)
    }

    override fun joinChannel(
        sid: Long,
        ssid: Long,
        from: String?,
        templateId: String?,
        speedTpl: Int,
        extendInfo: HashMap<String, String>?
    ) {
        val data = JoinChannelData.obtain(
            sid,
            ssid,
            from,
            speedTpl,
            templateId,
            extendInfo
        )
        // Every join overload ends in joinChannelNow, which checks the ids and the template before
        // navigating.
        joinChannelNow(data)
    }


    override fun joinChannel(
        sid: Long,
        ssid: Long,
        from: String?,
        templateId: String?,
        extendInfo: HashMap<String, String>?
    ) {
        // Picks speedTpl 4 for the same template id the JoinChannel overload maps to 4, and -1 for
        // any other id, then delegates to the six-argument overload.
        joinChannel(
            sid,
            ssid,
            from,
            templateId,
            if (templateId == "268435460") 4 else {
                -1
            },
            extendInfo
        )
    }

    override fun leaveCurrentChannel() {
        StateManager.getInstance().leaveChannelWindow()
    }

    /**
     * Returns at once after the first call.
     */
    private fun ensureInitSdk() {
        if (mInited) {
            return
        }


        // The library flag and app id must be set before SdkInitializer.init; both follow
        // EnvSettings' isSvcTest choice.
        SdkInitializer.setLibLoaded(EnvSettings.instance().isSvcTest)
        SdkInitializer.setAppId(if (EnvSettings.instance().isSvcTest) 22014 else 15013)

        // Marked before init runs, so a call that re-enters ensureInitSdk during init returns
        // early. If init throws, the flag stays true and setup is not retried.
        mInited = true
        SdkInitializer.init()
        SdkInitializer.initYlk()
        regNotification()
    }

    private fun regNotification() {
        // Only these two ids are registered here. notify dispatches by the object's type, so it
        // also handles ChannelMicStateisMutiListEvent from whatever id delivers it.
        NotificationCenter.getInstance().registerNotification(LiveNotificationDef.CHANNEL_MIC_STATE_DRAG_ADD_MIC, this)
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.ONQUERY_NOBLE_INFO_BY_UIDS, this)
    }

    private fun joinChannelNow(data: JoinChannelData) {
        // Rejected only when both ids are non-positive; for example, sid 0 with ssid 5 still
        // proceeds.
        if (data.sid <= 0 && data.ssid <= 0) {
            MLog.error("AbstractController", "JoinSubChannel sid and ssid invalid!")
            return
        }
        // Covers callers that join before init(context) has run.
        ensureInitSdk()

        // Multi-person link-mic templates are not supported: the user gets an OK dialog, or a
        // toast if showing the dialog throws, and no navigation happens.
        if (ChannelInfo.getChannelTemplateType(
                data.templateId
            ) == ChannelInfo.ChannelType.MORE_PEOPLE_LIANMAI
        ) {
            try {
                val string =
                    AppBaseEnv.getAppBaseEnv().context.resources.getString(R.string.str_not_support_live_type)
                AppBaseEnv.getAppBaseEnv().dialogManager.showDialog(
                    OkDialog(string, "确定", 0, false,
                        object : OkDialogListener {
                            override fun onOk() {
                            }
                        }))
            } catch (e: Exception) {
                ToastUtils.showToast(RuntimeContext.sApplicationContext, "不支持观看该直播类型", 1)
            }
            return
        }
        val navigationService = PluginServiceManager.navigationService
        // If no navigation service is registered, the join does nothing.
        navigationService?.gotoLiveChannel(data)
    }

    override fun getChannelRoleInfo(uid: Long, topSid: Long, callback: (ChannelRoleInfo) -> Unit) {
        // A cached user answers synchronously on the caller's thread.
        val info = ChannelModel.instance.getCurrentCacheChannelUserInfo(uid)
        if (info != null) {
            callback.invoke(info.coverToChannelRole())
        } else {
            // The listener is subscribed before the request is sent so a quick reply is not
            // missed. It removes itself on the first UInfo event it receives, whichever uid that
            // event is for, then rereads the cache.
            LiveHandler.subscribeEvents(object : Any() {
                @ClassAnnotation(
                    sourceId = 9,
                    handlerClass = UInfo::class
                )
                fun onReceiveEvent(eventArgs: UInfo) {
                    LiveHandler.unsubscribeEvents(this)
                    // On this path the callback runs on the main thread, unlike the cached path.
                    Handler(Looper.getMainLooper()).post(object : Runnable {
                        override fun run() {
                            val info = ChannelModel.instance.getCurrentCacheChannelUserInfo(uid)
                            // The cache can still lack this uid after the event: then no role is
                            // called back.
                            if (info != null) {
                                callback.invoke(info.coverToChannelRole())
                            }
                        }
                    })
                }
            })
            ChannelModel.instance.requestChannelUserInfos(uid)
        }
    }

    /**
     * Holds at most one pending batch query; a newer call replaces an older one, and notify
     * resumes and clears it when the noble info response arrives.
     */
    private var mBatchGetNobelLevelInfoContinuation: CancellableContinuation<Map<Long, NobleInfo>>? =
        null


    override suspend fun batchGetNobelLevelInfo(
        uids: List<Long>,
        topSid: Long
    ): Map<Long, NobleInfo>? {
        KLog.i { "[batchGetNobelLevelInfo] size:" + uids.size }
        // Returns null if no response arrives within 5000 ms. The timeout cancels the coroutine,
        // and notify then skips the inactive continuation.
        return withTimeoutOrNull(5000L) {
            val result = suspendCancellableCoroutine<Map<Long, NobleInfo>> { cont ->
                mBatchGetNobelLevelInfoContinuation = cont
                NobleModel.instance.queryNobleInfoByUidsFromServer(
                    LoginUtil.uid, uids.map {
                    Uint32(
                        it
                    )
                }, 3
                )
            }
            KLog.i { "[batchGetNobelLevelInfo] result: $result" }
            result
        }
    }

    @JvmField val channelMicDragMicAddLiveData = MutableLiveData<ChannelMicDragMicAddInfo>()
    override fun getChannelMicDragMicAddLiveData() = channelMicDragMicAddLiveData
    /**
     * onlineUsersCount is this same instance under a Java field name, so posting to either reaches
     * observers of both.
     */
    val innerOnlineUsersCount = MutableLiveData<ChannelOnlineNum>()
    @JvmField val onlineUsersCount = innerOnlineUsersCount
    @JvmField val joinChannelSuccess = MutableLiveData<JoinChannelSuccess>()

    @JvmField val currentTemplateId = MutableLiveData<String>()

    @JvmField val channelMicStateListLiveData = MutableLiveData<ChannelMicStateListInfo>()

    override fun getOnlineUsersCount() = onlineUsersCount
    override fun getJoinChannelSuccess() = joinChannelSuccess
    override fun getCurrentTemplateId() = currentTemplateId
    override fun getChannelMicStateListLiveData() = channelMicStateListLiveData

    override fun gotoChannelOnlineUserPage() {
        OnlineUserPageWindow().showPage()
    }

    override fun gotoNoblePage() {
        // Builds a new controller on every call; the env is cast to BaseEnv, so the cast throws if
        // it is anything else.
        RichTopNobelController(AppBaseEnv.getAppBaseEnv() as BaseEnv).show()
    }

    override fun gotoRichTopPage() {
        RichTopNobelController(AppBaseEnv.getAppBaseEnv() as BaseEnv).show()
    }

    override fun gotoSubChannelListPage() {
        SubChannelListPanel().show()
    }

    override fun goSubChannelList() {
        PluginServiceManager.navigationService?.gotoSubChannelListPage()
    }

    override fun openPrivateChatPage(targetUid: Long) {
        PluginServiceManager.navigationService?.openPrivateChatPage(targetUid)
    }

    override fun reqNobleV2Type(anchorUid: Long) {
        NobleModel.instance.reqNobleV2Type(anchorUid)
    }


    override fun showChannelPrivateChatComponent(targetUid: Long) {
        ChannelPrivateChatComponent().show(targetUid)

    }

    /**
     * 获取活动bar父容器view
     */
    override fun getActBarContainerView(): ViewGroup? {
        return StateManager.getInstance().actBarLayout
    }

    /**
     * Runs ensureInitSdk first, then dispatches on the runtime type of notification.obj; other
     * objects are ignored.
     */
    override fun notify(notification: Notification2) {
        ensureInitSdk()
        val event = notification.obj
        if (event is ChannelMicStateDragAddMicEvent) {
            val channelInfo = covertChannelInfoToNowChannelInfo(event.channelInfo)
            val channelMicDragMicAddInfo = ChannelMicDragMicAddInfo(channelInfo, event.micUid, event.adminUid)
            // postValue lets this run off the main thread; observers receive the value later on
            // the main thread.
            channelMicDragMicAddLiveData.postValue(channelMicDragMicAddInfo)
        } else if (event is ChannelMicStateisMutiListEvent) {
            val channelInfo = covertChannelInfoToNowChannelInfo(event.channelInfo)
            val channelMicDragMicAddInfo = ChannelMicStateListInfo(
                channelInfo, event.micMutiList
            )
            channelMicStateListLiveData.postValue(channelMicDragMicAddInfo)
        } else if (event is OnQueryNobleInfoByUidsEvent) {
            // Keeps response order; a uid repeated in the list keeps the last entry's values.
            val result = LinkedHashMap<Long, NobleInfo>()
            KLog.i { "[batchGetNobelLevelInfo] resp, size:" + event.list?.size }
            // A null list still resumes the waiter, with an empty map.
            event.list?.let {
                for (item in it) {
                    val uid = StringUtils.safeParseLong(item["uid"])
                    val nobleLevel = StringUtils.safeParseInt(item["nobelLevel"])
                    val nobleType = StringUtils.safeParseInt(item["actNobleType"])
                    result[uid] = NobleInfo(uid, nobleLevel, nobleType)
                }
            }
            mBatchGetNobelLevelInfoContinuation?.let {
                if (it.isActive) { // 仅取active的cont进行resume
                    it.resume(result)
                }
            }
            // Cleared in every case, so the next call starts with an empty slot.
            mBatchGetNobelLevelInfoContinuation = null
        }
    }

    override fun getMyPrivilegeUri(): String {
        // Builds the privilege page link from the profile entry plus the current top mic id, the
        // channel ids and the logged-in uid.
        val uri = EntIdentity.WebEntry.profile
        val topMicId = MicModel.instance.getCurrentTopMicId()
        val topSid = ChannelModel.instance.getCurrentChannelInfo().topSid
        val subSid = ChannelModel.instance.getCurrentChannelInfo().subSid
        val uid = LoginUtil.uid
        return EntIdentity.appendUrlParams(uri, topMicId, topSid, subSid, uid)
    }

    override fun showActPopUpWindow(popupData: Any) {
        // Any other popup type is ignored.
        if (popupData is PopWebData) {
            val currentFragment = NavManager.getCurrentFragment()
            // Prefers the current fragment's child manager and falls back to the activity's when
            // there is no current fragment.
            val childFragmentManager =
                currentFragment?.childFragmentManager ?: NavManager.getActivity().supportFragmentManager
            val mActPopupWebViewWindow =
                ActPopupWebViewWindow()
            val args = Bundle()
            args.putParcelable("PopWebData", popupData)
            mActPopupWebViewWindow.arguments = args
            mActPopupWebViewWindow.show(childFragmentManager, null)

        }

    }

    override fun gotoNobleUpdateResultWindow(arguments: Bundle) {
        // Skipped while the current fragment is a Marker. Otherwise a current fragment is
        // required, since !! throws when there is none.
        if (NavManager.getCurrentFragment() !is Marker) {
            val resultDialog =
                NobleUpgradeResultDialog()
            resultDialog.setArguments(arguments)
            resultDialog.show(
                NavManager.getCurrentFragment()!!.childFragmentManager,
                "NobleUpgradeResultDialog"
            )
        }
    }

    override fun gotoNobleUpdatePopupWindow(arguments: Bundle) {
        // Also requires a current fragment. Unlike the result dialog, it shows even over a Marker
        // fragment.
        val dialog = NobleUpgradeDialog()
        dialog.setArguments(arguments)
        dialog.show(
            NavManager.getCurrentFragment()!!.childFragmentManager,
            "NobleUpgradeDialog"
        )
    }


}
