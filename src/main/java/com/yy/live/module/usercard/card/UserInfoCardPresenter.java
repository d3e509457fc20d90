/*
 * Presenter for a live-room user info card: it drives the follow, unfollow, report, profile, chat
 * and IM entrance actions for one shown uid and pushes the results to the ICardView.
 * setShowUserCardInfo is meant to run before onShow. onShow registers for USER, SUBSCRIBE and
 * PROFILE notifications, broadcasts that the card is open and starts a follow-status query.
 * onDialogDismiss unregisters and resets the per-card state. Asynchronous query, subscribe and
 * profile results come in through notify and are routed to handlers that skip results for any
 * other uid. isFollowed holds the follow state, while isMeFollowed marks that this card started a
 * subscribe or unsubscribe, so results from elsewhere are ignored.
 */
package com.yy.live.module.usercard.card;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.profile.ProfileUserInfo;
import com.yy.appbase.profile.event.RequestProfileEventArgs;
import com.yy.appbase.subscribe.event.QueryBookAnchorBatchResultEventArgs;
import com.yy.appbase.subscribe.event.SubscribeResultEventArgs;
import com.yy.appbase.subscribe.event.UnSubscribeResultEventArgs;
import com.yy.appbase.ui.widget.IEntranceItem;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.NotificationListener;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.ui.dialog.OkCancelDialog;
import com.yy.framework.core.ui.dialog.OkCancelDialogListener;
import com.yy.lite.bizapiwrapper.appbase.entrance.IHostEntranceService;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.lite.plugin.live.R;
import com.yy.live.PluginServiceManager;
import com.yy.live.base.utils.LiveStaticsUtils;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.module.model.MicModel;
import com.yy.live.module.usercard.IUserCardUiCallback;
import com.yy.live.module.usercard.ShowUserCardInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description :直播间用户资料卡的逻辑操作
 */
public class UserInfoCardPresenter implements NotificationListener {
    private static final String TAG = "UserInfoCardPresenter";
    /**
     * Uid of the user shown on the card; 0 means no card is set up. It is set by
     * setShowUserCardInfo and cleared on dismiss, and several handlers ignore input while it is 0.
     */
    private long mUid;
    /**
     * Profile taken from the cache at show time or delivered later by onRequestProfile; its
     * userType decides which query runs after an unsubscribe.
     */
    private ProfileUserInfo mEntUserInfo;
    private boolean isFollowed;// 该用户是否被我关注
    /**
     * Set to true just before a subscribe or unsubscribe request and reset to false by the first
     * result handler that sees it, whatever uid that result carries.
     */
    private boolean isMeFollowed;// 是否有本页面发起的关注操作
    private IUserCardUiCallback mUiCallback;
    private ICardView mIView;
    /**
     * Entrance item fetched from the host entrance service on show and handed back to the view
     * together with its visibility result.
     */
    private IEntranceItem mIEntranceItem;

    UserInfoCardPresenter(ICardView view) {
        this.mIView = view;
    }

    /**
     * A null info leaves the previous uid and follow flag untouched.
     */
    public void setShowUserCardInfo(ShowUserCardInfo info) {
        if (null != info) {
            this.mUid = info.uid;
            this.isFollowed = info.isFollowed;
        }
    }

