/*
 * Drives the profile window: updateUid stores the anchor and fires profile, user and subscribe
 * queries through router services, whose answers come back later as notifications that notify
 * forwards to the view. Observers for the three notification ids exist only between onCreate and
 * onDestroy, so results reach the view only in that span. Follow requests go straight to the
 * subscribe service, while unfollow goes through a confirm dialog whose listener sends it.
 * mAnchorUid starts as the viewer's own uid and feeds the one-argument subscribeUser and the
 * lazily built works pager.
 */
package com.yy.yylite.module.profile.ui.profilewindow

import android.os.Bundle
import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.profile.anchor.AnchorWorksPresenter
import com.yy.appbase.profile.event.QueryAnchorTagEventArgs
import com.yy.appbase.profile.event.QueryFansNumEventArgs
import com.yy.appbase.profile.event.RequestProfileEventArgs
import com.yy.appbase.subscribe.event.QueryAttentionFriendNumResultEventArgs
import com.yy.appbase.subscribe.event.QueryBookAnchorBatchResultEventArgs
import com.yy.appbase.subscribe.event.QuerySubscribeNumResultEventArgs
import com.yy.appbase.subscribe.event.SubscribeResultEventArgs
import com.yy.appbase.subscribe.event.UnSubscribeResultEventArgs
import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.dialog.OkCancelDialog
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.module.profile.ui.photodisplay.PhotoDisplayWindow
import com.yy.yylite.module.profile.ui.profilewindow.works.AnchorWorksPager
import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs

private const val TAG = "ProfilePresenter"

// 特殊逻辑处理字段
const val BUNDLE_IS_AUTO_LIST = "is_from_auto_list"
const val BUNDLE_OPEN_WORKS = "open_works"
const val BUNDLE_ANCHOR_UID = "extra_anchor_uid"

/**
 * Presenter of the profile window: asks the profile, user and subscribe services about the anchor
 * shown and hands their answers to the window, filtered to that anchor; follows, unfollows and
 * opens the windows reached from the profile.
 */
class ProfilePresenter(baseEnv: BaseEnv) : LiteMvpPresenter<IProfileView>(baseEnv), IProfilePresenter {

    /**
     * Read once at construction, so until updateUid runs the presenter acts on the viewer's own
     * profile.
     */
    private var mAnchorUid = LoginUtil.getUid()

