/*
 * Sends subscription (follow) requests for anchors over the YY protocol service and turns the
 * replies into SUBSCRIBE notifications that other modules observe. Each public query builds a
 * request, fills uid, paging or anchor ids, and sends it; replies come back through onReceive,
 * onReceiveWithContext or onError, which dispatch on the message's max and min type and post an
 * event args object. Subscription states are kept in a shared HashMap guarded by an AtomicBoolean
 * busy flag, so batch queries can be answered without a round trip when every anchor is cached. A
 * separate callback handles push-notice switch replies, and another relays subscribe broadcasts.
 * init must run before replies arrive, and the idNinth notification registers the push-status
 * callbacks.
 */
package com.yy.live.module.subscribe

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.service.ISubscribeService
import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.appbase.subscribe.SubscribeInfo
import com.yy.appbase.subscribe.AttentionFriendInfo
import com.yy.appbase.subscribe.event.BatchAttentionUserResultEventArgs
import com.yy.appbase.subscribe.event.GetSubscribeListEventArgs
import com.yy.appbase.subscribe.event.QueryAttentionFriendListInfoResultEventArgs
import com.yy.appbase.subscribe.event.QueryAttentionFriendNumResultEventArgs
import com.yy.appbase.subscribe.event.QueryBookAnchorBatchResultEventArgs
import com.yy.appbase.subscribe.event.QueryBookAnchorLivingNumResultEventArgs
import com.yy.appbase.subscribe.event.QueryBookAnchorSingleResultEventArgs
import com.yy.appbase.subscribe.event.QueryBookLivingNumResultEventArgs
import com.yy.appbase.subscribe.event.QueryNoBookFriendListEventArgs
import com.yy.appbase.subscribe.event.QuerySubscribeNumResultEventArgs
import com.yy.appbase.subscribe.event.QueryTwoWayBookNoFriendEventArgs
import com.yy.appbase.subscribe.event.SubscribeBroadcastRspEvent
import com.yy.appbase.subscribe.event.SubscribeResultEventArgs
import com.yy.appbase.subscribe.event.SubscribeResultWithContextEventArgs
import com.yy.appbase.subscribe.event.UnSubscribeResultEventArgs
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.utils.AppMetaDataUtil
import com.yy.base.utils.StringUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.base.yyprotocol.Int64
import com.yy.base.yyprotocol.Uint32
import com.yy.framework.core.EventIds2
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv
import com.yy.lite.bizapiwrapper.appbase.core.DefaultWindowController
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.privacy.SensitiveInfo
import com.yy.lite.plugin.live.R
import com.yy.live.PluginServiceManager
import com.yy.live.module.noble.NobleModel
import com.yy.live.module.noble.model.EntIdentity
import com.yy.live.module.subscribe.MobilePushProtocol.QueryPushStausReq
import com.yy.live.module.subscribe.MobilePushProtocol.UpdatePushStausReq
import com.yy.live.module.subscribe.SubscribeBroadcastProtocol.MsgMaxType.MAX_TYPE_SUBSCRIBE_BROADCAST
import com.yy.live.module.subscribe.SubscribeBroadcastProtocol.PMobileSubscribeBroadcastReq
import com.yy.live.module.subscribe.SubscribeBroadcastProtocol.PMobileSubscribeBroadcastRsp
import com.yy.live.module.subscribe.SubscribeProtocol.AttentionFriendListReq
import com.yy.live.module.subscribe.SubscribeProtocol.AttentionFriendListRsp
import com.yy.live.module.subscribe.SubscribeProtocol.AttentionFriendNumReq
import com.yy.live.module.subscribe.SubscribeProtocol.AttentionFriendNumRsp
import com.yy.live.module.subscribe.SubscribeProtocol.BookAnchorBatchReq
import com.yy.live.module.subscribe.SubscribeProtocol.BookAnchorBatchRsp
import com.yy.live.module.subscribe.SubscribeProtocol.BookAnchorListInfoReq
import com.yy.live.module.subscribe.SubscribeProtocol.BookAnchorListInfoRsp
import com.yy.live.module.subscribe.SubscribeProtocol.BookAnchorListInfoRsp.BOOK_ANCHOR_LIST_IS_END
import com.yy.live.module.subscribe.SubscribeProtocol.BookAnchorListItemKey
import com.yy.live.module.subscribe.SubscribeProtocol.BookAnchorLivingNumReq
import com.yy.live.module.subscribe.SubscribeProtocol.BookAnchorLivingNumRsp
import com.yy.live.module.subscribe.SubscribeProtocol.BookAnchorNumReq
import com.yy.live.module.subscribe.SubscribeProtocol.BookAnchorNumRsp
import com.yy.live.module.subscribe.SubscribeProtocol.BookAnchorReq
import com.yy.live.module.subscribe.SubscribeProtocol.BookAnchorRsp
import com.yy.live.module.subscribe.SubscribeProtocol.BookAnchorRsp.BOOK_ANCHOR_SUCCESS
import com.yy.live.module.subscribe.SubscribeProtocol.BookAnchorSingleReq
import com.yy.live.module.subscribe.SubscribeProtocol.BookAnchorSingleRsp
import com.yy.live.module.subscribe.SubscribeProtocol.BookLivingNumReq
import com.yy.live.module.subscribe.SubscribeProtocol.BookLivingNumRsp
import com.yy.live.module.subscribe.SubscribeProtocol.MsgMaxType.MSG_MAX_ATTENTION_FRIEND_LIST
import com.yy.live.module.subscribe.SubscribeProtocol.MsgMaxType.MSG_MAX_MOBILE_USERINFO
import com.yy.live.module.subscribe.SubscribeProtocol.MsgMinType.BATCH_BOOK_ANCHOR_REQ
import com.yy.live.module.subscribe.SubscribeProtocol.MsgMinType.BATCH_BOOK_ANCHOR_RSP
import com.yy.live.module.subscribe.SubscribeProtocol.MsgMinType.BOOK_ANCHOR_REQ
import com.yy.live.module.subscribe.SubscribeProtocol.MsgMinType.QUERY_FRIEND_NO_BOOk_REQ
import com.yy.live.module.subscribe.SubscribeProtocol.MsgMinType.QUERY_FRIEND_NO_BOOk_RSP
import com.yy.live.module.subscribe.SubscribeProtocol.MsgMinType.QUERY_TWOWAY_BOOk_NO_FRIEND_RSP
import com.yy.live.module.subscribe.SubscribeProtocol.PBatchBookAnchorReq
import com.yy.live.module.subscribe.SubscribeProtocol.PBatchBookAnchorRsp
import com.yy.live.module.subscribe.SubscribeProtocol.PQueryFriendNoBookReq
import com.yy.live.module.subscribe.SubscribeProtocol.PQueryFriendNoBookRsp
import com.yy.live.module.subscribe.SubscribeProtocol.PQueryTwoWayBookNoFriendReq
import com.yy.live.module.subscribe.SubscribeProtocol.PQueryTwoWayBookNoFriendRsp
import com.yy.live.module.subscribe.SubscribeProtocol.ShenquFollowAnchorReq
import com.yy.yylite.common.DebugLog
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 * Registered as a routable service. It acts as the protocol callback for subscription replies and
 * as a login observer, so a successful login triggers a push-status query.
 */
