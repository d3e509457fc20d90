/*
 * Backs an edit-profile screen by keeping the logged-in user's info, artist name, room id and
 * third-party bind visibility in LiveData. These are filled from notifications on the USER and
 * PROFILE channels and from login-status callbacks, and user edits become attribute maps sent
 * through the user service. Registration happens in init and is undone in onCleared, so events
 * keep arriving until the view model is cleared. A matching detail-user-info response updates
 * mUserInfo and the saved login account icon, then starts the artist-name lookup. A profile
 * response gives a room id or falls back to a channel-id query, and input-window results arrive as
 * messages in handleMessageSync.
 */
package com.yy.yylite.module.profile.mvvm.viewmodel

import android.os.Bundle
import android.os.Message
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.profile.ArtistNameInfo
import com.yy.appbase.profile.ProfileUserInfo
import com.yy.appbase.profile.event.GetChannelIdByUidRspEventArgs
import com.yy.appbase.profile.event.QueryBindStateEventArgs
import com.yy.appbase.profile.event.QueryUserArtistNameInfoEventArgs
import com.yy.appbase.profile.event.RequestProfileEventArgs
import com.yy.appbase.user.UserInfo
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.utils.FP
import com.yy.base.utils.ResourceUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.login.BindYYAccountUtils
import com.yy.yylite.module.profile.ProfileMsgId
import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs
import com.garvato.core.user.Gender

private const val TAG = "EditProfileViewModel"