    /**
     * Built on first access with the value mAnchorUid holds then; a later updateUid changes
     * mAnchorUid but not this AnchorWorksPresenter. bindView links presenter and pager before the
     * pager is returned.
     */
    override val childPagers: AnchorWorksPager by lazy {
        val works = AnchorWorksPresenter(mContext, mAnchorUid)
        AnchorWorksPager(mContext, works).also { works.bindView(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers for profile, user and subscribe notifications, whose payloads arrive in
        // notify.
        NotificationCenter.getInstance().registerObserver(NotificationIdDef.PROFILE, this)
        NotificationCenter.getInstance().registerObserver(NotificationIdDef.USER, this)
        NotificationCenter.getInstance().registerObserver(NotificationIdDef.SUBSCRIBE, this)
    }

    override fun onDestroy() {
        // Observers go before super.onDestroy so no further notify calls reach the torn-down
        // presenter.
        NotificationCenter.getInstance().removeObserver(NotificationIdDef.PROFILE, this)
        NotificationCenter.getInstance().removeObserver(NotificationIdDef.USER, this)
        NotificationCenter.getInstance().removeObserver(NotificationIdDef.SUBSCRIBE, this)
        super.onDestroy()
    }

    /**
     * Shows another anchor: its profile, details, fans, follows and, for a signed-in viewer, whether
     * the viewer follows it are all asked for again.
     */
    override fun updateUid(anchorUid: Long) {
        KLog.i(TAG) { "updateUid $anchorUid" }
        mAnchorUid = anchorUid
        RouterServiceManager.profileService?.requestProfile(anchorUid)
        RouterServiceManager.userService?.requestDetailUserInfo(anchorUid, false)
        RouterServiceManager.profileService?.queryFansNum(anchorUid)
        RouterServiceManager.subscribeService?.querySubscribeNum(anchorUid)
        RouterServiceManager.subscribeService?.queryAttentionFriendNum(anchorUid)
        // Follow state is asked for only when signed in and not viewing oneself; viewer 100
        // opening anchor 200 queries (100, [200]), viewer 100 opening 100 skips it.
        if (LoginUtil.isLogined() && anchorUid != LoginUtil.getUid()) {
            RouterServiceManager.subscribeService?.queryBookAnchorBatchReq(LoginUtil.getUid(), listOf(anchorUid))
        }
    }

    override fun notify(notification: Notification2) {
        super.notify(notification)
        // Dispatches by payload type; other payloads are ignored. A profile result with null
        // userInfo is dropped, a null subscribe message becomes an empty string, and each result
        // is forwarded with the uid from its payload without comparing it to mAnchorUid.
        when (val args = notification.payload) {
            is RequestProfileEventArgs -> args.userInfo?.let { mView.updateUserInfo(it) }
            is RequestDetailUserInfoEventArgs -> mView.updateDetailUserInfo(args.userId, args.info, args.error)
            is QueryFansNumEventArgs -> mView.onQueryFansNum(args.result, args.anchorId, args.count)
            is QuerySubscribeNumResultEventArgs -> mView.onQuerySubscribeNumResult(args.uid, args.count)
            is QueryAttentionFriendNumResultEventArgs -> mView.onQueryAttentionFriendNumResult(args.uid, args.count)
            is QueryBookAnchorBatchResultEventArgs -> mView.onQueryBookAnchorBatchResult(args.uid, args.attentionFriendBatchMap)
            is SubscribeResultEventArgs -> mView.onSubscribeResult(args.anchorUid, args.isResult, args.msg ?: "")
            is UnSubscribeResultEventArgs -> mView.onUnSubscribeResult(args.uid, args.isResult)
            is QueryAnchorTagEventArgs -> mView.updateAnchorTag(args.result, args.anchorTag)
        }
    }

    override fun subscribeUser(subscribe: Boolean) {
        // Acts on mAnchorUid, the viewer's own uid until updateUid sets an anchor.
        subscribeUser(subscribe, mAnchorUid)
    }

    /**
     * Following needs a signed-in viewer; unfollowing is confirmed first.
     */
    override fun subscribeUser(subscribe: Boolean, anchorUid: Long) {
        // Not signed in: the login window opens and nothing is sent, for follow and unfollow
        // alike.
        if (!LoginUtil.isLogined()) {
            showLoginDialog()
            return
        }
        if (subscribe) {
            RouterServiceManager.subscribeService?.subscribe(anchorUid)
        } else {
            showUnSubscribeConfirmDialog(anchorUid)
        }
    }

    override fun showLoginDialog() {
        RouterServiceManager.navigationService?.gotoLoginWindow()
    }

    /**
     * The profile has no page of its own to share, so nothing is offered.
     */
    override fun showShareDialog() {
        KLog.i(TAG) { "showShareDialog: no share page for uid $mAnchorUid" }
    }

    override fun showUnSubscribeConfirmDialog(anchorUid: Long) {
        // If the view's mDialogLinkManager is null, no dialog shows and no unfollow is sent; OK
        // runs UnSubscribeConfirmListener, which unfollows anchorUid.
        mView.mDialogLinkManager?.showDialog(OkCancelDialog(mContext.getString(R.string.str_subscribe_cancel_confirm),
                true, UnSubscribeConfirmListener(anchorUid)))
    }

    override fun gotoPhotoDisplay(url: String) {
        // The photo URL travels in a Bundle under PhotoDisplayWindow.PHOTO_URL.
        RouterServiceManager.navigationService?.gotoPhotoDisplay(Bundle().apply { putString(PhotoDisplayWindow.PHOTO_URL, url) })
    }

    override fun toImUserReport(fromUid: Long, reportedUid: Long) {
        RouterServiceManager.navigationService?.gotoReport(fromUid, reportedUid)
    }

    override fun gotoSubscribeWindow(uid: Long) {
        // Uses navigationServiceInBase, unlike the other navigation calls here.
        RouterServiceManager.navigationServiceInBase?.gotoSubscribe(uid)
    }

    override fun gotoFansWindow(uid: Long) {
        RouterServiceManager.navigationService?.gotoFansWindow(uid)
    }

    override fun toEditProfile(uid: Long, isUpLoader: Boolean) {
        RouterServiceManager.navigationService?.goEditPersonalInfo(uid, isUpLoader)
    }

    /**
     * The bottom entrance follows the anchor, the way the follow button does.
     */
    override fun onBottomEntranceClicked(uid: Long) {
        // So it also needs sign-in and never unfollows.
        subscribeUser(true, uid)
    }
}