@Route(path = "/live/SubscribeController")
class SubscribeController : DefaultWindowController, ISubscribeService, IYYProtocolCallBack, LoginStatusObserver {

    /**
     * Time in milliseconds of the last subscribe or unsubscribe result that was let through;
     * results arriving within 300 ms of it are dropped before the toast and event.
     */
    private var lastTime: Long = 0
    /**
     * Local copy of the push-notice switch; set by setPushNoticeState and by a successful
     * QueryPushStausRsp, where status 0 means open.
     */
    private var isPushNoticeOpen = false
    /**
     * Only stored and returned here; nothing in this class reads it to make a decision.
     */
    private var isShowBookAnchorLivingTips: Boolean = false

    override fun lazyInit() {

    }

    /**
     * Registers for login changes and for the idNinth notification, so that notify() can set up
     * the push-status callbacks when that event is posted.
     */
    @DebugLog
    constructor() : super(AppBaseEnv.getAppBaseEnv()) {
        LoginStatusSubscriber.registerObserver(this)
        NotificationCenter.getInstance().addObserver(EventIds2.idNinth, this)
        NotificationCenter.getInstance().registerObserver(EventIds2.idNinth, this)
    }

    /**
     * 初始化模块
     */
    override fun init(context: Context?) {
        // compareAndSet lets only the first call register; later calls do nothing, so the
        // broadcast callbacks are never added twice through init.
        if (mInited.compareAndSet(false, true)) {//when call init, let's assume we not support re-init
            // Registers this controller as the receiver of protocol replies, which routes them to
            // onReceive, onReceiveWithContext and onError below.
            PluginServiceManager.yyProtocolService
                    ?.registerBroadcast(this)
            SubscribeProtocol.registerProtocols()

            // The subscribe broadcast is handled by its own callback object rather than by this
            // controller's onReceive.
            PluginServiceManager.yyProtocolService?.registerBroadcast(
                    SubscribeBroadcastProtocol.PMobileSubscribeBroadcastRsp::class.java, subScribeBroastCallBack)
        }
    }

    /**
     * 获取订阅list
     */
    override fun requestSubscribeList(uid: Long, pageNo: Int, pageSize: Int) {
        if (!MLog.isLogLevelAboveDebug())
            MLog.debug(this, "lanfeng, requestSubscribeList: uid = $uid, pageNo = $pageNo, pageSize = $pageSize")

        // Offset is computed from a 1-based page: pageNo 3 with pageSize 20 gives offset 40 and
        // size 20. Any non-positive uid, pageNo below 1 or non-positive pageSize sends nothing and
        // no event is posted.
        if (uid > 0 && pageNo >= 1 && pageSize > 0) {
            val reqProtocol = BookAnchorListInfoReq()
            reqProtocol.uid = Uint32(uid)
            reqProtocol.offset = Uint32((pageNo - 1) * pageSize)
            reqProtocol.size = Uint32(pageSize)
            PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(reqProtocol)

            if (!MLog.isLogLevelAboveDebug())
                MLog.debug(this, "lanfeng, requestSubscribeList: req = ${reqProtocol.toString()}")
        }
    }

    /**
     * 取消订阅
     */
    override fun unSubscribe(anchorUid: Long) {
        // Non-positive ids are dropped silently; the result arrives later as a BookAnchorRsp with
        // action CANCEL.
        if (anchorUid <= 0) return
        MLog.info(this, "lanfeng, unSubscribe: anchorUid = $anchorUid")

        val reqProtocol = BookAnchorReq()
        reqProtocol.action = BookAnchorReq.BOOK_ACTION_CANCEL
        reqProtocol.anchorId = Uint32(anchorUid)
        PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(reqProtocol)
    }

    /**
     * 订阅
     */
    override fun subscribe(anchorUid: Long) {
        // Same request as subscribeWithContext; the returned value is discarded.
        subscribeWithContext(anchorUid)
    }

    /**
     * Returns whatever send returns, null when the protocol service or its core is absent, and an
     * empty string when anchorUid is not positive. The reply is handled in onReceive or
     * onReceiveWithContext depending on how the core delivers it.
     */
    override fun subscribeWithContext(anchorUid: Long): String? {
        if (anchorUid <= 0) return ""
        MLog.info(this, "lanfeng, subscribe: anchorUid = $anchorUid")

        val reqProtocol = BookAnchorReq()
        reqProtocol.action = BookAnchorReq.BOOK_ACTION_BOOK
        reqProtocol.anchorId = Uint32(anchorUid)
        return PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(reqProtocol)
    }

    /**
     * 请求订阅状态
     */
    override fun querySubscribe(anchorUid: Long) {
        // Requires a positive anchor id, a logged-in user and a positive own uid; any failed check
        // returns without posting an event.
        if (anchorUid <= 0) return
        if (!LoginUtil.isLogined()) return
        if (LoginUtil.getUid() <= 0) {
            MLog.warn(this, "uid is not correct")
            return
        }

        // Reuses the batch path with a one-element list, so a cached state can be posted straight
        // away without a network request.
        val queryList = ArrayList<Long>()
        queryList.add(anchorUid)
        queryBookAnchorBatchReq(LoginUtil.getUid(), queryList)
    }

    override fun querySubscribeNum(uid: Long) {
        val reqProtocol = BookAnchorNumReq()
        reqProtocol.uid = Uint32(uid)
        // Sent with the no-retry policy from the live plugin service; the reply arrives as
        // BookAnchorNumRsp under the attention-friend-list max type.
        PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(
                reqProtocol,
                PluginServiceManager.livePluginService?.createEntNoRetryPolicy()
        )
    }

    override fun queryBookAnchorLivingNumReq(uid: Long) {
        val reqProtocol = BookAnchorLivingNumReq()
        reqProtocol.uid = Uint32(uid)
        MLog.info(this, " queryBookAnchorLivingNumReq:$uid")
        PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(reqProtocol)
    }

    override fun queryBookLivingNumReq(uid: Long) {
        val reqProtocol = BookLivingNumReq()
        reqProtocol.uid = Uint32(uid)
        MLog.info(this, " queryBookrLivingNumReq:$uid")
        PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(reqProtocol)
    }

    override fun updateBookAnchorLivingTipsShowState(isShow: Boolean) {
        isShowBookAnchorLivingTips = isShow
    }

