/*
 * Fills a user card view for one user id. setShowUserCardInfo registers for six notification ids,
 * stores the uid and head icon URL, then init sends requests for detail info, profile, fans count,
 * noble type and medals. Replies come back later through notify, which dispatches on the
 * notification id and the payload type to handlers that drop data for any other uid. mFansCount is
 * written by the fans query and then adjusted locally by subscribe and unsubscribe results.
 * onDetachedFromWindow unregisters and resets the state, and setUiCallback must run before
 * gotoPersonalPage, which dereferences the callback with !!.
 */
package com.yy.live.module.usercard.useinfo

import android.text.TextUtils
import android.widget.Toast
import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.profile.ProfileUserInfo
import com.yy.appbase.profile.event.QueryFansNumEventArgs
import com.yy.appbase.profile.event.RequestProfileEventArgs
import com.yy.appbase.subscribe.event.QueryBookAnchorBatchResultEventArgs
import com.yy.appbase.subscribe.event.SubscribeResultEventArgs
import com.yy.appbase.subscribe.event.UnSubscribeResultEventArgs
import com.yy.appbase.user.UserInfo
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.utils.FP
import com.yy.base.utils.StringUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationListener
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.lite.plugin.live.R
import com.yy.live.PluginServiceManager
import com.yy.live.module.model.MicModel
import com.yy.live.module.noble.NobleModel
import com.yy.live.module.noble.model.bean.NobleTypeBean
import com.yy.live.module.task.MedalModel
import com.yy.live.module.task.data.UserMedalInfo
import com.yy.live.module.task.protocol.TaskProtocol
import com.yy.live.module.truelove.ITrueLoveService
import com.yy.live.module.usercard.ShowUserCardInfo
import com.yy.live.module.usercard.UserInfoCardController
import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs
import java.util.Locale

private const val TAG = "UserInfoPresenter"

class UserInfoPresenter(private val mIView: IUserInfoView) : NotificationListener {
    /**
     * The user shown on the card; 0 means none. init hides the official icon only when it is
     * positive, and the noble and subscribe handlers reject 0.
     */
    private var mUid: Long = 0L

    /**
     * When non-empty, detail-info replies leave the head icon alone, so the URL passed in wins.
     */
    private var mHeadIconUrl: String? = null
    /**
     * Profile from the cache or from a PROFILE reply; its userType == 1 is passed on as isAnchor.
     */
    private var entUserInfo: ProfileUserInfo? = null
    /**
     * Last fans count shown, never negative after setFansNumText.
     */
    private var mFansCount: Int = 0
    private var mUiCallback: UserInfoCardController? = null

    fun setShowUserCardInfo(showUserCardInfo: ShowUserCardInfo?) {
        // Registering before init means replies to the requests that init sends are not missed.
        registerNotify()
        // With a null argument the uid and icon keep their current values (0 and empty after a
        // detach), and init still runs.
        showUserCardInfo?.run {
            mUid = showUserCardInfo.uid
            mHeadIconUrl = showUserCardInfo.headIconUrl
        }
        init()
    }

    fun onDetachedFromWindow() {
        unregisterNotify()
        mUid = 0
        // Reset to an empty string, which TextUtils.isEmpty treats the same as null.
        mHeadIconUrl = ""
        entUserInfo = null
        mFansCount = 0
    }

    fun onAttachedToWindow() {}

    private fun registerNotify() {
        NotificationCenter.getInstance().registerObserver(NotificationIdDef.USER, this)
        NotificationCenter.getInstance().registerObserver(NotificationIdDef.SUBSCRIBE, this)
        NotificationCenter.getInstance().registerObserver(NotificationIdDef.PROFILE, this)
        NotificationCenter.getInstance().registerObserver(LiveNotificationDef.UPDATE_ANCHOR_NOBLE_TYPE, this)
        NotificationCenter.getInstance().registerObserver(LiveNotificationDef.UPDATE_ANCHOR_MEDAL_TYPE, this)
        NotificationCenter.getInstance().registerObserver(LiveNotificationDef.TRUE_LOVE_ANCHOR_INFO_UPDATE, this)
    }

    private fun unregisterNotify() {
        NotificationCenter.getInstance().unregisterObserver(NotificationIdDef.USER, this)
        NotificationCenter.getInstance().unregisterObserver(NotificationIdDef.SUBSCRIBE, this)
        NotificationCenter.getInstance().unregisterObserver(NotificationIdDef.PROFILE, this)
        NotificationCenter.getInstance().unregisterObserver(LiveNotificationDef.UPDATE_ANCHOR_NOBLE_TYPE, this)
        NotificationCenter.getInstance().unregisterObserver(LiveNotificationDef.UPDATE_ANCHOR_MEDAL_TYPE, this)
        NotificationCenter.getInstance().unregisterObserver(LiveNotificationDef.TRUE_LOVE_ANCHOR_INFO_UPDATE, this)
    }

