/*
 * Tracks profile details and subscription state for either a pair of users (left and right) or a
 * single user, and reports changes to the caller's callback. A queryUserInfo overload resets its
 * holder, stores the uids and callback, requests profile details, and asks the subscribe service
 * for subscription flags when logged in. Results come back asynchronously as USER and SUBSCRIBE
 * notifications through notify, which matches each result to the stored uids and fires the
 * holder's callback. Login, logout and channel-leave events refresh or reset the holders.
 */
package com.yy.live.module.channelpk.core

import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.service.ISubscribeService
import com.yy.appbase.service.IUserService
import com.yy.appbase.subscribe.event.QueryBookAnchorBatchResultEventArgs
import com.yy.appbase.subscribe.event.SubscribeResultEventArgs
import com.yy.appbase.subscribe.event.UnSubscribeResultEventArgs
import com.yy.appbase.user.UserInfo
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.live.PluginServiceManager
import com.yy.live.core.BaseLiveWindowController
import com.yy.live.module.model.MicModel
import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs

/**
 * Implements LoginStatusObserver so login success and logout can re-query or reset subscription
 * flags.
 */
class UserInfoController(env: BaseEnv) : BaseLiveWindowController(env), LoginStatusObserver {

    /**
     * Only one pair is tracked at a time; each two-uid queryUserInfo call overwrites it, including
     * the callback.
     */
    private val doubleUserInfo: DoubleUserInfo = DoubleUserInfo()
    private val singleUserInfo: SingleUserInfo = SingleUserInfo()

    /**
     * Each notify helper calls one of the specific methods and then onDataUpdate with the full
     * current snapshot, so onDataUpdate also fires after each of those calls.
     */
    interface OnDoubleUserInfoCallBack {
        fun onDataUpdate(leftUserInfo: UserInfo?, rightUserInfo: UserInfo?, leftSubscribe: Boolean, rightSubscribe: Boolean)
        fun onGetUserInfo(leftUserInfo: UserInfo?, rightUserInfo: UserInfo?)
        fun onGetSubscribe(leftSubscribe: Boolean, rightSubscribe: Boolean)
    }

    interface OnSingleUserInfoCallBack {
        fun onDataUpdate(userInfo: UserInfo?, isSubscribe: Boolean)
        fun onGetUserInfo(userInfo: UserInfo?)
        fun onGetSubscribe(isSubscribe: Boolean)
    }

    private val TAG = "UserInfoController"

    /**
     * Query results only arrive through notify, so these registrations must be in place before any
     * queryUserInfo call.
     */
    init {
        NotificationCenter.getInstance().addObserver(NotificationIdDef.USER, this)
        NotificationCenter.getInstance().addObserver(NotificationIdDef.SUBSCRIBE, this)
        LoginStatusSubscriber.registerObserver(this)
    }

    override fun onLoginFailed(failStatus: LoginStatusObserver.FailStatus) {
        super.onLoginFailed(failStatus)
    }

    /**
     * Example: queryUserInfo(100, 200, cb) requests details for 100 and 200; if logged in, a batch
     * query for [100, 200] follows, and the answer is handled by onQueryBookAnchorBatchResult.
     */
    fun queryUserInfo(leftUid: Long, rightUid: Long, onDoubleUserInfoCallBack: OnDoubleUserInfoCallBack) {
        // Clearing first drops stale infos, flags and the previous callback, so a result for the
        // old pair cannot reach the new callback.
        doubleUserInfo.clear()
        doubleUserInfo.leftUid = leftUid
        doubleUserInfo.rightUid = rightUid
        doubleUserInfo.onDoubleUserInfoCallBack = onDoubleUserInfoCallBack
        //请求用户数据
        requestDetailUserInfo(leftUid, false)
        requestDetailUserInfo(rightUid, false)
        // When logged out no query is sent; both flags are reported false at once, and
        // onDataUpdate may carry null infos because the detail requests are still pending.
        if (LoginUtil.isLogined()) {
            val uidList = ArrayList<Long>()
            uidList.add(doubleUserInfo.leftUid)
            uidList.add(doubleUserInfo.rightUid)
            val subscribeService: ISubscribeService? = PluginServiceManager.subscribeService
            // If the service is null, nothing is sent and no subscription callback fires for this
            // query.
            subscribeService?.queryBookAnchorBatchReqNoCache(LoginUtil.getUid(), uidList)
        } else {
            doubleUserInfo.leftSubscribe = false
            doubleUserInfo.rightSubscribe = false
            doubleUserInfo.notifySubscribeChange()
        }
    }