    public void onShow() {
        registerNotify();
        // Paints the follow button from the flag passed to setShowUserCardInfo before the server
        // answers.
        updateFollowState();
        // 当前首麦用户查询订阅，否则批量查询关注
        requestFollowInfo(mUid == MicModel.instance.getCurrentTopMicId());
        // The cached profile may be null, in which case onUnSubscribeResult skips its re-query
        // until onRequestProfile fills it.
        if (PluginServiceManager.INSTANCE.getProfileService() != null) {
            mEntUserInfo = PluginServiceManager.INSTANCE.getProfileService().getCachedProfileInfo(mUid);
        }
        // True tells other listeners that the card is now showing; onDialogDismiss sends false.
        Notification2 notifyStatus = Notification2.obtain(LiveNotificationDef.USER_INFO_CARD, true);
        NotificationCenter.getInstance().sendNotification(notifyStatus);

        if (PluginServiceManager.INSTANCE.getEntranceService() != null) {
            mIEntranceItem = ((IHostEntranceService) PluginServiceManager.INSTANCE.getEntranceService()).getUserInfoCardEntrance();
        }
        if (mIEntranceItem != null) {
            mIEntranceItem.isCanShow(mUid, new IEntranceItem.QueryCanShowCallBack() {
                @Override
                public void onResult(boolean isCanShow, long uid) {
                    // The query is asynchronous and the card may have been dismissed or reused for
                    // another uid by then, so a result for any other uid is dropped.
                    if (uid == mUid) {
                        mIView.updateEntrance(isCanShow, mIEntranceItem);
                    }
                }
            });
        }
        // Reports the show event with the current channel's topSid and subSid.
        LiveStaticsUtils.INSTANCE.onUserInfoCardShow(mUid, ChannelModel.instance.getCurrentChannelInfo().topSid, ChannelModel.instance.getCurrentChannelInfo().subSid);
    }

    public void onDialogDismiss() {
        unregisterNotify();
        mEntUserInfo = null;
        // With mUid reset to 0, a late entrance callback for the old uid fails its uid check.
        mUid = 0;
        isFollowed = false;
        isMeFollowed = false;
        Notification2 notifyStatus = Notification2.obtain(LiveNotificationDef.USER_INFO_CARD, false);
        NotificationCenter.getInstance().sendNotification(notifyStatus);
    }

