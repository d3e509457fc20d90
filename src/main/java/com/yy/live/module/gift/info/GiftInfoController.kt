/*
 * Keeps the gift model's week-star and package gift lists current by sending protocol requests and
 * routing the matching broadcast responses into GiftInfoModel. The constructor subscribes to the
 * show-gift notification, login status, both response types, the package-config request message
 * and gift config changes, and each of these triggers a fresh query. All responses arrive on one
 * shared callback that dispatches by maxType and then minType. Package queries are skipped while
 * not logged in, and logout or kickoff clears the package list by handing the model null.
 */
package com.yy.live.module.gift.info

import android.os.Message

import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.utils.FP
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.live.flowmodel.FlowModeType
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.live.PluginServiceManager
import com.yy.live.core.BaseLiveWindowController
import com.yy.live.module.gift.config.GiftConfigModel
import com.yy.live.module.gift.config.OnGiftConfigChangeObservable
import com.yy.live.module.gift.protocol.PackageGiftProtocol
import com.yy.live.module.gift.protocol.WeekStarGiftProtocol
import com.yy.live.msg.LiveMsgDef
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2
import com.yy.yyprotocol.base.v2.IEntCoreV2

@FlowModeType(modelID = 21, priority = 4)
class GiftInfoController : BaseLiveWindowController, LoginStatusObserver {
    private val TAG = "GiftInfoController"

    /**
     * One callback serves both broadcast registrations; a null protocol or any unmatched max or
     * min type is ignored, and each cast below is only reached after its type pair has matched.
     */
    private val mProtocolCallBack: IYYProtocolCallBack = object : IYYProtocolCallBack {
        override fun onReceive(entProtocol: IEntProtocol?) {
            if (entProtocol != null) {
                val maxType = entProtocol.maxType
                if (maxType == WeekStarGiftProtocol.MsgMaxType.MSG_MAX_TYPE_WEEK_STAR) {
                    val minType = entProtocol.minType
                    if (minType == WeekStarGiftProtocol.PMobGetWeeklyGiftRsp.sMinType) {
                        val rsp = entProtocol as WeekStarGiftProtocol.PMobGetWeeklyGiftRsp
                        onWeekStarGiftList(rsp)
                    }
                } else if (maxType == PackageGiftProtocol.MsgMaxType.MSG_MAX_MOBILE_PRESENT) {
                    val minType = entProtocol.minType
                    if (minType == PackageGiftProtocol.MobFreePropsRsp.sMinType) {
                        val rsp = entProtocol as PackageGiftProtocol.MobFreePropsRsp
                        onPackageGiftList(rsp)
                    }
                }
            }
        }

        override fun onError(entProtocol: IEntProtocol?, error: EntError?) {
            MLog.warn(TAG, "IYYProtocolCallBack onError, entProtocol: %s, error: %s", entProtocol,
                error)
        }

        // The context-carrying variant does nothing, so only onReceive feeds the model.
        override fun onReceiveWithContext(entProtocol: IEntProtocol?, contextV2: EntContextV2?) {}
    }

    /**
     * If yyProtocolService is null at construction, neither response type gets registered, and
     * later replies never reach onReceive even when requests are sent.
     */
    constructor(baseEnv: BaseEnv) : super(baseEnv) {
        NotificationCenter.get().addListener(LiveNotificationDef.LIVE_ROOM_SHOW_GIFT, this)
        LoginStatusSubscriber.registerObserver(this)
        val yyProtocolService = PluginServiceManager.yyProtocolService
        yyProtocolService?.registerBroadcast(WeekStarGiftProtocol.PMobGetWeeklyGiftRsp::class.java,
            mProtocolCallBack)
        val yyProtocolService1 = PluginServiceManager.yyProtocolService
        yyProtocolService1?.registerBroadcast(PackageGiftProtocol.MobFreePropsRsp::class.java,
            mProtocolCallBack)
        registerMessage(LiveMsgDef.REQUEST_PACKAGE_GIFT_CONFIG)
        GiftConfigModel.INSTANCE.registerObserver(object : OnGiftConfigChangeObservable {
            override fun onGiftConfigChange(s: String) {
                queryPackageGift()
            }
        })
    }

