/*
 * Runs the live-room bottom bar. It picks one of three bar layouts for the current display
 * template, caches it, and keeps the gift button, PK gift icons, scene packet, activity entry, toy
 * view and guide-gift entry in sync on that bar. Joining a channel adds notification listeners and
 * starts the toy controller. modelBegin then schedules the delayed tip, money-tip and
 * activity-config tasks and sends the recharge and balance queries. Leaving undoes all of this and
 * resets TipManager. Notifications and messages set TipManager flags, and TipManager reads them
 * when showTipIfNeed asks it to choose a tip; the callback installed at construction then draws
 * that tip on the current bar.
 */
package com.yy.live.module.bottomBar

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Message
import android.view.View

import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.appbase.user.UserInfo
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ScreenUtils
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.base.utils.StringUtils
import com.yy.base.utils.TimeUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationDef
import com.yy.framework.core.Notification
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.appbase.live.channel.YYTemplateIdConfig
import com.yy.lite.bizapiwrapper.appbase.live.flowmodel.FlowModeType
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.live.PluginServiceManager
import com.yy.live.base.ChannelDisplayTemplate
import com.yy.live.core.BaseLiveWindowController
import com.yy.live.module.bottomBar.protocol.ActivityProtocol
import com.yy.live.module.bottomBar.toy.BottomToyController
import com.yy.live.module.bottomBar.toy.IBottomToyController
import com.yy.live.module.bottomBar.utils.TipManager
import com.yy.live.module.channel.revenue.act.ConfigManager
import com.yy.live.module.channelpk.core.ChannelPkModel
import com.yy.live.module.channelpk.core.UpdatePkGiftEvent
import com.yy.live.module.channelpk.gift.giftview.GiftView
import com.yy.live.module.channelpk.gift.giftview.GiftViewController
import com.yy.live.module.chat.send.bean.ChatFastSpeech
import com.yy.live.module.danmu.GiftEffectSwitchEvent
import com.yy.live.module.danmu.IDanmuController
import com.yy.live.module.danmu.utils.LiveDanMuUtilV2
import com.yy.live.module.gift.SendGiftParam
import com.yy.live.module.gift.event.QueryMoneyEventArgs
import com.yy.live.module.gift.info.GiftInfoModel
import com.yy.live.module.gift.info.IGiftInfo
import com.yy.live.module.gift.info.bean.BaseGiftInfo
import com.yy.live.module.gift.sendgift.ISendGuideGiftCallback
import com.yy.live.module.gift.ui.GiftLiveGuideController
import com.yy.live.module.gift.utils.MoneyUtils
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.model.MicModel
import com.yy.live.msg.LiveMsgDef
import com.yy.yylite.pay.event.OnQueryMoneyBalanceEventArgs
import com.yy.yylite.pay.msg.PayNotificationDef
import com.yy.yylite.plugin.apis.UnifyConfigApi
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2

@FlowModeType(modelID = 16)
class BottomBarController(private val env: BaseEnv) : BaseLiveWindowController(env), IBottomBarController, IBottomToyController {
    val TAG = "BottomBarController"
    /**
     * The bar last chosen by getBottomBarComponent. Every UI update in this class goes through it
     * and is skipped while it is null.
     */
    internal var mCurrentBottomBar: IBottomBar? = null
    /**
     * Each of the three bars is built on first use and then reused, so switching templates keeps
     * one instance per layout.
     */
    private var mLandScapeBottomBar: LandscapeBottomBar? = null// 泳道的底部条
    private var mVerticalFullScreenBottomBar: VerticalFullScreenBottomBar? = null// 非泳道全屏底部条
    private var mVerticalNormalBottomBar: VerticalNormalBottomBar? = null// 非泳道非全屏底部条
    private var mDanmuSwitchCallback: IDanmuController.IDanmuSwitchCallback? = null// 弹幕开关的回调
    /**
     * Created in init. Supplies the gift view for each template and handles scene-packet clicks.
     */
    private val mGiftViewController: GiftViewController
    internal var fastSpeech: ChatFastSpeech? = null// 常用语对象
    /**
     * Latest activity config from the protocol broadcast. It is null until one arrives and is
     * reset on leaving the channel; while it is null, updateCurrentBarActivity hides the activity
     * entry and its red dot.
     */
    private var mLiveRoomActivitiesResp: ActivityProtocol.LiveRoomActivitiesResp? = null

    /**
     * Join time in milliseconds. 0 means no channel is joined, and the gift-sent check in
     * handleMsg is then skipped.
     */
    private var mStartTime: Long? = 0L

    /**
     * Posted five seconds after modelBegin. It opens the canShowTip gate before attempting the
     * first tip, so no tip can appear earlier in a session.
     */
    private val showTipRunnable = Runnable {
        canShowTip = true
        showTipIfNeed()
    }

    /**
     * Posted with the configured delay after a positive balance. The guide is still skipped if
     * TipManager refuses a tip at that moment.
     */
    private val showMoneyPayGiftGuideRunnable = Runnable {
        if (TipManager.INSTANCE.isCanShowTip) {
            showMoneyPayGiftGuide()
        }
    }

    /**
     * Posted two minutes after modelBegin. When TipManager.isSameDay is false, it opens the tip
     * gate, enables the money tip and asks the pay service for the balance; the reply comes back
     * as a PayNotificationDef.PAY notification handled by notify. Otherwise the money tip stays
     * off for this session.
     */
    private val showMoneyTipRunnable = Runnable {
        if (!TipManager.INSTANCE.isSameDay) {
            //超过2分钟且不在同一天时查询Y币余额
            MLog.info(TAG, "showMoneyTipRunnable 查询Y币余额")
            canShowTip = true
            TipManager.INSTANCE.canShowMoneyTip = true
            val service = PluginServiceManager.payExternalService
            service?.queryBalance()
        } else {
            MLog.info(TAG, "showMoneyTipRunnable 在同一天")
            TipManager.INSTANCE.canShowMoneyTip = false
        }
    }

