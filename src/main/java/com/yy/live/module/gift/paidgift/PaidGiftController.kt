/*
 * Sends paid-gift requests to the server and turns the server's replies and room broadcasts into
 * UI effects: toasts, dialogs, the combo button, public-chat lines, the small-gift stream queue
 * and the big-gift queue. SEND_PAID_GIFT messages reach sendPaidGift, which builds a PSendGiftReq
 * and sends it. The reply comes back through mProtocolCallBack to onSendPaidGiftRsp. Broadcast
 * handlers filter each gift, then pass it to sendGiftMsgToPublicChat, sendGiftStreamLight and the
 * lazily built PaidBigGiftController. Reply and all-channel combo listeners are registered once in
 * the constructor, while merged-broadcast and combo-effect listeners exist only between joining
 * and leaving a channel.
 */
package com.yy.live.module.gift.paidgift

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
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.EventIds2
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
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
import com.yy.live.module.gift.protocol.GiftProtocol
import com.yy.live.module.gift.streamlight.GiftItem
import com.yy.live.module.gift.streamlight.StreamLightContainer
import com.yy.live.module.gift.utils.GiftUtils
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.noble.NobleModel
import com.yy.live.module.noble.model.EntIdentity
import com.yy.live.msg.LiveMsgDef
import com.yy.yylite.commonbase.hiido.HiidoUtils
import com.yy.yylite.pay.info.PaySourceInfo
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2
import com.garvato.core.channel.ChannelState

/**
 * 收付费礼物 IM消息收发
 */
class PaidGiftController : BaseLiveWindowController {
    private val TAG = "PaidGiftController"

    //大礼物逻辑
    private val paidBigGiftController by lazy {
        // Built on first use, which can be a channel leave, an accepted broadcast or an idFourth
        // notification; the same instance is reused afterwards.
        PaidBigGiftController()
    }

    /**
     * One listener serves all four registrations. onReceive checks maxType first, so any protocol
     * outside the mobile-present max type is ignored, then dispatches on minType; each cast
     * matches the minType just checked.
     */
    private val mProtocolCallBack = object : IYYProtocolCallBack {
        override fun onReceive(entProtocol: IEntProtocol?) {
            if (entProtocol?.maxType == GiftProtocol.MsgMaxType.MSG_MAX_MOBILE_PRESENT) {
                if (entProtocol?.minType == GiftProtocol.PSendGiftRsp.sMinType) {
                    onSendPaidGiftRsp(entProtocol as GiftProtocol.PSendGiftRsp)
                } else if (entProtocol?.minType == GiftProtocol.PPaidGiftBroadcastMerge.sMinType) {
                    onSendPaidGiftBroadcast(entProtocol as GiftProtocol.PPaidGiftBroadcastMerge)
                } else if (entProtocol?.minType == GiftProtocol.ComboAllChannelNotifyMobBC.sMinType) {
                    onComboAllChannelNotify(entProtocol as GiftProtocol.ComboAllChannelNotifyMobBC)
                } else if (entProtocol?.minType == GiftProtocol.ComboFloatEffectsMobBC.sMinType) {
                    handleComboGiftEvent(entProtocol as GiftProtocol.ComboFloatEffectsMobBC)
                }
            }
        }

        // Failures are only logged; no toast or retry follows.
        override fun onError(entProtocol: IEntProtocol?, error: EntError?) {
            MLog.warn(TAG, "IYYProtocolCallBack onError, entProtocol: %s, error: %s", entProtocol, error)
        }

        override fun onReceiveWithContext(entProtocol: IEntProtocol?, ctx: EntContextV2?) {
        }
    }

    /**
     * The reply and all-channel combo listeners are registered here for the controller's whole
     * life, unlike the per-channel ones in onJoinSuccessRegister. Registering SEND_PAID_GIFT
     * routes that message to handleMessage and handleMessageSync, and the idFourth listener drives
     * notify.
     */
    constructor(env: BaseEnv) : super(env) {
        PluginServiceManager.yyProtocolService?.registerBroadcast(GiftProtocol.PSendGiftRsp::class.java, mProtocolCallBack)
        PluginServiceManager.yyProtocolService?.registerBroadcast(GiftProtocol.ComboAllChannelNotifyMobBC::class.java, mProtocolCallBack)
        registerMessage(LiveMsgDef.SEND_PAID_GIFT)
        NotificationCenter.getInstance().addListener(EventIds2.idFourth, this)
    }

