/*
 * Decides which user a live room's top bar shows as the anchor, loads that user's name, avatar and
 * follow state, and pushes the result to a callback as one shared AnchorData. On entering a room
 * it registers for notifications and a protocol broadcast, then sends a room-type query. The reply
 * decides whether the room owner or the top mic user is shown. Mic-queue changes go through
 * requestMic. User info comes from caches or a later USER notification into updateAnchorInfo, and
 * follow state comes back through SUBSCRIBE notifications. Leaving the channel or exiting undoes
 * the registrations and resets the shown data.
 */
package com.yy.live.module.channel.topbar

import android.text.TextUtils
import android.util.Log

import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.profile.ProfileUserInfo
import com.yy.appbase.profile.event.RequestProfileEventArgs
import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.appbase.subscribe.event.QueryBookAnchorBatchResultEventArgs
import com.yy.appbase.subscribe.event.SubscribeResultEventArgs
import com.yy.appbase.subscribe.event.UnSubscribeResultEventArgs
import com.yy.appbase.user.UserInfo
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.StringUtils
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.lite.plugin.live.R
import com.yy.live.PluginServiceManager
import com.yy.live.module.channel.topbar.protocol.PQueryRoomTypeOwUidProtocol
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.model.MicModel
import com.yy.live.module.model.event.mic.UpdateCurrentChannelMicQueueEvent
import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2

private const val TAG = "TopBarAnchorManager"
/**
 * Room type that, together with type 0, makes isRoomSpecifyOwUid true, so the owner uid is shown
 * instead of the top mic user.
 */
private const val TYPE_LIVING_ROOM = 1

class AnchorManager : NotificationListener, LoginStatusObserver {

    /**
     * Last mic uid handled by requestMic. It is set to -1 on leaving the channel or exiting, so
     * the `mMicUid >= 0` check lets the next mic update through even when the uid repeats.
     */
    private var mMicUid: Long = 0

    /**
     * One instance is mutated in place and passed to callBack on every update, so callers hold the
     * same object across updates.
     */
    internal val data: AnchorData = AnchorData()

    /**
     * Stays -1 until a successful room-type reply. Since -1 is neither 0 nor 1, owner-based
     * display is off until then.
     */
    private var liveRoomType = -1

    private var liveRoomOwUid: Long = 0

    /**
     * Set by setAnchorId and used by getCurrentTopMicId as a fallback when MicModel reports no top
     * mic. It is cleared by onLiveRoomLeaved.
     */
    private var mAnchorId: Long = 0

    internal var callBack: ICallBack? = null

    /**
     * Registered as a broadcast receiver only between onLeaveLiveRoomEntered and onLeaveChannel or
     * onAppExit.
     */
    private val mYYProtocolCallback = object : IYYProtocolCallBack {
        override fun onReceive(entProtocol: IEntProtocol?) {
            if (entProtocol == null) {
                return
            }
            // Only the room-type reply passes this max/min type check, so the cast below only sees
            // that type and every other protocol is ignored.
            if (entProtocol.maxType == PQueryRoomTypeOwUidProtocol.PQueryRoomTypeOwUidRsp.sMaxType &&
                entProtocol.minType == PQueryRoomTypeOwUidProtocol.PQueryRoomTypeOwUidRsp.sMinType
            ) {
                Log.e("dream", "entProtocol:$entProtocol")
                (entProtocol as PQueryRoomTypeOwUidProtocol.PQueryRoomTypeOwUidRsp).apply {
                    // A non-zero result leaves the previous room type and owner uid untouched.
                    if (result == 0) {
                        liveRoomType = roomType
                        liveRoomOwUid = owUid
                        if (isRoomSpecifyOwUid(liveRoomType)) {
                            // When the owner is already the current mic user, requestMic has
                            // already loaded that user's info and follow state, so nothing is
                            // repeated.
                            if (liveRoomOwUid == mMicUid) {
                                return
                            }
                            // resetAnchorInfo shows a name from MicModel (or a placeholder) right
                            // away. getUserInfo then fills in the avatar, and requestFollowInfo
                            // asks for the follow state.
                            resetAnchorInfo(liveRoomOwUid)
                            getUserInfo(liveRoomOwUid)
                            requestFollowInfo(liveRoomOwUid)
                        } else {
                            val topBarId = getCurrentTopMicId()
                            resetAnchorInfo(topBarId)
                            getUserInfo(topBarId)
                            requestFollowInfo(topBarId)
                        }
                    } else {
                        MLog.info(TAG, "PQueryRoomTypeOwUidRsp result = 1")
                    }
                }
            }
        }

        override fun onReceiveWithContext(entProtocol: IEntProtocol?, contextV2: EntContextV2?) {
        }

        override fun onError(entProtocol: IEntProtocol?, error: EntError?) {
        }
    }

