/*
 * Controls the public chat list: it keeps the latest message list, pushes it into the lazily
 * created PublicChatComponent's adapter on the UI thread, and scrolls to the bottom when allowed.
 * Touch and scroll callbacks drive two flags. A touch down freezes updates and stops auto-scroll.
 * Lifting the finger schedules a task that unfreezes and re-flushes 3 seconds later. Scrolling
 * back to the last item unfreezes without a flush. The constructor registers window messages and
 * notification observers, and notify turns channel text-ban and role-change events into toasts and
 * appended chat messages. On channel exit the data is cleared and the pending scroll task is
 * cancelled.
 */
package com.yy.live.module.chat;

import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ExecuteHelperKt;
import com.yy.base.utils.SafeDispatchHandler;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.lite.plugin.live.R;
import com.yy.live.PluginServiceManager;
import com.yy.live.base.utils.LiveStaticsUtils;
import com.yy.live.base.utils.SingleToastUtil;
import com.yy.live.core.BaseLiveWindowController;
import com.yy.live.module.chat.channelmessage.ChannelMessage;
import com.yy.live.module.chat.channelmessage.GiftChannelMessage;
import com.yy.live.module.chat.channelmessage.MergeChannelMessage;
import com.yy.live.module.chat.channelmessage.NoticeMessage;
import com.yy.live.module.chat.model.PublicChatStyle;
import com.yy.live.module.chat.utils.MessageUtils;
import com.yy.live.module.chat.view.AnchorFollowLayoutState;
import com.yy.live.module.chat.view.ComplexTouchListView;
import com.yy.live.module.chat.view.CustomToast;
import com.yy.live.module.chat.view.PublicChatComponent;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.module.model.MicModel;
import com.yy.live.module.model.event.chat.ChannelRolesChange;
import com.yy.live.module.model.event.chat.DisableAllTextEvent;
import com.yy.live.module.model.event.chat.DisableUserTextEvent;
import com.yy.live.module.noble.model.role.RoleMobuleUtil;
import com.yy.live.msg.LiveMsgDef;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 公屏控制类
 */

public class PublicChatController extends BaseLiveWindowController implements IPublicChatController {

    public static final String FIRST_SHOW_CHAT_TIPS = "FIRST_SHOW_CHAT_TIPS";
    public static final String FINISH_SLIDE_TIPS = "FINISH_SLIDE_TIPS";
    public static final String FINISH_SHARE_TIPS = "FINISH_SHARE_TIPS";
    private static final String TAG = "PublicChatController";

    /**
     * Latest list given to flushChatData; it is kept while frozen so a later unfreeze with
     * flashLatest can show it. On channel exit it is cleared in place.
     */
    private List<ChannelMessage> mChatMessageData;
    //在聊天公屏上有显示
    private View mTipWindow;

    /**
     * Bound to the main looper, so mChatListScrollTask runs on the UI thread.
     */
    private SafeDispatchHandler mHandler = new SafeDispatchHandler(Looper.getMainLooper());

    /**
     * When true, each flush scrolls the list to the bottom. A touch down clears it, and the scroll
     * task or reaching the last item while scrolling sets it again.
     */
    private boolean mCanAutoScroll = true;
    /**
     * When true, flushChatData only records the data and skips the UI update, unless the list is
     * empty.
     */
    private boolean mFreezeData = false;
    /**
     * Set during touch-scroll or fling, so SCROLL_STATE_IDLE only unfreezes after a real user
     * scroll.
     */
    private boolean scrolling = false;

    /**
     * In milliseconds, as passed to postDelayed after the finger lifts.
     */
    public static final int SCROLL_REFRESH_DELAY = 3000; //公共滚动事件停止后，延迟滚动


    private boolean mHasShowLongClickTip = false;

    private ComplexTouchListView.OnPreDispatchTouchEventListener mOnPreDispatchTouchEventListener = new ComplexTouchListView.OnPreDispatchTouchEventListener() {
        @Override
        public boolean onPreDispatchTouchEvent(MotionEvent event) {
            return false;
        }
    };

    private PublicChatComponent mPublicChatComponent;