    /**
     * Gate for every tip and for the pay-gift guide. In this class it becomes true only in the two
     * delayed runnables above, and onLeaveChannel sets it back to false.
     */
    internal var canShowTip: Boolean = false
    /**
     * Created on the first successful join and reused for later channels.
     */
    private var mBottomToyController: BottomToyController? = null
    /**
     * The messages registered here are handled by handleMsg. The bottom-bar-hide listener is added
     * once, for the whole life of the controller, unlike the per-channel listeners added in
     * onJoinChannalSuccessed. The TipManager callback is also installed here.
     */
    init {
        mGiftViewController = GiftViewController(env)
        registerMessage(LiveMsgDef.LIVE_ROOM_UPDATE_PK_GIFT)
        registerMessage(LiveMsgDef.LIVE_ROOM_SHOW_SCENE_PACKET)
        registerMessage(LiveMsgDef.LIVE_ROOM_HIDE_SCENE_PACKET)
        registerMessage(LiveMsgDef.PAID_GIFT_SEND_SUCESS)
        registerMessage(LiveMsgDef.PACKAGE_GIFT_SEND_SUCESS)
        registerMessage(LiveMsgDef.LIVE_ON_SHOW_CHAT_DIALOG)
        registerMessage(LiveMsgDef.LIVE_FLEXIBLE_SHOW_TIP)
        NotificationCenter.getInstance().addListener(LiveNotificationDef.LIVE_ROOM_BOTTOM_BAR_HIDE, this)
        initTipPopUpWindow()
    }

    /**
     * Posted two seconds after modelBegin and removed in onLeaveChannel.
     */
    private val reqActivityConfig = Runnable {
        reqActivityConfig()
    }

    /**
     * Uses the IBottomToyController implementation of lazyInit, not the one from the base
     * controller.
     */
    override fun lazyInit() {
        super<IBottomToyController>.lazyInit()
    }

    /**
     * Returns "0" when there is no current channel; otherwise the channel's template id, or the
     * fallback after ?: when the channel has none. The gift-button, balance and toy checks all
     * read it.
     */
    private val yyTemplateId: String
        get() {
            val channelInfo = ChannelModel.instance.getCurrentChannelInfo()
            return if (channelInfo != null) channelInfo.getTemplateId() ?: "" else "0"
        }

    /**
     * Each id either sets one TipManager flag or triggers one UI action. Boolean and Int payloads
     * are type-checked, so a payload of another type leaves the flag unchanged. Apart from
     * LIVE_ROOM_BOTTOM_BAR_HIDE, these ids arrive only between join and leave, because that is
     * when the listeners are registered.
     */
    override fun notify(notification: Notification) {
        super.notify(notification)
        if (notification.id == LiveNotificationDef.LIVE_ROOM_IN_PK_MODE) {
            showGiftButtonUI(true)
        } else if (notification.id == LiveNotificationDef.LIVE_ROOM_EXIT_PK_MODE) {
            showGiftButtonUI(false)
        } else if (notification.id == LiveNotificationDef.LIVE_ROOM_BOTTOM_BAR_HIDE) {
            hideHotWordPopupWindow()
        } else if (notification.id == LiveNotificationDef.TRUE_LOVE_ANCHOR_INFO_UPDATE) {
            showTipIfNeed()
        } else if (notification.id == PayNotificationDef.PAY) {
            MLog.info(TAG, "PayNotificationDef.PAY")
            // Balance replies are ignored unless showMoneyTipRunnable enabled the money tip in
            // this session.
            if (TipManager.INSTANCE.canShowMoneyTip) {
                MLog.info(TAG, "PayNotificationDef.PAY:canShowMoneyTip")
                if (notification.obj is OnQueryMoneyBalanceEventArgs) {
                    onQueryMoneyBalance(notification.obj as OnQueryMoneyBalanceEventArgs)
                }
            }
        } else if (notification.id == LiveNotificationDef.LOCK) {
            MLog.info(TAG, "LiveNotificationDef.LOCK")
            if (notification.obj is Boolean) {
                TipManager.INSTANCE.isLocked = notification.obj as Boolean
            }
        } else if (notification.id == LiveNotificationDef.USER_INFO_CARD) {
            MLog.info(TAG, "LiveNotificationDef.USER_INFO_CARD")
            if (notification.obj is Boolean) {
                TipManager.INSTANCE.isUserInfoCardShow = notification.obj as Boolean
            }
        } else if (notification.id == LiveNotificationDef.INPUT_SHOW) {
            MLog.info(TAG, "LiveNotificationDef.INPUT_SHOW")
            if (notification.obj is Boolean) {
                TipManager.INSTANCE.isInputDialogShow = notification.obj as Boolean
            }
        } else if (notification.id == LiveNotificationDef.LIVE_ROOM_SHOW_GIFT || notification.id == LiveNotificationDef.LIVE_ROOM_HIDE_GIFT) {
            MLog.info(TAG, "LiveNotificationDef.LIVE_ROOM_SHOW_GIFT||LIVE_ROOM_HIDE_GIFT")
            // One branch serves both ids: the flag is true for LIVE_ROOM_SHOW_GIFT and false for
            // LIVE_ROOM_HIDE_GIFT.
            TipManager.INSTANCE.isGiftDialogShow = notification.id == LiveNotificationDef.LIVE_ROOM_SHOW_GIFT
        } else if (notification.id == LiveNotificationDef.POP_DIALOG) {
            MLog.info(TAG, "LiveNotificationDef.POP_DIALOG")
            if (notification.obj is Boolean) {
                TipManager.INSTANCE.isPopDialogShow = notification.obj as Boolean
            }
        } else if (notification.id == NotificationIdDef.POP_WEB_VIEW) {
            MLog.info(TAG, "NotificationIdDef.POP_WEB_VIEW")
            if (notification.obj is Boolean) {
                TipManager.INSTANCE.isZhenAiPopWebView = notification.obj as Boolean
            }
        } else if (notification.id == NotificationDef.LIVE_ROOM_TAB_CHANGE) {
            //公聊切换通知，0：公聊
            MLog.info(TAG, "NotificationDef.LIVE_ROOM_TAB_CHANGE")
            if (notification.obj is Int) {
                val position = notification.obj as Int
                // Any position other than 0 counts as leaving the chat tab.
                TipManager.INSTANCE.isChatTab = position == 0
                MLog.info(TAG, "position:$position")
            }
        } else if (notification.id == LiveNotificationDef.CLEAR_SCREEN) {
            MLog.info(TAG, "LiveNotificationDef.CLEAR_SCREEN")
            if (notification.obj is Boolean) {
                TipManager.INSTANCE.isClearScreen = notification.obj as Boolean
            }
        }

    }