    private void registerNotify() {
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.USER, this);
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.SUBSCRIBE, this);
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.PROFILE, this);
    }

    private void unregisterNotify() {
        NotificationCenter.getInstance().unregisterNotification(NotificationIdDef.USER, this);
        NotificationCenter.getInstance().unregisterNotification(NotificationIdDef.SUBSCRIBE, this);
        NotificationCenter.getInstance().unregisterNotification(NotificationIdDef.PROFILE, this);
    }

    @Override
    public void notify(Notification2 notification) {
        // Only SUBSCRIBE and PROFILE payloads are handled here; USER notifications are registered
        // but fall through.
        int id = notification.id;
        Object param = notification.object;
        // Dispatch is by payload type, since one notification id carries three kinds of result.
        if (id == NotificationIdDef.SUBSCRIBE) {
            if (param instanceof QueryBookAnchorBatchResultEventArgs) {
                QueryBookAnchorBatchResultEventArgs args = (QueryBookAnchorBatchResultEventArgs) param;
                onQueryBookAnchorBatchResult(args.getUid(), args.getAttentionFriendBatchMap());
            } else if (param instanceof UnSubscribeResultEventArgs) {
                UnSubscribeResultEventArgs args = (UnSubscribeResultEventArgs) param;
                onUnSubscribeResult(args.getUid(), args.isResult());
            } else if (param instanceof SubscribeResultEventArgs) {
                SubscribeResultEventArgs args = (SubscribeResultEventArgs) param;
                onSubscribeResult(args.getAnchorUid(), args.isResult(), args.getMsg());
            }
        } else if (id == NotificationIdDef.PROFILE) {
            if (param instanceof RequestProfileEventArgs) {
                ProfileUserInfo info = ((RequestProfileEventArgs) param).getUserInfo();
                onRequestProfile(info);
            }
        }
    }

    public void onClickClose() {
        mUiCallback.dismissDialog();
    }

    /**
     * The card closes first on every branch. A logged-in user with mUid 0 gets only the statistics
     * call.
     */
    public void onImEntranceClicked(IEntranceItem item) {
        mUiCallback.dismissDialog();
        if (LoginUtil.INSTANCE.isLogined()) {
            if (0 != mUid) {
                item.onClicked(mUid);
            }
        } else {
            mUiCallback.showLoginDialog();
        }
        LiveStaticsUtils.INSTANCE.onUserInfoCardImEntranceClicked(mUid, ChannelModel.instance.getCurrentChannelInfo().topSid, ChannelModel.instance.getCurrentChannelInfo().subSid);
    }

    public void onClickReport() {
        if (!checkNetToast()) {
            return;
        }
        if (!LoginUtil.INSTANCE.isLogined()) {
            mUiCallback.showLoginDialog();
            return;
        }
        showReportDialog();
    }

    public void onClickProfile() {
        if (!checkNetToast()) {
            return;
        }
        gotoPersonalPage();
    }

    /**
     * Checks run in order: network, then login, then the toggle. Following sends a subscribe at
     * once, while unfollowing first asks for confirmation.
     */
    public void onClickFollow() {
        if (!checkNetToast()) {
            return;
        }
        if (!LoginUtil.INSTANCE.isLogined()) {
            mUiCallback.showLoginDialog();
            return;
        }
        // 已关注该用户则弹框提示是否取消关注
        if (isFollowed) {
            showConfigCancelAttentionDialog();
        } else {
            // Must be set before subscribe so that onSubscribeResult accepts the reply.
            isMeFollowed = true;
            if (PluginServiceManager.INSTANCE.getSubscribeService() != null) {
                PluginServiceManager.INSTANCE.getSubscribeService().subscribe(mUid);
            }
        }
    }

    public void onClickChat() {
        mUiCallback.dismissDialog();
        PluginServiceManager.INSTANCE.getNavigationService().openPrivateChatPage(mUid);
    }

    /**
     * Returns true when the network is available; otherwise it shows a toast and returns false,
     * and every caller aborts on false.
     */
    private boolean checkNetToast() {
        if (NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            return true;
        } else {
            mIView.toast(RuntimeContext.sApplicationContext.getString(R.string.str_network_not_capable));
            return false;
        }
    }

    public void setUiCallback(IUserCardUiCallback uiCallback) {
        mUiCallback = uiCallback;
    }

    private void showConfigCancelAttentionDialog() {
        String message = RuntimeContext.sApplicationContext.getString(R.string.ask_cancel_attention);
        String okLabel = RuntimeContext.sApplicationContext.getString(R.string.no_attention);
        String cancelLabel = RuntimeContext.sApplicationContext.getString(R.string.cancel);
        OkCancelDialog dialog = new OkCancelDialog(message, okLabel, cancelLabel, true, true, new OkCancelDialogListener() {
            @Override
            public void onOk() {
                // The flag flips to not followed before the server answers, and the view is
                // redrawn on the main thread after a 500 ms delay. onUnSubscribeResult then
                // re-queries the real state.
                isFollowed = false;
                isMeFollowed = true;
                if (PluginServiceManager.INSTANCE.getSubscribeService() != null) {
                    PluginServiceManager.INSTANCE.getSubscribeService().unSubscribe(mUid);
                }
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        updateFollowState();
                    }
                }, 500L);
                LiveStaticsUtils.INSTANCE.onUserInfoCardUnSubscribeClicked(mUid, ChannelModel.instance.getCurrentChannelInfo().topSid, ChannelModel.instance.getCurrentChannelInfo().subSid);
            }

            @Override
            public void onCancel() {
            }
        });
        mIView.showDialog(dialog);
    }

    private void showReportDialog() {
        if (null != mUiCallback) {
            mUiCallback.showReportDialog(mUid);
        }
    }

    public void onQueryBookAnchorBatchResult(long uid, Map<Long, Boolean> friendList) {
        MLog.info(TAG, "onQueryBookAnchorBatchResult uid:" + uid + ",friendList=" + friendList);
        // Only the logged-in user's own batch result counts; a uid of 0 or someone else's query is
        // ignored.
        if (uid == 0 || uid != LoginUtil.INSTANCE.getUid()) {
            return;
        }
        if (friendList != null) {
            // Example: with mUid 123 and a map {123=true, 456=false}, isFollowed becomes true and
            // the view redraws once. If 123 is absent, the state stays as it was.
            for (Map.Entry<Long, Boolean> entry : friendList.entrySet()) {
                Long targetUid = entry.getKey();
                if (targetUid == mUid) {
                    isFollowed = entry.getValue();
                    updateFollowState();
                    break;
                }
            }
        }
    }

    public void onSubscribeResult(long anchorUid, boolean success, String msg) {
        MLog.info(TAG, "onSubscribeResult anchorUid=" + anchorUid + ",success=" + success + ", isFollowed = " + isFollowed);
        if (!isMeFollowed) {  // 只处理本页面发起的操作结果
            return;
        }
        // The marker is cleared even when anchorUid names another user, so such a result uses up
        // this card's pending request.
        isMeFollowed = false;
        if (anchorUid == mUid) {
            if (mUid == 0) {
                return;
            }
            // Success sets the flag, redraws and sends subscribeSuccessFeedBack; failure sets
            // isFollowed to false and redraws.
            if (success) {
                isFollowed = true;
                updateFollowState();
                if (PluginServiceManager.INSTANCE.getSubscribeService() != null) {
                    PluginServiceManager.INSTANCE.getSubscribeService().subscribeSuccessFeedBack(anchorUid);
                }
            } else {
                isFollowed = false;
                updateFollowState();
            }
        }
    }

    public void onUnSubscribeResult(long uid, boolean result) {
        if (!isMeFollowed) {  // 只处理本页面发起的操作结果
            return;
        }
        isMeFollowed = false;
        // A successful unsubscribe of this uid triggers a fresh query instead of keeping the flag
        // set in the dialog. userType 1 selects querySubscribe, any other value the batch query.
        // Nothing is queried when no profile is known or the user is logged out.
        if (uid == mUid && result) {
            if (mEntUserInfo == null) {
                return;
            }
            if (LoginUtil.INSTANCE.isLogined()) {
                requestFollowInfo(mEntUserInfo.userType == 1);
            }
        }
    }

    /**
     * True sends querySubscribe for the single uid. False sends queryBookAnchorBatchReq with the
     * logged-in uid and a one-element list, whose answer reaches onQueryBookAnchorBatchResult.
     */
    private void requestFollowInfo(boolean isAnchor) {
        MLog.info(TAG, "requestFollowInfo isAnchor:" + isAnchor + ", mUid:" + mUid);
        if (isAnchor) {
            if (PluginServiceManager.INSTANCE.getSubscribeService() != null) {
                PluginServiceManager.INSTANCE.getSubscribeService().querySubscribe(mUid);
            }
        } else {
            List<Long> l = new ArrayList<>();
            l.add(mUid);
            if (PluginServiceManager.INSTANCE.getSubscribeService() != null) {
                PluginServiceManager.INSTANCE.getSubscribeService().queryBookAnchorBatchReq(LoginUtil.INSTANCE.getUid(), l);
            }
        }
    }

    private void updateFollowState() {
        // Example: logged-in uid 5 with mUid 5 gives (false, false), for the user's own card. mUid
        // 7 gives (true, isFollowed).
        if (mUid != 0 && mUid == LoginUtil.INSTANCE.getUid()) {
            mIView.updateFollowed(false, false);
        } else {
            mIView.updateFollowed(true, isFollowed);
        }
    }

    void onRequestProfile(ProfileUserInfo info) {
        MLog.info(TAG, "onRequestProfile info=" + info);
        // A profile for another uid, or one arriving while mUid is 0, is ignored. A match stores
        // the profile and re-queries follow state by its userType.
        if (info != null && info.uid == mUid && mUid != 0) {
            mEntUserInfo = info;
            requestFollowInfo(info.userType == 1);
        }
    }

    private void gotoPersonalPage() {
        // The second argument is true only when the shown user is the current top mic holder.
        mUiCallback.gotoPersonalPage(mUid, mUid != 0 && mUid == MicModel.instance.getCurrentTopMicId());
    }

    /**
     * Returns 0 before setup and after dismiss.
     */
    public long getUid() {
        return mUid;
    }
}