    /**
     * The explicit super qualifier picks the LoginStatusObserver implementation, because the class
     * has two supertypes.
     */
    override fun onLoginFailed(failStatus: LoginStatusObserver.FailStatus) {
        super<LoginStatusObserver>.onLoginFailed(failStatus)
    }

    override fun notify(notification: Notification2) {
        super.notify(notification)
        if (notification.type == LiveNotificationDef.LIVE_ROOM_SHOW_GIFT) {
            requestWeekStarGift() //每次打开礼物窗时，都刷新周星礼物列表
            queryPackageGift() //每次打开礼物窗时，都刷新背包礼物列表
        }
    }

    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        // Only REQUEST_PACKAGE_GIFT_CONFIG is acted on; other message ids get just the base
        // handling above.
        when (msg!!.what) {
            LiveMsgDef.REQUEST_PACKAGE_GIFT_CONFIG -> {
                queryPackageGift()
            }
        }
    }

    /**
     * Fetches both lists once when the model starts; the package half does nothing if the user is
     * not yet logged in.
     */
    override fun modelBegin() {
        super.modelBegin()
        requestWeekStarGift()
        queryPackageGift()
    }

    /**
     * queryPackageGift returns early until login, so this is the first point where a package query
     * can actually go out.
     */
    override fun onLoginSucceed(id: Long, isAnonymous: Boolean) {
        queryPackageGift()
    }

    override fun onLogout() {
        GiftInfoModel.INSTANCE.parsePackageGiftInfo(null) //背包礼物清空
    }

    /**
     * Kickoff clears the package list in the same way as onLogout.
     */
    override fun onKickoff() {
        GiftInfoModel.INSTANCE.parsePackageGiftInfo(null) //背包礼物清空
    }

    /**
     * 周星礼物返回
     */
    private fun onWeekStarGiftList(rsp: WeekStarGiftProtocol.PMobGetWeeklyGiftRsp?) {
        MLog.debug(TAG, "onWeekStarGiftList rsp: %s", rsp)
        if (rsp != null) {
            // A null response or an empty list leaves the previously parsed week-star list in
            // place, unlike the package path, which forwards the response unchecked.
            if (!FP.empty(rsp.giftList)) {
                GiftInfoModel.INSTANCE.parseWeekStarGiftInfo(rsp.giftList)
            }
        }
    }

    /**
     * 背包礼物返回
     *
     * @param rsp 背包礼物返回对象
     */
    private fun onPackageGiftList(rsp: PackageGiftProtocol.MobFreePropsRsp?) {
        MLog.debug(TAG, "onPackageGiftList rsp: %s", rsp)
        // The response goes to the model without a null or empty check.
        GiftInfoModel.INSTANCE.parsePackageGiftInfo(rsp)
    }

    /**
     * 请求周星礼物列表
     */
    private fun requestWeekStarGift() {
        // The request carries no fields and is fire-and-forget; the reply comes back through
        // mProtocolCallBack, and the send is silently skipped when the service or its core is
        // null.
        val req = WeekStarGiftProtocol.PMobGetWeeklyGiftReq()
        val yyProtocolService = PluginServiceManager.yyProtocolService
        if (yyProtocolService != null) {
            val yyProtocolCore: IEntCoreV2? = yyProtocolService.yyProtocolCore
            yyProtocolCore?.send(req)
        }
    }

    /**
     * 查询背包礼物
     */
    private fun queryPackageGift() {
        if (!LoginUtil.isLogined()) {
            return
        }
        val req = PackageGiftProtocol.MobFreePropsReq()
        // The values are sent as strings, so 1.toString() + "" yields "1".
        req.extData.put("req_jifen", 1.toString() + "")
        req.extData.put("version", 1.toString() + "")
        req.extData.put("yyversion", RuntimeContext.sVersion)
        MLog.debug(TAG, "queryPackageGift req: %s", req)
        val yyProtocolService = PluginServiceManager.yyProtocolService
        if (yyProtocolService != null) {
            val yyProtocolCore: IEntCoreV2? = yyProtocolService.yyProtocolCore
            yyProtocolCore?.send(req)
        }
    }
}
