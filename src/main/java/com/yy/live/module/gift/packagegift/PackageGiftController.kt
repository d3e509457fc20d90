/*
 * Sends backpack (package) gifts to the live-room server and reacts to the server's replies and to
 * other users' free-gift broadcasts. A SEND_PACKAGE_GIFT message, posted or sent synchronously
 * with a SendGiftParam whose gift is a PackageGiftInfo, leads to sendPackageGift. That method
 * fills a PSendFreeGiftReq and hands it to the protocol core. Replies and broadcasts come back
 * through mProtocolCallBack, which init registers. A send result then either notifies the callback
 * and asks for fresh package config, or shows a toast. Merged prop broadcasts become public-chat
 * lines, and combo broadcasts drive the combo button and the stream-light queue.
 */
package com.yy.live.module.gift.packagegift

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.widget.Toast

import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.utils.AppMetaDataUtil
import com.yy.base.utils.FP
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.StringUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.VersionUtil
import com.yy.base.yyprotocol.Uint32
import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory
import com.yy.lite.plugin.live.R
import com.yy.live.PluginServiceManager
import com.yy.live.core.BaseLiveWindowController
import com.yy.live.module.chat.channelmessage.GiftChannelMessage
import com.yy.live.module.gift.SendGiftParam
import com.yy.live.module.gift.info.GiftInfoModel
import com.yy.live.module.gift.info.GiftType
import com.yy.live.module.gift.info.bean.BaseGiftInfo
import com.yy.live.module.gift.info.bean.PackageGiftInfo
import com.yy.live.module.gift.protocol.GiftProtocol
import com.yy.live.module.gift.protocol.PackageGiftProtocol
import com.yy.live.module.gift.sendgift.ISendPackageGiftCallback
import com.yy.live.module.gift.streamlight.GiftItem
import com.yy.live.module.gift.streamlight.StreamLightContainer
import com.yy.live.module.gift.utils.GiftUtils
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.noble.NobleModel
import com.yy.live.module.noble.model.EntIdentity
import com.yy.live.msg.LiveMsgDef
import com.yy.yylite.commonbase.hiido.HiidoUtils
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2
import com.yy.yyprotocol.base.v2.IEntCoreV2
import com.garvato.core.channel.ChannelState

/**
 * Construction registers for all three protocol classes and the send message, so an instance
 * starts receiving as soon as it is built.
 */
class PackageGiftController(env: BaseEnv) : BaseLiveWindowController(env) {
    /**
     * Holds at most one listener. While it is null, a successful send only triggers the package
     * config refresh.
     */
    private var mSendPackageGiftCallback: ISendPackageGiftCallback? = null
    /**
     * Dispatches first on maxType and then on minType. Any pair not matched here is ignored. Each
     * cast relies on the minType identifying the concrete protocol class.
     */
    private val mProtocolCallBack: IYYProtocolCallBack = object : IYYProtocolCallBack {

        override fun onReceive(iEntProtocol: IEntProtocol?) {
            when (iEntProtocol?.maxType) {
                PackageGiftProtocol.MsgMaxType.MSG_MAX_MOBILE_PRESENT -> {
                    when (iEntProtocol?.minType) {
                        PackageGiftProtocol.PSendFreeGiftRsp.sMinType -> {
                            onSendPackageGiftRsp(iEntProtocol as PackageGiftProtocol.PSendFreeGiftRsp)
                            // Posted after every PSendFreeGiftRsp, including ones whose result is
                            // non-zero and so end in an error toast.
                            sendMessage(LiveMsgDef.PACKAGE_GIFT_SEND_SUCESS)
                        }
                        PackageGiftProtocol.MobFreePropsBroadcastMerge.sMinType -> {
                            onPackageGiftBc(iEntProtocol as PackageGiftProtocol.MobFreePropsBroadcastMerge)
                        }
                    }
                }
                PackageGiftProtocol.MsgMaxType.MSG_MAX_COMMON_APP -> {
                    when (iEntProtocol?.minType) {
                        PackageGiftProtocol.ComboFloatEffectsFreeBC.sMinType -> handleComboGiftEvent(iEntProtocol as PackageGiftProtocol.ComboFloatEffectsFreeBC)
                    }
                }
            }
        }

        // Replies delivered with a context are ignored; only onReceive acts on protocols.
        override fun onReceiveWithContext(iEntProtocol: IEntProtocol?, entContextV2: EntContextV2?) {
        }

        override fun onError(iEntProtocol: IEntProtocol?, entError: EntError?) {
            MLog.warn(TAG, "IYYProtocolCallBack onError, entProtocol: %s, error: %s", iEntProtocol, entError)
        }

    }