    override fun queryBookAnchorLivingTipsShowState(): Boolean {
        return isShowBookAnchorLivingTips
    }

    /**
     * Books the anchor with extra fields: type "1" and the device IMEI and Wi-Fi MAC. The reply
     * goes through the same BookAnchorRsp handling as subscribe.
     */
    fun subscribeUid(anchorUid: Long) {
        if (!MLog.isLogLevelAboveDebug())
            MLog.debug(this, " == send subscribeUid = ${LoginUtil.getUid()}")
        val req1 = BookAnchorReq()
        req1.action = BookAnchorReq.BOOK_ACTION_BOOK
        req1.anchorId = Uint32(anchorUid)
        req1.extendInfo["type"] = "1"
        req1.extendInfo["device_imei"] = SensitiveInfo.imei
        req1.extendInfo["device_mac"] = NetworkUtils.getWifiMacAddr(RuntimeContext.sApplicationContext)
        PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(req1)

        if (!MLog.isLogLevelAboveDebug())
            MLog.debug(this, "subscribeUid, subscribeUid: req = ${req1.toString()}")
    }

    /**
     * Uses the logged-in uid, not a parameter, as the follower; resid is sent as a 64-bit value
     * while the uids are 32-bit.
     */
    override fun followAnchorReq(resid: Long, anchorUid: Long) {
        if (!MLog.isLogLevelAboveDebug())
            MLog.debug(this, " == send followAnchorReq = ${LoginUtil.getUid()}")
        val req = ShenquFollowAnchorReq()
        req.resid = Int64(resid)
        req.uid = Uint32(LoginUtil.getUid())
        req.anchorId = Uint32(anchorUid)
        req.extendInfo["device_imei"] = SensitiveInfo.imei
        req.extendInfo["device_mac"] = NetworkUtils.getWifiMacAddr(RuntimeContext.sApplicationContext)
        PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(req)

        if (!MLog.isLogLevelAboveDebug())
            MLog.debug(this, "followAnchorReq, followAnchorReq: req = ${req.toString()}")
    }

    /**
     * 回调信息队列缓存结果
     */
    override fun getQuerySubscribeResultHashMap(currentTopMicId: Long): Boolean {
        // Returns false both when the uid is not cached and when the cache is busy, so a false
        // here does not prove the user is unsubscribed.
        var result = false
        if (mAllAttentionLocker.compareAndSet(true, false)) {
            if (mQueryAllAttentionResultHashMap.containsKey(currentTopMicId)) {
                result = mQueryAllAttentionResultHashMap[currentTopMicId] ?: false
            }
            // The flag must be set back to true on every path that took it, or later readers and
            // writers would keep skipping the cache.
            mAllAttentionLocker.set(true)
        }
        return result
    }

    /**
     * Writes without taking the busy flag, unlike the other cache writers in this class.
     */
    override fun updateSubscribeResultHashMap(uid: Long, isSubscribe: Boolean) {
        mQueryAllAttentionResultHashMap[uid] = isSubscribe
    }

    /**
     * Reads without the busy flag; any Throwable thrown by the lookup is logged and reported as
     * not cached.
     */
    override fun isQuerySubscribeResultHashMap(currentTopMicId: Long): Boolean {
        try {
            return mQueryAllAttentionResultHashMap.containsKey(currentTopMicId)
        } catch (t: Throwable) {
            MLog.error(this, t)
            return false
        }
    }

    override fun clear() {
        // If the cache is busy the call does nothing, so entries may survive a clear.
        if (mAllAttentionLocker.compareAndSet(true, false)) {
            mQueryAllAttentionResultHashMap.clear()
            mAllAttentionLocker.set(true)
        }
    }

    override fun queryAttentionFriendNum(uid: Long) {
        // Reply arrives as AttentionFriendNumRsp and is posted as
        // QueryAttentionFriendNumResultEventArgs.
        MLog.info(this, "query attention friend num: %d", uid)

        val req = AttentionFriendNumReq()
        req.uid = Uint32(uid)
        PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(req)
    }

    override fun queryBookAnchorBatchReq(uid: Long, uidSet: List<Long>) {
        // Ignores a non-positive uid or an empty list with no event posted.
        if (uid <= 0 || uidSet.size <= 0) return

        val resultHashMap = HashMap<Long, Boolean>()
        val isFullCache: Boolean
        // The result is answered from the cache only if every requested uid is present. Example:
        // cache {1: true, 2: false} and uidSet [1, 2] gives a posted map {1: true, 2: false} and
        // no request; uidSet [1, 3] misses on 3, clears the partial map and sends a request for
        // both ids.
        if (mAllAttentionLocker.compareAndSet(true, false)) {
            //设置为全部命中，然后开始循环查找
            isFullCache = if (mQueryAllAttentionResultHashMap == null || mQueryAllAttentionResultHashMap.size <= 0) {
                false
            } else {
                var allCacheHit = true
                for (aUid in uidSet.iterator()) {
                    if (!mQueryAllAttentionResultHashMap.containsKey(aUid)) {
                        allCacheHit = false
                        resultHashMap.clear()
                        break
                    }
                    val value = mQueryAllAttentionResultHashMap[aUid] ?: false
                    resultHashMap[aUid] = value
                }
                allCacheHit
            }
            mAllAttentionLocker.set(true)
        } else {
            // cache is busy: query the server instead
            isFullCache = false
        }

        // The cached answer is posted synchronously on the caller's thread, before this method
        // returns.
        if (isFullCache) {
            if (!MLog.isLogLevelAboveDebug())
                MLog.debug(this, "queryBookAnchorBatchReq: return driction ")

            postNotify(QueryBookAnchorBatchResultEventArgs(uid, resultHashMap))
            return
        }

        // On a cache miss every id in uidSet is sent, not only the missing ones; the reply fills
        // the cache in onReceive.
        val req = BookAnchorBatchReq()
        req.uid = Uint32(uid)
        for (aUid in uidSet) {
            req.anchorUidset.add(Uint32(aUid))
        }
        PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(req)

        if (!MLog.isLogLevelAboveDebug())
            MLog.debug(this, "queryBookAnchorBatchReq: req = ${req.toString()}")
    }

    /**
     * Always goes to the server except when uid is exactly 0, which posts an empty result map at
     * once so listeners still get an answer.
     */
    override fun queryBookAnchorBatchReqNoCache(uid: Long, uidSet: List<Long>) {
        if (uid == 0L) {
            MLog.info(this, "queryBookAnchorBatchReqNoCache: uid = $uid uidSet = $uidSet")
            val resultHashMap = HashMap<Long, Boolean>()
            postNotify(QueryBookAnchorBatchResultEventArgs(uid, resultHashMap))
            return
        }

        val req = BookAnchorBatchReq()
        req.uid = Uint32(uid)
        for (aUid in uidSet) {
            req.anchorUidset.add(Uint32(aUid))
        }

        PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(req)

        if (!MLog.isLogLevelAboveDebug())
            MLog.debug(this, "queryBookAnchorBatchReqNoCache: req = ${req.toString()}")
    }

