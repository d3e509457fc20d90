/*
 * Keeps the logged-in user's true love (treasure group) data in step with the server and turns
 * server pushes into room chat messages. Construction registers the protocols, the broadcast
 * callback, the login observer and the share notification. Queries then go out through
 * sendEntRequest on login, on channel join and after open or upgrade pushes, and onReceive sorts
 * the replies by max type and then by class. An all-anchors reply rebuilds
 * TrueLoveInfo.MyTrueLoveInfo.currentTreasureGroupData, type 3 and 4 pushes patch the
 * TreasureMedal.trueLoveInfo object in place, and logout, kickoff and leaving a channel clear that
 * shared state.
 */
package com.yy.live.module.truelove

import android.content.Context
import android.os.Message
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.appbase.service.IYYProtocolService
import com.yy.appbase.truelove.TreasureGroupData
import com.yy.base.logger.KLog
import com.yy.base.utils.StringUtils
import com.yy.base.yyprotocol.Uint32
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.web.WebViewSettingBuilder
import com.yy.lite.bizapiwrapper.appbase.task.ShareLiveEventArgs
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.live.PluginServiceManager
import com.yy.live.core.BaseLiveWindowController
import com.yy.live.module.chat.channelmessage.ChannelMessage
import com.yy.live.module.chat.channelmessage.TrueLoveMessage
import com.yy.live.module.chat.channelmessage.TrueLoveUpgradeMessage
import com.yy.live.module.chat.utils.MessageUtils
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.model.MicModel
import com.yy.live.module.noble.model.EntIdentity
import com.yy.live.module.richtop.model.TrueLoveInfo
import com.yy.live.module.subscribe.ShareProtocol
import com.yy.live.msg.LiveMsgDef
import com.yy.yylite.common.DebugLog
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2
import com.yy.yyprotocol.base.v2.IEntCoreV2

