/*
 * Drives the anchor tab of a live channel by tracking two people: the performer on the top mic,
 * read from MicModel, and the next scheduled anchor. For each of them it gathers user info,
 * profile, follow state, fans count, level icon, medal and location, and pushes every result to
 * the callback. onJoinChannalSuccessed, onUpdateMic and reqAnchorList choose which uids to load
 * and pass them to reqNextAnchorInfo, or to getUserInfo plus requestFollowInfo. updateAnchorInfo
 * sends each user's info to the current or the next slot by comparing uids, so nextAnchorUid must
 * be set before info for that user arrives. clear resets this state when a channel is joined.
 */
package com.yy.live.module.program

import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import com.yy.appbase.profile.ProfileUserInfo
import com.yy.appbase.ui.widget.IContentInjection
import com.yy.appbase.user.UserInfo
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.builder.GetBuilder
import com.yy.base.okhttp.callback.StringCallback
import com.yy.base.utils.FP
import com.yy.base.utils.ToastUtils
import com.yy.lite.bizapiwrapper.appbase.entrance.IHostEntranceService
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil
import com.yy.live.PluginServiceManager
import com.yy.live.base.utils.LevelHelp
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.model.MicModel
import com.yy.live.module.noble.NobleModel
import com.yy.live.module.program.data.AnchorInfo
import com.yy.live.module.task.MedalModel
import com.yy.live.module.task.protocol.TaskProtocol

import okhttp3.Call

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import tv.athena.live.streambase.device.NetworkUtil

private const val TAG = "AnchorTabPresenter"

/**
 * All UI output goes through mAnchorTabCallback; the presenter's own state is only the two uids
 * below.
 */
class AnchorTabPresenter(private val mAnchorTabCallback: IAnchorTabCallback?) {
    /**
     * Seat owner uid of the joined channel; getUserInfo falls back to it when the top mic is
     * empty, and clear resets it to 0.
     */
    private var mChannelOwUid: Long = 0
    // 下次主持人id
    private var nextAnchorUid: Long = 0
    // 当前正在直播的主持人id
    val currentTopMicId: Long
        get() {
            // MicModel is read on every access, so methods copy the value into a local when they
            // need one consistent value.
            return MicModel.instance.currentTopMicId
        }

    /**
     * Fetches the channel schedule from ANCHOR_LIST_INFO/topSid/subSid with the common params and
     * picks the earliest upcoming anchor as the next one; results arrive in the OkHttp callback
     * and errors are only logged.
     */
    fun reqAnchorList(topSid: Long, subSid: Long) {
        val s = UriProvider.ANCHOR_LIST_INFO + "/" + topSid + "/" + subSid
        (OkHttpUtils.getDefault().get().url(s) as GetBuilder).params(CommonParamUtil.fillCommonParam()).build().execute(object : StringCallback() {
            override fun onError(call: Call, e: Exception, id: Int) {
                MLog.error(TAG, "reqAnchorList onError:" + e.message)
            }

            override fun onResponse(response: String?, id: Int) {
                val cannelAnchorInfoList = ArrayList<AnchorInfo>()
                if (response != null) {
                    try {
                        val responseObject = JSONObject(response)
                        // A missing code defaults to -1, so any response without code 0 leaves the
                        // list empty and requests no next anchor.
                        val code = responseObject.optInt("code", -1)
                        if (code == 0) {
                            val jsonArray: JSONArray? = responseObject.optJSONArray("data")
                            val currentTime = System.currentTimeMillis()
                            val top = currentTopMicId
                            if (jsonArray != null) {
                                for (i in 0 until jsonArray.length()) {
                                    val item = jsonArray[i] as JSONObject
                                    val uid = item.optLong("uid")
                                    val startTime = item.optLong("startTime")
                                    // Drops slots that already started and the performer already
                                    // on the top mic; with now = 1000 ms, an entry starting at 900
                                    // is skipped and one starting at 1500 is kept.
                                    if (startTime < currentTime || uid == top) {
                                        continue
                                    }
                                    val name = item.optString("name")
                                    val avatar = item.optString("avatar")
                                    val desc = item.optString("desc")
                                    cannelAnchorInfoList.add(AnchorInfo(uid, name, avatar, desc, startTime))
                                }
                            }
                        }
                        // The order comes from AnchorInfo's own ordering, and index 0 is then
                        // taken as the next anchor.
                        cannelAnchorInfoList.sort()
                        if (cannelAnchorInfoList.size > 0) {
                            reqNextAnchorInfo(cannelAnchorInfoList[0].uid)
                        }
                    } catch (e: JSONException) {
                        MLog.error(TAG, "reqAnchorList parseError:$response")
                        e.printStackTrace()
                    }

                }
            }
        })
    }