    fun setUiCallback(uiCallback: UserInfoCardController) {
        this.mUiCallback = uiCallback
    }

    override fun notify(notification: Notification2) {
        val key = notification.id
        if (key == NotificationIdDef.SUBSCRIBE) {
            val arg = notification.data
            // Batch query results are matched only so that they skip the other branches.
            if (arg is QueryBookAnchorBatchResultEventArgs) {
                // batch query results are not handled by the user card
            } else if (arg is UnSubscribeResultEventArgs) {
                onUnSubscribeResult(arg.getUid(), arg.isResult())
            } else if (arg is SubscribeResultEventArgs) {
                onSubscribeResult(arg.getAnchorUid(), arg.isResult(), arg.getMsg())
            }
        } else if (key == NotificationIdDef.PROFILE) {
            val arg = notification.data
            if (arg is RequestProfileEventArgs) {
                onRequestProfile(arg.getUserInfo())
            } else if (arg is QueryFansNumEventArgs) {
                onQueryFansNum(arg.getResult(), arg.getAnchorId(), arg.getCount())
            }
        } else if (key == NotificationIdDef.USER) {
            val arg = notification.data
            if (arg is RequestDetailUserInfoEventArgs) {
                onRequestDetailUserInfo(arg.getUserId(), arg.getInfo())
            }
        } else if (key == LiveNotificationDef.UPDATE_ANCHOR_NOBLE_TYPE) {
            val arg = notification.data
            if (arg is NobleTypeBean) {
                onNobleV2TypeRsp(arg)
            }
        } else if (key == LiveNotificationDef.UPDATE_ANCHOR_MEDAL_TYPE) {
            // The payload is cast to a medal list without a type check; onShowMedal picks the
            // entry for this card's user.
            val arg = notification.data as List<UserMedalInfo>
            onShowMedal(arg)
        } else if (key == LiveNotificationDef.TRUE_LOVE_ANCHOR_INFO_UPDATE) {
            // This notification carries no data that is used here; the handler reads the current
            // anchor info from the service.
            onUpdateTrueLoveInfo()
        }
    }

    private fun init() {
        if (mUid > 0) {
            mIView.setOfficialIconVisible(false)
        }

        updateSpeakForbidIv()
        mIView.setHeadIcon(mHeadIconUrl)
        PluginServiceManager.userService?.requestDetailUserInfo(mUid, false)
        entUserInfo = PluginServiceManager.profileService?.getCachedProfileInfo(mUid)
        // On a cache miss the fans query waits until onRequestProfile receives the profile; on a
        // hit it runs at once.
        if (null == entUserInfo) {
            PluginServiceManager.profileService?.requestProfile(mUid)
        } else {
            requestFansNum(entUserInfo!!.userType == 1)
        }
        NobleModel.instance.reqNobleV2Type(mUid)
        MedalModel.INSTANCE.queryUserMedalInfo(mUid, TaskProtocol.MEDAL_TYPE.MOB_DATA_CARD)
    }

    private fun onShowMedal(medalInfoList: List<UserMedalInfo>) {
        if (FP.empty(medalInfoList)) return
        // A broadcast can list several users; only the first entry for mUid is used, and if there
        // is none the view is left unchanged.
        val tempInfo = medalInfoList.firstOrNull { it.uid == mUid }
        if (tempInfo != null) mIView.showMedalIds(tempInfo.medalIdList)
    }

    private fun updateSpeakForbidIv() {
        mIView.setSpeakForbidIvVisible(false)
    }

    protected fun requestFansNum(isAnchor: Boolean) {
        // isAnchor only goes into the log; the fans query is the same either way.
        MLog.info(TAG, "requestFollowInfo isAnchor:" + isAnchor + ", mUid:" + mUid)
        PluginServiceManager.profileService?.queryFansNum(mUid)
    }

    fun onRequestDetailUserInfo(userId: Long, info: UserInfo?) {
        if (mUid != userId || info == null) return
        // A non-empty reserve1 is shown in place of the nickname.
        mIView.setName(if (StringUtils.isEmpty(info.getReserve1())) info.getNickName() else info.getReserve1())
        if (TextUtils.isEmpty(mHeadIconUrl)) {
            // Falls back to the plain icon URL only when the 100x100 URL is empty and the icon
            // index is 0; in every other case the 100x100 URL is used, even if it is empty.
            if (info.getIconUrl_100_100() == "" && info.getIconIndex() == 0) {
                mIView.setHeadIcon(info.getIconUrl(), info.getIconIndex())
            } else {
                mIView.setHeadIcon(info.getIconUrl_100_100(), info.getIconIndex())
            }
        }
        if (info.getSignature() != null && info.getSignature() != "") {
            mIView.setSign(info.getSignature())
        } else {
            // An empty or null signature gets a default text, with one version for the logged-in
            // user and another for everyone else.
            if (userId == LoginUtil.getUid()) {
                mIView.setSign(RuntimeContext.sApplicationContext.getString(R.string.profile_signature_default_myself))
            } else {
                mIView.setSign(RuntimeContext.sApplicationContext.getString(R.string.profile_signature_default_other))
            }
        }

        mIView.setGenderAndAge(info.getGender(), info.getBirthday())
    }

