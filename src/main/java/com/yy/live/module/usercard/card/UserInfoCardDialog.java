/*
 * Builds and drives the user card window, with UserInfoCardPresenter holding the logic and this
 * class handling only the views. The controller creates it, then sets the private chat flag and
 * the user info view before the dialog manager calls init. init shows the dialog, inflates the
 * layout, attaches the stored info view, sizes the window, binds the buttons, then calls the
 * presenter's onShow. Clicks record statistics and are forwarded to the presenter, and the
 * presenter reports back through the ICardView methods. Nested dialogs go through a
 * DialogLinkManager that is created lazily.
 */
package com.yy.live.module.usercard.card;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.appbase.ui.widget.IEntranceItem;
import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ScreenUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.core.ui.dialog.BaseDialog;
import com.yy.framework.core.ui.dialog.DialogId;
import com.yy.framework.core.ui.dialog.DialogLinkManager;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.plugin.live.R;
import com.yy.live.base.utils.LiveStaticsUtils;
import com.yy.live.module.model.ChannelModel;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

public class UserInfoCardDialog implements View.OnClickListener, BaseDialog, ICardView {

    private UserInfoCardPresenter mPresenter;
    private TextView mFollowView;
    private View mCloseBtn;
    private TextView mReportView;
    private View mProfileView;
    private View mUserInfoView;
    private FrameLayout mUserInfoContainer;
    private Context mContext;
    private DialogLinkManager mDialogLinkManager;
    private TextView mImEntrance;
    private TextView mPrivateChatTv;
    /**
     * This is read only in initView, so changing it after init has no effect on the chat button.
     */
    private boolean isPrivateChatEnable;

    public UserInfoCardDialog() {
        // The presenter exists from construction, so the controller can configure it before any
        // view has been created.
        mPresenter = new UserInfoCardPresenter(this);
    }