    /**
     * Only a reply with result 0 and a non-null balance is used. For example, balance 0 sets
     * isHasMoney to false and balance 5 sets it to true; a tip is then attempted in both cases.
     * Any other reply is ignored.
     */
    private fun onQueryMoneyBalance(args: OnQueryMoneyBalanceEventArgs) {
        val result = args.result
        val moneyBalance = args.moneyBalance
        if (result == 0 && moneyBalance != null) {
            TipManager.INSTANCE.isHasMoney = moneyBalance.balance > 0L
            showTipIfNeed()
            MLog.info(TAG, "onQueryMoneyBalance " + TipManager.INSTANCE.isHasMoney)
        }
    }

    /**
     * Called when the display template changes. It swaps mCurrentBottomBar and replays the
     * controller's state onto the new bar: gift view, gift button for the PK state, hot-word
     * button, activity entry, toy view and gift red dot.
     */
    fun getBottomBarComponent(template: ChannelDisplayTemplate): BaseBottomBar {
        KLog.i("perform") {}
        // The red-dot state is read from the outgoing bar before the swap, so the incoming bar
        // shows the same dot at the end of this method.
        val isGiftRedDotShowing = if (mCurrentBottomBar != null) mCurrentBottomBar!!.isBtnGiftRedDotIsShowing() else false
        // A templateType other than 1, 2 or 3 keeps the previously chosen bar. The first call must
        // therefore carry one of these three types, or the !! below throws.
        if (template.templateType == 3) {//	泳道布局
            if (mLandScapeBottomBar == null) {
                mLandScapeBottomBar = LandscapeBottomBar(mContext, this)
            }
            mCurrentBottomBar = mLandScapeBottomBar
        } else if (template.templateType == 2) {//	非泳道非全屏横竖屏
            if (mVerticalNormalBottomBar == null) {
                mVerticalNormalBottomBar = VerticalNormalBottomBar(mContext, this)
            }
            mCurrentBottomBar = mVerticalNormalBottomBar
        } else if (template.templateType == 1) {//	非泳道全屏竖屏
            if (mVerticalFullScreenBottomBar == null) {
                mVerticalFullScreenBottomBar = VerticalFullScreenBottomBar(mContext, this)
            }
            mCurrentBottomBar = mVerticalFullScreenBottomBar
        }
        mCurrentBottomBar!!.setGiftView(mGiftViewController.getGiftView(template))
        showGiftButtonUI(ChannelPkModel.instance.isPKing)
        // Clears any tip this bar still shows from the last time it was current.
        mCurrentBottomBar!!.hideTip()

        // The hot-word button shows only while fastSpeech is set; onChannelViewExited clears
        // fastSpeech.
        mCurrentBottomBar!!.showHotWordBtn(fastSpeech != null)
        updateCurrentBarActivity(mCurrentBottomBar)
        if (mBottomToyController != null) {
            mBottomToyController!!.updateBottomToyView()
        }
        mCurrentBottomBar!!.showBtnGiftRedDot(isGiftRedDotShowing)
        // The cast requires the chosen bar to be a BaseBottomBar.
        return mCurrentBottomBar as BaseBottomBar
    }

    /**
     * Every listener added here is removed, in the same list, in onLeaveChannel. The start time
     * recorded here drives the two-minute gift check in handleMsg.
     */
    override fun onJoinChannalSuccessed(info: ChannelInfo) {
        super.onJoinChannalSuccessed(info)
        NotificationCenter.getInstance().addListener(LiveNotificationDef.LIVE_ROOM_IN_PK_MODE, this)
        NotificationCenter.getInstance().addListener(LiveNotificationDef.LIVE_ROOM_EXIT_PK_MODE, this)
        NotificationCenter.getInstance().addListener(LiveNotificationDef.TRUE_LOVE_ANCHOR_INFO_UPDATE, this)
        NotificationCenter.getInstance().addListener(PayNotificationDef.PAY, this)
        NotificationCenter.getInstance().addListener(LiveNotificationDef.LOCK, this)
        NotificationCenter.getInstance().addListener(LiveNotificationDef.USER_INFO_CARD, this)
        NotificationCenter.getInstance().addListener(LiveNotificationDef.INPUT_SHOW, this)
        NotificationCenter.getInstance().addListener(LiveNotificationDef.LIVE_ROOM_SHOW_GIFT, this)
        NotificationCenter.getInstance().addListener(LiveNotificationDef.LIVE_ROOM_HIDE_GIFT, this)
        NotificationCenter.getInstance().addListener(LiveNotificationDef.POP_DIALOG, this)
        NotificationCenter.getInstance().addListener(NotificationIdDef.POP_WEB_VIEW, this)
        NotificationCenter.getInstance().addListener(NotificationDef.LIVE_ROOM_TAB_CHANGE, this)
        NotificationCenter.getInstance().addListener(LiveNotificationDef.CLEAR_SCREEN, this)
        mStartTime = System.currentTimeMillis()
        if (mBottomToyController == null) {
            mBottomToyController = BottomToyController(env, this)
        }
        if (mBottomToyController != null) {
            // requestInit runs on every join, including when the toy controller is reused from an
            // earlier channel.
            mBottomToyController!!.requestInit()
        }
    }

    /**
     * The toy controller is told the template id on every call. Tip, money-tip and activity tasks
     * and the two money queries start only if the channel join has already succeeded; otherwise
     * this call schedules none of them.
     */
    override fun modelBegin() {
        super.modelBegin()
        KLog.i(TAG) { "modelBegin:$yyTemplateId" }
        if (mBottomToyController != null) {
            mBottomToyController!!.onModelBegin(yyTemplateId)
        }
        if (isJoinChannelSuccess) {
            showGiftButtonUI(ChannelPkModel.instance.isPKing)

            // Order of delays: activity config at 2 s, first tip at 5 s, money tip at 2 min, all
            // on the main thread.
            YYTaskExecutor.postToMainThread(showTipRunnable, 5 * 1000L)
            YYTaskExecutor.postToMainThread(showMoneyTipRunnable, TWO_MIN)
            YYTaskExecutor.postToMainThread(reqActivityConfig, 2 * 1000L)
            sendMoneyBannerRequest()
            sendMoneyBalanceRequest()
        }
    }