    override fun queryAttentionFriendListInfoReq(uid: Long, pageNo: Int, pageSize: Int) {
        if (!MLog.isLogLevelAboveDebug())
            MLog.debug(this, " queryAttentionFriendListInfo: uid = $uid, pageNo = $pageNo, pageSize = $pageSize")

        // Same 1-based paging as requestSubscribeList; "tinyVideoIcon" is sent as "1" in the
        // extend info.
        if (uid > 0 && pageNo >= 1 && pageSize > 0) {
            val req = AttentionFriendListReq()
            req.uid = Uint32(uid)
            req.offset = Uint32((pageNo - 1) * pageSize)
            req.size = Uint32(pageSize)
            req.extendInfo["tinyVideoIcon"] = "1"
            PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(req)

            if (!MLog.isLogLevelAboveDebug())
                MLog.debug(this, "queryAttentionFriendListInfoReq: req = ${req.toString()}")
        }
    }

    /**
     * The reply is posted as QueryBookAnchorSingleResultEventArgs with the result as an Int.
     */
    override fun queryBookAnchorSingleReq(uid: Long, objectId: Long) {
        val req = BookAnchorSingleReq()
        req.uid = Uint32(uid)
        req.objectId = Uint32(objectId)
        PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(req)

        if (!MLog.isLogLevelAboveDebug())
            MLog.debug(this, "queryBookAnchorSingleReq: req = ${req.toString()}")
    }

    /**
     * Reply is handled in onReceiveWithContext, which needs the original request from the context
     * to recover the uid.
     */
    override fun queryNoBookFriendsList(uid: Long) {
        val req = PQueryFriendNoBookReq()
        req.uid = uid
        PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(req)
    }

    /**
     * Reply comes back through onReceiveWithContext as BATCH_BOOK_ANCHOR_RSP; a send error posts a
     * failed BatchAttentionUserResultEventArgs from onError.
     */
    override fun batchAttentionUsers(uid: Long, userList: List<Uint32>) {
        val req = PBatchBookAnchorReq()
        req.uid = uid
        req.userList = userList
        PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(req)
    }

    override fun queryTwoWayBookNoFriend(uid: Long) {
        val req = PQueryTwoWayBookNoFriendReq()
        req.uid = uid
        PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(req)
    }

    /**
     * Announces a successful subscription: the fan is the logged-in user and the idol is reqUid.
     * Nicknames come from the user info cache with fixed fallbacks, and noble data fills
     * nobellevel and extInfo.
     */
    override fun subscribeSuccessFeedBack(reqUid: Long) {
        val req = PMobileSubscribeBroadcastReq()
        val fansUid = LoginUtil.getUid()
        // Falls back to "主播" when the user is not cached or has no nickname; the fan falls back to
        // "用户" the same way.
        val idolNick = PluginServiceManager.userService?.getCacheUserInfoByUid(reqUid)?.let {
            PluginServiceManager.userService?.getCacheUserInfoByUid(reqUid)?.nickName
        } ?: "主播"

        val fansNick = PluginServiceManager.userService?.getCacheUserInfoByUid(fansUid)?.let {
            PluginServiceManager.userService?.getCacheUserInfoByUid(fansUid)?.nickName
        } ?: "用户"

        var level = 0
        var nobleV2Level = 0
        // With the new noble type, a type in (0, vulgarTag) becomes the plain level; any other
        // type is packed as level * 10000 + type, so level 3 with type 0 gives 30000 and level
        // stays 0.
        if (NobleModel.instance.isNewNobleType) {
            NobleModel.instance.nobleInfoBean?.let {
                if (it.type > 0 && it.type < NobleModel.instance.vulgarTag) {
                    level = it.type
                } else {
                    nobleV2Level = it.level.times(10000) + it.type
                }
            }
        } else {
            // With the older model, a noble that is not overdue uses its level when it is 1 or 2,
            // else its activity noble type when that is 1 or 2; everything else leaves level at 0.
            if (EntIdentity.isNobleOverDue().not()) {
                if (EntIdentity.UserNobleInfo.level == 1 || EntIdentity.UserNobleInfo.level == 2) {
                    level = EntIdentity.UserNobleInfo.level
                } else if (EntIdentity.UserNobleInfo.actNobleType == 1 || EntIdentity.UserNobleInfo.actNobleType == 2) {
                    level = EntIdentity.UserNobleInfo.actNobleType
                }
            }
        }
        if (level.toString().isEmpty()) {
            req.nobellevel = ""
        } else {
            req.nobellevel = level.toString()
        }
        if (level.toString().isEmpty())
            req.nobellevel = ""
        else
            req.nobellevel = level.toString()

        MLog.info("SubscribeBroadcastCoreImpl", "[subscribeSuccessFeedBack] idolUid  = ;fansUid =$fansUid;idolNick =$idolNick;fansNick = $fansNick")
        req.idolUid = reqUid.toString()
        req.fansUid = fansUid.toString()
        req.fansNick = fansNick
        req.idolNick = idolNick
        // This final assignment sets nobellevel to the decimal level, "0" when no noble level
        // applied.
        req.nobellevel = level.toString()
        req.source = AppMetaDataUtil.getChannelID(RuntimeContext.sApplicationContext)
        // extInfo carries the packed value only when it is positive; otherwise an empty JSON
        // object is sent.
        req.extInfo = appendExtendInfo(nobleV2Level)
        PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(req)
    }

    /**
     * Builds a JSON string such as {"nobleV2":30000}; a put failure is logged and the object so
     * far is returned.
     */
    private fun appendExtendInfo(nobleV2Level: Int): String {
        val jsonObj = JSONObject()
        try {
            if (nobleV2Level > 0) {
                jsonObj.put("nobleV2", nobleV2Level)
            }
        } catch (e: Exception) {
            MLog.error("SubscribeController", e)
        }
        return jsonObj.toString()
    }

    /**
     * All events of this class go out under the single SUBSCRIBE id, so listeners tell them apart
     * by the message's class.
     */
    private fun postNotify(msg: Any) {
        NotificationCenter.getInstance().post(Notification2.obtain(NotificationIdDef.SUBSCRIBE, msg))
    }

