/*
 * Keeps a per-gift cache of AR gift lock status for the current anchor, filled by server
 * broadcasts. Construction registers this controller for mic-queue notifications and routes three
 * protocol messages through one callback. When the top mic changes to a nonzero uid, a lock-status
 * request goes out for every paid AR gift. If the channel view is hidden at that moment, the
 * request waits until the view is next shown. Responses fill the cache that getArGiftStatus reads,
 * upgrade notices raise the stored level and show a toast, fail notices show the server message,
 * and leaving the channel view empties the cache.
 */
package com.yy.live.module.gift.ar

import android.util.SparseArray

import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.FP
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.yyprotocol.Uint32
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.lite.plugin.live.R
import com.yy.live.PluginServiceManager
import com.yy.live.core.BaseLiveWindowController
import com.yy.live.module.gift.info.GiftInfoModel
import com.yy.live.module.gift.info.GiftType
import com.yy.live.module.gift.protocol.ArGiftProtocol
import com.yy.live.module.model.MicModel
import com.yy.live.module.model.event.mic.UpdateCurrentChannelMicQueueEvent
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2

/**
 * <p> AR礼物 Controller
 */
public class ArGiftController(env: BaseEnv, private val mArCallback: ArGiftCallback) : BaseLiveWindowController(env) {
    private val TAG = "ArGiftController"

    // key: giftId(AR礼物id),   value: ArGiftLockStatus(AR礼物等级提升条件)
    private val mArGiftLockStatus = SparseArray<ArGiftLockStatus>()
    /**
     * Mic event held back while the channel view is hidden; onChannelViewShown replays it once and
     * then clears it.
     */
    private var mMicInfo: UpdateCurrentChannelMicQueueEvent? = null

    /**
     * One object serves all three broadcast registrations, so it dispatches on maxType and then
     * minType; any other maxType or minType is ignored.
     */
    private val mProtocolCallBack: IYYProtocolCallBack  = object : IYYProtocolCallBack {
        override fun onReceive(entProtocol: IEntProtocol?) {
            if (entProtocol != null && entProtocol.maxType == ArGiftProtocol.MsgMaxType.MSG_MAX_COMMON_APP) {
                val minType = entProtocol.minType
                when (minType) {
                    ArGiftProtocol.PArGiftLockStatusMobRsp.sMinType -> {
                        onArGiftLockStatusRsp(entProtocol as ArGiftProtocol.PArGiftLockStatusMobRsp?)
                    }
                    ArGiftProtocol.PArGiftUpgradeNotify.sMinType -> {
                        onArGiftUpgrade(entProtocol as ArGiftProtocol.PArGiftUpgradeNotify)
                    }
                    ArGiftProtocol.PArGiftFailNotify.sMinType -> {
                        onArGiftFail(entProtocol as ArGiftProtocol.PArGiftFailNotify)
                    }
                }
            }
        }

        // Deliveries that carry an EntContextV2 change no state here; only onReceive updates the
        // cache.
        override fun onReceiveWithContext(entProtocol: IEntProtocol?, contextV2: EntContextV2?) {

        }

        override fun onError(entProtocol: IEntProtocol?, error: EntError?) {
            KLog.w(TAG) { "IYYProtocolCallBack onError, entProtocol: $entProtocol, error: $error" }
        }
    }

    init {
        // This controller is the listener, so mic-queue changes arrive in notify below.
        NotificationCenter.getInstance().registerListener(LiveNotificationDef.UPDATE_CURRENT_CHANNEL_MIC_QUEUE, this)

        //注册AR礼物协议
        PluginServiceManager.yyProtocolService?.registerBroadcast(ArGiftProtocol.PArGiftLockStatusMobRsp::class.java, mProtocolCallBack)
        PluginServiceManager.yyProtocolService?.registerBroadcast(ArGiftProtocol.PArGiftUpgradeNotify::class.java, mProtocolCallBack)
        PluginServiceManager.yyProtocolService?.registerBroadcast(ArGiftProtocol.PArGiftFailNotify::class.java, mProtocolCallBack)
    }

    override fun notify(notification: Notification2) {
        super.notify(notification)
        val key = notification.id
        val args = notification.obj
        // Both the id and the payload type must match; an event with another payload type is
        // ignored.
        if (key == LiveNotificationDef.UPDATE_CURRENT_CHANNEL_MIC_QUEUE && args is UpdateCurrentChannelMicQueueEvent) {
            val event = args
            // While the channel view is hidden, only the latest mic event is kept; a pending anchor
            // change is only replaced by another anchor change.
            if (isChanneViewShown) {
                onMicUpdate(event.micList, event.oldTopUid, event.newTopUid, event.changeTop)
            } else if (event.changeTop || mMicInfo?.changeTop != true) {
                mMicInfo = event
            }
        }
    }