    /**
     * Single-user variant; its subscription answer is handled by the one-entry branch of
     * onQueryBookAnchorBatchResult.
     */
    fun queryUserInfo(uid: Long, onSingleUserInfoCallBack: OnSingleUserInfoCallBack) {
        singleUserInfo.clear()
        singleUserInfo.singleUid = uid
        singleUserInfo.onSingleUserInfoCallBack = onSingleUserInfoCallBack
        //请求用户数据
        requestDetailUserInfo(uid, false)
        if (LoginUtil.isLogined()) {
            val uidList = ArrayList<Long>()
            uidList.add(singleUserInfo.singleUid)
            val subscribeService: ISubscribeService? = PluginServiceManager.subscribeService
            subscribeService?.queryBookAnchorBatchReqNoCache(LoginUtil.getUid(), uidList)
        } else {
            singleUserInfo.isSubscribe = false
            singleUserInfo.notifySubscribeChange()
        }
    }

    /**
     * Every call in this class passes refreshOnly as false; the answer arrives later as
     * RequestDetailUserInfoEventArgs on the USER notification.
     */
    private fun requestDetailUserInfo(uid: Long, refreshOnly: Boolean) {
        MLog.info(TAG, "requestDetailUserInfo uid: %s, refreshOnly: %s", uid, refreshOnly)
        if (PluginServiceManager.userService == null) {
            return
        }
        val userService: IUserService? = PluginServiceManager.userService
        userService?.requestDetailUserInfo(uid, refreshOnly)
    }

    /**
     * Routes results by notification id and argument type; any other argument types on these ids
     * are ignored.
     */
    override fun notify(notification: Notification2) {
        super.notify(notification)
        if (notification.id == NotificationIdDef.USER) {
            val args = notification.args
            if (args is RequestDetailUserInfoEventArgs) {
                val userEventArgs = args
                onReceiverRequestDetailUserInfoEvent(userEventArgs.info)
            }
        } else if (notification.id == NotificationIdDef.SUBSCRIBE) {
            val args = notification.args
            if (args is QueryBookAnchorBatchResultEventArgs) {
                onQueryBookAnchorBatchResult(args)
            } else if (args is UnSubscribeResultEventArgs) {
                doOnUnSubscribe(args)
            } else if (args is SubscribeResultEventArgs) {
                doOnSubscribe(args)
            }
        }
    }

    /**
     * Picks the holder by map size. Example: {100=true, 200=false} with leftUid 100 and rightUid
     * 200 sets leftSubscribe true and rightSubscribe false, then fires one notification.
     */
    private fun onQueryBookAnchorBatchResult(eventArgs: QueryBookAnchorBatchResultEventArgs) {
        val map = eventArgs.attentionFriendBatchMap
        var ret = false
        // A two-entry map is applied only to the double holder; if neither stored uid is a key, no
        // callback fires.
        if (null != map && map.size == 2) {
            if (null != map[doubleUserInfo.leftUid]) {
                doubleUserInfo.leftSubscribe = map[doubleUserInfo.leftUid] ?: false
                ret = true
            }
            if (null != map[doubleUserInfo.rightUid]) {
                doubleUserInfo.rightSubscribe = map[doubleUserInfo.rightUid] ?: false
                ret = true
            }
            if (ret) {
                doubleUserInfo.notifySubscribeChange()
            }
        } else if (null != map && map.size == 1) {
            // The single branch applies only when the map also has an entry keyed by
            // MicModel.instance.currentTopMicId, so a one-entry map works only when that key is
            // the queried uid.
            if (null != map[MicModel.instance.currentTopMicId]) {
                if (null != map[singleUserInfo.singleUid]) {
                    singleUserInfo.isSubscribe = map[singleUserInfo.singleUid] ?: false
                    singleUserInfo.notifySubscribeChange()
                }
            }
        }
    }