    /**
     * SUBSCRIBE is registered once for the object's whole life and unRegisterNotify does not
     * remove it, so subscribe results are still handled outside a room.
     */
    init {
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.SUBSCRIBE, this)
    }

    /**
     * Clears only the room-type state and the list-supplied anchor id. Registrations and the shown
     * data are kept.
     */
    fun onLiveRoomLeaved() {
        liveRoomType = -1
        liveRoomOwUid = 0
        mAnchorId = 0
    }

    fun onLeaveLiveRoomEntered() {
        // Registration comes before the query is sent so that the reply broadcast reaches
        // mYYProtocolCallback.
        registerNotify()
        registerYYProtocol()
        requestRoomTypeOwUid(ChannelModel.instance.currentChannelInfo.topSid)
    }

    fun onLeaveChannel(info: ChannelInfo) {
        unRegisterNotify()
        unregisterYYProtocol()
        // -1 rather than 0 keeps requestMic from treating a later top-mic uid of 0 as already
        // handled.
        mMicUid = -1
        resetData()
    }

    /**
     * 退出程序
     */
    fun onAppExit() {
        unRegisterNotify()
        unregisterYYProtocol()
        mMicUid = -1
        resetData()
    }

    /**
     * Leaves mAnchorId and data.mAnchorId alone. The nick becomes the loading text and the
     * subscribe button is hidden.
     */
    private fun resetData() {
        data.run {
            iconIndex = 0
            iconUrl = ""
            nickName = ResourceUtils.getString(R.string.live_room_anchor_loading_nick)
            isSubscribed = false
            showSubscribe = false
        }
    }

    private fun registerNotify() {
        // Unregisters first, so calling this again on re-entry leaves one registration per id no
        // matter how NotificationCenter treats duplicates.
        unRegisterNotify()
        NotificationCenter.getInstance().apply {
            registerNotification(LiveNotificationDef.UPDATE_CURRENT_CHANNEL_MIC_QUEUE, this@AnchorManager)
            registerNotification(NotificationIdDef.USER, this@AnchorManager)
            registerNotification(NotificationIdDef.PROFILE, this@AnchorManager)
        }
        LoginStatusSubscriber.registerObserver(this@AnchorManager)
    }

    private fun unRegisterNotify() {
        NotificationCenter.getInstance().apply {
            unregisterNotification(LiveNotificationDef.UPDATE_CURRENT_CHANNEL_MIC_QUEUE, this@AnchorManager)
            unregisterNotification(NotificationIdDef.USER, this@AnchorManager)
            unregisterNotification(NotificationIdDef.PROFILE, this@AnchorManager)
        }
        LoginStatusSubscriber.unregisterObserver(this@AnchorManager)
    }

    private fun registerYYProtocol() {
        PluginServiceManager.yyProtocolService?.apply {
            registerBroadcast(PQueryRoomTypeOwUidProtocol.PQueryRoomTypeOwUidRsp::class.java, mYYProtocolCallback)
        }
    }

    private fun unregisterYYProtocol() {
        PluginServiceManager.yyProtocolService?.apply {
            unRegisterBroadcast(mYYProtocolCallback)
        }
    }

    /**
     * sid is the top channel id. If the protocol service or its core is null, nothing is sent and
     * no reply will come.
     */
    private fun requestRoomTypeOwUid(sid: Long) {
        val req = PQueryRoomTypeOwUidProtocol.PQueryRoomTypeOwUidReq()
        req.cid = sid
        PluginServiceManager.yyProtocolService?.apply {
            yyProtocolCore?.apply {
                send(req)
            }
        }
        Log.e("dream", "requestRoomTypeUid cid:$sid, loginUid:${LoginUtil.getUid()}")
    }

    /**
     * Dispatches by notification id. The mic-queue body is cast without a check, while the other
     * ids are type-tested and unknown bodies are ignored.
     */
    override fun notify(notification: Notification2) {
        val type = notification.id
        val obj = notification.body
        if (type == LiveNotificationDef.UPDATE_CURRENT_CHANNEL_MIC_QUEUE) {
            val model = obj as UpdateCurrentChannelMicQueueEvent
            requestMic(model.newTopUid)
        } else if (type == NotificationIdDef.USER) {
            if (obj is RequestDetailUserInfoEventArgs) {
                val args = obj
                updateAnchorInfo(args.userId, args.info)
            }
        } else if (type == NotificationIdDef.SUBSCRIBE) {
            if (obj is QueryBookAnchorBatchResultEventArgs) {
                onQueryBookAnchorBatchResult(obj.uid, obj.attentionFriendBatchMap)
            } else if (obj is UnSubscribeResultEventArgs) {
                onUnSubscribeResult(obj.uid, obj.isResult)
            } else if (obj is SubscribeResultEventArgs) {
                onSubscribeResult(obj.anchorUid, obj.isResult, obj.msg)
            }
        } else if (type == NotificationIdDef.PROFILE) {
            if (obj is RequestProfileEventArgs) {
                onRequestProfile(obj.userInfo)
            }
        }
    }

    override fun onLoginSucceed(id: Long, isAnonymous: Boolean) {
        // Uses the shown id, so rooms that name an owner query the owner's follow state rather
        // than the mic user's.
        requestFollowInfo(getShownAnchorId())
    }

    override fun onLogout() {
        data.isSubscribed = false
        // After logout the anchor counts as unfollowed, but the button stays visible.
        data.showSubscribe = true
        notifyDataUpdated()
    }

    override fun onLoginFailed(failStatus: LoginStatusObserver.FailStatus) {
        super.onLoginFailed(failStatus)
    }

    override fun onKickoff() {
    }

    interface ICallBack {

        fun onDataUpdated(data: AnchorData)

        fun onSubscribeResult(success: Boolean)
    }

    private fun notifyDataUpdated() {
        callBack?.onDataUpdated(data)
    }

    /**
     * Example: mMicUid 5 and mic 5 returns at once. After leaving, mMicUid is -1, so mic 5
     * proceeds. In a type-1 room owned by 7, mic 7 returns without updating mMicUid. A mic of 0 or
     * less shows the "anchor not in" text.
     */
    private fun requestMic(mic: Long) {
        if (mMicUid >= 0 && mic == mMicUid) {
            return
        } else if (isRoomSpecifyOwUid(liveRoomType) && liveRoomOwUid == mic) {
            return
        }
        mMicUid = mic
        if (mic <= 0) {
            resetAnchorInfo(0)
            return
        }
        // In a room that names an owner, a different mic user still gets here. updateAnchorInfo
        // then drops that user's info because getShownAnchorId returns the owner.
        getUserInfo(mic)
        requestFollowInfo(mic)
    }

    private fun requestDetailUserInfo(uid: Long, refreshOnly: Boolean) {
        // Throws if the user service is missing. The USER branch of notify handles
        // RequestDetailUserInfoEventArgs and passes the answer to updateAnchorInfo.
        val userService = PluginServiceManager.userService
        userService!!.requestDetailUserInfo(uid, refreshOnly)
    }

    private fun resetAnchorInfo(mic: Long) {
        // Uid 0 means nobody is on the mic: the data is cleared and the nick shows the "not in"
        // text.
        if (mic == 0L) {
            resetData()
            data.nickName = RuntimeContext.sApplicationContext.getString(R.string.live_room_anchor_not_in)
            notifyDataUpdated()
            return
        }
        val userInfo = MicModel.instance.getUserInfo(mic)
        // Since 0 was handled above, this branch only catches negative uids that have no MicModel
        // entry.
        if (userInfo == null && mic <= 0) {
            resetData()
            notifyDataUpdated()
            return
        }
        val userName = getAnchorName(userInfo)
        userName.apply {
            if (!TextUtils.isEmpty(this)) {
                data.nickName = this
            } else {
                data.nickName = RuntimeContext.sApplicationContext.getString(R.string.live_room_anchor_loading_nick)
            }
        }
        // Only the nick and button visibility change here. The avatar waits for updateAnchorInfo.
        data.showSubscribe = true
        notifyDataUpdated()
    }

    private fun updateAnchorInfo(anchorUid: Long, info: UserInfo?) {
        MLog.debug(
            TAG, "updateAnchorInfo anchorUid: %s, topMicUid: %s, iconUrlCache: %s, info: %s",
            anchorUid, getCurrentTopMicId(), data.iconUrl, info
        )
        if (info == null || anchorUid <= 0) {
            return
        }
        // Info for anyone other than the shown anchor is dropped once a positive shown id exists.
        // While the shown id is 0 or less, any uid is accepted.
        if (getShownAnchorId() > 0 && anchorUid != getShownAnchorId()) {
            return
        }

        val anchorData: AnchorData = AnchorData()
        anchorData.apply {
            // Takes the first non-empty URL in order: default, 100, 144, then 640. For example, an
            // empty default URL with a set 100 URL uses the 100 URL.
            iconUrl = if (!TextUtils.isEmpty(info.iconUrl)) {
                info.iconUrl
            } else if (!TextUtils.isEmpty(info.iconUrl_100_100)) {
                info.iconUrl_100_100
            } else if (!TextUtils.isEmpty(info.iconUrl_144_144)) {
                info.iconUrl_144_144
            } else if (!TextUtils.isEmpty(info.iconUrl_640_640)) {
                info.iconUrl_640_640.also {
                    KLog.e(TAG) { "AnchorManager - updateAnchorInfo() -图片分辨率太高了,请检查 UserInfo${UserInfo.Companion}" }
                }
            } else {
                ""
            }
            iconIndex = info.iconIndex
        }

        val anchorName = getAnchorName(info)
        if (!StringUtils.isEmpty(anchorName)) {
            anchorData.nickName = anchorName
        } else {
            anchorData.nickName = RuntimeContext.sApplicationContext.getString(R.string.live_room_anchor_loading_nick)
        }
        anchorData.mAnchorId = info.userId
        anchorData.showSubscribe = true

        // A temporary copy is compared first so that identical info causes no callback. A change
        // in mAnchorId alone does not notify.
        if (!anchorData.infoEqual(data)) {
            infoCopy(anchorData)
            notifyDataUpdated()
        }
    }

    private fun infoCopy(anchorData: AnchorData) {
        data.nickName = anchorData.nickName
        data.mAnchorId = anchorData.mAnchorId
        // The avatar is replaced when the stored URL is empty or differs. When the URLs match, the
        // stored iconIndex is kept.
        if (TextUtils.isEmpty(data.iconUrl) || anchorData.iconUrl != data.iconUrl) {
            data.iconUrl = anchorData.iconUrl
            data.iconIndex = anchorData.iconIndex
        }
        data.showSubscribe = true
    }

    /**
     * Falls back from MicModel's top mic to mAnchorId, then to mMicUid. Example: top mic 0,
     * mAnchorId 0 and mMicUid -1 returns -1.
     */
    fun getCurrentTopMicId(): Long {
        var currentId = MicModel.instance.currentTopMicId
        if (currentId <= 0) {
            currentId = mAnchorId
        }
        return if (currentId <= 0) mMicUid else currentId
    }

    /**
     * Looks in MicModel first, then the user service cache, and only then requests the details
     * from the service.
     */
    private fun getUserInfo(uid: Long) {
        MLog.debug(TAG, "getUserInfo uid: %s", uid)
        var userInfo: UserInfo? = MicModel.instance.getUserInfo(uid)
        if (null == userInfo) {
            val service = PluginServiceManager.userService
            userInfo = service?.getCacheUserInfoByUid(uid)
        }
        if (null == userInfo) {
            requestDetailUserInfo(uid, false)
        } else {
            updateAnchorInfo(uid, userInfo)
        }
    }

    /**
     * reserve1 is preferred over nickName. A null user or empty fields give "", which callers
     * replace with the loading text.
     */
    private fun getAnchorName(userInfo: UserInfo?): String {
        if (null == userInfo) {
            return ""
        }
        return if (!TextUtils.isEmpty(userInfo.reserve1)) {
            userInfo.reserve1
        } else if (!TextUtils.isEmpty(userInfo.nickName)) {
            userInfo.nickName
        } else ""
    }

    internal fun onRequestProfile(info: ProfileUserInfo?) {
        // info must be non-null, since the `!!` throws otherwise.
        MLog.info(TAG, "onRequestProfile info=" + info!!)
        val currAnchorUid = getCurrentTopMicId()
        // A profile for the current anchor starts a follow query that skips the cache, but only
        // when logged in. A profile with uid 0 hides the button.
        if (info.uid == currAnchorUid && currAnchorUid != 0L) {
            val attentionFriendUids = ArrayList<Long>()
            attentionFriendUids.add(currAnchorUid)
            if (LoginUtil.isLogined()) {
                MLog.debug(TAG, "islogined!")
                val service = PluginServiceManager.subscribeService
                service!!.queryBookAnchorBatchReqNoCache(LoginUtil.getUid(), attentionFriendUids)
            }
        } else if (info.uid == 0L) {
            data.showSubscribe = false
            notifyDataUpdated()
        }
    }

    private fun requestFollowInfo(anchorUid: Long) {
        // Non-positive uids are ignored. The subscribe service must exist, or the `!!` throws.
        if (anchorUid <= 0) {
            return
        }
        val service = PluginServiceManager.subscribeService
        service!!.querySubscribe(anchorUid)
    }


    fun onQueryBookAnchorBatchResult(uid: Long, friendList: Map<Long, Boolean>?) {
        MLog.info(TAG, "onQueryBookAnchorBatchResult uid:$uid,friendList=$friendList")
        // uid is the user who made the query. A result for the own uid arriving while logged out
        // is dropped.
        if (uid == LoginUtil.getUid() && !LoginUtil.isLogined()) {
            return
        }
        val currAnchorUid = getCurrentTopMicId()
        // The viewer is the anchor, so there is no follow button. Example: logged-in uid 42 with
        // top mic 42 hides it.
        if (uid == currAnchorUid) {
            data.showSubscribe = false
            notifyDataUpdated()
            return
        }
        if (uid != 0L && uid == LoginUtil.getUid() && friendList != null) {
            // Only the entry for the current anchor is applied. When there is no such entry, data
            // and callback are left untouched.
            for ((key, value) in friendList) {
                if (key == currAnchorUid) {
                    data.isSubscribed = value
                    data.showSubscribe = true

                    MLog.debug(TAG, "update isFollowed" + data.isSubscribed)
                    notifyDataUpdated()
                    return
                }
            }
        }
    }


    fun onSubscribeResult(anchorUid: Long, success: Boolean, errorMsg: String) {
        MLog.info(TAG, "onSubscribeResult anchorUid=$anchorUid,success=$success")
        val currAnchorUid = getCurrentTopMicId()
        if (currAnchorUid == 0L) {
            return
        }
        if (anchorUid == currAnchorUid) {
            // The feedback call is made only when the state changes from unfollowed to followed.
            // The callback still receives every result for this anchor, including failures.
            if (success && !data.isSubscribed) {
                data.isSubscribed = true
                MLog.debug(TAG, "update isFollowed true")
                val service = PluginServiceManager.subscribeService
                service?.subscribeSuccessFeedBack(anchorUid)
            }
            callBack?.onSubscribeResult(success)
            data.showSubscribe = true
            notifyDataUpdated()
        }
    }

    fun onUnSubscribeResult(anchorUid: Long, success: Boolean) {
        val currAnchorId = getCurrentTopMicId()
        if (anchorUid == currAnchorId && currAnchorId != 0L) {
            MLog.info(TAG, "onUnSubscribeResult anchorUid:$anchorUid,success=$success")
            // A failed unfollow changes nothing and sends no callback.
            if (success) {
                data.isSubscribed = false
                data.showSubscribe = true
                notifyDataUpdated()
            }
        }
    }

    /**
     * Name and icon are copied only when both are non-empty, and no callback fires;
     * updateAnchorByListData pushes them later.
     */
    fun setAnchorId(anchorId: Long, anchorIcon: String?, anchorName: String?) {
        mAnchorId = anchorId
        data.mAnchorId = anchorId
        if (!TextUtils.isEmpty(anchorIcon) && !TextUtils.isEmpty(anchorName)) {
            data.run {
                this.nickName = anchorName
                this.iconUrl = anchorIcon
            }
        }
    }

    fun updateAnchorByListData() {
        // Sends the data only when both icon and name are present, such as after setAnchorId
        // supplied them.
        if (!TextUtils.isEmpty(data.iconUrl) && !TextUtils.isEmpty(data.nickName)) {
            notifyDataUpdated()
        }
    }

    /**
     * Declared as a member extension, so it can only be called inside AnchorManager. It ignores
     * ids and subscribe fields.
     */
    fun AnchorData.infoEqual(anchorData: AnchorData) =
        nickName == anchorData.nickName && iconUrl == anchorData.iconUrl && iconIndex == anchorData.iconIndex

    private fun isRoomSpecifyOwUid(roomType: Int): Boolean {
        // The initial -1, like any other value, shows the top mic user instead of the owner.
        return roomType == TYPE_LIVING_ROOM || roomType == 0
    }

    private fun getShownAnchorId(): Long {
        // Example: a type-0 room with owner 9 shows 9. In a type-2 room, or while the owner uid is
        // 0, getCurrentTopMicId decides.
        return if (isRoomSpecifyOwUid(liveRoomType) && liveRoomOwUid > 0) liveRoomOwUid else getCurrentTopMicId()
    }

}
