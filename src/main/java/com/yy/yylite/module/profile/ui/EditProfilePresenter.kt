/*
 * Drives an edit-profile screen by keeping a working UserInfo seeded from the login cache, sending
 * each edited field to the user or profile service as a map from integer key to bytes, and opening
 * a navigation target for each editable field. Results come back by three routes:
 * NotificationCenter events dispatched in notify, RESULT_INPUT_TEXT_WINDOW messages handled in
 * handleMessageSync, and gender picks observed on a shared EditProfileViewModel. onCreate has to
 * run before any of these handlers because they dereference userInfo with !!. The registrations
 * made in onViewCreated for login status and notifications are reversed in onDestroyView.
 */
package com.yy.yylite.module.profile.ui

import android.os.Bundle
import android.os.Message
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.profile.ArtistNameInfo
import com.yy.appbase.profile.event.QueryBindStateEventArgs
import com.yy.appbase.profile.event.QueryUserArtistNameInfoEventArgs
import com.yy.appbase.user.UserInfo
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.FP
import com.yy.base.utils.ResourceUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.INotify
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.UICallBacks
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.login.BindYYAccountUtils
import com.yy.yylite.login.event.ModifyPwdKickOffEventArgs
import com.yy.yylite.module.profile.ProfileMsgId
import com.yy.yylite.module.profile.mvvm.viewmodel.EditProfileViewModel
import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs
import com.garvato.core.user.Gender
import java.util.HashMap

/**
 * @Description: 编辑个人信息
 */
private const val TAG = "EditProfilePresenter"