    /**
     * Messages registered here arrive in handleMessageSync or handleMessage. The four observers
     * arrive in notify.
     */
    public PublicChatController(BaseEnv env) {
        super(env);
        this.registerMessage(LiveMsgDef.SHOW_PUBLIC_CHAT_ANCHOR_FOLLOW_BAR);
        this.registerMessage(LiveMsgDef.PUBLIC_CHAT_UPDARE_ANCHOR_IMG);
        this.registerMessage(LiveMsgDef.LIVE_ROOM_ON_SEND_CHANNEL_MESSAGE);
        // 刷新加载动画的提示窗口的状态，弹窗--打开或关闭
        this.registerMessage(LiveMsgDef.LIVE_UPDATE_MOVIE_POPCORN_TIP);
        NotificationCenter.getInstance().addObserver(AppBaseNotificationDef.CHANNEL_HAS_ACT_BAR_TO_SHOW, this);
        NotificationCenter.getInstance().addObserver(LiveNotificationDef.CHANNEL_DISABLE_ALL_TEXT, this);
        NotificationCenter.getInstance().addObserver(LiveNotificationDef.CHANNEL_DISABLE_USER_TEXT, this);
        NotificationCenter.getInstance().addObserver(LiveNotificationDef.CHANNEL_CHANNEL_ROLE_CHANGE, this);
    }