    @Override
    public void init(Dialog dialog) {
        // With a null dialog nothing is wired up and the presenter never receives onShow.
        if (dialog == null) {
            return;
        }
        mContext = dialog.getContext();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Window window = dialog.getWindow();
        if (null != window) {
            window.setContentView(R.layout.live_layout_live_room_user_card);
            mUserInfoContainer = (FrameLayout) window.findViewById(R.id.user_info_common_container);
            // The container has just been found, so an info view stored earlier by the public
            // setter is attached now.
            addUserInfoView();
            WindowManager.LayoutParams wlp = window.getAttributes();
            int width;
            // In landscape the screen height is used as the base width. Example: a base of 1080
            // gives 1080 * 0.75 = 810 px, and a base of 1081 gives 810.75, which the int cast
            // truncates to 810.
            if (ScreenUtils.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                width = ResolutionUtils.getScreenHeight(dialog.getContext());
            } else {
                width = ResolutionUtils.getScreenWidth(dialog.getContext());
            }
            wlp.width = (int) (width * 0.75);
            window.setAttributes(wlp);
        }

        initView(window);
        // Dismissing the dialog, whether by back, outside touch or close, is reported to the
        // presenter.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mPresenter.onDialogDismiss();
            }
        });

        // This comes last so that presenter callbacks such as updateFollowed or updateEntrance
        // find their views already bound.
        mPresenter.onShow();
    }

    @Override
    public int getId() {
        return DialogId.UserInfoCardDialog;
    }

    /**
     * 获取弹窗的控制器
     */
    public UserInfoCardPresenter getPresenter() {
        return mPresenter;
    }

    private void initView(Window window) {
        mCloseBtn = window.findViewById(R.id.personal_info_close);
        mReportView = (TextView) window.findViewById(R.id.personal_info_report);
        mProfileView = window.findViewById(R.id.tv_personal_info_archives);
        mFollowView = (TextView) window.findViewById(R.id.personal_info_follow);
        mImEntrance = (TextView) window.findViewById(R.id.personal_info_imEntrance);
        // The IM entrance starts hidden and only updateEntrance can make it visible.
        mImEntrance.setVisibility(View.GONE);
        mPrivateChatTv = (TextView) window.findViewById(R.id.personal_info_private_chat);

        // The chat button appears only when chat is enabled and the card does not belong to the
        // logged-in user.
        if (isPrivateChatEnable && LoginUtil.INSTANCE.getUid() != mPresenter.getUid()) {
            mPrivateChatTv.setVisibility(View.VISIBLE);
        } else {
            mPrivateChatTv.setVisibility(View.GONE);
        }

        mCloseBtn.setOnClickListener(this);
        mReportView.setOnClickListener(this);
        mProfileView.setOnClickListener(this);
        mFollowView.setOnClickListener(this);
        mPrivateChatTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity. Each branch records a statistic and then delegates
        // to the presenter.
        if (v == mCloseBtn) {
            LiveStaticsUtils.INSTANCE.onUserInfoCardClose();
            mPresenter.onClickClose();
        } else if (v == mReportView) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51004").label("0001"));
            mPresenter.onClickReport();
        } else if (v == mProfileView) {
            LiveStaticsUtils.INSTANCE.onUserInfoCardIndexClick();
            mPresenter.onClickProfile();
        } else if (v == mFollowView) {
            // The follow statistic reads the top and sub channel ids from the channel model at the
            // moment of the click.
            LiveStaticsUtils.INSTANCE.onUserInfoCardSubscribeClicked(mPresenter.getUid(),
                    ChannelModel.instance.getCurrentChannelInfo().topSid,
                    ChannelModel.instance.getCurrentChannelInfo().subSid);
            mPresenter.onClickFollow();
        } else if (v == mPrivateChatTv) {
            mPresenter.onClickChat();
        }
    }

    public void setPrivateChatEnable(boolean privateChatEnable) {
        isPrivateChatEnable = privateChatEnable;
    }

    public void addUserInfoView(View userInfoView) {
        mUserInfoView = userInfoView;
        addUserInfoView();
    }

    /**
     * This does nothing until both the view and the container exist, and it is called from the
     * setter and from init, so whichever of the two runs second does the attaching. The view is
     * first removed from any old parent, because Android refuses to add a child view that already
     * has a parent.
     */
    private void addUserInfoView() {
        if (mUserInfoView == null || mUserInfoContainer == null) {
            return;
        }
        if (mUserInfoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mUserInfoView.getParent()).removeView(mUserInfoView);
        }
        mUserInfoContainer.addView(mUserInfoView);
    }

    @Override
    public void toast(String text) {
        ToastUtils.showToast(RuntimeContext.sApplicationContext, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateFollowed(boolean visible, boolean isFollowed) {
        // When hidden, the method returns early and leaves the text and color as they were.
        if (!visible) {
            mFollowView.setVisibility(View.GONE);
            return;
        } else {
            mFollowView.setVisibility(View.VISIBLE);
        }
        // A followed user shows the cancel text in one color, and an unfollowed user shows the
        // follow text in another.
        if (isFollowed) {
            mFollowView.setText(R.string.cancel_attention);
            mFollowView.setTextColor(RuntimeContext.sApplicationContext.getResources().getColor(R.color.txt_color_three));
        } else {
            mFollowView.setText(R.string.attention);
            mFollowView.setTextColor(RuntimeContext.sApplicationContext.getResources().getColor(R.color.txt_color_one));
        }
    }

    @Override
    public void showDialog(BaseDialog dialog) {
        if (dialog == null) {
            return;
        }
        // This depends on mContext, which is only set in init.
        if (mDialogLinkManager == null) {
            mDialogLinkManager = new DialogLinkManager(mContext);
        }
        mDialogLinkManager.showDialog(dialog);
    }

    @Override
    public void updateEntrance(Boolean showEntrance, final IEntranceItem entranceItem) {
        // showEntrance is unboxed here, so it must not be null. Each call installs a new listener
        // that holds the latest entranceItem.
        if (showEntrance) {
            mImEntrance.setVisibility(View.VISIBLE);
            mImEntrance.setText(entranceItem.getText());
            mImEntrance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onImEntranceClicked(entranceItem);
                }
            });
        } else {
            mImEntrance.setVisibility(View.GONE);
        }
    }
}