    init {
        PluginServiceManager.yyProtocolService?.registerBroadcast(PackageGiftProtocol.PSendFreeGiftRsp::class.java, mProtocolCallBack)
        PluginServiceManager.yyProtocolService?.registerBroadcast(PackageGiftProtocol.MobFreePropsBroadcastMerge::class.java, mProtocolCallBack)
        PluginServiceManager.yyProtocolService?.registerBroadcast(PackageGiftProtocol.ComboFloatEffectsFreeBC::class.java, mProtocolCallBack)
        // Without this registration, neither handleMessage nor handleMessageSync would receive
        // SEND_PACKAGE_GIFT.
        registerMessage(LiveMsgDef.SEND_PACKAGE_GIFT)
    }

    /**
     * Replaces any previously set listener.
     */
    fun setSendPackageGiftCallback(sendPackageGiftCallback: ISendPackageGiftCallback) {
        mSendPackageGiftCallback = sendPackageGiftCallback
    }

    /**
     * Asynchronous path. A message whose obj is not a SendGiftParam, or whose gift is not a
     * PackageGiftInfo, is dropped without feedback. The sender uid always comes from
     * PluginServiceManager.getUid(), not from the param.
     */
    public override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            LiveMsgDef.SEND_PACKAGE_GIFT -> {
                val obj = msg.obj
                if (obj is SendGiftParam) {
                    val param = obj
                    val info = param.giftInfo
                    if (info is PackageGiftInfo) {
                        sendPackageGift(info,
                                param.num,
                                param.toUid,
                                PluginServiceManager.getUid(),
                                param.detailInfo,
                                param.extendInfo)
                    }
                }
            }
        }
    }

    /**
     * Synchronous path with the same checks as handleMessage. It returns true once sendPackageGift
     * has been called, even if no protocol core was available to send. It returns false when the
     * obj or gift type does not match, and passes every other message to super.
     */
    override fun handleMessageSync(msg: Message): Any? {

        return when (msg.what) {
            LiveMsgDef.SEND_PACKAGE_GIFT -> {
                val obj = msg.obj
                if (obj is SendGiftParam) {
                    val param = obj
                    val info = param.giftInfo
                    if (info is PackageGiftInfo) {
                        sendPackageGift(info,
                                param.num,
                                param.toUid,
                                PluginServiceManager.getUid(),
                                param.detailInfo,
                                param.extendInfo)
                        return true
                    }
                }
                return false
            }
            else -> super.handleMessageSync(msg)
        }
    }

    private fun onSendPackageGiftRsp(rsp: PackageGiftProtocol.PSendFreeGiftRsp) {
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onSendPackageGiftRsp rsp: %s", rsp)
        }

        // A result of 0 means success. Every other value goes to handleSendGiftError.
        val result = rsp.result.toInt()
        if (0 == result) {

            if (mSendPackageGiftCallback != null) {
                mSendPackageGiftCallback?.onSendPackageGift(rsp.type.toInt())
            }

            // Package gift counts change after a successful send, so the config is requested
            // again.
            requestPackageGift()
        } else {
            MLog.error(TAG, "send gift error, giftId:" + rsp.type.toInt())
            // A missing errmsg becomes an empty string, which makes handleSendGiftError fall back
            // to its result-code table.
            val errmsg = rsp.detailInfo["errmsg"] ?: ""
            handleSendGiftError(result, errmsg)
        }
    }

    /**
     * Non-empty server text always wins over the code table. Only when it is empty does the code
     * pick a fixed message. Any code not listed is shown in a formatted string, so result 7
     * produces a message ending in "(7)".
     */
    private fun handleSendGiftError(resultCode: Int, errmsg: String) {

        if (!StringUtils.isEmpty(errmsg)) {
            noticeToast(errmsg)
        } else if (2 == resultCode) {
            noticeToast("不能把礼物送给自己哦")
        } else if (3 == resultCode) {
            noticeToast("你赠送的对象不在首麦")
        } else if (4 == resultCode) {
            noticeToast("对不起，月票只能送给签约歌手哦~选择其他礼物赠送吧！")
        } else if (6 == resultCode) {
            noticeToast("抱歉，绑定密保手机后才能赠送月票哦")
        } else if (9 == resultCode) {
            noticeToast("你今天送的太多了")
        } else if (10 == resultCode) {
            noticeToast("该礼物需要在频道中停留够时间才能赠送")
        } else if (11 == resultCode) {
            noticeToast("投票暂停中")
        } else if (12 == resultCode) {
            noticeToast("投票已经结束")
        } else if (1 == resultCode) {
            // Before its toast, code 1 also hides the combo button synchronously, so the user
            // cannot keep repeating a send that just failed this way.
            sendMessageSync(LiveMsgDef.HIDE_GIFT_COMBO_BUTTON)
            noticeToast("礼物数量不足！")
        } else {
            val s = String.format("赠送失败(%d)", resultCode)
            noticeToast(s)
        }
    }

    /**
     * Uses the application context, so a toast can be shown without any activity reference.
     */
    private fun noticeToast(message: String) {
        ToastUtils.showToast(RuntimeContext.sApplicationContext, message, Toast.LENGTH_SHORT)
    }

    /**
     * Each entry of broadcastArray is handled on its own. An entry whose gift id has no local
     * config is logged and skipped, and the remaining entries still reach the chat.
     */
    private fun onPackageGiftBc(bc: PackageGiftProtocol.MobFreePropsBroadcastMerge) {
        KLog.i(TAG) { "onPackageGiftBc bc = $bc" }
        for (paidGift in bc.broadcastArray) {
            val giftInfo = GiftInfoModel.INSTANCE.getGiftInfoWithId(paidGift.type.toInt())
            if (giftInfo == null) {
                MLog.error(TAG, "onSendPaidGiftBroadcast, con not find gift config with id: %s", paidGift.type)
                continue
            }

            sendGiftMsgToPublicChat(paidGift, giftInfo)
        }
    }

    /**
     * Fills the request from the gift, the current channel, the cached user data and the noble
     * state, and then sends it. Nothing is returned; the outcome arrives later as a
     * PSendFreeGiftRsp in mProtocolCallBack.
     */
    private fun sendPackageGift(info: PackageGiftInfo, num: Int, toUid: Long, fromUid: Long, detail: Map<String, String>?, extend: Map<String, String>?) {

        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "sendPackageGift num: %s, toUid: %s, fromUid: %s, info: %s, detail: %s, extend: %s", num, toUid, fromUid, info, detail, extend)
        }


        val req = PackageGiftProtocol.PSendFreeGiftReq()
        req.type = Uint32(info.giftId.toLong())
        req.num = Uint32(num.toLong())
        req.fromId = Uint32(fromUid)
        req.toId = Uint32(toUid)

        // The sub-channel id is preferred, and the top id is used only when subSid is 0. For
        // example, subSid 0 with topSid 1234 sends 1234, while subSid 55 sends 55. With no current
        // channel, 0 is sent.
        val model = ChannelModel.instance
        val currentChannelInfo = model.currentChannelInfo
        if (currentChannelInfo == null) {
            req.channelId = Uint32(0)
        } else {
            val cId = if (currentChannelInfo.subSid == 0L) currentChannelInfo.topSid else currentChannelInfo.subSid
            req.channelId = Uint32(cId)
        }


        // Stays empty when there is no cached login user, so the headUrl key is always written,
        // possibly with an empty value.
        var fromHeadUrl = ""
        val loginUser = PluginServiceManager.userService?.cacheLoginUserInfo

        if (loginUser == null) {
            req.fromName = LoginUtil.accountName
        } else {
            req.fromName = loginUser.nickName
            fromHeadUrl = FaceHelperFactory.getFriendHeadUrl(loginUser.iconUrl_100_100, loginUser.iconIndex)
        }
        val user = PluginServiceManager.userService?.getCacheUserInfoByUid(toUid)
        // Without a cached target user, or with an empty nickname, a fixed anchor label is used as
        // toName.
        if (user == null || TextUtils.isEmpty(user.nickName)) {
            req.toName = "首麦主播"
        } else {
            req.toName = user.nickName
        }

        // Later writes win: caller-supplied detail entries below can overwrite any of these keys,
        // and the true-love info added last overrides them all.
        req.detailInfo["2"] = "mobile"
        req.detailInfo["giftSource"] = "android"
        req.detailInfo["headUrl"] = fromHeadUrl
        req.detailInfo[GiftProtocol.MULTI_COMBO_FLAG] = "1"
        req.detailInfo["Y_Price"] = info.price.toString() + ""

        val mac = HiidoUtils.getMac()
        val imei = HiidoUtils.getImei()

        var iChannelID = AppMetaDataUtil.getChannelID(RuntimeContext.sApplicationContext)
        val yyVersion = VersionUtil.getLocalVer(RuntimeContext.sApplicationContext)
        var sVersion = yyVersion.versionNameWithoutSnapshot
        req.detailInfo["mac"] = mac
        req.detailInfo["imei"] = imei
        req.detailInfo["channelSource"] = iChannelID
        req.detailInfo["yyversion"] = sVersion

        // Two noble schemes are handled. In the old one, nothing is added when the noble status is
        // overdue; level takes priority over actNobleType, and imageUri and sex are added only
        // when a flash-light image is set.
        if (!NobleModel.instance.isNewNobleType()) {
            if (!EntIdentity.isNobleOverDue()) {
                if (EntIdentity.UserNobleInfo.level > 0) {
                    req.detailInfo["noble"] = EntIdentity.UserNobleInfo.level.toString() + ""
                } else if (EntIdentity.UserNobleInfo.actNobleType > 0) {
                    req.detailInfo["actNobleType"] = EntIdentity.UserNobleInfo.actNobleType.toString() + ""
                }
                if (!TextUtils.isEmpty(EntIdentity.flashLightImageUri)) {
                    req.detailInfo["imageUri"] = EntIdentity.flashLightImageUri
                    req.detailInfo["sex"] = EntIdentity.currentNobleGrowthInfo.sex
                }
            }
        } else {

            // Called before the level is read, so that getLoginAccountNobleLevel sees any
            // downgrade.
            NobleModel.instance.checkUserDownGradeState()


            val nobleLevelNum = NobleModel.instance.getLoginAccountNobleLevel(PluginServiceManager.getUid())
            // Levels below vulgarTag go under "noble", and others under "nobleV2". For example,
            // with vulgarTag 7, level 5 writes noble=5 and level 7 writes nobleV2=7.
            if (nobleLevelNum < NobleModel.instance.vulgarTag) {
                req.detailInfo["noble"] = nobleLevelNum.toString()
            } else {
                req.detailInfo["nobleV2"] = nobleLevelNum.toString()
            }

        }

        // Gifts with business 2 are marked as global gifts.
        if (info.business == 2) {
            req.detailInfo["isGlobalGift"] = "1"
        }

        // Copies home_click_token from the current join-channel data into sugg_token when that
        // data exists and holds the token.
        val channelData = sendMessageSync(LiveMsgDef.LIVE_GET_CUR_JOIN_CHANNEL_DATA)
        if (channelData is JoinChannelData) {
            val extendInfo = channelData.extendInfo
            val token: String? = extendInfo.get("home_click_token")
            if (token != null) {
                req.detailInfo["sugg_token"] = token.toString() + ""
            }
        }

        // The !! relies on FP.empty treating null as empty, so putAll runs only for present,
        // non-empty maps.
        if (!FP.empty(detail)) {
            req.detailInfo.putAll(detail!!)
        }
        if (!FP.empty(extend)) {
            req.extendInfo.putAll(extend!!)
        }

        req.detailInfo.putAll(GiftUtils.getTrueLoveExtendInfo())

        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "sendPackageGift req: %s", req)
        }
        // When either the service or its core is null, the request is dropped without any error or
        // callback.
        val yyProtocolService = PluginServiceManager.yyProtocolService
        val yyProtocolCore: IEntCoreV2? = yyProtocolService?.yyProtocolCore


        yyProtocolCore?.send(req)
    }

    /**
     * Broadcasts arriving while the user is not in a channel produce no chat line.
     */
    private fun sendGiftMsgToPublicChat(gift: PackageGiftProtocol.MobFreePropsBroadcastSingle, giftInfo: BaseGiftInfo) {
        val model = ChannelModel.instance
        val state = model.currentChannelState
        if (state != ChannelState.In_Channel) {
            return
        }

        val displayType = gift.detailInfo["KEY_DISPLAY_TYPE"]
        // A missing noble or nobleV2 entry becomes "0", and the values are later parsed with
        // safeParseInt into the message's levels.
        val nobleLv = if (gift.detailInfo.containsKey("noble")) gift.detailInfo["noble"] else "0"

        val vulgarLv = if (gift.detailInfo.containsKey("nobleV2")) gift.detailInfo["nobleV2"] else "0"

        var text = ""
        // The text always starts empty here, so it is always built from the format resource using
        // the count, gift name and gift id.
        if (FP.empty(text)) {
            text = ResourceUtils.getString(R.string.new_str_send_gift_text_format, gift.num.toInt(), giftInfo.name, giftInfo.giftId)
        }
        val vipLevel = StringUtils.safeParseInt(nobleLv)
        val msg = GiftChannelMessage(GiftChannelMessage.GiftType.FreeGift)
        msg.giftTypeId = giftInfo.giftId
        msg.giftName = giftInfo.name
        msg.nickname = gift.fromName
        msg.iconPath = giftInfo.iconPath
        msg.uid = gift.fromId.toLong()
        msg.text = text
        msg.toName = gift.toName
        msg.toId = gift.toId.toLong()
        msg.nobleLevel = vipLevel
        msg.vulgarLevel = StringUtils.safeParseInt(vulgarLv)

        // Runs after the base fields are set, so it can add the true-love data from the
        // broadcast's detailInfo onto the finished message.
        GiftUtils.appendTrueLoveToMessage(gift.detailInfo, msg)

        sendGiftMessage(msg)
    }

    /**
     * Drops the event when the gift id is unknown. The combo button appears only for the current
     * user's own sends. The stream light is queued only when the current-tab query returns 0.
     */
    private fun handleComboGiftEvent(gift: PackageGiftProtocol.ComboFloatEffectsFreeBC) {
        KLog.i(TAG) { "handleComboGiftEvent:$gift" }
        val giftInfo = GiftInfoModel.INSTANCE.getGiftInfoWithId(gift.type.toInt())
        if (giftInfo == null) {
            KLog.e(TAG) { "handleComboGiftEvent, con not find gift config with id: " + gift.type }
            return
        }
        if (gift.fromid.toLong() == PluginServiceManager.getUid()) {
            showComboBtn(gift.type.toInt(), gift.num.toInt())
        }
        // A null or non-Int reply is treated as 0, so the stream light is still shown in that
        // case.
        val isMW = sendMessageSync(LiveMsgDef.FATCHED_LIVE_TAB_CURRENT_SELECTED) as? Int ?: 0
        if (0 == isMW) {
            sendGiftStreamLight(gift, giftInfo)
        }

    }

    /**
     * arg1 carries the gift type and arg2 the count. The bundle tags the request with the PACKAGE
     * ordinal so the receiver knows which gift list it belongs to.
     */
    private fun showComboBtn(giftType: Int, count: Int) {
        val msg = Message.obtain()
        msg.what = LiveMsgDef.SHOW_GIFT_COMBO_BUTTON
        msg.arg1 = giftType
        msg.arg2 = count
        val bundle = Bundle()
        bundle.putInt("giftType", GiftType.PACKAGE.ordinal)
        msg.data = bundle
        sendMessageSync(msg)
    }

    /**
     * Posted asynchronously, so the chat line is appended after this handler returns.
     */
    private fun sendGiftMessage(msg: GiftChannelMessage) {
        val message = Message.obtain()
        message.what = LiveMsgDef.APPEND_CHANNEL_MESSAGE
        message.obj = msg
        sendMessage(message)
    }

    /**
     * Maps the combo broadcast onto a GiftItem, with combo and nextCombo taken from the broadcast.
     */
    private fun sendGiftStreamLight(gift: PackageGiftProtocol.ComboFloatEffectsFreeBC, baseGiftInfo: BaseGiftInfo) {
        val item = GiftItem()
        item.fromUid = gift.fromid.toLong()
        item.fromName = gift.fromNick
        item.toUid = gift.toid.toLong()
        item.toName = gift.toNick
        item.num = gift.num.toInt()
        item.type = gift.type.toInt()
        item.combo = gift.nowCombo.toInt()
        item.nextCombo = gift.nextCombo.toInt()
        item.giftName = baseGiftInfo.name
        item.imageUri = baseGiftInfo.iconPath
        // A grade taken from extend "effect_level" is preferred. When the key is missing or parses
        // to 0, effectLv is used instead; for example, "3" gives grade 3, and no key gives
        // effectLv.
        item.grade = if (gift.extend["effect_level"] == null) 0 else Integer.valueOf(gift.extend["effect_level"]!!) as Int
        if (item.grade == 0) {
            item.grade = gift.effectLv.toInt()
        }
        // The container decides whether the item is actually queued.
        StreamLightContainer.instance().putSmallGiftInQueueIfNeed(item)
    }

    /**
     * Posted asynchronously, after the success callback has already run.
     */
    private fun requestPackageGift() {
        sendMessage(LiveMsgDef.REQUEST_PACKAGE_GIFT_CONFIG)
    }

    private fun closeGiftPanel() {
        sendMessageSync(LiveMsgDef.LIVE_ROOM_HIDE_GIFT_PANEL)
    }

    companion object {
        private val TAG = "AbstractController"
    }
}

private const val TAG = "PackageGiftController"