    /**
     * Dispatches replies first on max type, then on min type; unmatched types are ignored without
     * any event.
     */
    override fun onReceive(entProtocol: IEntProtocol?) {
        if (entProtocol?.maxType == MSG_MAX_MOBILE_USERINFO) {//mobile service information
            val minType = entProtocol?.minType
            if (minType == BookAnchorListInfoRsp.sMinType) {//订阅
                val rsp = entProtocol as BookAnchorListInfoRsp
                MLog.info(this, "lanfeng, onReceive: BookAnchorListInfoRsp rsp = ${rsp.toString()}")

                // The list is finished when endFlag equals BOOK_ANCHOR_LIST_IS_END; a null anchor
                // list is passed on as null.
                val args = GetSubscribeListEventArgs(
                        rsp.uid.toLong(),
                        parseAnchorListItem(rsp.anchorList),
                        rsp.endFlag == BOOK_ANCHOR_LIST_IS_END)
                postNotify(args)

            } else if (minType == BookAnchorRsp.sMinType) {//请求订阅状态（单个主播）
                val rsp = entProtocol as BookAnchorRsp
                MLog.info(this, "lanfeng, onReceive: BookAnchorRsp rsp = ${rsp.toString()}")

                if (rsp.action == BookAnchorReq.BOOK_ACTION_BOOK) {//订阅
                    // The cache is updated before the 300 ms throttle, so a dropped duplicate
                    // still records the state; if the cache is busy the write is skipped.
                    if (mAllAttentionLocker.compareAndSet(true, false)) {
                        mQueryAllAttentionResultHashMap[rsp.anchorId.toLong()] = rsp.result == BOOK_ANCHOR_SUCCESS
                        mAllAttentionLocker.set(true)
                    }
                    // The server message is taken from the "ATMSG" extend entry and is used as
                    // toast text only when the subscription failed.
                    val msg = if (rsp.extendInfo != null && rsp.extendInfo.containsKey("ATMSG")) rsp.extendInfo["ATMSG"] else ""
                    val args = SubscribeResultEventArgs(rsp.anchorId.toLong(), rsp.result == BOOK_ANCHOR_SUCCESS, msg)
                    val curTime = System.currentTimeMillis()
                    // Example: a reply at 1000 ms after one let through at 800 ms is dropped,
                    // since 200 < 300; a reply at 1100 ms passes and becomes the new lastTime.
                    if (curTime - lastTime < 300) {
                        return
                    }
                    lastTime = curTime

                    onSubscribeResult(args.anchorUid, args.isResult, args.msg)
                    postNotify(args)
                } else if (rsp.action == BookAnchorReq.BOOK_ACTION_CANCEL) {//取消订阅
                    if (mAllAttentionLocker.compareAndSet(true, false)) {
                        // A successful cancel caches false (not subscribed); a failed cancel
                        // caches true.
                        mQueryAllAttentionResultHashMap[rsp.anchorId.toLong()] = rsp.result != BOOK_ANCHOR_SUCCESS
                        mAllAttentionLocker.set(true)
                    }
                    val args = UnSubscribeResultEventArgs(rsp.anchorId.toLong(), rsp.result == BOOK_ANCHOR_SUCCESS)
                    val curTime = System.currentTimeMillis()
                    // Shares lastTime with the subscribe branch and onError, so a subscribe and an
                    // unsubscribe result within 300 ms of each other also suppress one another.
                    if (curTime - lastTime < 300) {
                        return
                    }
                    lastTime = curTime

                    val msg = if (rsp.extendInfo == null) null else rsp.extendInfo["ATMSG"]
                    onUnSubscribeResult(args.uid, args.isResult, msg)
                    postNotify(args)
                }
            } else if (minType == BookAnchorLivingNumRsp.sMinType) {//查询自己订阅的主播开播数量
                val rsp = entProtocol as BookAnchorLivingNumRsp
                val args = QueryBookAnchorLivingNumResultEventArgs(rsp.uid.toLong(), rsp.count.toLong())
                postNotify(args)
                MLog.info(this, "onQueryBookAnchorLivingNumResult= ${rsp.count.toLong()}")
            } else if (minType == BookLivingNumRsp.sMinType) {//频道是否有订阅开播
                val rsp = entProtocol as BookLivingNumRsp
                val args = QueryBookLivingNumResultEventArgs(rsp.uid.toLong(), rsp.count.toLong())
                postNotify(args)

                if (!MLog.isLogLevelAboveDebug())
                    MLog.debug(this, "onQueryBookLivingNumResult= ${rsp.count.toLong()}")
            } else if (minType == AttentionFriendNumRsp.sMinType) {//订阅数
                val rsp = entProtocol as AttentionFriendNumRsp
                MLog.info(this, "onQueryAttentionFriendNumResult, uid: %d, count: %d", rsp.uid.toLong(), rsp.count.toLong())

                val args = QueryAttentionFriendNumResultEventArgs(rsp.uid.toLong(), rsp.count.toLong())
                postNotify(args)
            } else if (minType == BookAnchorBatchRsp.sMinType) {
                val rsp = entProtocol as BookAnchorBatchRsp
                MLog.info(this, " onReceive: rsp = $rsp")

                // Each anchor maps to true only when the server value is 1; a null anchor list
                // yields a null map in the event and no cache change.
                val resultHashMap = parseAttentionFriendBatch(rsp.anchorList)

                val args = QueryBookAnchorBatchResultEventArgs(rsp.uid.toLong(), resultHashMap)
                // Listeners are notified before the cache is filled, so a query made from a
                // listener may still miss the new entries.
                postNotify(args)

                //cache the result
                if (mAllAttentionLocker.compareAndSet(true, false)) {
                    handlerListCache(resultHashMap)
                    mAllAttentionLocker.set(true)
                }
            } else if (minType == BookAnchorSingleRsp.sMinType) {
                val rsp = entProtocol as BookAnchorSingleRsp
                if (MLog.isLogLevelAboveDebug())
                    MLog.info(this, "onQueryBookAnchorSingleResult, uid: %d, objectId: %d, result: %d",
                            rsp.uid.toLong(), rsp.objectId.toLong(), rsp.result.toLong())

                val args = QueryBookAnchorSingleResultEventArgs(rsp.uid.toLong(), rsp.objectId.toLong(), rsp.result.toInt())
                postNotify(args)
            }
        } else if (entProtocol?.maxType == MSG_MAX_ATTENTION_FRIEND_LIST) {//订阅列表
            val minType = entProtocol?.minType
            // Offset and size from the reply are passed through so listeners can place the page.
            if (minType == AttentionFriendListRsp.sMinType) {
                val rsp = entProtocol as AttentionFriendListRsp
                MLog.info(this, " onReceive: rsp = ${rsp.toString()}")
                var args = QueryAttentionFriendListInfoResultEventArgs(
                        rsp.uid.toLong(),
                        parseAnchorListItem(rsp.friendList),
                        rsp.offset.toInt(),
                        rsp.size.toInt(),
                        rsp.endFlag == AttentionFriendListRsp.ATTENTION_FRIEND_LIST_IS_END)
                postNotify(args)
            } else if (minType == BookAnchorNumRsp.sMinType) {
                val bookAnchorNumRsp = entProtocol as BookAnchorNumRsp
                MLog.info(this, "onQuerySubscribeNumResult, uid: %d, count: %d",
                        bookAnchorNumRsp.uid.toLong(), bookAnchorNumRsp.count.toLong())

                val args = QuerySubscribeNumResultEventArgs(bookAnchorNumRsp.uid.toLong(), bookAnchorNumRsp.count.toLong())
                postNotify(args)
            }
        }
    }