    /**
     * Asynchronous and synchronous delivery share one handler. The synchronous path always returns
     * null.
     */
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        handleMsg(msg)
    }

    override fun handleMessageSync(msg: Message): Any? {
        return handleMsg(msg)
    }

    /**
     * For UPDATE_PK_GIFT: types 0, 1 and 6 hide the win or fail PK gift and any tip. Types 3 and 4
     * show them with the icon of the gift whose id is cfCROWNGIFTID or cfERASERGIFTID and then try
     * a tip. Type 5 freezes the win gift for event.freezeTime. Any other type does nothing.
     */
    private fun handleMsg(msg: Message): Any? {
        if (msg.what == LiveMsgDef.LIVE_ROOM_UPDATE_PK_GIFT) {
            // The payload must be an UpdatePkGiftEvent; the unchecked cast throws otherwise.
            val event = msg.obj as UpdatePkGiftEvent
            if (event.type == 0) {
                if (mCurrentBottomBar != null) {
                    mCurrentBottomBar!!.showWinPkGift(false, false)
                    hideTipIfNeed()
                }
            } else if (event.type == 1) {
                if (mCurrentBottomBar != null) {
                    mCurrentBottomBar!!.showFailPkGift(false)
                    hideTipIfNeed()
                }
            } else if (event.type == 3) {
                // If the gift model has no entry for this id, the icon is not shown and no tip is
                // tried.
                val giftInfo = GiftInfoModel.INSTANCE.getGiftInfoWithId(ChannelPkModel.instance.getPkScenenConfig().cfCROWNGIFTID)
                if (giftInfo != null) {
                    val iconPath = giftInfo.iconPath
                    if (mCurrentBottomBar != null) {
                        mCurrentBottomBar!!.showWinPkGift(true, false)
                        mCurrentBottomBar!!.updateWinPkGift(iconPath)
                        showTipIfNeed()
                    }

                }
            } else if (event.type == 4) {
                val giftInfo = GiftInfoModel.INSTANCE.getGiftInfoWithId(ChannelPkModel.instance.getPkScenenConfig().cfERASERGIFTID)
                if (giftInfo != null) {
                    val iconPath = giftInfo.iconPath
                    if (mCurrentBottomBar != null) {
                        mCurrentBottomBar!!.showFailPkGift(true)
                        mCurrentBottomBar!!.updateFailPkGift(iconPath)
                        showTipIfNeed()
                    }
                }
            } else if (event.type == 5) {
                if (mCurrentBottomBar != null) {
                    mCurrentBottomBar!!.freezeWinPkGift(event.freezeTime)
                }
            } else if (event.type == 6) {
                if (mCurrentBottomBar != null) {
                    mCurrentBottomBar!!.stopFreeze()
                    mCurrentBottomBar!!.showWinPkGift(false, true)
                    hideTipIfNeed()
                }
            }
        } else if (msg.what == LiveMsgDef.LIVE_ROOM_SHOW_SCENE_PACKET) {
            // arg1 carries the scene type. It is stored in ChannelPkModel before the lookup, and
            // an empty info map leaves the packet button unchanged.
            val senceType = msg.arg1
            ChannelPkModel.instance.setSenceType(senceType)
            val pkSencePkInfo = ChannelPkModel.instance.getScenePacketInfoByType(senceType)
            if (!pkSencePkInfo.isEmpty()) {
                val webUrl = pkSencePkInfo["webURL"]
                val iconUrl = pkSencePkInfo["iconURL"]
                MLog.info(TAG, " scene packet info webURL :$webUrl iconURL :$iconUrl")
                if (mCurrentBottomBar != null) {
                    mCurrentBottomBar!!.updateScenePacket(iconUrl, webUrl)
                    mCurrentBottomBar!!.showScenePacket(true)
                }
            }

        } else if (msg.what == LiveMsgDef.LIVE_ROOM_HIDE_SCENE_PACKET) {
            if (mCurrentBottomBar != null) {
                mCurrentBottomBar!!.showScenePacket(false)
            }
        } else if (msg.what == LiveMsgDef.PAID_GIFT_SEND_SUCESS || msg.what == LiveMsgDef.PACKAGE_GIFT_SEND_SUCESS) {
            MLog.info(TAG, "送礼物")
            // The flag is recomputed on every gift, so a later gift can overwrite an earlier true.
            // For example, with a join at t, a gift at t+90 s gives true, and a gift at t+150 s
            // then gives false. A start time of 0, set on leave, skips the update.
            val startTime = mStartTime
            if (startTime != null && startTime > 0L) {
                TipManager.INSTANCE.hasSendGift = System.currentTimeMillis() - startTime < TWO_MIN
                MLog.info(TAG, "送礼物：" + TipManager.INSTANCE.hasSendGift)
            }
        } else if (msg.what == LiveMsgDef.LIVE_ON_SHOW_CHAT_DIALOG) {
            // The safe cast makes this a no-op when the current bar is missing or not a
            // BaseBottomBar.
            val bar = mCurrentBottomBar as? BaseBottomBar
            bar?.onChatBtnClicked()
        } else if (msg.what == LiveMsgDef.LIVE_FLEXIBLE_SHOW_TIP) {
            MLog.info(TAG, "LIVE_FLEXIBLE_SHOW_TIP")
            // The tip text must be a String in obj. arg1 is passed on unchanged.
            if (msg.obj is String) {
                val bar = mCurrentBottomBar as? BaseBottomBar
                bar?.showFlexibleTip(msg.obj as String, msg.arg1)
            }
        }
        return null
    }

    /**
     * Undoes onJoinChannalSuccessed and modelBegin, so nothing from this channel reaches the next
     * one: listeners, PK state, tip gate, TipManager flags, pending runnables, toy view, activity
     * config and start time.
     */
    override fun onLeaveChannel(info: ChannelInfo) {
        super.onLeaveChannel(info)
        NotificationCenter.getInstance().removeListener(LiveNotificationDef.LIVE_ROOM_IN_PK_MODE, this)
        NotificationCenter.getInstance().removeListener(LiveNotificationDef.LIVE_ROOM_EXIT_PK_MODE, this)
        NotificationCenter.getInstance().removeListener(LiveNotificationDef.TRUE_LOVE_ANCHOR_INFO_UPDATE, this)
        NotificationCenter.getInstance().removeListener(PayNotificationDef.PAY, this)
        NotificationCenter.getInstance().removeListener(LiveNotificationDef.LOCK, this)
        NotificationCenter.getInstance().removeListener(LiveNotificationDef.USER_INFO_CARD, this)
        NotificationCenter.getInstance().removeListener(LiveNotificationDef.INPUT_SHOW, this)
        NotificationCenter.getInstance().removeListener(LiveNotificationDef.LIVE_ROOM_SHOW_GIFT, this)
        NotificationCenter.getInstance().removeListener(LiveNotificationDef.LIVE_ROOM_HIDE_GIFT, this)
        NotificationCenter.getInstance().removeListener(LiveNotificationDef.POP_DIALOG, this)
        NotificationCenter.getInstance().removeListener(NotificationIdDef.POP_WEB_VIEW, this)
        NotificationCenter.getInstance().removeListener(NotificationDef.LIVE_ROOM_TAB_CHANGE, this)
        NotificationCenter.getInstance().removeListener(LiveNotificationDef.CLEAR_SCREEN, this)
        // Clears the PK flag so the next getBottomBarComponent shows the normal gift button.
        ChannelPkModel.instance.setPKing(false)
        canShowTip = false
        TipManager.INSTANCE.reset()
        // The callback's own five-second tipRunnable is not in this list. If it fires later, its
        // showTipIfNeed step stops at the closed canShowTip gate.
        YYTaskExecutor.removeTask(showTipRunnable)
        YYTaskExecutor.removeTask(showMoneyTipRunnable)
        YYTaskExecutor.removeTask(reqActivityConfig)
        YYTaskExecutor.removeTask(showMoneyPayGiftGuideRunnable)
        if (mBottomToyController != null) {
            mBottomToyController!!.resetView()
        }
        mLiveRoomActivitiesResp = null
        if (mCurrentBottomBar != null) {
            mCurrentBottomBar!!.stopFreeze()
            mCurrentBottomBar!!.onLeaveChannel()
        }

        mStartTime = 0L
        MLog.info(TAG, "onLeaveChannel")
    }

    /**
     * Runs only when the unified config value canShowMoneyTip equals "1", the user is logged in,
     * and the per-uid CHARGE_CLICK flag is false. The banner is limited per day: with
     * KEY_RECHARGECOUNT at 3 and KEY_RECHARGETIME today, it returns; with the same count from
     * yesterday, it queries again. These keys are only read here.
     */
    private fun sendMoneyBannerRequest() {
        val canShowRecharge = "1" == PluginServiceManager.pluginApis.get(UnifyConfigApi::class.java)
                .liveDataOf("canShowMoneyTip").value
        TipManager.INSTANCE.isCanShowRechargeTip = canShowRecharge
        if (!canShowRecharge) {
            return
        }
        val clickRecharge = SharedPreferencesUtils.getDefaultPrf().getBoolean(
                "CHARGE_CLICK" + LoginUtil.getUid().toString(), false)
        if (LoginUtil.isLogined() && !clickRecharge) {
            val showCount = SharedPreferencesUtils.getDefaultPrf().getInt(
                    "KEY_RECHARGECOUNT" + LoginUtil.getUid(), 0)
            val lastShowTime = SharedPreferencesUtils.getDefaultPrf().getLong(
                    "KEY_RECHARGETIME" + LoginUtil.getUid(), 0L)
            val isSameDay = TimeUtils.isSameDay(lastShowTime, System.currentTimeMillis())
            if (isSameDay && showCount >= 3) {
                return
            }
            val service = PluginServiceManager.payExternalService
            // Both strings are parsed as floats. For example, totalAmount "12.5" and setminYB "10"
            // set isRechargeMoneyLarge and attempt a tip, while "8" and "10" clear the flag.
            service?.queryCashBalance { totalAmount: String, setminYB: String ->
                MLog.info(TAG, "getCashBalance totalAmount" + totalAmount + " setminYB" + setminYB)
                val total = StringUtils.safeParseFloat(totalAmount)
                val min = StringUtils.safeParseFloat(setminYB)
                if (total >= min) {
                    TipManager.INSTANCE.isRechargeMoneyLarge = true
                    showTipIfNeed()
                } else {
                    TipManager.INSTANCE.isRechargeMoneyLarge = false
                }
            }
        }
    }

    /**
     * Runs only when the payment-increase switch is open, the template is an entertainment
     * template, at least one of the two preference flags is still false, and the user is logged
     * in.
     */
    private fun sendMoneyBalanceRequest() {
        if (!ConfigManager.isPaymentIncreaseSwitchOpen()) {
            return
        }
        if (!YYTemplateIdConfig.isEntTemplate(yyTemplateId)) {
            return
        }
        val isGuideShown = SharedPreferencesUtils.getDefaultPrf().getBoolean(KEY_MONEY_PAY_GIFT_GUIDE, false)
        val isRedDotShown = SharedPreferencesUtils.getDefaultPrf().getBoolean(KEY_MONEY_PAY_GIFT_RED_DOT, false)
        if (isGuideShown && isRedDotShown) {
            return
        }
        if (LoginUtil.isLogined()) {
            MoneyUtils.queryMoneyBalance(object : MoneyUtils.OnQueryBalanceListener {
                override fun onQuery(event: QueryMoneyEventArgs) {
                    KLog.i(TAG) { "queryMoneyBalance: " + event.mMoneyBalance }
                    // A positive balance shows the gift red dot if it has not been shown yet. It
                    // also schedules the guide if the guide has not been shown; for example, a
                    // configured time of 10 gives a 10000 ms delay.
                    if (event.mSuccess && event.mMoneyBalance > 0) {
                        if (!isRedDotShown) {
                            mCurrentBottomBar?.showBtnGiftRedDot(true)
                        }
                        if (!isGuideShown) {
                            val delay = ConfigManager.getMoneyPayGiftGuideShowTime() * 1000L
                            YYTaskExecutor.postToMainThread(showMoneyPayGiftGuideRunnable, delay)
                        }
                    }
                }
            })
        }
    }

    /**
     * In the landscape bar, a click message is also sent so the landscape layout can react to the
     * function click.
     */
    override fun onShowLoginDialog() {
        val loginService = PluginServiceManager.loginService
        loginService?.showLoginPopupDialog()
        if (mCurrentBottomBar is LandscapeBottomBar) {
            sendMessage(LiveMsgDef.LIVE_LANDSCAPE_FUNCTION_CLICK)
        }
    }

    fun setDanmuSwitchCallback(callback: IDanmuController.IDanmuSwitchCallback) {
        mDanmuSwitchCallback = callback
    }

    /**
     * Does nothing until setDanmuSwitchCallback has been called.
     */
    override fun onDanmuSwitch(isOpen: Boolean) {
        if (mDanmuSwitchCallback != null) {
            mDanmuSwitchCallback!!.onDanmuSwitch(isOpen)
        }
    }

    /**
     * Stores the switch in the danmaku util and broadcasts it as a GiftEffectSwitchEvent for other
     * listeners.
     */
    override fun setSwitchGiftEffect(isOpen: Boolean) {
        MLog.info(TAG, "switch gift effect open to %b", isOpen)
        LiveDanMuUtilV2.getInstance().setCanShowGiftEffect(isOpen)
        NotificationCenter.getInstance().postNotification(Notification.create(LiveNotificationDef.LIVE_ROOM_SWITCH_GIFT_EFFECT,
                GiftEffectSwitchEvent(isOpen)))
    }

    override fun onSceneGiftOnClicked() {
        mGiftViewController.onScenePacketClicked()
    }

    /**
     * The panel message is sent synchronously with templateType in arg1, so the panel is handled
     * before the landscape click message is sent.
     */
    override fun showGiftPanel(template: ChannelDisplayTemplate) {
        val msg = Message.obtain()
        msg.what = LiveMsgDef.LIVE_ROOM_SHOW_GIFT_PANEL
        msg.arg1 = template.templateType
        sendMessageSync(msg)
        if (mCurrentBottomBar is LandscapeBottomBar) {
            sendMessage(LiveMsgDef.LIVE_LANDSCAPE_FUNCTION_CLICK)
        }
    }

    /**
     * Detaches keyboard listeners from every bar built so far, current or not. It also drops the
     * fast-speech object, which hides the hot-word button on the next template switch.
     */
    override fun onChannelViewExited() {
        super.onChannelViewExited()
        if (mVerticalFullScreenBottomBar != null) {
            mVerticalFullScreenBottomBar!!.setKeyboardListener(null)
        }
        if (mVerticalNormalBottomBar != null) {
            mVerticalNormalBottomBar!!.setKeyboardListener(null)
        }
        if (mLandScapeBottomBar != null) {
            mLandScapeBottomBar!!.setKeyboardListener(null)
        }
        this.fastSpeech = null
    }

    fun getGiftView(template: ChannelDisplayTemplate): GiftView? {
        return mGiftViewController.getGiftView(template)
    }

    /**
     * @param isShowSupportMe 主播pk是的送tip支持主播展示
     */
    private fun showGiftButtonUI(isShowSupportMe: Boolean) {
        // The gift button is hidden for templates that YYTemplateIdConfig does not list as
        // gift-supporting. Otherwise it is shown, with the support-me state, and during PK a tip
        // is attempted.
        val bottomBar = mCurrentBottomBar
        if (bottomBar != null) {
            if (!YYTemplateIdConfig.isYYLiteGiftSuportTemplate(yyTemplateId)) {
                bottomBar.hideGift()
            } else {
                bottomBar.showGift(isShowSupportMe)
                if (isShowSupportMe) {
                    showTipIfNeed()
                }
            }

        }
    }

    /**
     * Silently ignored when the current bar is not a BaseBottomBar.
     */
    override fun updateCurrentToy(view: View) {
        val bar = mCurrentBottomBar as? BaseBottomBar
        bar?.updateFlexibleView(view)
    }


    /**
     * Targets the vertical normal bar even when another bar is current.
     */
    override fun updateVerticalNormalToy(view: View) {
        if (mVerticalNormalBottomBar != null) {
            mVerticalNormalBottomBar!!.updateFlexibleView(view)
        }
    }

    /**
     * Clears the toy view from every bar built so far, not only the current one.
     */
    override fun removeToy() {
        if (mVerticalNormalBottomBar != null) {
            mVerticalNormalBottomBar!!.removeFlexibleView()
        }
        if (mVerticalFullScreenBottomBar != null) {
            mVerticalFullScreenBottomBar!!.removeFlexibleView()
        }
        if (mLandScapeBottomBar != null) {
            mLandScapeBottomBar!!.removeFlexibleView()
        }
    }

    override fun removeVerticalNormalToy() {
        if (mVerticalNormalBottomBar != null) {
            mVerticalNormalBottomBar!!.removeFlexibleView()
        }
    }

    /**
     * Called once, from init. Each callback method returns whether the current bar actually drew
     * its tip. A true result schedules the next round through postDelay, and TipManager uses the
     * result to choose a tip.
     */
    private fun initTipPopUpWindow() {
        TipManager.INSTANCE.setCallBack(object : TipManager.ITipCallBack {
            // The head image is for the top-mic user. On a cache miss, a detail request is sent
            // and the tip is drawn this time without the head url.
            override fun showSupportMeTip(): Boolean {
                var ret = false
                val userService = PluginServiceManager.userService
                var userInfo: UserInfo? = null
                var userHeadUrl: String
                if (userService != null) {
                    userInfo = userService.getCacheUserInfoByUid(MicModel.instance.getCurrentTopMicId())
                }
                userHeadUrl = ""
                if (userInfo == null) {
                    PluginServiceManager.userService?.requestDetailUserInfo(MicModel.instance.getCurrentTopMicId(), false)
                } else {
                    userHeadUrl = userInfo.getIconUrl()
                }
                if (mCurrentBottomBar != null) {
                    showAllElements()
                    ret = mCurrentBottomBar!!.showSupportMeTip(userHeadUrl)
                }
                if (ret) {
                    postDelay()
                }
                return ret
            }

            override fun showWinGiftTip(): Boolean {
                var result = false
                if (mCurrentBottomBar != null) {
                    showAllElements()
                    result = mCurrentBottomBar!!.showWinGiftTip()
                }
                if (result) {
                    postDelay()
                }
                return result
            }

            override fun showFailGiftTip(): Boolean {
                var result = false
                if (mCurrentBottomBar != null) {
                    showAllElements()
                    result = mCurrentBottomBar!!.showFailGiftTip()
                }
                if (result) {
                    postDelay()
                }
                return result
            }

            override fun showTrueLoveTip(): Boolean {
                var result = false
                if (mCurrentBottomBar != null) {
                    showAllElements()
                    result = mCurrentBottomBar!!.showTrueLoveTip()
                }
                if (result) {
                    postDelay()
                }
                return result
            }

            override fun showMoneyTip(): Boolean {
                var ret = false
                val userService = PluginServiceManager.userService
                var userInfo: UserInfo? = null
                var userHeadUrl: String
                if (userService != null) {
                    userInfo = userService.getCacheUserInfoByUid(MicModel.instance.getCurrentTopMicId())
                }
                userHeadUrl = ""
                if (userInfo == null) {
                    PluginServiceManager.userService?.requestDetailUserInfo(MicModel.instance.getCurrentTopMicId(), false)
                } else {
                    userHeadUrl = userInfo.getIconUrl()
                }
                if (mCurrentBottomBar != null) {
                    showAllElements()
                    ret = mCurrentBottomBar!!.showMoneyTip(userHeadUrl)
                }
                if (ret) {
                    postDelay()
                }
                return ret
            }

            override fun showRechargeTip(): Boolean {
                var result = false
                if (mCurrentBottomBar != null) {
                    showAllElements()
                    result = mCurrentBottomBar!!.showRechargeTip()
                }
                if (result) {
                    postDelay()
                }
                return result
            }

            // One runnable belongs to the callback object. Five seconds after a shown tip, it
            // hides that tip and asks for the next one.
            private val tipRunnable = Runnable {
                hideTipIfNeed()
                showTipIfNeed()
            }

            // Any pending run is removed first, so only the most recently shown tip controls when
            // the next check happens.
            private fun postDelay() {
                YYTaskExecutor.removeTask(tipRunnable)
                YYTaskExecutor.postToMainThread(tipRunnable, 5 * 1000L)
            }
        })
    }

    /**
     * Acts only in landscape. There it posts SHOW_ALL_ELEMENTS so that a tip is not drawn while
     * the other room elements are hidden.
     */
    fun showAllElements() {
        if (ScreenUtils.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            MLog.info(TAG, "showAllElements")
            NotificationCenter.getInstance().postNotification(Notification.createEmpty(LiveNotificationDef.SHOW_ALL_ELEMENTS))
        }
    }

    /**
     * Returns while the gate is closed or a tip is on screen. Otherwise TipManager decides one
     * second later which tip, if any, to show. Each call posts a new runnable, so several calls
     * within that second post several checks.
     */
    fun showTipIfNeed() {

        if (!canShowTip) {
            return
        }
        if (mCurrentBottomBar != null) {
            if (mCurrentBottomBar!!.isShowingTip) {
                MLog.info(TAG, "当前tip还在显示的时候不弹")
                return
            }
        }
        YYTaskExecutor.postToMainThread(Runnable { TipManager.INSTANCE.showTipIfNeed() }, 1000L)
    }

    /**
     * Uses the same gate and on-screen check as showTipIfNeed. After the guide is drawn, the
     * stored flag stops sendMoneyBalanceRequest from scheduling it again.
     */
    private fun showMoneyPayGiftGuide() {
        if (!canShowTip) {
            return
        }
        if (mCurrentBottomBar != null) {
            if (mCurrentBottomBar!!.isShowingTip) {
                MLog.info(TAG, "当前tip还在显示的时候不弹")
                return
            }
        }
        if (mCurrentBottomBar != null) {
            showAllElements()
            mCurrentBottomBar!!.showMoneyPayGiftGuideView()
            SharedPreferencesUtils.getDefaultPrf().edit().putBoolean(KEY_MONEY_PAY_GIFT_GUIDE, true).apply()
        }
    }

    internal fun hideTipIfNeed() {
        if (mCurrentBottomBar != null) {
            mCurrentBottomBar!!.hideTip()
        }
    }

    override fun onHotWordClicked(hotWordBtn: View) {
            }

    override fun init(context: Context?) {
    }

    /**
     * With a config present, this either asks the user to log in (when the activity needs login
     * and the user is logged out) or opens its link through the URI service. In both cases the id
     * is stored as seen and the red dot is cleared.
     */
    override fun onActivityBtnClicked() {
        if (mLiveRoomActivitiesResp != null) {

            if (mLiveRoomActivitiesResp!!.isNeedLogin() && !LoginUtil.isLogined()) {
                onShowLoginDialog()
            } else {
                val url = mLiveRoomActivitiesResp!!.linkUrl
                if (url != null) {
                    val yyUriService = PluginServiceManager.yyUriService
                    yyUriService?.handleUri(Uri.parse(url))
                }
            }

            updateCurrentId(mLiveRoomActivitiesResp!!.id)
            if (mCurrentBottomBar != null) {
                mCurrentBottomBar!!.showLiveRoomActivityRedDot(false)
            }
        }

    }

    /**
     * Without a config, both the entry and its red dot are hidden. With one, the red dot follows
     * isNewActivity and the entry follows resp.show().
     */
    private fun updateCurrentBarActivity(bottomBar: IBottomBar?) {
        if (bottomBar != null) {
            if (mLiveRoomActivitiesResp != null) {
                val resp = mLiveRoomActivitiesResp
                if (null != resp) {
                    bottomBar.showLiveRoomActivityRedDot(isNewActivity(resp.id))
                    bottomBar.showLiveRoomActivity(resp.show(), resp.iconUrl)
                }
            } else {
                bottomBar.showLiveRoomActivityRedDot(false)
                bottomBar.showLiveRoomActivity(false, "")
            }
        }
    }

    /**
     * The stored id defaults to -1. For example, with 7 stored, id 7 gives false and id 8 gives
     * true; a null id always counts as new.
     */
    private fun isNewActivity(currentId: Int?): Boolean {
        val activityId = SharedPreferencesUtils.getDefaultPrf().getInt(KEY_ACTIVITY_ID, -1)
        return currentId == null || currentId.toInt() != activityId
    }

    /**
     * A null id leaves the stored id unchanged, so that activity keeps showing as new.
     */
    private fun updateCurrentId(currentId: Int?) {
        if (currentId != null) {
            val id = currentId.toInt()
            SharedPreferencesUtils.getDefaultPrf().edit().putInt(KEY_ACTIVITY_ID, id).apply()
        }
    }

    fun showSendMsgTip() {
        val bottomBar = mCurrentBottomBar
        bottomBar?.showSendMessageTip()
    }

    /**
     * Applies only to the two vertical bars. In landscape, the call is ignored.
     */
    fun showGuideGiftEntry(show: Boolean, guideGiftController: GiftLiveGuideController?) {
        KLog.d(TAG) { "showGuideGiftEntry: $mCurrentBottomBar" }
        if (mCurrentBottomBar is VerticalNormalBottomBar
                || mCurrentBottomBar is VerticalFullScreenBottomBar) {
            var icon : String  = ""
            if (show) {
                // Without a controller, the entry stays off and the gift lookup uses id 0. If no
                // package gift is found, the entry is left as it was.
                val enableEntry = guideGiftController?.enableShowLiveGuideGiftEntry()?:false
                val baseGiftInfo = GiftInfoModel.INSTANCE.getPackageGiftWithId(guideGiftController?.mLiveGuideGiftId?:0)
                KLog.d(TAG) { "showGuideGiftEntry: show -> $show, enableEntry -> $enableEntry, baseGiftInfo -> $baseGiftInfo" }
                if (baseGiftInfo != null) {
                    icon = baseGiftInfo.iconPath?: ""
                    mCurrentBottomBar?.showFreeGiftEntry(show && enableEntry, icon, object : ISendGuideGiftCallback{
                        override fun onClickSendGuideGift() {
                            sendLiveGuideFreeGift(baseGiftInfo)
                        }
                    })

                    val sid = currentJoinChannelData?.sid?:0L
                    val ssid = currentJoinChannelData?.ssid?:0L
                    // The entry tip is shown only when the controller allows it for this sid and
                    // ssid. Recording it afterwards lets the controller refuse later calls for the
                    // same channel.
                    if (guideGiftController?.enableShowLiveGuideGiftTip(sid, ssid) == true) {
                        mCurrentBottomBar?.showFreeGiftEntryTip()
                        guideGiftController?.recordLiveGuideTipShown(sid, ssid)
                    }
                }
            } else {
                mCurrentBottomBar?.showFreeGiftEntry(false, icon, null)
            }
        }
    }

    /**
     * Sends one unit of the guide gift from the logged-in user to the current top-mic user through
     * a synchronous SEND_GIFT message. The cast requires the gift info to implement IGiftInfo.
     */
    internal fun sendLiveGuideFreeGift(baseGiftInfo: BaseGiftInfo) {
        val msg = Message.obtain()
        msg.what = LiveMsgDef.SEND_GIFT
        val gift = SendGiftParam()
        gift.giftInfo = baseGiftInfo as IGiftInfo
        gift.num = 1
        gift.toUid = MicModel.instance.getCurrentTopMicId()
        gift.fromUid = LoginUtil.getUid()
        msg.obj = gift
        val result = sendMessageSync(msg)
        KLog.d(TAG) { "sendLiveGuideFreeGift: result = $result" }
    }

    /**
     * Registers yyPCallback for the response broadcast and then sends the request. Nothing is sent
     * when the protocol service is missing.
     */
    private fun reqActivityConfig() {
        KLog.i(TAG) { "reqActivityConfig" }
        val req = ActivityProtocol.LiveRoomActivitiesReq()
        if (PluginServiceManager.yyProtocolService != null) {
            PluginServiceManager.yyProtocolService!!.registerBroadcast(ActivityProtocol.LiveRoomActivitiesResp::class.java, yyPCallback)
        }
        PluginServiceManager.yyProtocolService?.getYYProtocolCore()?.send(req)
    }

    /**
     * A received activity response replaces the stored config and immediately refreshes the
     * current bar's activity entry. Errors and context-carrying replies are ignored.
     */
    private val yyPCallback = object : IYYProtocolCallBack {
        override fun onReceive(entProtocol: IEntProtocol?) {
            if (entProtocol is ActivityProtocol.LiveRoomActivitiesResp) {
                KLog.i(TAG) { "[onReceive] LiveRoomActivitiesResp = " + entProtocol }
                mLiveRoomActivitiesResp = entProtocol
                updateCurrentBarActivity(mCurrentBottomBar)
            }
        }

        override fun onError(entProtocol: IEntProtocol?, error: EntError?) {

        }

        override fun onReceiveWithContext(entProtocol: IEntProtocol?, entContextV2: EntContextV2?) {

        }
    }

    private fun hideHotWordPopupWindow() {
            }

    /**
     * TWO_MIN is 120000 ms. It serves both as the money-tip delay and as the gift-sent window.
     */
    companion object {
        private val KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID"
        private val TWO_MIN = 2 * 60 * 1000L

        private val KEY_MONEY_PAY_GIFT_GUIDE = "key_money_pay_gift_guide"
        private val KEY_MONEY_PAY_GIFT_RED_DOT = "key_money_pay_gift_red_dot"
    }


}