    /**
     * Channel gift broadcasts are subscribed only once the join has succeeded.
     */
    override fun onJoinChannalSuccessed(info: ChannelInfo) {
        super.onJoinChannalSuccessed(info)
        onJoinSuccessRegister()
    }

    /**
     * Unsubscribes the per-channel broadcasts and lets the big-gift controller react to the leave;
     * the listeners added in the constructor stay registered.
     */
    override fun onLeaveChannel(info: ChannelInfo) {
        super.onLeaveChannel(info)
        onLeaveRegister()
        paidBigGiftController.onLeaveChannel()
    }

    /**
     * Asynchronous path: the gift is sent only when obj is a SendGiftParam whose giftInfo is a
     * BaseGiftInfo; otherwise nothing happens after super.
     */
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            LiveMsgDef.SEND_PAID_GIFT -> if (msg.obj is SendGiftParam) {
                (msg.obj as SendGiftParam).run {
                    if (giftInfo is BaseGiftInfo) {
                        sendPaidGift((giftInfo as BaseGiftInfo), this)
                    }
                }
            }
            else -> {
             //ignore
            }
        }
    }

    /**
     * Synchronous twin of handleMessage: a valid SendGiftParam returns sendPaidGift's result, and
     * anything else, including a gift that is not a BaseGiftInfo, falls through to super's result.
     */
    override fun handleMessageSync(msg: Message): Any? {
        when (msg.what) {
            LiveMsgDef.SEND_PAID_GIFT -> if (msg.obj is SendGiftParam) {
                (msg.obj as SendGiftParam).run {
                    if (giftInfo is BaseGiftInfo) {
                        return sendPaidGift((giftInfo as BaseGiftInfo), this)
                    }
                }
            }
            else -> {
                //ignore
            }
        }
        return super.handleMessageSync(msg)
    }

    /**
     * 发送付费礼物
     */
    private fun sendPaidGift(info: BaseGiftInfo, sendGiftParam: SendGiftParam): Boolean {
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "sendPaidGift param: %s", sendGiftParam)
        }

        // The request is filled in one apply block: ids and count from the param, channel and
        // sender from cached models, then detailInfo keys in a fixed order. Later putAll calls
        // overwrite earlier keys, so caller-supplied detailInfo replaces any default written above
        // it, and the true-love map added last overrides everything, caller keys included.
        val req = GiftProtocol.PSendGiftReq().apply {
            this.type = Uint32(info.giftId)  //礼物id
            this.num = Uint32(sendGiftParam.num)   //礼物个数
            this.fromId = Uint32(sendGiftParam.fromUid)  //发送者uid
            this.toId = Uint32(sendGiftParam.toUid) //接收者uid
            val channelInfo = ChannelModel.instance.currentChannelInfo
            if (channelInfo == null) {
                this.channelId = Uint32(0)   //直播间cid
            } else {
                // A sub-channel id of 0 means the top channel id is sent. For example, topSid 100
                // with subSid 0 sends 100, while subSid 200 sends 200. With no current channel the
                // id is 0.
                this.channelId = Uint32 (if (channelInfo.subSid == 0L) channelInfo.topSid else channelInfo.subSid)
            }
            val senderInfo = PluginServiceManager.userService?.getCacheLoginUserInfo()
            var senderIcon: String
            // Without a cached login user, the login account name is used as the nickname and the
            // head URL stays empty.
            if (senderInfo == null) {   //发送者昵称和头像
                this.fromName = LoginUtil.accountName  //未取到用户信息,昵称使用自己的登录昵称,
                senderIcon = ""
            } else {
                this.fromName = senderInfo.nickName
                senderIcon = FaceHelperFactory.getFriendHeadUrl(senderInfo.iconUrl_100_100, senderInfo.iconIndex)
            }
            // The receiver name falls back to a fixed label when the uid is not cached or its
            // nickname is empty.
            var receiver = PluginServiceManager.userService?.getCacheUserInfoByUid(sendGiftParam.toUid)   //接受者昵称
            if (receiver != null && !TextUtils.isEmpty(receiver?.nickName)) {
                this.toName = receiver.nickName
            } else {
                this.toName = "首麦主播"
            }
            // The client markers, the multi-combo flag and the price are always set; isargift is
            // added only for gifts shown as PAID_BIG.
            this.detailInfo["2"] = "mobile"
            this.detailInfo["giftSource"] = "android"
            this.detailInfo["headUrl"] = senderIcon   //发送者头像
            this.detailInfo[GiftProtocol.MULTI_COMBO_FLAG] = "1"
            this.detailInfo["Y_Price"] = "" + info.price    // Y币
            if (info.showGiftType == GiftType.PAID_BIG) {
                this.detailInfo["isargift"] = "1" //标识大礼物
            }

            // Device and build fields are gathered inside try, so a failure only drops these keys
            // and is logged, and the request is still sent. All lookups run before any of the five
            // keys is written, so a throw in a lookup adds none of them.
            try {
                val mac = HiidoUtils.getMac() //mac
                val imei = HiidoUtils.getImei() //imei
                val channelName = AppMetaDataUtil.getChannelID(RuntimeContext.sApplicationContext)
                val versionInfo = VersionUtil.getLocalVer(RuntimeContext.sApplicationContext)
                val clientVer = versionInfo.getVersionNameWithoutSnapshot()
                this.detailInfo["mac"] = mac
                this.detailInfo["imei"] = imei
                this.detailInfo["channelSource"] = channelName  //渠道号
                this.detailInfo["yyversion"] = clientVer    //yy版本号
                this.detailInfo["web_app_type"] = "12" //客户端标志
            } catch (e: Throwable) {
                MLog.error(TAG, e)
            }

            // Old noble scheme: only an unexpired noble adds fields. Level takes priority over
            // actNobleType, so at most one of noble or actNobleType is sent. Flash-light users
            // also add the image URI and sex.
            if (!NobleModel.instance.isNewNobleType) {
                if (!EntIdentity.isNobleOverDue()) {
                    if (EntIdentity.UserNobleInfo.level > 0) {
                        this.detailInfo["noble"] = EntIdentity.UserNobleInfo.level.toString()//贵族等级
                    } else if (EntIdentity.UserNobleInfo.actNobleType > 0) {
                        this.detailInfo["actNobleType"] = EntIdentity.UserNobleInfo.actNobleType.toString()
                    }
                    //如果是闪光用户
                    if (!TextUtils.isEmpty(EntIdentity.flashLightImageUri)) {
                        this.detailInfo["imageUri"] = EntIdentity.flashLightImageUri ?: ""//头像上面的vip标识
                        this.detailInfo["sex"] = EntIdentity.currentNobleGrowthInfo.sex //性别
                    }
                }
            } else {    //新贵族
                // New noble scheme: the downgrade state is checked before the level is read. A
                // level below vulgarTag goes under noble and any other level under nobleV2, so
                // exactly one of them is sent.
                NobleModel.instance.checkUserDownGradeState()
                val level = NobleModel.instance.getLoginAccountNobleLevel(LoginUtil.getUid())
                if (level < NobleModel.instance.vulgarTag) {
                    this.detailInfo["noble"] = level.toString()//贵族等级
                } else {
                    this.detailInfo["nobleV2"] = level.toString()
                }
            }

            //附带记录首页点击Token
            var channelJoinData = sendMessageSync(LiveMsgDef.LIVE_GET_CUR_JOIN_CHANNEL_DATA)
            // The home click token is copied only when the current join data is a JoinChannelData
            // whose extendInfo holds home_click_token.
            if (channelJoinData is JoinChannelData) {
                var token = channelJoinData?.extendInfo?.get("home_click_token")
                if (token != null) {
                    this.detailInfo["sugg_token"] = token
                }
            }
            //合并参数到detailInfo
            if (!FP.empty(sendGiftParam.detailInfo)) {
                this.detailInfo.putAll(sendGiftParam.detailInfo)
            }
            //合并参数到extendInfo
            if (!FP.empty(sendGiftParam.extendInfo)) {
                this.extendInfo.putAll(sendGiftParam.extendInfo)
            }
            this.detailInfo.putAll(GiftUtils.getTrueLoveExtendInfo()) //赠送附带消息
        }

        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "sendPaidGift req: %s", req)
        }
        // The return value does not carry the server's answer, which arrives later through
        // onSendPaidGiftRsp.
        PluginServiceManager.yyProtocolService?.getYYProtocolCore()?.send(req)
        return true
    }

    /**
     * 礼物请求回调
     */
    private fun onSendPaidGiftRsp(rsp: GiftProtocol.PSendGiftRsp) {
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onSendPaidGiftRsp rsp: %s", rsp)
        }
        // Result 0 is success and is announced both as a controller message and as a
        // NotificationCenter post, so listeners of either kind see it. Result 1 closes the panel
        // and hides the combo button; the half-screen recharge view opens only if the gift id is
        // still known to GiftInfoModel. Any other result hides the combo button and goes to
        // handleSendGiftError with recheck on.
        if (rsp.result.toInt() == 0) {
            sendMessage(LiveMsgDef.PAID_GIFT_SEND_SUCESS)
            NotificationCenter.getInstance().post(Notification2.create(LiveMsgDef.PAID_GIFT_SEND_SUCESS))
        } else if (rsp.result.toInt() == 1) {
            closeGiftPanel()
            sendMessageSync(LiveMsgDef.HIDE_GIFT_COMBO_BUTTON)
            val info = GiftInfoModel.INSTANCE.getGiftInfoWithId(rsp.type.toInt())
            if (info == null) {
                MLog.warn(TAG, "onSendPaidGiftRsp con not find gift info")
                return
            }
            val cost: Double = (info!!.price / 100.0f * rsp.num.toInt()).toDouble()
            val m = Message.obtain()
            val paySourceInfo = PaySourceInfo()
            paySourceInfo.balance = cost
            PluginServiceManager.payExternalService?.halfRechargeShow(1)
        } else {
            sendMessageSync(LiveMsgDef.HIDE_GIFT_COMBO_BUTTON)
            MLog.error(TAG, "send gift error, giftId:" + rsp.type.toInt())
            handleSendGiftError(rsp.result.toInt(), rsp.detailInfo, true)
        }
    }

    /**
     * Maps a server result code to user feedback, and each listed code shows a fixed toast. Code 5
     * with recheck on and a value under extend key 2 is retried once as the sub-code parsed from
     * that value, with recheck off, so recursion stops after one level. For example, code 5 with
     * "3" shows the code-3 toast, while an unparsable value keeps 5 and reaches the dialog branch.
     * Other codes show the key-2 text in an OK dialog after closing the panel, or, when there is
     * no such text, a toast with the numeric code.
     */
    private fun handleSendGiftError(code: Int, extend: MutableMap<String, String>?, recheck: Boolean) {
        if (code == 2) {
            noticeToast("不能把礼物送给自己哦")
        } else if (code == 3) {
            noticeToast("你赠送的对象不在首麦")
        } else if (code == 4) {
            noticeToast("对不起，月票只能送给签约歌手哦~选择其他礼物赠送吧！")
        } else if (code == 6) {
            noticeToast("礼物已经下架")
        } else if (code == 9) {
            noticeToast("每轮最多投10张，你可以下一轮再支持他")
        } else if (code == 10) {
            noticeToast("操作过于频繁")
        } else if (code == 11) {
            noticeToast("对象不在比赛中")
        } else if (code == 12) {
            noticeToast("系统错误")
        } else if (code == 13) {
            noticeToast("投票已经结束")
        } else if (code == 14) {
            noticeToast("投票暂停中")
        } else if (code == 103118) {
            noticeToast("对不起，您的Y币支付功能已经被冻结，请解冻后再赠送礼物")
        } else if (code == 103173) {
            noticeToast("您的帐号已经客服封停，请与YY客服联系确认。")
        } else if (code == 103023) {
            noticeToast("您已经设置消费锁，请使用密保手机发送JDYB+空格+YY号(如:JDYB 1234)到106900000000000解除锁定。")
        } else if (code == 5 && recheck && extend?.get("2") != null) {
            var childCode = code
            var childErrorStr = extend?.get("2")
            try {
                if (!childErrorStr.isNullOrEmpty()) {
                    childCode = childErrorStr?.toInt() ?: 0
                }
            } catch (e: Exception) {
                //子错误码无法解析时沿用原错误码
            }
            handleSendGiftError(childCode, extend, false)
        } else if (extend != null && extend?.get("2") != null) {
            closeGiftPanel()
            dialogManager.showOkDialog(extend.get("2"), true, true, object : DialogLinkManager.OkDialogListener {
                override fun onOk() {
                    dialogManager.dismissDialog()
                }
            })
        } else {
            val msg = String.format("赠送失败(%d)", code)
            noticeToast(msg)
        }
    }

    private fun noticeToast(str: String) {
        ToastUtils.showToast(RuntimeContext.sApplicationContext, str, Toast.LENGTH_SHORT)
    }

    /**
     * Asks the combo-button owner synchronously to show the button. arg1 carries the gift id and
     * arg2 the count, and the bundle's giftType holds the enum ordinal, so the receiver must map
     * it back with the same GiftType order.
     */
    private fun showComboBtn(type: GiftType, id: Int, num: Int) {
        val m = Message.obtain()
        m.what = LiveMsgDef.SHOW_GIFT_COMBO_BUTTON
        m.arg1 = id
        m.arg2 = num
        val bundle = Bundle()
        bundle.putInt("giftType", type.ordinal)
        m.setData(bundle)
        sendMessageSync(m)
    }

    /**
     * Runs synchronously, so the panel is hidden before the error dialog or recharge view that
     * follows it.
     */
    private fun closeGiftPanel() {
        sendMessageSync(LiveMsgDef.LIVE_ROOM_HIDE_GIFT_PANEL)
    }

    /**
     * 收到礼物广播
     */
    private fun onSendPaidGiftBroadcast(rsp: GiftProtocol.PPaidGiftBroadcastMerge) {
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onSendPaidGiftBroadcast rsp: %s", rsp)
        }

        // Each merged entry is handled on its own; a filtered or unknown gift is skipped with
        // continue, and the loop goes on.
        for (gift in rsp.broadcastArray) {
            // A missing grade counts as 0, and getGradeNO then folds in the count band. Any
            // positive result drops the entry: grade 1 with 66 gifts gives 1 and is skipped, while
            // grade 0 with 30 gifts gives 0 and is shown.
            val gradeTmp = if (gift.detailInfo.get("grade") == null) 0 else Integer.parseInt(gift.detailInfo.get("grade").toString())
            val grade = getGradeNO(gradeTmp, gift.num.toInt())
            KLog.d(TAG, { "礼物过滤参数 gradeNo:" + grade })
            if (grade > 0) {
                KLog.d(TAG, { "礼物过滤 gift" + gift })
                continue
            }
            val giftInfo = GiftInfoModel.INSTANCE.getGiftInfoWithId(gift.type.toInt())
            if (giftInfo == null) {
                MLog.error(TAG, "onSendPaidGiftBroadcast, con not find gift config with id: %s", gift.type)
                continue
            }
            // The hit-gift test is a plain substring match on the product info, so it matches only
            // that exact text and spacing. Hit gifts and global gifts never show the sender's
            // combo button.
            val isHitGift = gift.detailInfo.get("PBUY_KEY_PRODUCTINFO")?.contains("{\"isHitGift\": \"true\"}") ?: false
            val isGlobal = isHitGift || gift.detailInfo.get("isGlobalGift").equals("1")
            // isprepaid equal to "1" marks a package gift; every other value counts as PAID_ALL,
            // and this type is what the combo button receives.
            val type = if (gift.detailInfo.get("isprepaid").equals("1")) GiftType.PACKAGE else GiftType.PAID_ALL
            //自己送的礼物且不是全频道礼物
            if (gift.fromId.toLong() == LoginUtil.getUid() && !isGlobal) {
                showComboBtn(type, gift.type.toInt(), gift.num.toInt())
            }

            sendGiftMsgToPublicChat(gift, giftInfo)
            // Every entry that passes the filters is handed to the big-gift controller's queue,
            // whichever tab is selected.
            paidBigGiftController.addPaidGiftToQueen(giftInfo)
            // The current tab comes from a synchronous query. A null or non-Int reply counts as
            // tab 0, and the stream light is queued only on tab 0.
            var currentTab = sendMessageSync(LiveMsgDef.FATCHED_LIVE_TAB_CURRENT_SELECTED) as? Int ?: 0
            if (currentTab == 0) {
                sendGiftStreamLight(gift, giftInfo)
            }
        }
    }

    /**
     * 处理连击礼物批量推送
     */
    private fun handleComboGiftEvent(gift: GiftProtocol.ComboFloatEffectsMobBC) {
        // Handles one combo-effect push. Unlike the merged broadcast, there is no grade filter and
        // no big-gift queue, and the combo button type is always PAID_ALL.
        KLog.d(TAG, { "handleComboGiftEvent:" + gift })
        val giftInfo = GiftInfoModel.INSTANCE.getGiftInfoWithId(gift.type.toInt())
        if (giftInfo == null) {
            KLog.e(TAG, { "handleComboGiftEvent, con not find gift config with id: " + gift.type })
            return
        }
        val isHitGift = gift.extend["PBUY_KEY_PRODUCTINFO"]?.contains("{\"isHitGift\": \"true\"}") ?: false
        val isGlobal = isHitGift || gift.extend["isGlobalGift"].equals("1")
        //自己送的礼物且不是全频道礼物
        if (gift.fromid.toLong() == LoginUtil.getUid() && !isGlobal) {
            showComboBtn(GiftType.PAID_ALL, gift.type.toInt(), gift.num.toInt())
        }

        sendGiftMsgToPublicChat(gift, giftInfo)
        var currentTab = sendMessageSync(LiveMsgDef.FATCHED_LIVE_TAB_CURRENT_SELECTED) as? Int ?: 0
        if (currentTab == 0) {
            sendGiftStreamLight(gift, giftInfo)
        }
    }

    /**
     * Adds the count band from getCountGrade to the broadcast grade, subtracts 3 and clamps the
     * result at 0; counts below 10 return 0 whatever the grade. For example, grade 2 with 188
     * gifts gives band 4 and 2+4-3 = 3, while grade 0 with 66 gifts gives band 3 and 0+3-3 = 0.
     */
    fun getGradeNO(grade: Int, num: Int): Int {
        var c: Int = getCountGrade(num)
        if (c == -1) {
            return 0
        }
        c = grade + c
        c -= 3
        return if (c < 0) {
            0
        } else c
    }

    /**
     * 公屏发送礼物消息
     */
    private fun sendGiftMsgToPublicChat(gift: GiftProtocol.PPaidGiftBroadcastSingle, giftInfo: BaseGiftInfo) {
        // A chat line is appended only while the user is in the channel, and a set display-type
        // bit 2 suppresses it (see isUnDisplay). Absent noble keys default to "0". The noble value
        // becomes nobleLevel and the nobleV2 value becomes vulgarLevel.
        if (ChannelModel.instance.getCurrentChannelState() == ChannelState.In_Channel) {
            if (isUnDisplay(gift.detailInfo.get("KEY_DISPLAY_TYPE"), 2)) {
                return
            }
            val firstNobLevelStr = if (gift.detailInfo.containsKey("noble")) gift.detailInfo.get("noble") else "0"
            val secondNobLevelStr = if (gift.detailInfo.containsKey("nobleV2")) gift.detailInfo.get("nobleV2") else "0"
            var text = ""
            if (FP.empty(text)) {//没有正文
                text = ResourceUtils.getString(R.string.new_str_send_gift_text_format, gift.num.toInt(), giftInfo.name, giftInfo.giftId)
            }
            val firstNobLevel = StringUtils.safeParseInt(firstNobLevelStr)
            val msg = GiftChannelMessage(GiftChannelMessage.GiftType.PaidGift)
                    .apply {
                        this.giftTypeId = giftInfo.giftId   //礼物id
                        this.giftName = giftInfo.name //礼物名字
                        this.nickname = gift.fromName   //发送者昵称
                        this.iconPath = giftInfo.iconPath   //礼物path
                        this.uid = gift.fromId.toLong()    //发送者uid
                        this.text = text //正文
                        this.toName = gift.toName   //接收者昵称
                        this.toId = gift.toId.toLong()  //接收者uid
                        this.nobleLevel = firstNobLevel    //贵族等级
                        this.vulgarLevel = StringUtils.safeParseInt(secondNobLevelStr) //平民等级
            }

            // True-love data from the broadcast's detailInfo is attached before the message is
            // posted.
            GiftUtils.appendTrueLoveToMessage(gift.detailInfo, msg) //真爱消息
            sendGiftMessage(msg)
        }
    }

    /**
     * 公屏发送礼物消息
     */
    private fun sendGiftMsgToPublicChat(gift: GiftProtocol.ComboFloatEffectsMobBC, giftInfo: BaseGiftInfo) {
        // Follows the same rules as the broadcast overload, but reads the combo push's extend map
        // and its nick and id fields.
        if (ChannelModel.instance.getCurrentChannelState() == ChannelState.In_Channel) {
            if (isUnDisplay(gift.extend["KEY_DISPLAY_TYPE"], 2)) {
                return
            }
            val firstNobLevelStr =  if (gift.extend.containsKey("noble"))  gift.extend["noble"] else  "0"
            val secondNobLevelStr = if (gift.extend.containsKey("nobleV2")) gift.extend["nobleV2"] else "0"
            var text = ""
            if (FP.empty(text)) {//没有正文
                text = ResourceUtils.getString(R.string.new_str_send_gift_text_format, gift.num.toInt(), giftInfo.name, giftInfo.giftId)
            }
            val firstNobLevel = StringUtils.safeParseInt(firstNobLevelStr)
            val msg = GiftChannelMessage(GiftChannelMessage.GiftType.PaidGift)
                    .apply {
                        this.giftTypeId = giftInfo.giftId   //礼物id
                        this.giftName = giftInfo.name //礼物名字
                        this.nickname = gift.fromNick   //发送者昵称
                        this.iconPath = giftInfo.iconPath   //礼物path
                        this.uid = gift.fromid.toLong()    //发送者uid
                        this.text = text //正文
                        this.toName = gift.toNick   //接收者昵称
                        this.toId = gift.toid.toLong()  //接收者uid
                        this.nobleLevel = firstNobLevel    //贵族等级
                        this.vulgarLevel = StringUtils.safeParseInt(secondNobLevelStr) //平民等级
            }
            GiftUtils.appendTrueLoveToMessage(gift.extend, msg) //真爱消息
            sendGiftMessage(msg)
        }
    }

    /**
     * All-channel combo notices only need a known gift id; unknown ids are logged and dropped.
     */
    private fun onComboAllChannelNotify(bc: GiftProtocol.ComboAllChannelNotifyMobBC) {
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onComboAllChannelNotify bc: %s", bc)
        }
        val giftInfo = GiftInfoModel.INSTANCE.getGiftInfoWithId(bc.type.toInt())
        if (giftInfo == null) {
            MLog.error(TAG, "onSendPaidGiftBroadcast, con not find gift config with id: %s", bc.type)
            return
        }
        sendComboGiftMsgToPublicChat(bc, giftInfo)
    }

    /**
     * Unlike the other chat builders, this one has no display-type check and adds no true-love
     * data. The combo string gets an empty first argument, then the gift type id, the count and
     * the combo count. The noble fields are read from extend directly, without a "0" default.
     */
    private fun sendComboGiftMsgToPublicChat(gift: GiftProtocol.ComboAllChannelNotifyMobBC, giftInfo: BaseGiftInfo) {
        if (ChannelModel.instance.getCurrentChannelState() == ChannelState.In_Channel) {
            val text = ResourceUtils.getString(R.string.str_text_combo_gift, "", gift.type.toInt(), gift.num.toInt(), gift.comboNum.toInt())
            val firstNobLevel = StringUtils.safeParseInt(gift.extend["noble"])
            val secondNobLevel = StringUtils.safeParseInt(gift.extend["nobleV2"])
            val msg = GiftChannelMessage(GiftChannelMessage.GiftType.ComboGift)
                    .apply {
                        this.giftTypeId = giftInfo.giftId   //礼物id
                        this.giftName = giftInfo.name //礼物名字
                        this.nickname = gift.fromNick   //发送者昵称
                        this.iconPath = giftInfo.iconPath   //礼物path
                        this.uid = gift.fromid.toLong()    //发送者uid
                        this.text = text //正文
                        this.toName = gift.toNick   //接收者昵称
                        this.toId = gift.toid.toLong()  //接收者uid
                        this.nobleLevel = firstNobLevel    //贵族等级
                        this.vulgarLevel = secondNobLevel
                    }
            sendGiftMessage(msg)
        }
    }

    /**
     * Posted asynchronously as APPEND_CHANNEL_MESSAGE, with the chat message as obj.
     */
    private fun sendGiftMessage(msg: GiftChannelMessage) {
        val message = Message.obtain()
        message.what = LiveMsgDef.APPEND_CHANNEL_MESSAGE
        message.obj = msg
        sendMessage(message)
    }

    /**
     * Copies sender, receiver, count and gift display data into a GiftItem. When effect_level is
     * present it must be an integer string, because Integer.parseInt sets grade from it; when it
     * is absent, grade is 0.
     */
    private fun sendGiftStreamLight(gift: GiftProtocol.PPaidGiftBroadcastSingle, baseGiftInfo: BaseGiftInfo) {
        var item = GiftItem()
        item.fromUid = gift.fromId.toLong()
        item.fromName = gift.fromName
        item.toUid = gift.toId.toLong()
        item.toName = gift.toName
        item.num = gift.num.toInt()
        item.type = gift.type.toInt()
        item.giftName = baseGiftInfo.name
        item.imageUri = baseGiftInfo.iconPath
        val effectLv = gift.detailInfo.get("effect_level")
        item.grade = if (effectLv == null) 0 else Integer.parseInt(effectLv)
        StreamLightContainer.instance().putSmallGiftInQueueIfNeed(item)
    }

    /**
     * The combo variant also carries the current and next combo counts. A missing or zero
     * effect_level falls back to the push's own effectLv field.
     */
    private fun sendGiftStreamLight(gift: GiftProtocol.ComboFloatEffectsMobBC, baseGiftInfo: BaseGiftInfo) {
        var item = GiftItem()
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
        val effectLv = gift.extend["effect_level"]
        item.grade = if (effectLv == null) 0 else Integer.parseInt(effectLv)
        if (item.grade == 0) {
            item.grade = gift.effectLv.toInt()
        }
        StreamLightContainer.instance().putSmallGiftInQueueIfNeed(item)
    }

    /**
     * 是否在指定场景下不展示
     */
    private fun isUnDisplay(unDisplayType: String?, compareValue: Int): Boolean {
        // Treats the value as a bit set: the result is true only for a non-empty digit string
        // whose integer has a bit in common with compareValue. Kotlin's infix and binds tighter
        // than >, so "3" gives 3 and 2 = 2 and hides the line, while "1" gives 0 and shows it.
        return !FP.empty(unDisplayType) && TextUtils.isDigitsOnly(unDisplayType) && unDisplayType!!.toInt() and compareValue > 0
    }

    /**
     * Maps a gift count to a band: below 10 gives -1, 10 to 29 gives 1, 30 to 65 gives 2, 66 to
     * 187 gives 3, 188 to 519 gives 4, 520 to 1313 gives 5, and 1314 or more gives 6.
     */
    protected fun getCountGrade(count: Int): Int {
        if (count < 10) {
            return -1
        } else if (10 <= count && count < 30) {
            return 1
        } else if (30 <= count && count < 66) {
            return 2
        } else if (66 <= count && count < 188) {
            return 3
        } else if (188 <= count && count < 520) {
            return 4
        } else if (520 <= count && count < 1314) {
            return 5
        } else if (1314 <= count) {
            return 6
        }
        return -1
    }

    /**
     * Paired with onLeaveRegister. Both use the same callback instance, so leaving removes the two
     * subscriptions added here.
     */
    private fun onJoinSuccessRegister() {
        PluginServiceManager.yyProtocolService?.registerBroadcast(GiftProtocol.PPaidGiftBroadcastMerge::class.java, mProtocolCallBack)
        PluginServiceManager.yyProtocolService?.registerBroadcast(GiftProtocol.ComboFloatEffectsMobBC::class.java, mProtocolCallBack)
    }

    private fun onLeaveRegister() {
        PluginServiceManager.yyProtocolService?.unRegisterBroadcast(GiftProtocol.PPaidGiftBroadcastMerge::class.java, mProtocolCallBack)
        PluginServiceManager.yyProtocolService?.unRegisterBroadcast(GiftProtocol.ComboFloatEffectsMobBC::class.java, mProtocolCallBack)
    }

    /**
     * idFourth notifications, registered for in the constructor, call onOrientationChange on the
     * big-gift controller after the base handling.
     */
    override fun notify(notification: Notification2) {
        super.notify(notification)
        notification.run {
            if (id == EventIds2.idFourth) {
                paidBigGiftController.onOrientationChange()
            }
        }
    }
}