    /**
     * Handles replies delivered with their originating context; the request stored in that context
     * supplies the uid for the no-book, batch-book and two-way queries.
     */
    override fun onReceiveWithContext(entProtocol: IEntProtocol?, entContext: EntContextV2?) {
        if (entProtocol?.maxType == MSG_MAX_MOBILE_USERINFO) {//mobile service information
            val minType = entProtocol?.minType
            if (minType == BookAnchorRsp.sMinType) {//请求订阅状态（单个主播）
                val rsp = entProtocol as BookAnchorRsp
                MLog.info(this, "lanfeng, onReceive: BookAnchorRsp rsp = ${rsp.toString()}")

                // Caches the result like onReceive but posts a context-carrying event with no
                // throttle and no toast; cancel replies are not handled on this path.
                if (rsp.action == BookAnchorReq.BOOK_ACTION_BOOK) {//订阅
                    if (mAllAttentionLocker.compareAndSet(true, false)) {
                        mQueryAllAttentionResultHashMap[rsp.anchorId.toLong()] = rsp.result == BOOK_ANCHOR_SUCCESS
                        mAllAttentionLocker.set(true)
                    }
                    val args = SubscribeResultWithContextEventArgs(rsp.anchorId.toLong(), rsp.result == BOOK_ANCHOR_SUCCESS, entContext)
                    postNotify(args)
                }
            } else if (QUERY_FRIEND_NO_BOOk_RSP == minType) {
                onReceiveNoBookUserList(entContext?.entProtocol, entProtocol)
            } else if (BATCH_BOOK_ANCHOR_RSP == minType) {
                onBatchAttentionUsers(entContext?.entProtocol, entProtocol)
            } else if (QUERY_TWOWAY_BOOk_NO_FRIEND_RSP == minType) {
                onQueryTwoWayBookNoFriend(entContext?.entProtocol, entProtocol)
            }
        }
    }

    /**
     * The toast repository is reset on every error, including errors for protocols this method
     * then ignores.
     */
    override fun onError(entProtocol: IEntProtocol?, entError: EntError?) {
        SubscribeToastRepository.reset()
        if (MSG_MAX_MOBILE_USERINFO != entProtocol?.maxType) return
        val minType = entProtocol?.minType
        if (BATCH_BOOK_ANCHOR_REQ == minType) {
            val req = entProtocol as PBatchBookAnchorReq
            postNotify(BatchAttentionUserResultEventArgs(false, req.uid))
        } else if (QUERY_FRIEND_NO_BOOk_REQ == minType) {
            val req = entProtocol as PQueryFriendNoBookReq
            postNotify(QueryNoBookFriendListEventArgs(false, req.uid, null))
        } else if (BOOK_ANCHOR_REQ == minType) {
            // A failed book request is reported as a failed subscription with the error message;
            // the toast is shown before the throttle check, so only the event is suppressed within
            // 300 ms.
            val req = entProtocol as BookAnchorReq
            val msg = entError?.message
            val args = SubscribeResultEventArgs(req.anchorId.toLong(), false, msg)
            onSubscribeResult(args.anchorUid, args.isResult, args.msg)

            val curTime = System.currentTimeMillis()
            if (curTime - lastTime < 300) {
                return
            }
            lastTime = curTime

            postNotify(args)
        }
    }

    /**
     * Shows the repository's toast text and duration, replacing the text with msg on failure,
     * centered; the repository is reset afterwards so its values do not carry over to the next
     * result.
     */
    private fun onSubscribeResult(anchorUid: Long, success: Boolean, msg: String?) {
        MLog.info("SubscribeController", "onSubscribeResult")
        ToastUtils.showToast(RuntimeContext.sApplicationContext, SubscribeToastRepository.getSubscribeToastRes(), SubscribeToastRepository.getToastTime(), { toast ->
            if (!success) {
                toast.setText(msg)
            }
            toast.setGravity(Gravity.CENTER, 0, 0)
        })
        SubscribeToastRepository.reset()
    }

    fun onUnSubscribeResult(anchorUid: Long, success: Boolean, msg: String?) {
        MLog.info("SubscribeController", "onUnSubscribeResult, success: " + success + ", msg: " + msg)
        toastMsg(success, R.string.str_unsubscribe_succ, msg, R.string.str_unsubscribe_fail)
    }

    private fun getString(resId: Int): String {
        return RuntimeContext.sApplicationContext.getResources().getString(resId)
    }

    /**
     * On success shows the success string; on failure shows failureMsg unless it is null or empty,
     * then the default failure string.
     */
    private fun toastMsg(isSuccess: Boolean, successStringId: Int, failureMsg: String?, defaultFailureStringId: Int) {
        var msg = if (isSuccess) getString(successStringId) else if (TextUtils.isEmpty(failureMsg)) null else failureMsg
        msg = msg ?: getString(defaultFailureStringId)

        ToastUtils.showToast(RuntimeContext.sApplicationContext, msg, Toast.LENGTH_SHORT, { toast -> toast.setGravity(Gravity.CENTER, 0, 0) })
    }

    /**
     * Converts the server's anchor-to-flag map: {100: 1, 200: 0} gives {100: true, 200: false}. A
     * null input returns null; an exception mid-loop is logged and the partial map is returned.
     */
    private fun parseAttentionFriendBatch(content: Map<Uint32, Uint32>?): Map<Long, Boolean>? {
        if (content == null) return null

        var result = HashMap<Long, Boolean>()
        try {
            for (key in content.keys.iterator()) {
                var lKey = key.toLong()
                var lValue = content[key]
                result[lKey] = lValue != null && lValue.toInt() == 1
            }
        } catch (t: Throwable) {
            MLog.error(this, t)
        }
        return result
    }

    /**
     * Missing uid or system logo index default to 0, while missing name and portrait URL stay
     * null.
     */
    private fun parseFriendListItem(list: List<Map<Uint32, String>>?): List<AttentionFriendInfo>? {
        if (list == null) return null

        var result = ArrayList<AttentionFriendInfo>()
        for (itMap in list.iterator()) {
            var friend = AttentionFriendInfo()
            friend.uid = itMap[SubscribeProtocol.AttentionFriendListItemKey.ITEM_FRIEND_UID]?.toLong() ?: 0
            friend.name = itMap[SubscribeProtocol.AttentionFriendListItemKey.ITEM_FRIEND_NICK_NAME]
            friend.portraitUrl = itMap[SubscribeProtocol.AttentionFriendListItemKey.ITEM_FRIEND_CUSTOMLOGO_URL]
            friend.portraitIndex = itMap[SubscribeProtocol.AttentionFriendListItemKey.ITEM_FRIEND_SYSTEMLOGO_IDX]?.toInt() ?: 0
            result.add(friend)
        }

        if (!MLog.isLogLevelAboveDebug())
            MLog.debug(this, "parseFriendListItem: " + result.toString())

        return result
    }