    @Override
    public Object handleMessageSync(Message msg) {
        // If the follow bar is enabled, the state is applied at once. Otherwise it is stored
        // through keepAnchorFollowLayoutState for later use.
        if (msg.what == LiveMsgDef.SHOW_PUBLIC_CHAT_ANCHOR_FOLLOW_BAR) {
            if (mPublicChatComponent != null && mPublicChatComponent.isEnableFollowBar()) {
                if (msg.obj instanceof AnchorFollowLayoutState) {
                    AnchorFollowLayoutState layoutState = (AnchorFollowLayoutState) msg.obj;
                    mPublicChatComponent.setAnchorFollowLayoutState(layoutState);
                }
            } else if (mPublicChatComponent != null && msg.obj instanceof AnchorFollowLayoutState) {
                mPublicChatComponent.keepAnchorFollowLayoutState((AnchorFollowLayoutState) msg.obj);
            }
        } else if (msg.what == LiveMsgDef.PUBLIC_CHAT_UPDARE_ANCHOR_IMG) {
            // This branch returns its own true or false, and only here is the message not passed
            // on to super.
            if (mPublicChatComponent != null && mPublicChatComponent.isEnableFollowBar()) {
                //获取url
                String portraitUrl = (String) msg.obj;
                // arg1 is forwarded unchanged as the time argument to setAnchorImg.
                int time = msg.arg1;
                mPublicChatComponent.setAnchorImg(portraitUrl, time);
                return true;
            } else {
                return false;
            }
        } else if (msg.what == LiveMsgDef.LIVE_UPDATE_MOVIE_POPCORN_TIP) {
            MLog.info(TAG, "LIVE_UPDATE_MOVIE_POPCORN_TIP");
            // 弹窗--打开
            if (msg.obj instanceof View) {
                updateMoviePopcornTipView((View) msg.obj);
            } else { // 弹窗--关闭
                removeMoviePopcornTipView();
            }
        }
        return super.handleMessageSync(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Sending one's own message unfreezes and re-flushes, so the list jumps to the newest data
        // even after a manual scroll. It does not reset mCanAutoScroll.
        if (msg.what == LiveMsgDef.LIVE_ROOM_ON_SEND_CHANNEL_MESSAGE) {
            //发送消息之后，自动滚动到最底部
            setDataFreeze(false, true);
        }
    }

    @Override
    public boolean onPreDispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While a tip window exists, the down event is consumed, and neither the freeze
                // nor the auto-scroll change happens.
                if (mTipWindow != null) {
                    return true;
                }
                // Cancels the delayed unfreeze from an earlier lift, so it cannot fire while the
                // finger is down.
                mHandler.removeCallbacks(mChatListScrollTask);
                mCanAutoScroll = false;
                setDataFreeze(true, false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //剪切板的tip存在，就不会滚动到最底部。
                if (mTipWindow == null) {
                    // Example: the finger lifts at time t. At t+3000 ms the task unfreezes and
                    // flushes, unless another down cancels it first.
                    mHandler.postDelayed(mChatListScrollTask, SCROLL_REFRESH_DELAY);
                }
                break;
            default:
                break;
        }
        // The down path returns false unless a tip window exists, so the list still receives and
        // handles the event.
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                scrolling = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                //拖动停止后判断一下滚动到底
                if (scrolling && view.getLastVisiblePosition() == view.getAdapter().getCount() - 1) {
                    mCanAutoScroll = true;
                    setDataFreeze(false, false);
                }
                scrolling = false;
                break;
        }
    }

    @Override
    public void onShowLoginDialog() {
        PluginServiceManager.INSTANCE.getLoginService().showLoginPopupDialog();
    }

    private void setDataFreeze(boolean freeze, boolean flashLatest) {
        mFreezeData = freeze;
        MLog.info(TAG, "setDataFreeze : " + freeze);
        // Only an unfreeze with flashLatest re-pushes data. A null list becomes an empty one, and
        // an empty list shows nothing.
        if (!mFreezeData && flashLatest) {
            flushChatData(mChatMessageData == null ? new ArrayList<ChannelMessage>() : mChatMessageData);
        }
    }

    private Runnable mChatListScrollTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the main looper after the 3-second delay. It restores auto-scroll before
            // flushing, so the flush also scrolls to the bottom.
            mCanAutoScroll = true;
            setDataFreeze(false, true);
        }
    };

    /**
     * Sends the two notices synchronously as APPEND_NOTICE_MESSAGE. It then flushes the same
     * two-item list, which replaces whatever the adapter currently shows.
     */
    public void showNoticeMessage() {
        NoticeMessage msg = getNoticeMessage();
        NoticeMessage ruleMsg = getRuleNotice();
        ArrayList<ChannelMessage> messageList = new ArrayList<ChannelMessage>();
        messageList.add(msg);
        messageList.add(ruleMsg);
        Message sendMessage = new Message();
        sendMessage.what = LiveMsgDef.APPEND_NOTICE_MESSAGE;
        sendMessage.obj = messageList;
        sendMessageSync(sendMessage);
        flushChatData(messageList);
    }

    public void flushChatData(ConcurrentLinkedQueue<ChannelMessage> data) {
        // Copies a snapshot of the queue into a new list, so later queue changes do not reach the
        // adapter.
        flushChatData(new ArrayList(data));
    }

    public void flushChatData(final List<ChannelMessage> data) {
        if (RuntimeContext.sIsDebuggable) {
            MLog.info("flushChatData", "canScroll = " + mCanAutoScroll + "  freeze = " + mFreezeData);
        }
        // Stored before the freeze check, so frozen updates are not lost; the newest list wins.
        mChatMessageData = data;

        // An empty list always passes and clears the freeze, so emptying the chat is never
        // blocked. A null list is dropped while frozen, but when not frozen it reaches the adapter
        // as null.
        if (data != null && data.isEmpty()) {
            mFreezeData = false;
        } else if (mFreezeData) {
            return;
        }
        // The posted block reads mChatMessageData when it runs, not when it is posted. If another
        // flush happens first, the newer list is shown.
        ExecuteHelperKt.runOnUiThread(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // No-op until getPublicChatComponent has created the component and it has an
                // adapter.
                if (mPublicChatComponent != null && mPublicChatComponent.getAdapter() != null) {
                    mPublicChatComponent.getAdapter().setChatData(mChatMessageData);
                    // 手动滚动后不自动滚动到底部
                    if (mCanAutoScroll) {
                        mPublicChatComponent.scrollToBottom();
                    }
                }
                return null;
            }
        });
    }

    public void updateGiftDrawable(GiftChannelMessage giftMessage) {
        if (mPublicChatComponent != null) {
            mPublicChatComponent.updateGiftDrawable(giftMessage);
        }
    }

    public void updateMergeMessage(MergeChannelMessage message) {
        if (mPublicChatComponent != null) {
            mPublicChatComponent.updateMergeMessage(message);
        }
    }

    @Override
    public void onCreate() {
        setDataFreeze(false, false);
    }

    @Override
    public void notify(Notification2 notification2) {
        super.notify(notification2);
        // In show model 3 the text-ban and role notifications are ignored. The action-bar height
        // below is handled in every model.
        if (PublicChatStyle.instance.getShowModel() != 3) {
            if (notification2.id == LiveNotificationDef.CHANNEL_DISABLE_ALL_TEXT) {
                DisableAllTextEvent event = (DisableAllTextEvent) notification2.body;
                ChannelInfo currentChannel = ChannelModel.instance.getCurrentChannelInfo();
                // Events with a zero top or sub id are ignored. The others must match the current
                // channel. The notice is queued asynchronously as APPEND_CHANNEL_MESSAGE.
                if (event.topSid != 0 && event.subSid != 0) {
                    if ((event.topSid == currentChannel.topSid) && (event.subSid == currentChannel.subSid)) {
                        NoticeMessage message;
                        if (event.disableAllText) {
                            SingleToastUtil.showToast(mContext.getResources().getString(R.string.live_room_disable_all_text));
                            // Here the toast and the chat notice use the same string. The per-user
                            // branch below uses different strings for the toast and for the
                            // notice.
                            message = MessageUtils.createNoticeMessage("通知：" + mContext.getResources().getString(R.string.live_room_disable_all_text));
                        } else {
                            SingleToastUtil.showToast(mContext.getResources().getString(R.string.live_room_able_all_text));
                            message = MessageUtils.createNoticeMessage("通知：" + mContext.getResources().getString(R.string.live_room_able_all_text));
                        }
                        Message msg2 = new Message();
                        msg2.what = LiveMsgDef.APPEND_CHANNEL_MESSAGE;
                        msg2.obj = message;
                        sendMessage(msg2);
                    }
                }

            } else if (notification2.id == LiveNotificationDef.CHANNEL_DISABLE_USER_TEXT) {
                DisableUserTextEvent event = (DisableUserTextEvent) notification2.body;
                long topSid = ChannelModel.instance.getCurrentChannelInfo().topSid;
                long subSid = ChannelModel.instance.getCurrentChannelInfo().subSid;
                long uid = LoginUtil.INSTANCE.getUid();
                // Unlike the all-text case, this checks the current channel's ids for zero, and it
                // reacts only when the event's uid is the logged-in user.
                if (topSid != 0 && subSid != 0) {
                    if ((topSid == event.topSid) && (subSid == event.subSid) && event.uid == uid) {
                        NoticeMessage message;
                        if (event.disableText) {
                            SingleToastUtil.showToast(mContext.getResources().getString(R.string.live_room_disable_user_text));
                            message = MessageUtils.createNoticeMessage("通知：" + mContext.getResources().getString(R.string.live_room_str_tip_channel_disable_text));
                        } else {
                            SingleToastUtil.showToast(mContext.getResources().getString(R.string.live_room_able_user_text));
                            message = MessageUtils.createNoticeMessage("通知：" + mContext.getResources().getString(R.string.live_room_str_tip_channel_able_text));
                        }
                        Message msg2 = new Message();
                        msg2.what = LiveMsgDef.APPEND_CHANNEL_MESSAGE;
                        msg2.obj = message;
                        sendMessage(msg2);
                    }
                }
            } else if (notification2.id == LiveNotificationDef.CHANNEL_CHANNEL_ROLE_CHANGE) {
                ChannelRolesChange rolesChange = (ChannelRolesChange) notification2.body;
                // Toasts are only for the logged-in user. An upgrade is judged by the new role
                // value, a downgrade by preRole, each against 150.
                if (rolesChange.isUp && rolesChange.uid == LoginUtil.INSTANCE.getUid() && rolesChange.role.role >= 150) {
                    CustomToast.INSTANCE.toast(mContext.getResources().getString(R.string.role_transform_up_tips), RoleMobuleUtil.getModuleDrawable(rolesChange.role), "");
                } else if (!rolesChange.isUp && rolesChange.uid == LoginUtil.INSTANCE.getUid() && rolesChange.role.preRole >= 150) {
                    CustomToast.INSTANCE.toast(mContext.getResources().getString(R.string.role_transform_down_left_tips), RoleMobuleUtil.getPreModuleDrawable(rolesChange.role), mContext.getResources().getString(R.string.role_transform_down_right_tips));
                }
                // 贵族角色升级通知发送到聊天页
                if (rolesChange.uid > 0 && rolesChange.isUp && rolesChange.role != null && rolesChange.role.role >= 150) {
                    Message msg2 = new Message();
                    msg2.what = LiveMsgDef.APPEND_CHANNEL_MESSAGE;
                    msg2.obj = MessageUtils.createRoleMessage(rolesChange.uid, rolesChange.role);
                    sendMessage(msg2);
                }
            }
        }
        if (notification2.id == AppBaseNotificationDef.CHANNEL_HAS_ACT_BAR_TO_SHOW) {
            // The body is unboxed to an int. updateChatComponentView uses it as the chat list
            // padding.
            int height = (int) notification2.body;
            updateChatComponentView(height);
        }
    }

    /**
     * 显示电影爆米花进度提示框
     */
    private void updateMoviePopcornTipView(View view) {
        if (mPublicChatComponent != null) {
            mPublicChatComponent.updatePopcornView(view);
        }
    }

    /**
     * 关闭电影进度的提示框
     */
    private void removeMoviePopcornTipView() {
        if (mPublicChatComponent != null) {
            mPublicChatComponent.removePopcornView();
        }
    }

    private void updateChatComponentView(int padding) {
        // Example: a height of 120 sets the padding to 120, while 0 or -5 resets it to 0.
        if (padding > 0) {
            if (mPublicChatComponent != null) {
                mPublicChatComponent.setChatListPadding(padding);
            }
        } else {
            if (mPublicChatComponent != null) {
                mPublicChatComponent.setChatListPadding(0);
            }
        }
    }

    private NoticeMessage getNoticeMessage() {
        return MessageUtils.createNoticeMessage("ExampleLive安全提示：聊天中若有涉及财产的操作，请一定要先核实好友身份，谨防受骗！");
    }

    protected NoticeMessage getRuleNotice() {
        return MessageUtils.createNoticeMessage("ExampleLive官方倡导绿色直播，对直播内容进行24小时在线巡查。任何传播违法、违规、低俗、暴力等不良信息将会封停帐号。");
    }

    /**
     * 创建聊天组件
     */
    private PublicChatComponent createChatComponent() {
        // Assigns the field as well as returning it. The follow callback sends a synchronous
        // follow message and reports the click with source "1". The true-love callback opens the
        // panel with obj 2 and reports source 2.
        mPublicChatComponent = new PublicChatComponent(mContext, this);
        mPublicChatComponent.setFollowCallBack(new PublicChatComponent.IFollowCallBack() {
            @Override
            public void onFollowClicked() {
                sendMessageSync(LiveMsgDef.PUBLIC_CHAT_CLICK_FOLLOW_ANCHOR);
                LiveStaticsUtils.INSTANCE.onSubscribeBtnClicked(MicModel.instance.getCurrentTopMicId(), ChannelModel.instance.getCurrentChannelInfo().topSid, ChannelModel.instance.getCurrentChannelInfo().subSid, "1");
            }

            @Override
            public void onTrueLoveClicked() {
                Message msg = Message.obtain();
                msg.what = LiveMsgDef.LIVE_ROOM_SHOW_TRUE_LOVE_PANEL;
                msg.obj = 2;
                sendMessageSync(msg);
                LiveStaticsUtils.INSTANCE.reportTrueLoveEntranceClicked(
                        2,
                        ChannelModel.instance.getCurrentChannelInfo().topSid,
                        ChannelModel.instance.getCurrentChannelInfo().subSid,
                        MicModel.instance.getCurrentTopMicId());
            }
        });
        return mPublicChatComponent;
    }

    /**
     * The only place the component is created. Until it runs, flushes and gift or merge updates do
     * nothing.
     */
    public PublicChatComponent getPublicChatComponent() {
        if (mPublicChatComponent == null) {
            mPublicChatComponent = createChatComponent();
        }
        return mPublicChatComponent;
    }

    @Override
    protected void onChannelViewExited() {
        // Clears in place the very list object last handed to flushChatData.
        if (mChatMessageData != null) {
            mChatMessageData.clear();
        }
        if (mPublicChatComponent != null) {
            // The adapter gets a fresh empty list. The view is then refreshed and the anchor info
            // reset.
            mPublicChatComponent.getAdapter().setChatData(new ArrayList<ChannelMessage>());
            getPublicChatComponent().updateAdapter();
            mPublicChatComponent.resetAnchorInfo();
        }
        // Stops a pending unfreeze from firing after leaving the channel.
        mHandler.removeCallbacks(mChatListScrollTask);
    }

    @Override
    protected void onAppExit() {
        super.onAppExit();
        // Drops the component, so the next getPublicChatComponent call builds a new one.
        mPublicChatComponent = null;
    }
}