class EditProfileViewModel(baseEnv: BaseEnv) : YYViewModel(baseEnv), NotificationListener,
    LoginStatusObserver {

    var mUserInfo = MutableLiveData<UserInfo>()
    var mArtistNameInfo = MutableLiveData<ArtistNameInfo>()
    var mThirdPartyLoginShow = MutableLiveData<Boolean>()
    var mProfileRoomId = MutableLiveData<String>()
    var mProfileRoomIdShow = MutableLiveData<Boolean>()
    var mSelectedGender = MutableLiveData<Int>()

    /**
     * Starts as the uid at construction and is replaced only in onLoginSucceed; every request and
     * the notify filter use it.
     */
    private var mUid: Long = LoginUtil.getUid()

    init {
        LoginStatusSubscriber.registerObserver(this)
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.USER, this)
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.PROFILE, this)
        // Seeds the screen with the cached login user so fields can show before any response; the
        // value is null when the user service is absent.
        mUserInfo.value = RouterServiceManager.getUserService()?.cacheLoginUserInfo
    }

    override fun onCleared() {
        KLog.i("EditProfileViewModel") { "[onCleared]" }
        LoginStatusSubscriber.unregisterObserver(this)
        NotificationCenter.getInstance().unregisterNotification(NotificationIdDef.USER, this)
        NotificationCenter.getInstance().unregisterNotification(NotificationIdDef.PROFILE, this)
        unregisterFromMsgDispatcher()
    }

    fun refreshMyUserInfo() {
        // Nothing is returned here; the view model only reacts to results in notify.
        RouterServiceManager.getUserService()?.requestDetailUserInfo(mUid, false)

        RouterServiceManager.getProfileService()?.requestProfile(mUid)
    }

    /**
     * Dispatches on the runtime type of notification.args; each branch casts and hands off to a
     * handler, and args of any other type are ignored.
     */
    override fun notify(notification: Notification2) {
        if (notification.args is RequestDetailUserInfoEventArgs) {
            val eventArgs = notification.args as RequestDetailUserInfoEventArgs
            KLog.i("EditProfileViewModel") { "[notify] eventArgs.userId = ${eventArgs.userId}, mUid = $mUid" }
            // Responses for other users are dropped, so a lookup for someone else cannot overwrite
            // this screen's data.
            if (eventArgs.userId != mUid) return

            // Even a matching response clears mUserInfo when the user is no longer logged in.
            if (LoginUtil.isLogined()) {
                mUserInfo.value = eventArgs.info
            } else {
                mUserInfo.value = null
            }

            //更新登陆帐号头像
            val userInfo = eventArgs.info
            val loginAccount = RouterServiceManager.getLoginService()?.getLastLoginAccount()
            // The saved account is rewritten only when a 100x100 icon URL exists and differs from
            // the stored one. iconIndex 0 keeps that URL; any other index stores the URL
            // FaceHelperFactory returns for that index instead.
            if (loginAccount != null && userInfo.iconUrl_100_100 != null && userInfo.iconUrl_100_100 != loginAccount.iconUrl) {
                if (userInfo.iconIndex == 0) {
                    loginAccount.iconUrl = userInfo.iconUrl_100_100
                } else {
                    val url = FaceHelperFactory.getFriendHeadUrl("", userInfo.iconIndex)
                    loginAccount.iconUrl = url
                }
                RouterServiceManager.getLoginService()?.saveLastLoginAccount(loginAccount)
            }

            // Runs for every matching response, even when the user is logged out.
            checkArtistNameInfo()
        } else if (notification.args is QueryBindStateEventArgs) {
            val eventArgs = notification.args as QueryBindStateEventArgs
            onQueryBindState(eventArgs.result, eventArgs.isBind, eventArgs.thirdSubSys)
        } else if (notification.args is RequestProfileEventArgs) {
            val eventArgs = notification.args as RequestProfileEventArgs
            onRequestProfile(eventArgs.userInfo)
        } else if (notification.args is GetChannelIdByUidRspEventArgs) {
            val eventArgs = notification.args as GetChannelIdByUidRspEventArgs
            onGetChannelIdByUidRsp(eventArgs.result, eventArgs.channelId, eventArgs.shortCid)
        } else if (notification.args is QueryUserArtistNameInfoEventArgs) {
            val eventArgs = notification.args as QueryUserArtistNameInfoEventArgs
            onQueryUserArtistNameInfo(eventArgs.result, eventArgs.artistInfo)
        }
    }

    override fun onLoginSucceed(id: Long, isAnonymous: Boolean) {
        KLog.i("EditProfileViewModel") {
            "[notify] [onLoginSucced] uid = $id"
        }
        // Switching mUid lets responses for the new account pass the notify filter; only the
        // detail info is requested here, not the profile.
        mUid = id
        RouterServiceManager.getUserService()?.requestDetailUserInfo(id, false)
    }

    override fun onLogout() {
        KLog.i("EditProfileViewModel") { "[notify] [onLogout]" }
        mUserInfo.value = null
    }

    override fun onLoginFailed(failStatus: LoginStatusObserver.FailStatus) {
        // Only ERROR clears the user; other fail statuses keep the shown data.
        if (failStatus == LoginStatusObserver.FailStatus.ERROR) {
            KLog.i("EditProfileViewModel") { "[notify] [onLoginFailed]" }

            mUserInfo.value = null
        }
    }

    override fun onKickoff() {
        KLog.i("EditProfileViewModel") { "[notify] [onKickoff]" }

        mUserInfo.value = null
    }

    private fun checkArtistNameInfo() {
        // Uses the profile service's cached entry when its artist name is non-empty; otherwise it
        // queries with a null argument and relies on QueryUserArtistNameInfoEventArgs reaching
        // notify.
        val map = RouterServiceManager.getProfileService()?.getArtistNameInfoMap(mUid)
        if (map != null && !TextUtils.isEmpty(map.artistName)) {
            mArtistNameInfo.value = map
        } else {
            RouterServiceManager.getProfileService()?.queryUserArtistNameInfo(null)
        }
    }

    private fun onQueryUserArtistNameInfo(result: Long, artistNameInfo: ArtistNameInfo) {
        // Only result 0 is acted on. The extendInfo flag maps "0" to editable and "1" to not
        // editable and leaves any other value untouched; an info with an empty artist name is
        // never published, and exceptions are logged and swallowed.
        if (result == 0L) {
            try {
                val bArtistStyleEditable = artistNameInfo.extendInfo["bArtistStyleEditable"]
                if (!TextUtils.isEmpty(bArtistStyleEditable)) {
                    if (bArtistStyleEditable == "0") {
                        artistNameInfo.bArtistStyleEditable = true
                    } else if (bArtistStyleEditable == "1") {
                        artistNameInfo.bArtistStyleEditable = false
                    }
                }
                if (!TextUtils.isEmpty(artistNameInfo.artistName)) {
                    mArtistNameInfo.value = artistNameInfo
                }
            } catch (e: Throwable) {
                MLog.error(this, e)
            }
        }
    }

    fun queryBindState() {
        RouterServiceManager.getProfileService()
            ?.queryBindState(mUid, BindYYAccountUtils.getThirdPartyBindType().toInt())
    }

    private fun onQueryBindState(result: Int, bind: Boolean, thirdSubSys: String) {
        MLog.info(this, "bind--onQueryBindState result = $result bind = $bind thirdSubSys = $thirdSubSys")
        // Shown only on result 0 when a third-party subsystem is named and not yet bound; for
        // example, a non-empty thirdSubSys with bind false gives true. Other results leave the
        // previous value.
        if (result == 0) {
            mThirdPartyLoginShow.value = !FP.empty(thirdSubSys) && !bind
        }
    }

    private fun onRequestProfile(info: ProfileUserInfo) {
        // roomId wins when positive, otherwise roomIdLong is used; for example, roomId 0 and
        // roomIdLong 12345 shows "12345". If neither is positive, the field is hidden with a
        // placeholder and a channel-id lookup starts as fallback.
        val roomId = if (info.roomId > 0L) info.roomId else info.roomIdLong
        if (roomId > 0L) {
            mProfileRoomId.value = "$roomId"
            mProfileRoomIdShow.value = true
        } else { //没房间视为不显示该控件
            mProfileRoomIdShow.value = false
            mProfileRoomId.value = "暂无"

            val service = RouterServiceManager.getProfileService()
            service?.getChannelIdByUidReq(mUid)
        }
    }

    private fun onGetChannelIdByUidRsp(result: Int, cid: Long, shortCid: Long) {
        // Only a positive cid shows the field; result and shortCid are not checked, and on a
        // non-positive cid the placeholder text set in onRequestProfile stays.
        if (cid > 0) {
            mProfileRoomIdShow.value = true
            mProfileRoomId.value = "$cid"
        } else {
            mProfileRoomIdShow.value = false
        }
    }

    fun gotoEditHead() {
        val bundle = Bundle()
        // mUserInfo.value may be null, in which case null is stored under "user_info".
        bundle.putSerializable("user_info", mUserInfo.value)
        RouterServiceManager.getNavigationService()?.goSelectPhoto(bundle)
    }

    fun gotoBindYYAccount() {
        RouterServiceManager.getNavigationService()?.gotoBindYYAccount()
    }

    fun gotoInputTextNickName() {
        // A missing user or nickname opens the window with empty prefilled text.
        RouterServiceManager.getNavigationService()?.gotoInputTextWindow(
            RuntimeContext.sApplicationContext.getString(R.string.str_title_input_nickname),
            false,
            20,
            2,
            mUserInfo.value?.nickName ?: "",
            RuntimeContext.sApplicationContext.getString(R.string.str_title_input_nickname),
            "NICKNAME"
        )
    }

    fun gotoInputTextDescription() {
        RouterServiceManager.getNavigationService()?.gotoInputTextWindow(
            RuntimeContext.sApplicationContext.getString(R.string.str_title_personl_description),
            false,
            150,
            5,
            mUserInfo.value?.description ?: "",
            ResourceUtils.getString(R.string.str_title_enter_description),
            "DESCRIPTION"
        )
    }

    fun gotoInputTextArt() {
        // Does nothing until an artist name has been published into mArtistNameInfo.
        mArtistNameInfo.value?.let {
            RouterServiceManager.getNavigationService()?.gotoInputTextWindow(
                "艺名",
                it.uid.toString(),
                true,
                16,
                it.artistName,
                it.artistNameDate.toInt(),
                "ARTIST"
            )
        }
    }

    fun gotoSelectGender() {
        val bundle = Bundle()
        // Sends 0 when no user is loaded or the user is Male, and 1 for any other gender.
        val current = mUserInfo.value != null && mUserInfo.value?.gender != Gender.Male
        bundle.putInt("key_set_current_gender", if (current) 1 else 0)
        RouterServiceManager.getNavigationService()?.gotoSelectGender(bundle)
    }

    fun gotoSelectProvinceCity() {
        RouterServiceManager.getNavigationService()?.gotoSelectProvinceCity()
    }

    fun gotoInputTextSignature() {
        RouterServiceManager.getNavigationService()?.gotoInputTextWindow(
            RuntimeContext.sApplicationContext.getString(R.string.str_title_personl_signature),
            false,
            20,
            2,
            mUserInfo.value?.signature ?: "",
            ResourceUtils.getString(R.string.str_title_enter_signature),
            "SIGNATURE"
        )
    }

    // region 业务
    fun updateBirthday(year: Int, m: String, d: String) {
        // The parts are joined as text before parsing, so m and d must already be two digits:
        // 1990, "05", "07" gives 19900507, while "5", "7" gives 199057. A non-numeric part throws
        // inside the try and is only logged. When mUserInfo is null, update skips the lambda and
        // the text sent under key 3 is "null".
        try {
            update(mUserInfo) {
                it.birthday = "$year$m$d".toInt()
            }

            val userInfoAttrsMap: HashMap<Int, ByteArray> = HashMap()
            userInfoAttrsMap.put(3, "${mUserInfo.value?.birthday}".toByteArray())
            RouterServiceManager.getUserService()?.requestEditUser(userInfoAttrsMap)
        } catch (e: Throwable) {
            KLog.e { e }
        }
    }

    override fun handleMessageSync(msg: Message): Any? {
        // The field code is read under key "2" and the text under the RESULT_INPUT_TEXT_WINDOW id
        // used as a string key; a missing code becomes -1, which matches no branch in
        // updateInputText. Both message kinds still fall through to the superclass.
        if (msg.what == ProfileMsgId.RESULT_INPUT_TEXT_WINDOW) {
            val data = msg.data
            data?.let {
                updateInputText(
                    data.getInt(2.toString(), -1),
                    data.getString(ProfileMsgId.RESULT_INPUT_TEXT_WINDOW.toString(), "")
                )
            }
        } else if (msg.what == ProfileMsgId.RESULT_SELECT_PROVINCE_CITY_WINDOW) {
            if (msg.data != null) {
                updateCityResult(msg.data)
            }
        }
        return super.handleMessageSync(msg)
    }

    private fun updateInputText(code: Int, inputText: String?) {
        var userInfo: UserInfo?
        if (inputText == null) {
            return
        }
        // Code 7 writes reserve1 into the cached user only and sends no request. Codes 3, 4 and 6
        // update nickname, signature and description in mUserInfo and send them under attribute
        // keys 2, 54 and 56, and any other code is ignored.
        if (code == 7) {
            if (!FP.empty(inputText)) {
                userInfo = RouterServiceManager.getUserService()?.getCacheUserInfoByUid(mUid)
                userInfo?.let {
                    it.reserve1 = inputText
                    RouterServiceManager.getUserService()?.modifyUserInfoCache(mUid, it)
                }
            }
        } else if (code == 3) {
            update(mUserInfo) { it.nickName = inputText }
            // update skips the lambda when mUserInfo is null, so this check then stops the request
            // too; the same holds for the signature and description branches.
            if (mUserInfo.value?.nickName != null) {
                val userInfoAttrsMap: HashMap<Int, ByteArray> = HashMap()
                userInfoAttrsMap.put(2, mUserInfo.value?.nickName!!.toByteArray())
                RouterServiceManager.getUserService()?.requestEditUser(userInfoAttrsMap)
            }

        } else if (code == 4) {
            update(mUserInfo) { it.signature = inputText }
            if (mUserInfo.value?.signature != null) {
                val userInfoAttrsMap: HashMap<Int, ByteArray> = HashMap()
                userInfoAttrsMap.put(54, mUserInfo.value?.signature!!.toByteArray())
                RouterServiceManager.getUserService()?.requestEditUser(userInfoAttrsMap)
            }
        } else if (code == 6) {
            update(mUserInfo) { it.description = inputText }
            if (mUserInfo.value?.description != null) {
                val userInfoAttrsMap: HashMap<Int, ByteArray> = HashMap()
                userInfoAttrsMap.put(56, mUserInfo.value?.description!!.toByteArray())
                RouterServiceManager.getUserService()?.requestEditUser(userInfoAttrsMap)
            }
        }
    }

    private fun getGender(gender: Gender): ByteArray {
        // Maps Female to "0", Male to "1" and any other gender to "2".
        return when (gender) {
            Gender.Female -> "0".toByteArray()
            Gender.Male -> "1".toByteArray()
            else -> "2".toByteArray()
        }
    }

    fun updateCityResult(data: Bundle) {
        // Area is always set to 156 together with the province and city; a missing bundle key
        // becomes 0.
        update(mUserInfo) {
            it.area = 156
            it.province = data.getInt("selected_province_int", 0)
            it.city = data.getInt("selected_city_int", 0)
        }

        val userInfoAttrsMap: HashMap<Int, ByteArray> = HashMap()
        // Keys 8, 9 and 10 carry area, province and city as decimal text, or "null" when no user
        // is loaded.
        userInfoAttrsMap[8] = "${mUserInfo.value?.area}".toByteArray()
        userInfoAttrsMap[9] = "${mUserInfo.value?.province}".toByteArray()
        userInfoAttrsMap[10] = "${mUserInfo.value?.city}".toByteArray()
        RouterServiceManager.getUserService()?.requestEditUser(userInfoAttrsMap)
    }

    //endregion

    fun <T> update(liveData: MutableLiveData<T>, function: (T) -> Unit) {
        // The elvis return leaves when the value is null, so the mutation and re-post happen only
        // on a loaded value. Reassigning the same object is what notifies observers, because
        // mutating it in place would not.
        function(liveData.value ?: return)
        liveData.value = liveData.value
    }
}