    private fun onQueryTwoWayBookNoFriend(req: IEntProtocol?, resp: IEntProtocol?) {
        if (req == null || resp == null) return
        // The request and reply must both be of the two-way query types; any other pairing is
        // ignored with no event.
        if (req is PQueryTwoWayBookNoFriendReq && resp is PQueryTwoWayBookNoFriendRsp) {
            val result = resp.result
            val size = resp.size
            MLog.info(this, "onQueryTwoWayBookNoFriend->result:$result,size:" + size)
            val args = QueryTwoWayBookNoFriendEventArgs(result, req.uid, size)
            postNotify(args)
        }
    }

    /**
     * Numeric keys missing from an item default to 0. isLiving and showVideoTag treat a missing
     * entry as -1 before comparing with the living and video status constants.
     */
    private fun parseAnchorListItem(list: List<Map<Uint32, String>>?): List<SubscribeInfo>? {
        if (list == null) return null

        var result = ArrayList<SubscribeInfo>()
        for (itemMap in list.iterator()) {
            //主播信息
            var anchorItem = SubscribeInfo()
            anchorItem.uid = itemMap[BookAnchorListItemKey.ITEM_UID]?.toLong() ?: 0
            anchorItem.shenjia = itemMap[BookAnchorListItemKey.ITEM_SHENJIA]?.toInt() ?: 0
            anchorItem.anchorLevel = itemMap[BookAnchorListItemKey.ITEM_ANCHORLEVEL]?.toInt() ?: 0
            anchorItem.fanRank = itemMap[BookAnchorListItemKey.ITEM_FANRANK]?.toInt() ?: 0
            anchorItem.intimacyLevel = itemMap[BookAnchorListItemKey.ITEM_INTIMACYLEVEL]?.toInt() ?: 0
            anchorItem.isLiving = (itemMap[BookAnchorListItemKey.ITEM_ISLIVING]?.toInt()
                    ?: -1) == BookAnchorListItemKey.LIVE_STATUS_IS_LIVING.toInt()
            anchorItem.showVideoTag = (itemMap[BookAnchorListItemKey.ITEM_VIDEO_TAG]?.toInt()
                    ?: -1) == BookAnchorListItemKey.LIVE_STATUS_IS_VIDEO.toInt()
            anchorItem.topCid = itemMap[BookAnchorListItemKey.ITEM_LIVING_TOPCID]?.toLong() ?: 0
            anchorItem.subCid = itemMap[BookAnchorListItemKey.ITEM_LIVING_SUBCID]?.toLong() ?: 0

            anchorItem.fansCount = itemMap[BookAnchorListItemKey.ITEM_FANCOUNT]?.toInt() ?: 0

            val artist = itemMap[BookAnchorListItemKey.ITEM_ARTIST_NAME]
            // The artist name is preferred; the plain name is used only when the artist name is
            // null or empty.
            if (!TextUtils.isEmpty(artist)) {
                anchorItem.name = artist
            } else {
                anchorItem.name = itemMap[BookAnchorListItemKey.ITEM_NAME]
            }
            anchorItem.portraitIndex = itemMap[BookAnchorListItemKey.ITEM_SYSTEMLOGO_IDX]?.toInt() ?: 0
            anchorItem.portraitUrl = itemMap[BookAnchorListItemKey.ITEM_CUSTOMLOGO_URL]
            anchorItem.anchorAuthV = itemMap[BookAnchorListItemKey.ITEM_ANCHOR_AUTH_V]?.toInt() ?: 0

            anchorItem.liveType = itemMap[BookAnchorListItemKey.ITEM_LIVING_TYPE]?.toInt() ?: 0
            anchorItem.liveTemplate = itemMap[BookAnchorListItemKey.ITEM_LIVING_TEMPLATE]
            anchorItem.speedTpl = itemMap[BookAnchorListItemKey.ITEM_LIVING_SPEED_TPL]?.toInt() ?: 0
            anchorItem.sizeRatio = itemMap[BookAnchorListItemKey.ITEM_LIVING_SIZE_RATIO]?.toInt() ?: 0

            result.add(anchorItem)
        }
        if (!MLog.isLogLevelAboveDebug())
            MLog.debug(this, "lanfeng, parseAnchorListItem: " + result.toString())

        return result
    }

    /**
     * Returns 0 when the string cannot be parsed.
     */
    private fun parseInt(str: String): Int {
        return StringUtils.parseInt(str, 0)
    }

    private fun onReceiveNoBookUserList(req: IEntProtocol?, resp: IEntProtocol?) {
        if (req == null || resp == null) return
        // Result 0 is success and passes the server's list; any other result passes null. Both
        // cases post false as the first argument.
        if (req is PQueryFriendNoBookReq && resp is PQueryFriendNoBookRsp) {
            var result = resp.result == 0
            MLog.info(this, "onReceiveNoBookUserList->result:" + result)
            if (result) {
                val args = QueryNoBookFriendListEventArgs(false, req.uid, resp.noBookList)
                postNotify(args)
            } else {
                val args = QueryNoBookFriendListEventArgs(false, req.uid, null)
                postNotify(args)
            }
        }
    }

    private fun onBatchAttentionUsers(req: IEntProtocol?, resp: IEntProtocol?) {
        if (req == null || resp == null) return
        if (req is PBatchBookAnchorReq && resp is PBatchBookAnchorRsp) {
            // Success is result 0; the request's uid is echoed in the event.
            var result = resp.result == 0
            MLog.info(this, "onBatchAttentionUsers->success:" + result)
            val args = BatchAttentionUserResultEventArgs(result, req.uid)
            postNotify(args)
        }
    }

    /**
     * Copies every entry into the shared cache; the caller must hold the busy flag, as onReceive
     * does.
     */
    private fun handlerListCache(friendList: Map<Long, Boolean>?) {
        if (friendList != null && friendList.size > 0) {
            try {
                for (key in friendList.keys.iterator()) {
                    mQueryAllAttentionResultHashMap[key] = friendList[key] ?: false
                }
            } catch (t: Throwable) {
                MLog.error(this, t)
            }
        }
    }

    /**
     * Every successful login, anonymous or not, refreshes the push-notice switch from the server.
     */
    override fun onLoginSucceed(curUid: Long, isAnonymous: Boolean) {
        reqPushNotice(curUid)
    }