@Route(path = "/live/TrueLoveController")
class TrueLoveController @DebugLog
constructor() : BaseLiveWindowController(AppBaseEnv.getAppBaseEnv()), IYYProtocolCallBack, LoginStatusObserver, ITrueLoveService {

    private val TAG = "TrueLoveController"

    companion object {

        /**
         * Adds four entries only when TreasureMedal.trueLoveInfo is non-null; otherwise the map is
         * left untouched. Existing values under these keys are overwritten. The room id is the
         * current channel's top sid as text, and the medal type is "1" for a CBA medal and "0"
         * otherwise.
         */
        fun addTrueLoveIfNeed(map: MutableMap<String, String>) {
            val treasureGroupData = TreasureMedal.trueLoveInfo
            if (null != treasureGroupData) {
                val actualMedal: String = treasureGroupData.actualMedal
                map["treasureGroupMedalName"] = actualMedal
                map["treasureGroupRoomId"] = ChannelModel.instance.getCurrentChannelInfo().topSid.toString()
                val actualFansLevel: String = treasureGroupData.actualFansLevel
                map["treasureFansLevel"] = actualFansLevel
                map["treasureGroupMedalType"] = if (treasureGroupData.isCBA) "1" else "0"
            }

        }

    }

    // The already-logged-in check covers a user whose session exists when the controller is built;
    // later logins reach the query through onLoginSucceed. Without a protocol service the
    // broadcast is never registered, so onReceive gets no replies.
    init {
        TrueLoveProtocol.registerProtocols()
        ShareProtocol.registerProtocols()
        val yyProtocolService: IYYProtocolService? = PluginServiceManager.yyProtocolService
        if (null != yyProtocolService) {
            yyProtocolService.registerBroadcast(this)
        }

        LoginStatusSubscriber.registerObserver(this)
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.LIVE_SHARE_SUCCESS, this)

        if (LoginUtil.isLogined()) {
            queryAllTrueLoveAnchors(LoginUtil.uid)
        }
        // Registering this id is what routes the panel request into handleMessageSync.
        registerMessage(LiveMsgDef.LIVE_ROOM_SHOW_TRUE_LOVE_PANEL)
    }

    /**
     * The room's true love entries (the top bar's, the chat's) ask for the panel: the top mic
     * anchor's true love page opens as a half web panel over the room, as the anchor tab opens it;
     * a guest is asked to log in instead.
     */
    override fun handleMessageSync(msg: Message): Any? {
        if (msg.what == LiveMsgDef.LIVE_ROOM_SHOW_TRUE_LOVE_PANEL) {
            if (!LoginUtil.isLogined()) {
                PluginServiceManager.loginService?.showLoginPopupDialog()
            } else {
                val channel = ChannelModel.instance.currentChannelInfo
                val url = EntIdentity.appendTreasureUrlParams(EntIdentity.WebEntry.ture_love_new_web,
                        MicModel.instance.currentTopMicId, channel.topSid, channel.subSid, LoginUtil.uid)
                // The panel height is half the screen's pixel height, so a 1920 px tall display
                // gives a 960 px web view at full width.
                val builder = WebViewSettingBuilder().setWebMode(1).setNeedTitle(false).webViewGravity(12)
                        .webViewSize(ViewGroup.LayoutParams.MATCH_PARENT, mContext.resources.displayMetrics.heightPixels / 2)
                        .setWebViewtransparent(false).setDisablePullRefresh(true).setNeedRemoveBackWindow(false)
                PluginServiceManager.navigationService?.gotoCustomWebViewWindow(url, "", builder)
            }
        }
        // The base handler still runs for every message, including the panel one.
        return super.handleMessageSync(msg)
    }

    // The qualified call picks ITrueLoveService's lazyInit, not the base controller's.
    override fun lazyInit() {
        super<ITrueLoveService>.lazyInit()
    }

    // Delegates to LoginStatusObserver's own onLoginFailed; a failed login changes no true love
    // state here.
    override fun onLoginFailed(failStatus: LoginStatusObserver.FailStatus) {
        super<LoginStatusObserver>.onLoginFailed(failStatus)
    }

    // Does nothing; all setup runs in the init block.
    override fun init(context: Context?) {
    }

    override fun queryAllTrueLoveAnchors(uid: Long) {
        KLog.i(TAG) { "queryAllTrueLoveAnchors uid=" + uid }
        val req = TrueLoveProtocol.PTLoveAllTrueLoveAnchorReq()
        // The Long uid is narrowed to the protocol's unsigned 32-bit field.
        req.uid = Uint32.toUInt(uid)
        sendEntRequest(req)
    }

    override fun queryGetMedalDefault(uid: Long) {
        KLog.i(TAG) { "queryGetMedalDefault: uid=" + uid }
        val req = TrueLoveProtocol.PTLoveGetMedalDefaultReq()
        req.uid = Uint32.toUInt(uid)
        sendEntRequest(req)
    }

    override fun queryAnchorTrueLoveFansNum(anchorId: Long) {
        KLog.i(TAG) { "TrueLoveImpl queryAllTloveAnchor anchorId=" + anchorId }
        val req = TrueLoveProtocol.PTLoveQueryAnchorFansNumReq()
        req.anchorId = Uint32.toUInt(anchorId)
        sendEntRequest(req)
    }

    // Returns null until the first all-anchors reply is saved, and again after logout, kickoff or
    // leaving a channel clears it.
    override fun getCurrentAnchorTrueLoveInfo(): TreasureGroupData? {
        return TrueLoveInfo.MyTrueLoveInfo.currentTreasureGroupData
    }

    // The request is dropped without notice when the protocol service or its core is missing.
    // Replies never return here; they come back through the broadcast callback into onReceive.
    private fun sendEntRequest(protocol: IEntProtocol) {
        val yyProtocolService = PluginServiceManager.yyProtocolService
        if (yyProtocolService != null) {
            val yyProtocolCore: IEntCoreV2? = yyProtocolService.yyProtocolCore
            if (yyProtocolCore != null) {
                yyProtocolCore.send(protocol)
            }
        }
    }

    // Replies are handled only in onReceive; this context variant ignores them.
    override fun onReceiveWithContext(entProtocol: IEntProtocol?, contextV2: EntContextV2?) {
    }

    override fun onReceive(entProtocol: IEntProtocol?) {
        // The max type is checked first, then the concrete class. Medal default and fans number
        // replies are only logged, and share record replies under the other max type are logged
        // too.
        if (entProtocol?.maxType == TrueLoveProtocol.MsgMaxType.MSG_MAX_TYPE_MOB_REVENUE_TL) {
            if (entProtocol is TrueLoveProtocol.PTLoveAllTrueLoveAnchorRsp) {
                KLog.i(TAG) { "onReceive : PTLoveAllTrueLoveAnchorRsp = $entProtocol" }
                saveTrueLoveInfo(entProtocol)
                // The update notification goes out after saving, so listeners see the new treasure
                // group data.
                NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.TRUE_LOVE_ANCHOR_INFO_UPDATE))
            } // PTLoveMobPushRsp
            else if (entProtocol is TrueLoveProtocol.PTLoveMobPushRsp) {
                KLog.i(TAG) { "onReceive : PTLoveMobPushRsp = $entProtocol" }
                refreshTrueLoveDate(entProtocol.anchorid.toLong(), entProtocol.extend)
            } else if (entProtocol is TrueLoveProtocol.PTLoveGetMedalDefaultRsp) {
                KLog.i(TAG) { "onReceive : PTLoveGetMedalDefaultRsp = $entProtocol" }
            } else if (entProtocol is TrueLoveProtocol.PTLoveQueryAnchorFansNumRsp) {
                KLog.i(TAG) { "onReceive : PTLoveQueryAnchorFansNumRsp = $entProtocol" }
            } else if (entProtocol is TrueLoveProtocol.PTLoveOpenLoveNotify_Rsp) {
                KLog.i(TAG) { "onReceive : PTLoveOpenLoveNotify_Rsp = $entProtocol" }
                val uid = entProtocol.uid.toLong()
                var medalName = ""
                var nick = ""
                var isCba = false
                var nobleLevel = 0
                // When extend is null or empty, the message uses an empty medal, an empty nick,
                // not CBA and noble level 0.
                if (!entProtocol.extend.isNullOrEmpty()) {
                    medalName = (entProtocol.extend["groupMedalName"] ?: "") as String
                    nick = (entProtocol.extend["userNick"] ?: nick) as String
                    // CBA holds only when "type" is exactly "1".
                    isCba = "1" == entProtocol.extend["type"]
                    // The noble level is read only when result is 0. With result 0 and
                    // "nobleLevel" = "5" it becomes 5; any other result gives 0.
                    nobleLevel = if (entProtocol.result.toInt() == 0) {
                        val s = entProtocol.extend["nobleLevel"]
                        if (s != null) StringUtils.safeParseInt(s) else 0
                    } else {
                        0
                    }
                }
                sendTrueLoveOpenMessage(uid, medalName, nick, isCba, nobleLevel)
                // Only the current user's own open triggers a refresh of their own data; others'
                // opens just add the chat line.
                if (uid == LoginUtil.uid) {
                    queryAllTrueLoveAnchors(uid); //刷新自己的珍爱团信息
                }

                NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.TRUE_LOVE_NEW_OPEN_EVENT))
            }

        } else if (entProtocol?.maxType == ShareProtocol.MsgMaxType.MSG_MAX_TYPE_REPLAY) {
            if (entProtocol is ShareProtocol.ShareRecordRsp) {
                KLog.i(TAG) { "[onReceive] [ShareRecordRsp] rsp = $entProtocol" }
            }
        }
    }

    override fun onError(entProtocol: IEntProtocol?, error: EntError?) {
    }

    // Only LIVE_SHARE_SUCCESS carrying ShareLiveEventArgs is reported; any other payload is
    // ignored after the base handling.
    override fun notify(notification2: Notification2) {
        super.notify(notification2)

        val args: Any? = notification2.obj
        if (notification2.id == NotificationIdDef.LIVE_SHARE_SUCCESS) {
            if (args is ShareLiveEventArgs) {
                reportLiveShareSuccess(args)
                KLog.i(TAG) { "[notify] [reportLiveShareSuccess] shareEvent = ${notification2.obj}" }
            }
        }
    }

    override fun onLoginSucceed(id: Long, isAnonymous: Boolean) {
        // Queries with LoginUtil.uid; the id argument is not used.
        queryAllTrueLoveAnchors(LoginUtil.uid)
    }

    override fun onLogout() {
        TrueLoveInfo.MyTrueLoveInfo.clear()
    }

    override fun onKickoff() {
        TrueLoveInfo.MyTrueLoveInfo.clear()
    }

    // The dress anchor is looked up in anchorList under the "dressAnchorid" value turned into a
    // Uint32. If that key is absent or unmatched, only extendInfo feeds the data. Its desc is
    // copied first and extendInfo second, so on a shared key such as "level" the extendInfo value
    // wins.
    private fun saveTrueLoveInfo(entProtocol: TrueLoveProtocol.PTLoveAllTrueLoveAnchorRsp) {
        TrueLoveInfo.MyTrueLoveInfo.anchorList = entProtocol.anchorList
        var dressAnchor: TrueLoveProtocol.TrueLoveUserData? = null
        if (entProtocol.extendInfo.containsKey("dressAnchorid")) {
            val s = entProtocol.extendInfo["dressAnchorid"]
            val uint = Uint32(s)
            val o: Any? = entProtocol.anchorList[uint]
            dressAnchor = o as TrueLoveProtocol.TrueLoveUserData?
        }

        val extend: HashMap<String, String> = HashMap<String, String>()
        if (dressAnchor != null) {
            extend.putAll(dressAnchor.desc)
        }

        extend.putAll(entProtocol.extendInfo)

        val treasureGroupData = TreasureGroupData(extend)
        // The result and uid are not part of the map and are set after construction.
        treasureGroupData.result = entProtocol.result.toLong()
        treasureGroupData.uid = entProtocol.uid.toLong()

        TrueLoveInfo.MyTrueLoveInfo.currentTreasureGroupData = treasureGroupData
        KLog.i(TAG) { "[saveTrueLoveInfo] TrueLoveInfo.MyTrueLoveInfo.currentTreasureGroupData = ${TrueLoveInfo.MyTrueLoveInfo.currentTreasureGroupData}, CurrentUid = ${LoginUtil.uid}" }
    }

    // Pushes without extend, or whose parsed "type" is neither 3 nor 4, change nothing.
    private fun refreshTrueLoveDate(anchorId: Long, extend: Map<String, String>?) {
        if (extend == null) {
            return
        }

        val type: Int = StringUtils.safeParseInt(extend["type"])
        if (type == 3) {
            KLog.i(TAG) { "WXF TEST TRUELOVE:extend:$extend" }
            val trueLoveInfo = TreasureMedal.trueLoveInfo

            // 刷新用户等级数据
            if ((trueLoveInfo?.aid ?: 0L) > 0L && trueLoveInfo!!.aid == anchorId) {
                trueLoveInfo.showDuanweiLevel = extend["show_duanwei_level"] ?: ""
                trueLoveInfo.pcDwAnBkPicUrl = extend["phone_dw_an_bk_pic_url"] ?: ""
                trueLoveInfo.pcDwAnMedalUrl = extend["phone_dw_an_medal_url"] ?: ""
            }

            //刷新主播渲染等级
            val dressAid: Long = StringUtils.safeParseLong(trueLoveInfo?.dressAnchorid)
            // This is checked independently of the aid branch, so a push whose anchor is both the
            // medal anchor and the dress anchor updates both sets of fields.
            if (dressAid > 0 && dressAid == anchorId && trueLoveInfo != null) {
                trueLoveInfo.v5duanweiLv = extend["show_duanwei_level"] ?: ""
                trueLoveInfo.v5fansMURLM = extend["phone_user_medal_url"] ?: ""
                trueLoveInfo.v5fansMURLP = extend["pc_user_medal_url"] ?: ""
            }

            if (null != trueLoveInfo) {
                // The same object, already patched in place, becomes the current treasure group
                // data.
                TrueLoveInfo.MyTrueLoveInfo.currentTreasureGroupData = trueLoveInfo
            }


            // Only a rise triggers the chat line and a re-query: prevlevel 2 and level 3 sends
            // both, while equal levels send nothing. The displayed level comes from
            // "show_duanwei_level".
            val level: Int = StringUtils.safeParseInt(extend["level"])
            val prevlevel: Int = StringUtils.safeParseInt(extend["prevlevel"])
            val bcLevel: Int = StringUtils.safeParseInt(extend["show_duanwei_level"])

            var nick = extend["nick"]
            // An empty nick is reset to null so the fallbacks apply: first the cached nick of the
            // current top mic user, then the fixed "主播" when sending.
            if (nick.isNullOrEmpty()) {
                nick = null
                val userService = PluginServiceManager.userService
                if (userService != null) {
                    val userInfo = userService.getCacheUserInfoByUid(
                        MicModel.instance.currentTopMicId)
                    if (userInfo != null) {
                        nick = userInfo.getNickName()
                    }
                }
            }
            if (level > prevlevel) {
                sendTrueLoveUpgradeMessage(nick ?: "主播", bcLevel)
                queryAllTrueLoveAnchors(LoginUtil.uid); //刷新自己的珍爱团信息
            }
        } else if (type == 4) {
            // A missing "v5fansLv" or "v5fallscore" writes an empty string over the old value.
            // Nothing changes when there is no trueLoveInfo.
            var trueLoveInfo = TreasureMedal.trueLoveInfo
            // 刷新用户等级数据
            trueLoveInfo?.v5fansLv = extend["v5fansLv"] ?: ""
            trueLoveInfo?.v5fallscore = extend["v5fallscore"] ?: ""

            trueLoveInfo?.let {
                TrueLoveInfo.MyTrueLoveInfo.currentTreasureGroupData = it
            }

        }
    }

    // The nick goes through MessageUtils.handleNickName before it is put into the text. The
    // message reaches the chat through APPEND_CHANNEL_MESSAGE on this controller's sendMessage.
    private fun sendTrueLoveUpgradeMessage(nickName: String, bcLevel: Int) {
        KLog.i(TAG) { "[sendTrueLoveUpgradeMessage] nickName = $nickName, bcLevel = $bcLevel" }
        val msg: TrueLoveUpgradeMessage = TrueLoveUpgradeMessage()
        msg.mChannelMessageType = ChannelMessage.ChannelMsgType.TURE_LOVE_UPGRADE_TYPE
        var cleanNick = MessageUtils.handleNickName(nickName, false)
        msg.text = "恭喜 " + cleanNick + " 升级, 获得anchor_medelIcon认证"
        msg.bcLevel = bcLevel

        val obtainMsg: Message = Message()
        obtainMsg.what = LiveMsgDef.APPEND_CHANNEL_MESSAGE
        obtainMsg.obj = msg
        sendMessage(obtainMsg)
    }

    private fun sendTrueLoveOpenMessage(uid: Long, medalName: String, nick: String, isCba: Boolean, nobleLevel: Int) {
        val msg = TrueLoveMessage()
        msg.mChannelMessageType = ChannelMessage.ChannelMsgType.CUSTOMS_MESSAGE_TYPE
        msg.uid = uid
        msg.isCBA = isCba
        msg.trueloveMedal = medalName
        msg.nobleLevel = nobleLevel
        // The length is taken from the raw nick, before handleNickName changes it.
        msg.nickLength = nick.length

        var cleanNick = MessageUtils.handleNickName(nick, false)
        msg.text = "恭喜 " + cleanNick + " 加入珍爱团,点亮了粉丝勋章medalIcon"

        val obtainMsg: Message = Message()
        obtainMsg.what = LiveMsgDef.APPEND_CHANNEL_MESSAGE
        obtainMsg.obj = msg
        sendMessage(obtainMsg)
    }

    // Own data is queried on every join. Medal default and fans number are queried for
    // currentJoinChannelData's uid, and both are skipped when that data is null.
    override fun onJoinChannalSuccessed(info: ChannelInfo) {
        super.onJoinChannalSuccessed(info)
        queryAllTrueLoveAnchors(LoginUtil.uid) //查询自己的珍爱团信息
        val data = currentJoinChannelData
        if (data != null) {
            queryGetMedalDefault(data.uid)
            queryAnchorTrueLoveFansNum(data.uid)
        }
    }

    override fun onLeaveChannel(info: ChannelInfo) {
        super.onLeaveChannel(info)
        // Clears after the base leave handling, so the next channel starts with no treasure group
        // data until a new reply arrives.
        TrueLoveInfo.MyTrueLoveInfo.clear()
    }

    // The anchor is whoever holds the top mic when the report is built. The channel name is null
    // when no share service exists.
    private fun reportLiveShareSuccess(args: ShareLiveEventArgs) {
        val req = ShareProtocol.ShareRecordReq()
        req.pid = args.pid
        req.topCid = Uint32.toUInt(args.tid)
        req.subCid = Uint32.toUInt(args.cid)
        req.anchorUid = Uint32.toUInt(MicModel.instance.currentTopMicId)
        req.userUid = Uint32.toUInt(LoginUtil.uid)
        req.channel = PluginServiceManager.shareService?.getPlatformName(args.shareChannel)
        sendEntRequest(req)
    }

}