    override fun onChannelViewShown() {
        if (mMicInfo != null) {
            val event = mMicInfo!!
            onMicUpdate(event.micList, event.oldTopUid, event.newTopUid, event.changeTop)
            mMicInfo = null
        }
    }

    override fun onChannelViewExited() {
        super.onChannelViewExited()
        // Cached statuses are not re-fetched here; the cache refills only after the next anchor
        // change.
        mArGiftLockStatus.clear()
    }

    /**
     * Only newTopUid and changeTop decide whether anything is sent.
     */
    private fun onMicUpdate(micList: List<Long>, oldTopUid: Long, newTopUid: Long, changeTop: Boolean) {
        //换主播时重新请求所有AR礼物的状态
        if (newTopUid != 0L && changeTop) {
            requestAllArGift()
        }
    }

    private fun onArGiftLockStatusRsp(rsp: ArGiftProtocol.PArGiftLockStatusMobRsp?) {
        KLog.d(TAG) { "onArGiftLockStatusUpdate rsp: $rsp" }
        if (rsp == null) {
            return
        }

        // A result of 1 returns before the cache is touched, so any earlier entry for this gift is
        // kept.
        val result = rsp.result.toInt()
        if (result == 1) {
            return
        }

        // The gift id travels in the type field, matching how requestArGiftLockStatus fills its
        // request.
        val giftId = rsp.type.toInt()
        val lockLevel: Int = rsp.lockLevel.toInt()
        val curLevelGiftNum: Int = rsp.curLevelGiftNum.toInt()
        var gotAnchorSup = false
        // isAnchorSup is true only when the value is exactly the string "true"; an empty map, a
        // missing key or any other value gives false.
        if (!FP.empty(rsp.extendInfo) && rsp.extendInfo.containsKey("isAnchorPermitted")) {
            gotAnchorSup = "true" == rsp.extendInfo["isAnchorPermitted"]
        }

        val arGiftLockStatus = ArGiftLockStatus()
        arGiftLockStatus.giftId = giftId
        arGiftLockStatus.anchorId = rsp.anchorId.toLong()
        arGiftLockStatus.lockLevel = lockLevel
        arGiftLockStatus.curLevelGiftNum = curLevelGiftNum
        arGiftLockStatus.isAnchorSup = gotAnchorSup
        // put replaces the whole entry, including a placeholder created by onArGiftUpgrade.
        mArGiftLockStatus.put(giftId, arGiftLockStatus)
    }

    private fun onArGiftUpgrade(notify: ArGiftProtocol.PArGiftUpgradeNotify) {
        val giftId = notify.type.toInt()
        val newLevel = notify.level.toInt()
        // An upgrade can arrive before any status response, so a placeholder holding only giftId
        // and the new level is stored; its other fields keep their defaults.
        var curArGiftLockStatus = mArGiftLockStatus[giftId]
        if (curArGiftLockStatus == null) {
            curArGiftLockStatus = ArGiftLockStatus()
            curArGiftLockStatus.giftId = giftId
            mArGiftLockStatus.put(giftId, curArGiftLockStatus)
        }
        curArGiftLockStatus!!.lockLevel = newLevel

        val formatText = ResourceUtils.getString(R.string.str_ar_gift_upgrade_text)
        val text = String.format(formatText, newLevel)
        ToastUtils.showToast(RuntimeContext.sApplicationContext, text, 3000)
    }

    private fun onArGiftFail(notify: ArGiftProtocol.PArGiftFailNotify) {
        val errText = notify.errmsg
        // An empty message produces no toast.
        if (!FP.empty(errText)) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, errText, 2000)
        }
    }

    /**
     * The reply is not returned here; it arrives later through mProtocolCallBack. If the protocol
     * service is null, nothing is sent.
     */
    fun requestArGiftLockStatus(anchorUid: Long, giftId: Int) {
        val rColorExpendTypeMobReq = ArGiftProtocol.PArGiftLockStatusMobReq()
        rColorExpendTypeMobReq.anchorId = Uint32(anchorUid)
        rColorExpendTypeMobReq.type = Uint32(giftId)
        PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(rColorExpendTypeMobReq)
    }

    /**
     * Returns null until a response for this gift is cached, and again after onChannelViewExited
     * clears the cache.
     */
    public fun getArGiftStatus(giftId: Int): ArGiftLockStatus? {
        return mArGiftLockStatus[giftId]
    }

    private fun requestAllArGift() {
        val topMicUid = MicModel.instance.currentTopMicId
        if (topMicUid == 0L) {
            return
        }

        val configInfoAr = GiftInfoModel.INSTANCE.getGiftListWithType(GiftType.PAID_AR)
        // A null or empty gift list sends nothing; otherwise one request goes out per paid AR
        // gift, all for the same anchor.
        if (configInfoAr?.size ?: 0 > 0) {
            configInfoAr!!.forEach {
                requestArGiftLockStatus(topMicUid, it.giftId)
            }
        }
    }
}