    override fun onLogout() {
    }

    override fun onLoginFailed(failStatus: LoginStatusObserver.FailStatus) {
        super.onLoginFailed(failStatus)
    }

    override fun onKickoff() {
    }

    /**
     * Ignored when logged out. isOpen true sends status 0 and false sends 1, matching the query
     * reply where status 0 means open.
     */
    override fun setPushNoticeState(isOpen: Boolean) {
        if (!LoginUtil.isLogined()) {
            return
        }
        isPushNoticeOpen = isOpen
        reqUpdatePushStatus(if (isOpen) 0 else 1)
    }

    override fun getPushNoticeSwitch(): Boolean {
        return isPushNoticeOpen
    }

    /**
     * On idNinth the push-status callbacks are set up and, if logged in, the switch state is
     * queried; other ids only reach the superclass.
     */
    override fun notify(notification: Notification2) {
        super.notify(notification)

        if (notification.id == EventIds2.idNinth) {
            registerProtocolCallback()
            if (LoginUtil.isLogined()) {
                reqPushNotice(LoginUtil.getUid())
            }
        }
    }

    private fun registerProtocolCallback() {
        // Each call first removes the callback for both reply types and then adds it back, so
        // repeated idNinth events re-register the same object.
        unregisterProtocolCallback()
        PluginServiceManager.yyProtocolService?.registerBroadcast(MobilePushProtocol.QueryPushStausRsp::class.java, mProtocolCallBack)
        PluginServiceManager.yyProtocolService?.registerBroadcast(MobilePushProtocol.UpdatePushStausRsp::class.java, mProtocolCallBack)
    }

    private fun unregisterProtocolCallback() {
        PluginServiceManager.yyProtocolService?.unRegisterBroadcast(MobilePushProtocol.QueryPushStausRsp::class.java, mProtocolCallBack)
        PluginServiceManager.yyProtocolService?.unRegisterBroadcast(MobilePushProtocol.UpdatePushStausRsp::class.java, mProtocolCallBack)
    }

    private fun reqPushNotice(uid: Long) {
        MLog.debug(TAG, "reqPushNotice uid: %s", uid)
        val req = QueryPushStausReq()
        req.uid = Uint32(uid)
        PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(req)
    }

    private fun reqUpdatePushStatus(status: Int) {
        MLog.debug(TAG, "reqUpdatePushStatus status: %s", status)
        val req = UpdatePushStausReq()
        req.status = Uint32(status)
        PluginServiceManager.yyProtocolService?.yyProtocolCore?.send(req)
    }

    /**
     * Handles push-status replies. A query reply updates isPushNoticeOpen only when result is 0,
     * and both reply types post idNineteenth whatever the result, so observers must read
     * getPushNoticeSwitch rather than assume a change.
     */
    private val mProtocolCallBack = object : IYYProtocolCallBack {
        override fun onReceive(entProtocol: IEntProtocol?) {
            if (entProtocol?.maxType == MobilePushProtocol.MsgMaxType.MSG_MAX_MOBILE_PUSH) {//mobile service information
                if (entProtocol?.minType == MobilePushProtocol.QueryPushStausRsp.sMinType) {
                    val rsp = entProtocol as MobilePushProtocol.QueryPushStausRsp
                    MLog.debug(TAG, "QueryPushStausRsp result: %s, status: %s", rsp.result, rsp.status)
                    if (rsp.result.toLong() == 0L) {
                        isPushNoticeOpen = rsp.status.toLong().equals(0L)
                    }
                    NotificationCenter.getInstance().post(Notification2.obtainById(EventIds2.idNineteenth))

                } else if (entProtocol?.minType == MobilePushProtocol.UpdatePushStausRsp.sMinType) {
                    val rsp = entProtocol as MobilePushProtocol.UpdatePushStausRsp
                    MLog.debug(TAG, "UpdatePushStausRsp result: %s, status: %s", rsp.result, rsp.status)
                    NotificationCenter.getInstance().post(Notification2.obtainById(EventIds2.idNineteenth))
                }
            }
        }

        override fun onReceiveWithContext(entProtocol: IEntProtocol?, entContext: EntContextV2?) {
        }

        override fun onError(entProtocol: IEntProtocol?, entError: EntError?) {
        }
    }


    override fun queryChannelPreviewCount(sid: Long, ssid: Long) {
    }

    override fun subscribe1931Channel(anchorUid: Long) {
    }

    /**
     * Guards init so that its registrations run at most once.
     */
    private val mInited = AtomicBoolean(false)
    /**
     * Anchor uid to subscribed state, filled by batch replies and book or cancel replies and read
     * by the batch query; guarded by mAllAttentionLocker except in updateSubscribeResultHashMap
     * and isQuerySubscribeResultHashMap.
     */
    private val mQueryAllAttentionResultHashMap = HashMap<Long, Boolean>()
    /**
     * Busy flag for mQueryAllAttentionResultHashMap, where true means free. Each reader or writer
     * checks it, sets it to false, works, then sets it back to true. A caller that finds it false
     * skips the cache entirely, so a cache write can be lost and a read answers false or asks the
     * server.
     */
    private val mAllAttentionLocker = AtomicBoolean(true)

    /**
     * Registered in init; turns each subscribe broadcast reply into a SubscribeBroadcastRspEvent
     * carrying the idol, fan, nicknames, noble level and extInfo, and posts it under SUBSCRIBE.
     */
    internal var subScribeBroastCallBack: IYYProtocolCallBack = object : IYYProtocolCallBack {
        override fun onReceive(entProtocol: IEntProtocol?) {
            if (entProtocol?.maxType == MAX_TYPE_SUBSCRIBE_BROADCAST && entProtocol?.getMinType() == PMobileSubscribeBroadcastRsp.sMinType) {
                entProtocol.let {
                    val mSubscribeBroadcastInfo = (it as PMobileSubscribeBroadcastRsp).mSubscribeBroadcastInfo
                    val re = SubscribeBroadcastRspEvent(mSubscribeBroadcastInfo.idolUid, mSubscribeBroadcastInfo.fansUid, mSubscribeBroadcastInfo.fansNick, mSubscribeBroadcastInfo.idolNick, mSubscribeBroadcastInfo.nobellevel, mSubscribeBroadcastInfo.extInfo)
                    MLog.info("SubscribeController", "SubscribeBroadcastRspEvent:$re")
                    postNotify(re)
                }
            }
        }

        override fun onReceiveWithContext(entProtocol: IEntProtocol?, entContext: EntContextV2?) {

        }

        override fun onError(entProtocol: IEntProtocol?, entError: EntError?) {

        }
    }

    companion object {
        /**
         * Log tag used by the push-status methods and callback.
         */
        const val TAG = "SubscribeController"
    }
}