class EditProfilePresenter(env: BaseEnv) : LiteMvpPresenter<EditProfileContract.IView>(env), INotify,
        UICallBacks, LoginStatusObserver,
        EditProfileContract.IPresenter {

    /**
     * 当前用户信息
     */
    internal var userInfo: UserInfo? = null
    /**
     * Read once at construction and only assigned here, so every request and the uid filter in
     * notify keep using this value even if the login changes later.
     */
    private var mUid: Long = LoginUtil.getUid()

    /**
     * Null and negative values are dropped, so only 0 or higher reaches updateGenderResult; for
     * example -1 produces no edit request.
     */
    private val genderObserver = Observer<Int?> {
        if (it != null) {
            if (it > -1) {
                updateGenderResult(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userInfo = RouterServiceManager.userService?.cacheLoginUserInfo
        // Falling back to an empty UserInfo keeps the later !! accesses from hitting null, and
        // notify treats a userId of 0 as meaning details have not arrived yet.
        if (userInfo == null) {
            userInfo = UserInfo()
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Subscribes to login status, USER and PROFILE notifications, and the input-window result
        // message that handleMessageSync consumes.
        LoginStatusSubscriber.registerObserver(this)
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.USER, this)
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.PROFILE, this)
        registerMessage(ProfileMsgId.RESULT_INPUT_TEXT_WINDOW)
    }

    override fun onDestroyView() {
        LoginStatusSubscriber.unregisterObserver(this)
        NotificationCenter.getInstance().unregisterNotification(NotificationIdDef.USER, this)
        NotificationCenter.getInstance().unregisterNotification(NotificationIdDef.PROFILE, this)
    }

    /**
     * 接收网络事件的消息处理
     */
    override fun notify(notification: Notification2) {
        if (notification.obj is RequestDetailUserInfoEventArgs) {
            val eventArgs = notification.obj as RequestDetailUserInfoEventArgs
            // Detail events for any uid other than mUid are ignored.
            if (eventArgs.userId != mUid) return
            // The event's info replaces userInfo only while userId is still 0, but the view
            // receives the event's info whether or not it was adopted.
            if (userInfo!!.userId == 0L) {
                //如果没有获取用户的详细信息先使用上一页带的基本信息
                userInfo = eventArgs.info
            }
            mView.onRequestDetailUserInfo(eventArgs.info, eventArgs.isLocalData)
        } else if (notification.obj is QueryBindStateEventArgs) {
            val eventArgs = notification.obj as QueryBindStateEventArgs
            mView.onQueryBindState(eventArgs.result, eventArgs.isBind, eventArgs.thirdSubSys)
        } else if (notification.obj is ModifyPwdKickOffEventArgs) {
            // A password-change kick-off closes the presenter, the same as onKickoff.
            finish()
        } else if (notification.obj is QueryUserArtistNameInfoEventArgs) {
            val eventArgs = notification.obj as QueryUserArtistNameInfoEventArgs
            mView.onQueryUserArtistNameInfo(eventArgs.result, eventArgs.artistInfo)
        }
    }

    /**
     * 更新当前的生日
     */
    override fun updateBirthday(year: Int, m: String, d: String) {
        try {
            // Concatenates the parts without separators, so year 1990, m "05" and d "09" give
            // "19900509" and then 19900509; text that does not parse throws, is logged below, and
            // no request is sent.
            val curBir = StringBuilder().append(year).append(m).append(d)
            userInfo?.birthday = curBir.toString().toInt()
            val infos = HashMap<Int, ByteArray>()
            // Key 3 carries the birthday as the bytes of its decimal string.
            infos.put(3, userInfo?.birthday.toString().toByteArray())
            RouterServiceManager.userService?.requestEditUser(infos)
        } catch (e: Throwable) {
            KLog.e { e }
        }
    }

    /**
     * 查询当前用户的YY绑定状态
     */
    override fun queryBindState() {
        RouterServiceManager.profileService?.queryBindState(mUid, BindYYAccountUtils.getThirdPartyBindType().toInt())
    }

    override fun gotoBindYYAccount() {
        RouterServiceManager.navigationService?.gotoBindYYAccount()
    }

    override fun request() {
        RouterServiceManager.userService?.requestDetailUserInfo(mUid, false)
        RouterServiceManager.profileService?.requestProfile(mUid)
    }

    override fun getChannelIdByUidReq() {
        RouterServiceManager.profileService?.getChannelIdByUidReq(mUid)
    }

    /**
     * 请求用户的艺名信息
     */
    override fun queryUserArtistNameInfo() {
        RouterServiceManager.profileService?.queryUserArtistNameInfo(null)
    }

    /**
     * 点击头像，跳转修改头像
     */
    override fun gotoEditHead() {
        val bundle = Bundle()
        // The whole current userInfo travels to the photo picker under "user_info".
        bundle.putSerializable("user_info", userInfo)
        RouterServiceManager.navigationService?.goSelectPhoto(bundle)
    }

    /**
     * 点击昵称，跳转修改昵称窗口
     */
    override fun gotoInputTextNickName(nickName: String) {
        val nav = RouterServiceManager.navigationService
        if (null != nav) {
            val text = RuntimeContext.sApplicationContext.getString(R.string.str_title_input_nickname)
            val hint = RuntimeContext.sApplicationContext.getString(R.string.str_title_input_nickname)
            // The nickname window is tagged "NICKNAME" and takes the limits 20 and 2, with the
            // current nickname as its starting text.
            nav.gotoInputTextWindow(text, false, 20, 2, nickName, hint, "NICKNAME")
        }
    }

    /**
     * 点击个性签名，跳转修改个性签名窗口
     */
    override fun gotoInputTextDescription(descriptionText: String) {
        val nav = RouterServiceManager.navigationService
        if (null != nav) {
            val text = RuntimeContext.sApplicationContext.getString(R.string.str_title_personl_description)
            val hint = ResourceUtils.getString(R.string.str_title_enter_description)
            // The description window uses the limits 150 and 5 and the tag "DESCRIPTION", and its
            // hint is loaded through ResourceUtils instead of the application context.
            nav.gotoInputTextWindow(text, false, 150, 5, descriptionText, hint, "DESCRIPTION")
        }
    }

    /**
     * 点击艺名，跳转修改艺名窗口
     */
    override fun gotoInputTextArt(artistNameInfo: ArtistNameInfo?) {
        // Without artist info there is nothing to prefill, so no window opens.
        if (artistNameInfo == null) {
            return
        }
        val nav = RouterServiceManager.navigationService
        if (null != nav) {
            // This call passes arguments in another order: a literal title, the uid as a string,
            // true, 5, the current name, artistNameDate converted to Int, and the tag "ARTIST".
            nav.gotoInputTextWindow("艺名", artistNameInfo.uid.toString(), true, 5, artistNameInfo.artistName,
                    artistNameInfo.artistNameDate.toInt(), "ARTIST")
        }
    }

    /**
     * 点击性别，跳转修改性别
     */
    override fun gotoSelectGender() {
        val bundle = Bundle()
        // Every gender other than Male, including values that are neither Male nor Female, is sent
        // as 1, and Male as 0, which matches the 1-means-female convention in updateGenderResult.
        bundle.putInt("key_set_current_gender", if (userInfo != null && userInfo!!.gender != Gender.Male) 1 else 0)
        RouterServiceManager.navigationService?.gotoSelectGender(bundle)
    }

    /**
     * Changes the label, the local gender and the server value together. For example, 1 gives
     * Female and getGender turns that into "0" under key 5, while any other value gives Male and
     * "1".
     */
    fun updateGenderResult(selectedGender: Int) {
        mView.setSexualText(if (selectedGender == 1) R.string.str_female else R.string.str_male)
        userInfo!!.gender = if (selectedGender == 1) Gender.Female else Gender.Male
        val infos = HashMap<Int, ByteArray>()
        infos.put(5, getGender(userInfo!!.gender))
        RouterServiceManager.userService?.requestEditUser(infos)
    }

    /**
     * 获取性别对应的编辑参数值
     * @param gender 性别
     * @return "0" 女性  "1" 男性  "2" 其他
     */
    private fun getGender(gender: Gender): ByteArray {
        // Only Gender values other than Female and Male reach the else branch; updateGenderResult
        // itself never produces one.
        return when (gender) {
            Gender.Female -> "0".toByteArray()
            Gender.Male -> "1".toByteArray()
            else -> "2".toByteArray()
        }
    }

    /**
     * 更新输入内容
     */
    private fun updateInputText(code: Int, inputText: String?) {
        if (inputText != null) {
            // Code 7 stores the artist name only in the locally cached UserInfo for mUid and sends
            // no server request; nothing happens if no cached entry exists.
            if (code == 7) {
                if (!FP.empty(inputText)) {
                    //入驻艺人艺名存在本地userinfo表的reserve1字段
                    val info: UserInfo? = RouterServiceManager.userService?.getCacheUserInfoByUid(mUid)
                    if (info != null) {
                        info.reserve1 = inputText
                        RouterServiceManager.userService?.modifyUserInfoCache(mUid, info)
                    }
                }
            } else {
                // Codes 3, 4 and 6 each send a single entry under their own key (2, 54 and 56). A
                // field is changed only if its current value is non-null, and any other code sends
                // nothing.
                val infos = HashMap<Int, ByteArray>()
                if (code == 3) {
                    if (userInfo!!.nickName != null) {
                        userInfo!!.nickName = inputText
                        infos.put(2, inputText.toByteArray())
                        RouterServiceManager.userService?.requestEditUser(infos)
                    }
                } else if (code == 4) {
                    if (userInfo!!.signature != null) {
                        userInfo!!.signature = inputText
                        infos.put(54, inputText.toByteArray())
                        RouterServiceManager.userService?.requestEditUser(infos)
                    }
                } else if (code == 6) {
                    if (userInfo!!.description != null) {
                        userInfo!!.description = inputText
                        infos.put(56, inputText.toByteArray())
                        RouterServiceManager.userService?.requestEditUser(infos)
                    }
                }
            }
        }
        // Runs on every path, including null input and unmatched codes, so the view always redraws
        // from userInfo.
        mView.updateUser(userInfo)
    }

    /**
     * 检查最近登录用户
     */
    override fun checkLastLoginAccountInfo(): MyAccountInfo? {
        return RouterServiceManager.loginService?.getLastLoginAccount()
    }

    /**
     * 更新最后登录账号信息本地存储
     */
    override fun updateLastLoginAccountInfo(lastLoginAccountInfo: MyAccountInfo) {
        RouterServiceManager.loginService?.saveLastLoginAccount(lastLoginAccountInfo)
    }

    /**
     * 从本地拿到用户入驻的艺名信息
     */
    override fun checkArtistNameInfoMap(): ArtistNameInfo? {
        // Looks up the artist info stored for the fixed mUid.
        return RouterServiceManager.profileService?.getArtistNameInfoMap(mUid)
    }

    override fun onStart() {
        super.onStart()
        //只有fragment才用来更新性别
        val fragment = mView as? Fragment
        if (fragment != null) {
            YYViewModelProviders.of().get(EditProfileViewModel::class.java).mSelectedGender.observe(fragment, genderObserver)
        }
    }

    override fun handleMessageSync(msg: Message): Any? {
        KLog.i(TAG) { "handleMessageSync -> $msg" }
        if (msg.what == ProfileMsgId.RESULT_INPUT_TEXT_WINDOW) {
            val bundle = msg.data
            if (bundle != null) {
                // The edit code is read from the key "2" and the text from the message id's string
                // form. The defaults are -1, which matches no branch and so leads only to a view
                // refresh, and "".
                updateInputText(bundle.getInt(2.toString(), -1), bundle.getString(ProfileMsgId.RESULT_INPUT_TEXT_WINDOW.toString(), ""))
            }
        }
        // Control passes to the superclass after local handling, and its result is what gets
        // returned.
        return super.handleMessageSync(msg)
    }

    override fun onLoginSucceed(id: Long, isAnonymous: Boolean) {

    }

    override fun onKickoff() {
        // Losing the session through a kick-off ends the screen.
        finish()
    }

    override fun onLoginFailed(failStatus: LoginStatusObserver.FailStatus) {
        super.onLoginFailed(failStatus)
    }

    override fun onLogout() {

    }

    fun requestAgentPersonal() {
    }
}