    fun onNobleV2TypeRsp(nobleTypeBean: NobleTypeBean?) {
        if (nobleTypeBean == null) return
        // Uid 0 never matches, so a reply that arrives after a detach is dropped.
        if (0.toLong() != mUid && mUid == nobleTypeBean?.uid) {
            mIView!!.setNobleType(nobleTypeBean)
        }
    }

    private fun onRequestProfile(info: ProfileUserInfo?) {
        MLog.info(TAG, "onRequestProfile:" + info!!)
        // Profiles for other users are ignored, so entUserInfo always belongs to mUid.
        if (info.uid == mUid) {
            entUserInfo = info
            requestFansNum(info.userType == 1)
        }
    }

    fun onQueryFansNum(result: Int, anchorId: Long, count: Int) {
        MLog.info(TAG, "onQueryFansNum result: %s, anchorId: %s, count: %s", result, anchorId, count)
        // A result of 0 counts as success; failures leave the old text in place.
        if (result == 0 && anchorId == mUid) {
            setFansNumText(count)
        }
    }

    /**
     * Negative counts are clamped to 0. Below 10000 the number is shown as is, for example 9999.
     * From 10000 up it is divided by 10000 and formatted with one decimal plus a suffix, so 25340
     * gives 2.534 and shows "2.5". The decimal separator follows the default locale.
     */
    fun setFansNumText(count: Int) {
        var fansCount: Int? = count
        if (fansCount!! < 0) {
            fansCount = 0
        }
        mFansCount = fansCount
        var tvFanstext: String? = null
        tvFanstext = if (fansCount < 10000) {
            "| 粉丝：" + mFansCount.toString()
        } else {
            val count = String.format(Locale.getDefault(), "%.1f", mFansCount / 10000.0)
            "| 粉丝：" + count + "万"
        }
        mIView.setFansNumText(tvFanstext)
    }

    private fun onSubscribeResult(anchorUid: Long, success: Boolean, errorMsg: String) {
        // The count changes locally, with no new query. Uid 0 and failed subscribes are ignored.
        if (anchorUid == mUid && !(0.toLong() == mUid) && success) {
            mFansCount++
            setFansNumText(mFansCount)
        }
    }

    private fun onUnSubscribeResult(anchorUid: Long, success: Boolean) {
        // A decrement from 0 gives -1, which setFansNumText clamps to 0.
        if (anchorUid == mUid && success) {
            mFansCount--
            setFansNumText(mFansCount)
        }
    }

    fun gotoPersonalPage() {
        // The second argument is true only when the card's user is the current top mic user; uid 0
        // always gives false.
        mUiCallback!!.gotoPersonalPage(mUid, 0.toLong() != mUid && mUid == MicModel.instance.getCurrentTopMicId())
    }

    fun onClickHead() {
        // With no network a short toast is shown and no navigation happens.
        if (!checkNetToast()) {
            return
        }
        gotoPersonalPage()
    }

    private fun setCityAndDistance(city: String?, distance: String?) {
        // The view is updated only when both strings are non-empty; otherwise it keeps what it
        // had.
        if (city != null && city.length > 0 && distance != null && distance.length > 0) {
            mIView.setCityAndDistance(city, distance);
        }
    }

    private fun checkNetToast(): Boolean {
        if (NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            return true
        }
        ToastUtils.showToast(RuntimeContext.sApplicationContext, R.string.str_network_not_capable, Toast.LENGTH_SHORT).show()
        return false
    }

    fun onUpdateTrueLoveInfo() {
        MLog.info(TAG, "onUpdateTrueLoveInfo")
        // The service is looked up by route path on each update and may be null.
        val trueLoveService = PluginServiceManager.routerService.getService("/live/TrueLoveController") as ITrueLoveService?
        if (trueLoveService != null) {
            val trueLoveData = trueLoveService.getCurrentAnchorTrueLoveInfo()
            // Only true-love info whose aid matches the card's user changes the medal.
            if (trueLoveData != null && trueLoveData.aid == mUid) {
                mIView.updateTrueLoveMedal(trueLoveData.phoneDwAnBkPicUrl)
            }
        }

    }

}