    /**
     * A failed unsubscribe (isResult false) leaves every flag unchanged.
     */
    private fun doOnUnSubscribe(args: UnSubscribeResultEventArgs) {
        KLog.i(TAG){ " [doOnUnSubscribe] uid = " + args.uid + " result = " + args.isResult +
                " doubleUserInfo leftUid = " + doubleUserInfo.leftUid + " leftSubscribe = " + doubleUserInfo.leftSubscribe +
                " rightUid = " + doubleUserInfo.rightUid + " rightSubscribe = " + doubleUserInfo.rightSubscribe +
                " singleUserInfo uid = " + singleUserInfo.singleUid + " isSubescribe = " + singleUserInfo.isSubscribe}
        if (args.isResult) {
            var ret = false
            // Because of else-if, when leftUid equals rightUid only the left flag is cleared. The
            // double and single checks are independent, so one uid held by both holders updates
            // both.
            if (args.uid == doubleUserInfo.leftUid) {
                doubleUserInfo.leftSubscribe = false
                ret = true
            } else if (args.uid == doubleUserInfo.rightUid) {
                doubleUserInfo.rightSubscribe = false
                ret = true
            }
            if (ret) {
                doubleUserInfo.notifySubscribeChange()
            }
            if (args.uid == singleUserInfo.singleUid) {
                singleUserInfo.isSubscribe = false
                singleUserInfo.notifySubscribeChange()
            }
        }
    }

    /**
     * Mirrors doOnUnSubscribe, but a successful subscribe sets the matching flags to true.
     */
    private fun doOnSubscribe(args: SubscribeResultEventArgs) {
        KLog.i(TAG) { " [doOnUnSubscribe] anchorUid = " + args.anchorUid + " result = " + args.isResult +
                " msg = " + args.msg + " doubleUserInfo leftUid = " + doubleUserInfo.leftUid + " leftSubscribe = " + doubleUserInfo.leftSubscribe +
                " rightUid = " + doubleUserInfo.rightUid + " rightSubscribe = " + doubleUserInfo.rightSubscribe  +
                " singleUserInfo uid = " + singleUserInfo.singleUid + " isSubescribe = " + singleUserInfo.isSubscribe}
        if (args.isResult) {
            var ret = false
            if (args.anchorUid == doubleUserInfo.leftUid) {
                doubleUserInfo.leftSubscribe = true
                ret = true
            } else if (args.anchorUid == doubleUserInfo.rightUid) {
                doubleUserInfo.rightSubscribe = true
                ret = true
            }
            if (ret) {
                doubleUserInfo.notifySubscribeChange()
            }
            if (args.anchorUid == singleUserInfo.singleUid) {
                singleUserInfo.isSubscribe = true
                singleUserInfo.notifySubscribeChange()
            }
        }
    }

    /**
     * Matching order is left, right, then single, so a uid that is also a double-side uid never
     * updates the single holder.
     */
    private fun onReceiverRequestDetailUserInfoEvent(userInfo: UserInfo) {
        val uid = userInfo.userId
        if (uid == doubleUserInfo.leftUid) {
            doubleUserInfo.leftUserInfo = userInfo
            // The first side to arrive is stored silently; callers hear about infos only once both
            // sides are present.
            if (doubleUserInfo.leftUserInfo != null && doubleUserInfo.rightUserInfo != null) {
                doubleUserInfo.notifyUserInfoChange()
            }
            KLog.i(TAG) { "[onGetUserInfo] update double left" }
        } else if (uid == doubleUserInfo.rightUid) {
            doubleUserInfo.rightUserInfo = userInfo
            if (doubleUserInfo.leftUserInfo != null && doubleUserInfo.rightUserInfo != null) {
                doubleUserInfo.notifyUserInfoChange()
            }
            KLog.i(TAG) { "[onGetUserInfo] update double right" }
        } else if (uid==singleUserInfo.singleUid) {
            singleUserInfo.userInfo = userInfo
            if (singleUserInfo.userInfo != null) {
                singleUserInfo.notifyUserInfoChange()
            }
            KLog.i(TAG) { "[onGetUserInfo] update single" }
        }
    }

    /**
     * Only the single uid is re-queried, so the result goes through the one-entry branch of
     * onQueryBookAnchorBatchResult. The double flags are not refreshed here.
     */
    override fun onLoginSucceed(id: Long, isAnonymous: Boolean) {
        val uidList = ArrayList<Long>()
        uidList.add(singleUserInfo.singleUid)
        val subscribeService: ISubscribeService? = PluginServiceManager.subscribeService
        subscribeService?.queryBookAnchorBatchReqNoCache(LoginUtil.getUid(), uidList)
    }

    override fun onKickoff() {

    }

    /**
     * Only the double flags are reset and reported; the single holder keeps its flag.
     */
    override fun onLogout() {
        doubleUserInfo.leftSubscribe = false
        doubleUserInfo.rightSubscribe = false
        doubleUserInfo.notifySubscribeChange()
    }

