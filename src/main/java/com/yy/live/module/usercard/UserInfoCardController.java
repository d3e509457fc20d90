/*
 * Opens the user info card dialog and serves as the UI callback for both of its presenters. It
 * records the current channel when a channel is joined and clears it when the channel view exits,
 * so getCurrentChannelInfo is null outside a channel. showUserInfoCard fills in the info view, the
 * card dialog and their presenters before handing the dialog to the dialog manager. Login, profile
 * and report actions are routed out through plugin services or a posted message.
 */
package com.yy.live.module.usercard;

import android.os.Message;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.plugin.live.R;
import com.yy.live.PluginServiceManager;
import com.yy.live.core.BaseLiveWindowController;
import com.yy.live.module.usercard.card.UserInfoCardDialog;
import com.yy.live.module.usercard.useinfo.UserInfoView;
import com.yy.live.msg.LiveMsgDef;

import tv.athena.live.streambase.device.NetworkUtil;

public class UserInfoCardController extends BaseLiveWindowController implements IUserCardUiCallback {
    private static final String TAG = "UserInfoCardController";

    /**
     * This is set on join and nulled on exit, before the super call in each case.
     */
    private ChannelInfo mChannelInfo;

    public UserInfoCardController(BaseEnv env) {
        super(env);
    }

    @Override
    protected void onJoinChannalSuccessed(ChannelInfo channelInfo) {
        mChannelInfo = channelInfo;
        super.onJoinChannalSuccessed(channelInfo);
    }

    @Override
    protected void onChannelViewExited() {
        mChannelInfo = null;
        super.onChannelViewExited();
    }

    public void showUserInfoCard(final ShowUserCardInfo info) {
        MLog.info(TAG, "showUserInfoCard info: %s", info);
        // The network is checked before info is checked, so going offline shows the toast even
        // when info is null.
        if (!NetworkUtil.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, R.string.str_network_not_capable, 0).show();
            return;
        }
        if (info == null) {
            return;
        }

        UserInfoView userInfoView = new UserInfoView(mContext);
        userInfoView.getPresenter().setUiCallback(this);
        final UserInfoCardDialog userInfoCardDialog = new UserInfoCardDialog();
        // This must be set before the dialog's init runs, because initView reads the flag only
        // once.
        userInfoCardDialog.setPrivateChatEnable(info.isPrivateChatEnable);
        // The dialog's container does not exist yet, so the view is only stored here and gets
        // attached inside init.
        userInfoCardDialog.addUserInfoView(userInfoView);
        userInfoCardDialog.getPresenter().setUiCallback(this);
        // Both presenters receive the same info before showDialog, so a uid is available when init
        // calls initView and onShow.
        userInfoView.getPresenter().setShowUserCardInfo(info);
        userInfoCardDialog.getPresenter().setShowUserCardInfo(info);
        getDialogManager().showDialog(userInfoCardDialog);
        userInfoView.getPresenter().onUpdateTrueLoveInfo();
    }

    @Override
    public void dismissDialog() {
        if (getDialogManager() != null) {
            getDialogManager().dismissDialog();
        }
    }

    @Override
    public void showLoginDialog() {
        // The card is closed first so the login popup is not stacked on top of it.
        dismissDialog();
        PluginServiceManager.INSTANCE.getLoginService().showLoginPopupDialog();
    }

    @Override
    public void gotoPersonalPage(long uid, boolean exitCurrentChannel) {
        dismissDialog();
        // Navigation is skipped silently when the service is null, but the card has already been
        // dismissed by then.
        if (PluginServiceManager.INSTANCE.getNavigationService() != null) {
            PluginServiceManager.INSTANCE.getNavigationService().gotoUserPage(uid);
        }
    }

    @Override
    public void showReportDialog(long uid) {
        // The uid is boxed into msg.obj as a Long, and the report dialog is shown by whoever
        // handles this message id.
        Message msg = Message.obtain();
        msg.what = LiveMsgDef.LIVE_SHOW_REPORT_DIALOG;
        msg.obj = uid;
        sendMessage(msg);
    }

    @Override
    public ChannelInfo getCurrentChannelInfo() {
        return mChannelInfo;
    }
}