    fun reqNextAnchorInfo(uid: Long) {
        Log.e(TAG, "reqNextAnchorInfo uid:" + uid + ", nextUid:" + nextAnchorUid + ", currentTopMic:" + currentTopMicId)
        // Uids of 0 or below and the uid already tracked are dropped, so repeated calls from the
        // list poll and from mic updates fetch nothing new.
        if (uid <= 0 || uid == nextAnchorUid) {
            return
        }
        // Must be set before getUserInfo, because updateAnchorInfo fills the next slot only when
        // the uid equals nextAnchorUid.
        nextAnchorUid = uid
        getUserInfo(uid)
        requestFollowInfo(uid)
    }

    /**
     * 关注主持
     */
    fun subscribeAnchor(uid: Long): Boolean {
        // Returns true only when the request reaches the callback; being offline shows a toast,
        // being logged out shows the login dialog, and uid <= 0 does nothing, and all three return
        // false.
        if (NetworkUtil.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            if (!LoginUtil.isLogined()) {
                mAnchorTabCallback!!.showLoginDialog()
            } else {
                if (uid > 0) {
                    mAnchorTabCallback!!.subscribe(uid)
                    return true
                }
            }
        } else {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, "网络不给力", Toast.LENGTH_SHORT).show()
        }
        return false
    }

    /**
     * Same checks and return rule as subscribeAnchor, but forwards to unSubscribe.
     */
    fun unSubscribeAnchor(uid: Long): Boolean {
        if (NetworkUtil.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            if (!LoginUtil.isLogined()) {
                mAnchorTabCallback!!.showLoginDialog()
            } else {
                if (uid > 0) {
                    mAnchorTabCallback!!.unSubscribe(uid)
                    return true
                }
            }
        } else {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, "网络不给力", Toast.LENGTH_SHORT).show()
        }
        return false
    }


    /**
     * Handles a batch follow-state answer for the querying user uid; an answer for the current uid
     * that arrives while logged out is discarded.
     */
    fun onQueryBookAnchorBatchResult(uid: Long, friendList: Map<Long, Boolean>?) {
        MLog.info(TAG, "onQueryBookAnchorBatchResult uid:" + uid +",friendList=" + friendList)
        if (uid == LoginUtil.getUid() && !LoginUtil.isLogined()) {
            return
        }

        val currentTopMicId = currentTopMicId
        // When the querying uid is the top-mic performer, the follow state is set to false instead
        // of being read from friendList.
        if (uid == currentTopMicId) {
            mAnchorTabCallback!!.updateAnchorTabFollowState(currentTopMicId, false)
        } else {
            // Otherwise, entries apply only if the query came from the logged-in user, and
            // updateFollowState may still drop each one.
            if (uid != 0L && uid == LoginUtil.getUid()) {
                if (friendList != null) {
                    for ((key, state) in friendList) {
                        updateFollowState(key, state)
                    }
                }
            }
        }
    }

    /**
     * Ignores uid 0. On success it shows feedback and reports a fans change with true; in both
     * cases success becomes the new follow state, so a failed subscribe shows as not followed.
     */
    fun onSubscribeResult(anchorUid: Long, success: Boolean, errorMsg: String) {
        MLog.info(TAG, "onSubscribeResult anchorUid=" + anchorUid +",success=" + success )
        if(anchorUid == 0L){
            return
        }
        if (success) {
            if (mAnchorTabCallback != null) {
                mAnchorTabCallback.subscribeSuccessFeedBack(anchorUid)
            }
            mAnchorTabCallback!!.updateFansNum(anchorUid, true)
        }

        updateFollowState(anchorUid, success)


    }
    /**
     * Only success changes anything: the follow state becomes false and the fans change is
     * reported with false.
     */
    fun onUnSubscribeResult(anchorUid: Long, success: Boolean) {
        if(anchorUid == 0L){
            return
        }
        MLog.info(TAG, "onUnSubscribeResult anchorUid:" + anchorUid +",success=" + success)
        if (success) {
            updateFollowState(anchorUid, false)
            mAnchorTabCallback!!.updateFansNum(anchorUid, false)
        }
    }

    /**
     * A null profile throws, and a missing callback or uid 0 stops early; logged-in users also get
     * a fresh follow query for the uid before the sign channel and level icon are applied.
     */
    fun onRequestProfile(info: ProfileUserInfo?) {
        if (info == null) {
            throw NullPointerException()
        }
        MLog.info(TAG, "onRequestProfile info=$info")
        if (mAnchorTabCallback == null) {
            return
        }
        if (info.uid == 0L) {
            return
        }
        val list = ArrayList<Long>()
        list.add(info.uid)
        if (LoginUtil.isLogined()) {
            mAnchorTabCallback.queryBookAnchorBatchReqNoCache(list)
        }
        setAnchorGuildLiveRoomId(info)
        onAnchorLvIcon(info.uid, info.anthorLv)
    }

    /**
     * LevelHelp maps the level to a drawable, which is handed to the callback keyed by uid.
     */
    fun onAnchorLvIcon(uid: Long, level: Int) {
        mAnchorTabCallback!!.setZhuboLvImage(uid, LevelHelp.getZhuBoDrawable(level))
    }

    fun setAnchorGuildLiveRoomId(entUserInfo: ProfileUserInfo?) {
        if (null == entUserInfo) {
            return
        }

        // A null or empty sign channel is sent as an empty string, so the callback always gets a
        // non-null value.
        val signCh: String? = entUserInfo.signCh
        if (signCh != null && signCh.isNotEmpty()) {
            mAnchorTabCallback!!.updateAnchorSignChannel(entUserInfo.uid, signCh)
        } else {
            mAnchorTabCallback!!.updateAnchorSignChannel(entUserInfo.uid, "")
        }
    }

    /**
     * State is cleared first so the previous channel's uids do not carry over; an empty top mic
     * shows the empty view and makes getUserInfo load the seat owner.
     */
    fun onJoinChannalSuccessed(info: ChannelInfo) {
        clear()

        mChannelOwUid = info.sitOwner   // 房主的uid
        val currentTopMicId = currentTopMicId // 当前正在直播的主持人uid
        resetChannelAnchorInfo(currentTopMicId)

        getUserInfo(currentTopMicId)
        requestFollowInfo(currentTopMicId)

        val micList = MicModel.instance.getMicList()
        // Only official channels show a next anchor, taken from mic position 1; micList [101, 202,
        // 303] requests 202.
        if (info.isOfficialChannel && !FP.empty(micList) && micList.size >= 2) {
            val nextUid: Long? = micList[1]
            reqNextAnchorInfo(nextUid!!)
        }
    }

    /**
     * The current performer is left alone because it comes from MicModel.
     */
    fun clear() {
        nextAnchorUid = 0
        mChannelOwUid = 0
    }

    /**
     * After login, follow state is queried again in one batch for whichever of the current and
     * next anchors are set; with no next anchor known, the batch is just [top].
     */
    fun onLogin(uid: Long) {
        val uids = ArrayList<Long>()

        val anchorUid = currentTopMicId
        if (anchorUid > 0) {
            uids.add(anchorUid)
        }

        val nextUid = nextAnchorUid
        if (nextUid > 0) {
            uids.add(nextUid)
        }
        requestFollowInfo(uids)
    }

    /**
     * Skipped when there is no callback, when uid <= 0, or when the user is logged out.
     */
    private fun requestFollowInfo(uid: Long) {
        if (mAnchorTabCallback != null && uid > 0 && LoginUtil.isLogined()) {
            val uids = ArrayList<Long>()
            uids.add(uid)
            mAnchorTabCallback.queryBookAnchorBatchReqNoCache(uids)
        }
    }

    /**
     * Batch form with the same guards; an empty list sends nothing.
     */
    private fun requestFollowInfo(uids: List<Long>) {
        if (mAnchorTabCallback != null && !FP.empty(uids) && LoginUtil.isLogined()) {
            mAnchorTabCallback.queryBookAnchorBatchReqNoCache(uids)
        }
    }
    /**
     * Reloads the current performer when the top changed, shows the empty view when nobody holds
     * the top mic, and works out the next anchor again for official channels.
     */
    internal fun onUpdateMic(micList: List<Long>, oldTopUid: Long, newTopUid: Long, changeTop: Boolean) {
        var newTopUid = newTopUid
        var changeTop = changeTop
        // If the list is empty and there is no new top, MicModel's top uid is used instead, and a
        // positive uid counts as a change.
        if (FP.empty(micList) && newTopUid <= 0) { // 群主下麦，主持人未下麦
            newTopUid = currentTopMicId
            changeTop = newTopUid > 0
        }
        // When both the new top and MicModel's top are empty, the empty view is shown.
        if (newTopUid <= 0 && currentTopMicId <= 0) {
            resetChannelAnchorInfo(0)
        } else{
            if (newTopUid > 0 && changeTop  ) {
                getUserInfo(newTopUid)
                requestFollowInfo(newTopUid)
            }
        }

        val code = ChannelModel.instance.currentChannelInfo
        if (code.isOfficialChannel && !FP.empty(micList) && micList.size >= 2) {
            // A leading 0 marks an empty first slot, so the next anchor moves to index 2: [0, 101,
            // 202] requests 202, while [101, 202] and [0, 202] both request 202 from index 1.
            if (micList.size > 2 && micList[0] == 0L) {
                val nextUid = micList[2]
                reqNextAnchorInfo(nextUid)
            } else {
                val nextUid = micList[1]
                reqNextAnchorInfo(nextUid)
            }
        }
        MLog.info(TAG, "onUpdateMic isOfficial:" + code.isOfficialChannel + ", micList:" + micList)

    }

    /**
     * 切换非群主主播
     */
    private fun resetChannelAnchorInfo(newTopUid: Long) {
        // Only the empty case acts here; a non-zero uid is loaded by getUserInfo.
        if (newTopUid == 0L) {
            mAnchorTabCallback!!.showEmptyView()
        }
    }

    /**
     * For a positive uid, MicModel's copy is tried first and then the callback cache, and a detail
     * request with refreshOnly true is sent either way; for uid <= 0, the seat owner's details are
     * requested with refreshOnly false.
     */
    private fun getUserInfo(uid: Long) {
        if (uid > 0) {
            var info = MicModel.instance.getUserInfo(uid)
            if (info == null) {
                info = mAnchorTabCallback!!.getCacheUserInfoByUid(uid)
            }
            mAnchorTabCallback!!.requestDetailUserInfo(uid, true)
            // Cached info goes straight to updateAnchorInfo; with none, nothing is shown from
            // here.
            if (info != null) {
                updateAnchorInfo(uid, info)
            }
        } else {
            if (mChannelOwUid > 0) {
                mAnchorTabCallback!!.requestDetailUserInfo(mChannelOwUid, false)
            }
        }
    }

    /**
     * Uses the cached profile if there is one, otherwise asks the callback to fetch it; the fans
     * count and noble type are requested in both cases.
     */
    private fun getProfileUserInfo(userId: Long) {
        val info = mAnchorTabCallback!!.getCachedProfileInfo(userId)
        if (info == null) {
            mAnchorTabCallback!!.requestProfile(userId)
        } else {
            setAnchorGuildLiveRoomId(info) // profile查询当前UserIdInfo信息
            onAnchorLvIcon(userId, info.anthorLv)
        }
        mAnchorTabCallback!!.queryFansNum(userId)
        NobleModel.instance.reqNobleV2Type(userId)
    }

    /**
     * userId is checked against currentTopMicId first and then nextAnchorUid; null info, uid <= 0
     * or a uid matching neither is ignored, and either match triggers the distance, profile and
     * medal lookups.
     */
    internal fun updateAnchorInfo(userId: Long, info: UserInfo?) {
        MLog.debug(TAG, "updateAnchorInfo anchorUid: %s, topMicUid: %s, info: %s", userId, this.currentTopMicId, info)
        if (info != null && userId > 0L) {
            val iconUrl = getIconUrl(info)
            val name = getAnchorName(info)
            if (userId == currentTopMicId) {

                val anchorInfo = AnchorInfo(info.getUserId(), name, iconUrl, info.iconIndex, info.signature)
                // Only the current slot carries the yy number; the next-slot AnchorInfo leaves it
                // unset.
                anchorInfo.yyNum = info.yyId
                anchorInfo.birthday = info.birthday
                anchorInfo.gander = info.gender
                mAnchorTabCallback!!.setCurAnchorInfo(anchorInfo)
                updateDistance(userId, true)
                getProfileUserInfo(userId)

                MedalModel.INSTANCE.queryUserMedalInfo(userId, TaskProtocol.MEDAL_TYPE.MOB_DATA_CARD)

            } else {
                if (userId == nextAnchorUid) {
                    val anchorInfo = AnchorInfo(info.getUserId(), name, iconUrl, info.iconIndex, info.signature)
                    anchorInfo.birthday = info.birthday
                    anchorInfo.gander = info.gender
                    mAnchorTabCallback!!.setNextAnchorInfo(anchorInfo)
                    updateDistance(userId, false)
                    getProfileUserInfo(userId)
                    //尝试获取主播真爱勋章
                    MedalModel.INSTANCE.queryUserMedalInfo(userId, TaskProtocol.MEDAL_TYPE.MOB_DATA_CARD)
                }
            }
        }
    }

    /**
     * Asks the host's user-card injection for the anchor's location and does nothing if the host
     * service or the injection is absent.
     */
    private fun updateDistance(anchorUid: Long, isCurrent: Boolean) {
        //人在哪里定位插件
        val hostEntranceService: IHostEntranceService? = PluginServiceManager.hostEntranceService
        val userInfoCardInjection = hostEntranceService?.getUserInfoCardInjection()
        if (userInfoCardInjection != null) {
            userInfoCardInjection.getContentInjection(anchorUid, object : IContentInjection.InjectionCallBack {
                override fun onInject(uid: Long, vararg content: String) {
                    // Answers for another uid, or without exactly two strings, are dropped;
                    // content[1] is passed first and content[0] second.
                    if (uid != anchorUid || content.size != 2) {
                        return
                    }
                    if (mAnchorTabCallback != null) {
                        mAnchorTabCallback.updateCityAndDistance(content[1], content[0], isCurrent)
                    }
                }
            })
        }
    }

    fun updateFollowState(anchorUid: Long, isFollowed: Boolean) {
        MLog.debug(TAG, "[updateFollowState] anchorUid=" + anchorUid + ", isFollowed=" + isFollowed)
        val currentTopMicId = currentTopMicId
        // Updates for any anchorUid, the next anchor included, are dropped while the viewer is the
        // top-mic performer or the top mic is empty.
        if (LoginUtil.getUid() == currentTopMicId || currentTopMicId == 0L) {
            return
        }
        mAnchorTabCallback!!.updateAnchorTabFollowState(anchorUid, isFollowed)
    }


    /**
     * Prefers reserve1, then nickName; null info or two empty fields give an empty string.
     */
    fun getAnchorName(userInfo: UserInfo?): String {
        if (userInfo == null) {
            return ""
        }
        if (!TextUtils.isEmpty(userInfo.reserve1)) {
            return userInfo.reserve1
        }
        return if (!TextUtils.isEmpty(userInfo.nickName)) {
            userInfo.nickName
        } else ""
    }

    /**
     * Picks the first non-empty avatar, trying 100x100, then 144x144, then 640x640, and falls back
     * to an empty string.
     */
    fun getIconUrl(info: UserInfo): String {
        return if (!TextUtils.isEmpty(info.iconUrl_100_100)) {
            info.iconUrl_100_100
        } else if (!TextUtils.isEmpty(info.iconUrl_144_144)) {
            info.iconUrl_144_144
        } else if (!TextUtils.isEmpty(info.iconUrl_640_640)) {
            info.iconUrl_640_640
        } else {
            ""
        }
    }

    fun onLogout() {}
}