    /**
     * Clearing both holders drops their callbacks and zeroes the uids, so later results for the
     * old users match nothing.
     */
    override fun onLeaveChannel(info: ChannelInfo) {
        super.onLeaveChannel(info)
        doubleUserInfo.clear()
        singleUserInfo.clear()
    }

    /**
     * Replays stored infos to the current callbacks without any new request, for example after a
     * view is rebuilt. Subscription flags go out only through onDataUpdate.
     */
    fun doNotify() {
        KLog.i(TAG) { "[doNotify]" }
        if (doubleUserInfo.leftUserInfo != null && doubleUserInfo.rightUserInfo != null) {
            doubleUserInfo.notifyUserInfoChange()
            KLog.i(TAG) { "[doNotify] notify double user info change" }
        }
        if (singleUserInfo.userInfo != null) {
            singleUserInfo.notifyUserInfoChange()
            KLog.i(TAG) { "[doNotify] notify single user info change" }
        }
    }

    /**
     * Inner class, so it shares TAG with the controller. Fields are written directly by the
     * controller and read by the two notify helpers.
     */
    inner class DoubleUserInfo {
        internal var leftUid: Long = 0
        internal var rightUid: Long = 0
        internal var leftSubscribe: Boolean = false
        internal var rightSubscribe: Boolean = false
        internal var rightUserInfo: UserInfo? = null
        internal var leftUserInfo: UserInfo? = null
        internal var onDoubleUserInfoCallBack: OnDoubleUserInfoCallBack? = null

        /**
         * Also nulls the callback, so after clear no notification reaches any caller until a new
         * query sets one.
         */
        fun clear() {
            this.leftUid = 0
            this.rightUid = 0
            this.leftSubscribe = false
            this.rightSubscribe = false
            this.rightUserInfo = null
            this.leftUserInfo = null
            this.onDoubleUserInfoCallBack = null
        }

        /**
         * Both infos may be null here when called directly; the controller's own call sites first
         * check that both are set.
         */
        fun notifyUserInfoChange() {
            if (null != onDoubleUserInfoCallBack) {
                KLog.i(TAG){"[notifyUserInfoChange]"}
                onDoubleUserInfoCallBack!!.onGetUserInfo(leftUserInfo, rightUserInfo)
                onDoubleUserInfoCallBack!!.onDataUpdate(leftUserInfo, rightUserInfo,
                        leftSubscribe, rightSubscribe)
            }
        }

        /**
         * Can report flags before any infos have arrived, passing null infos to onDataUpdate.
         */
        fun notifySubscribeChange() {
            if (null != onDoubleUserInfoCallBack) {
                onDoubleUserInfoCallBack!!.onGetSubscribe(leftSubscribe, rightSubscribe)
                onDoubleUserInfoCallBack!!.onDataUpdate(leftUserInfo, rightUserInfo, leftSubscribe, rightSubscribe)
            }
        }
    }

    /**
     * Same role as DoubleUserInfo for one uid. Zero means nothing is being tracked.
     */
    inner class SingleUserInfo {
        var singleUid: Long = 0
        var isSubscribe: Boolean = false
        internal var onSingleUserInfoCallBack: OnSingleUserInfoCallBack? = null
        var userInfo: UserInfo? = null

        fun clear() {
            this.singleUid = 0
            this.userInfo = null
            this.isSubscribe = false
            this.onSingleUserInfoCallBack = null
        }

        /**
         * Logs even when nothing is sent; the callback fires only if both the callback and the
         * info are present.
         */
        fun notifyUserInfoChange() {
            KLog.i(TAG){"[notifyUserInfoChange]"}
            if (null != onSingleUserInfoCallBack && null != userInfo) {
                onSingleUserInfoCallBack!!.onGetUserInfo(userInfo)
                onSingleUserInfoCallBack!!.onDataUpdate(userInfo, isSubscribe)
            }
        }

        /**
         * onGetSubscribe always fires when a callback is set, but onDataUpdate waits until an info
         * exists, so subscription news before the profile reaches only onGetSubscribe.
         */
        fun notifySubscribeChange() {
            if (null != onSingleUserInfoCallBack) {
                onSingleUserInfoCallBack!!.onGetSubscribe(isSubscribe)
                if (null != userInfo) {
                    onSingleUserInfoCallBack!!.onDataUpdate(userInfo!!, isSubscribe)
                }
            }
        }
    }
}
