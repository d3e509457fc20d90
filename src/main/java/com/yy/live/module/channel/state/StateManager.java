/*
 * Coordinates what the live channel window shows while a channel is being entered and watched. It
 * drives joining and leaving through a ChannelManager, follows the display template through a
 * ChannelTemplateManager, and picks the state tip (loading, no video, timeouts, no network,
 * mobile-data prompt) that covers the video. One shared instance holds the current channel, the
 * window and the current StateData: tips are shown through showStateTips, which records the data
 * and pushes it to the StateView, and the hide helpers clear it through hideTipsView only when the
 * current data is of their kind. setWindow has to come first, then preJoinChannel, windowWillShow
 * and onWindowShown, with the video callbacks after them and leaveChannelWindow resetting the
 * state; the inner NetWorkManager debounces network notifications and either shows network tips or
 * joins the channel.
 */
package com.yy.live.module.channel.state;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.yy.base.connectivity.IConnectivityCore;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.NotificationListener;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.EventIds2;
import com.yy.framework.core.ui.dialog.DialogLinkManager;
import com.yy.framework.core.ui.dialog.OkCancelDialog;
import com.yy.framework.core.ui.dialog.OkCancelDialogListener;
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.lite.plugin.live.R;
import com.yy.live.PluginServiceManager;
import com.yy.live.base.ChannelDisplayTemplate;
import com.yy.live.base.utils.SingleToastUtil;
import com.yy.live.core.BaseLiveWindowController;
import com.yy.live.module.channel.ChannelManager;
import com.yy.live.module.channel.LiveChannelWindow;
import com.yy.live.module.channel.stats.ChannelEnterStats;
import com.yy.live.module.channel.template.ChannelTemplateManager;
import com.yy.live.module.channel.window.StateView;
import com.yy.live.module.channel.window.StateViewHelpKt;
import com.yy.live.module.program.model.OfficialChannelModel;
import com.yy.live.msg.LiveMsgDef;

/**
 * Used as a process-wide singleton, so its fields carry the state of the one channel window
 * currently in use.
 */
public class StateManager extends BaseLiveWindowController {

    private static final String TAG = "StateManager";

    private static StateManager mInstance;

    /**
     * Handed to ChannelManager as the delay before it reports a join success: 2000 ms when
     * RuntimeContext reports a very low-end phone, 1000 ms otherwise.
     */
    private static final long DELAY_NOTIFY_EVENT_TIME;

    /**
     * Sentinel assigned by preJoinChannel and compared by identity, not equality, in onWindowShown
     * and its delayed runnable to mean that no real tip has been shown yet for the new channel.
     */
    private static final StateData DefaultStateData;

    static {
        if (RuntimeContext.isPhoneSuperLow()) {
            DELAY_NOTIFY_EVENT_TIME = 2 * 1000l;
        } else {
            DELAY_NOTIFY_EVENT_TIME = 1 * 1000l;
        }

        DefaultStateData = new StateData();
    }

    //模板管理类
    private ChannelTemplateManager mTemplateManager;

    //频道管理类
    private ChannelManager mChannelManager;

    //网络管理类
    private NetWorkManager mNetWorkManager;

    //当前频道
    private JoinChannelData mCurrentChannel;

    //当前View
    private LiveChannelWindow mWindow;

    /**
     * Optional listener told when an exception tip is shown or hidden; while null, nobody is told.
     */
    private IExceptionStateCallBack mStateCallBack;

    /**
     * Taken from the window in setWindow; showStateTips and hideWindowLoadingMask use it directly,
     * so setWindow must run before any tip is shown.
     */
    public StateView mStateView;
    /**
     * 当前状态的数据
     */
    private StateData mStateData;

    private Drawable mTransparent = new ColorDrawable(0);

    private Drawable mVerticalFullBg;

    /**
     * Set once the show animation has finished (onWindowShown) and cleared in leaveChannelWindow;
     * onVideoFirstFrameSee reports the first frame to ChannelManager only while it is true.
     */
    private boolean mIsWindowShown = false;

    /**
     * Set by handleVideoSee and cleared by handleNoVideo and leaveChannelWindow; while true,
     * onWindowShown does not schedule the delayed loading tip.
     */
    private boolean mFirstFrameArrive = false;

    /**
     * Keeps the shown and exited notifications paired: shown is posted only while this is false
     * and exited only while it is true.
     */
    private boolean mChannelViewShownNotify = false;

    /**
     * Goes up on each shown post and down on each exited post and is only logged; because of the
     * pairing flag it moves between 0 and 1.
     */
    private int mChannelViewShownNotifyCheckIndex = 0;

    /**
     * 加载提示的Runnable，打开频道后延时一段时间再显示加载提示，
     * 如果在延时结束前已有状态数据，就不再显示加载提示
     */
    private Runnable mShowVideoLoadingTipsRunnable;

    /**
     * The template manager is built first, then NetWorkManager, whose constructor registers for
     * network notifications, then ChannelManager, whose callbacks reach mNetWorkManager and
     * mCurrentChannel.
     */
    private StateManager(BaseEnv env) {
        super(env);
        initTemplateManager();
        mNetWorkManager = new NetWorkManager();
        mChannelManager = new ChannelManager(env, new ChannelManager.IChannelManagerCallBack() {
            @Override
            public long getNotifyJoinSuccessDelayTime() {
                return DELAY_NOTIFY_EVENT_TIME;
            }

            @Override
            public void showJoinTimeout() {
                // A join timeout reported by ChannelManager ends in showJoinChannelTimeout via
                // NetWorkManager.showTimeOut.
                mNetWorkManager.showTimeOut();
            }

            @Override
            public void rejoin() {
                MLog.info(TAG, "rejoin joinChannelData: " + mCurrentChannel);
                // Rejoins whatever channel is current at the time of the callback, then asks the
                // window's video controller to prepare for it.
                mChannelManager.joinChannel(mCurrentChannel);

                if (mWindow != null)
                    mWindow.getLiveVideoController().preJoinChannel();
                else
                    MLog.error(TAG, "rejoin while window is null");

                if(!RuntimeContext.sIsForeground && mWindow != null){
                    //当Activity在后台时，加入频道会导致视频播放，所以这里做一次判断
                    MLog.info(TAG, "rejoin checkBackGroundMute ");
                    mWindow.checkBackgroundMute();
                }
            }

        });
    }

    /**
     * Lazily builds the single instance from the app base environment, checking again inside the
     * class lock so two threads racing here construct it at most once.
     */
    public static StateManager getInstance() {
        if (mInstance == null) {
            synchronized (StateManager.class) {
                if (mInstance == null) {
                    mInstance = new StateManager(AppBaseEnv.Companion.getAppBaseEnv());
                }
            }
        }
        return mInstance;
    }

    public ChannelTemplateManager getTemplateManager() {
        return mTemplateManager;
    }

    private void initTemplateManager() {
        mTemplateManager = new ChannelTemplateManager(new ChannelTemplateManager.ICallBack() {
            @Override
            public boolean isChannelViewWindowShown() {
                // Reports false while no window has been set.
                return mWindow != null ? mWindow.isWindowShown() : false;
            }

            @Override
            public void switchOrientation(int sourceSizeOrientation) {
                // The message object is true only when the source orientation equals
                // ORIENTATION_LANDSCAPE; any other value, including undefined, sends false.
                sendMessage(LiveMsgDef.LIVE_CHANNEL_CHANGE_ORIENTATION, 0, 0, Boolean.valueOf(Configuration.ORIENTATION_LANDSCAPE == sourceSizeOrientation));
            }

            @Override
            public void onDisplayTemplateUpdated(ChannelDisplayTemplate template) {
                // Updates arriving before setWindow are ignored; otherwise the background, the
                // template and the function views (with zero delay) are refreshed, and the action
                // bar is told synchronously.
                if (mWindow != null) {
                    updateStateViewBg();
                    MLog.info(TAG, "onDisplayTemplateUpdated updateTemplate");
                    mWindow.updateTemplate(template);
                    mWindow.updateFunctionViews(template, 0);
                    sendMessageSync(LiveMsgDef.LIVE_ROOM_ACT_BAR_TEMPLATE_UPDATED);
                }
            }

            @Override
            public void onDisplayTemplateUpdatedByOrientationChange(ChannelDisplayTemplate template) {
                if (mWindow != null) {
                    updateStateViewBg();
                    MLog.info(TAG, "onDisplayTemplateUpdatedByOrientationChange updateTemplate");
                    mWindow.updateTemplate(template);
                    mWindow.updateFunctionViews(template, 0);
                    //手机高度修正
                    mWindow.checkAndUpdateMobileLiveVideoLayout();
                    sendMessageSync(LiveMsgDef.LIVE_ROOM_ACT_BAR_TEMPLATE_UPDATED);
                }
            }
        });
    }

    public NetWorkManager getNetWorkManager() {
        return mNetWorkManager;
    }

    /**
     * Must be called before windowWillShow and before any tip is shown, since those use mWindow
     * and mStateView directly.
     */
    public void setWindow(LiveChannelWindow window) {
        mWindow = window;
        mStateView = window.getStateView();
        mStateView.setItemClickListener(new StateView.IItemClicked() {
            @Override
            public void onItemClicked(StateData data) {
                if (data == null) return;
                // Checks run in this order and the first match wins: the helper checks, then any
                // remaining type 1 tip goes to the network handler, then subtype 3 (set by
                // showVideoLineLostTip) reloads.
                if (StateViewHelpKt.isVideoLoadTimeOut(data)) {
                    showVideoLoadingTips();
                } else if (StateViewHelpKt.isNoNetWork(data)) {
                    mNetWorkManager.handleNetViewClick(data);
                } else if (StateViewHelpKt.isJoinTimeOut(data)) {
                    reloadLiveInfo();
                } else if (data.getStateType() == 1) {
                    mNetWorkManager.handleNetViewClick(data);
                } else if (data.getStateSubType() == 3) {
                    reloadLiveInfo();
                }
            }
        });
    }

    /**
     * Returns null while no window is set.
     */
    public ViewGroup getActBarLayout() {
        return (mWindow != null) ? mWindow.getMLiveActBarContainer() : null;
    }


    /**
     * 频道切换的最先触发地
     */
    public void preJoinChannel(JoinChannelData channelData) {
        MLog.info(TAG, "live pre join start!");
        if (channelData != null) {
            // The official channel model is told the sid only for non-null data, but a null
            // channel is still stored as current below.
            OfficialChannelModel.instance().setCurrentSid(channelData.sid);
        }

        //只有网络可用于加入频道时才先退出频道
        if (mNetWorkManager.checkNetWorkEnableToJoinChannel()) {
            mChannelManager.leaveChannel();
        }
        mCurrentChannel = channelData;
        // Marks the state as the sentinel so onWindowShown treats the new channel as having no tip
        // yet.
        mStateData = DefaultStateData;

        // The template manager leaves the old channel before joining the new one so its template
        // is recomputed for the new channel.
        mTemplateManager.leaveChannel();
        mTemplateManager.joinChannel(channelData);
        // A default template is installed only when no join is in progress and the current
        // template was created locally.
        if (!mChannelManager.isJoining() && mTemplateManager.getDisplayTemplate().isLocalCreated) {
            setDefaultTemplate();
        }
    }


    /**
     * Null data or a missing ChannelManager makes this a no-op; otherwise the new data becomes
     * current before the sub-channel switch.
     */
    public void changeSubChannel(final JoinChannelData channelData) {
        if (mChannelManager != null && channelData != null) {
            mCurrentChannel = channelData;
            mChannelManager.changeSubChannel(channelData);
        }
    }

    /**
     * 退出频道View
     */
    public void leaveChannelWindow() {
        // Posts exited (if shown was posted), leaves, clears tips, then nulls the channel so
        // hasLeaved turns true and a pending network runnable does nothing.
        notifyChannelViewExited();
        mChannelManager.leaveChannel();
        hideVideoLoadingTips();
        hideTipsView();

        mCurrentChannel = null;
        mStateData = null;
        mIsWindowShown = false;
        mFirstFrameArrive = false;
    }

    /**
     * Builds a single-stream template with templateType 2 and mainStreamSizeRatio 2 and hands it
     * to the template manager as the default.
     */
    private void setDefaultTemplate() {
        ChannelDisplayTemplate displayTemplate = new ChannelDisplayTemplate();
        displayTemplate.templateType = 2;
        displayTemplate.mainStreamSizeRatio = 2;
        displayTemplate.isDualStream = false;
        mTemplateManager.setDefaultTemplate(displayTemplate);
    }

    /**
     * 首帧来临前
     */
    public void windowWillShow(boolean isRecreate, boolean fromBackground) {
        // Called before the first frame; the window must already be set, as mWindow is used
        // without a check.
        MLog.info(TAG, "live join windowWillShow! windowReCreated = %s, anim = %s", isRecreate, fromBackground);
        //重置后再次通知
        notifyChannelViewExited();
        notifyChannelViewShown();

        // 隐藏tips(无网、画质切换等)
        hideTipsView();

        mWindow.updateBlurBgMask(false);

        MLog.info(TAG, "windowWillShow updateTemplate");
        mWindow.updateTemplate(mTemplateManager.getDisplayTemplate());
        // Function views update at once unless the window was recreated on phone type 1, in which
        // case they update with a 200 delay and the loading tip is shown straight away.
        if (!isRecreate || RuntimeContext.getPhoneType() != 1) {
            mWindow.updateFunctionViews(mTemplateManager.getDisplayTemplate(), 0);
        } else {
            mWindow.updateFunctionViews(mTemplateManager.getDisplayTemplate(), 200);
            showVideoLoadingTips();
        }

        // Relies on the network state cached by the check in preJoinChannel rather than querying
        // it again.
        mNetWorkManager.showNetWorkTipsOrJoinChannel();
    }

    /**
     * 呼出动画后
     */
    public void onWindowShown(boolean b) {
        MLog.info(TAG, "onWindowShown! %b", mFirstFrameArrive);
        MLog.info("JOIN_CHANNEL_OPT", "onWindowShown:" + System.currentTimeMillis());
        ChannelEnterStats.onWindowShown();
        mIsWindowShown = true;
        if (mWindow != null) {
            mWindow.showVideos(true);
        }
        //增加视频第一帧首播cost
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                mChannelManager.onVideoFirstFrameSee();
            }
        }, 50l);
        // Only while no real tip is shown and no frame has arrived: an existing pending runnable
        // is removed and reposted, so the 1500 ms always counts from the latest call.
        if ((mStateData == DefaultStateData || mStateData == null) && !mFirstFrameArrive) {
            if (mShowVideoLoadingTipsRunnable == null) {
                mShowVideoLoadingTipsRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Checked again when the runnable runs, because a tip or a hide can happen
                        // during the 1500 ms; showStateTips also cancels this runnable.
                        if (mStateData == DefaultStateData || mStateData == null) {
                            showVideoLoadingTips();
                        }
                        // Clearing the field lets the next onWindowShown build a fresh runnable.
                        mShowVideoLoadingTipsRunnable = null;
                    }
                };
            } else {
                YYTaskExecutor.removeRunnableFromMainThread(mShowVideoLoadingTipsRunnable);
            }
            MLog.info(TAG, "post mShowVideoLoadingTipsRunnable");
            YYTaskExecutor.postToMainThread(mShowVideoLoadingTipsRunnable, 1500l);
        }
    }

    public void onVerticalFullIconClicked() {
        MLog.info(TAG, "onVerticalFullIconClicked");
        if (mTemplateManager != null) {
            // Uses the window's video controller directly, so a window must be set.
            mTemplateManager.handleVerticalNormalToFull(mWindow.getLiveVideoController().mJoinChannelData);
        }
    }

    private void notifyChannelViewShown() {
        if (!mChannelViewShownNotify) {
            Notification2 notification = new Notification2(LiveNotificationDef.ON_CHANNEL_VIEW_SHOWN);
            NotificationCenter.getInstance().post(notification);
            mChannelViewShownNotify = true;
            mChannelViewShownNotifyCheckIndex++;
            MLog.info(TAG, "notifyChannelViewShown %d!", mChannelViewShownNotifyCheckIndex);
        }
    }

    private void notifyChannelViewExited() {
        if (mChannelViewShownNotify) {
            Notification2 notification = new Notification2(LiveNotificationDef.ON_CHANNEL_VIEW_EXITED);
            NotificationCenter.getInstance().post(notification);
            mChannelViewShownNotify = false;
            mChannelViewShownNotifyCheckIndex--;
            MLog.info(TAG, "notifyChannelViewExited %d!", mChannelViewShownNotifyCheckIndex);
        }
    }

    /**
     * True after leaveChannelWindow, or after preJoinChannel was called with null data.
     */
    private boolean hasLeaved() {
        return mCurrentChannel == null;
    }

    private void updateStateViewBg() {
        MLog.info(TAG, "updateStateViewBg");
        // Does nothing until both a window and a current channel exist.
        if (mWindow != null && mCurrentChannel != null) {
            mWindow.updateBlurBgMask(false);
        }
    }

    /**
     * Clears the no-video, loading and network tips when a frame shows; the report to
     * ChannelManager is posted only after the show animation, since onWindowShown posts it
     * otherwise.
     */
    public void onVideoFirstFrameSee() {
        hideNoVideoTips();
        hideVideoLoadingTips();
        hideNetStateTipsView();
        mWindow.hideVerticalFullBg();

        if (mIsWindowShown) {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    mChannelManager.onVideoFirstFrameSee();
                }
            }, 50l);
        }
    }

    private void hideWindowLoadingMask() {
        MLog.info(TAG, "hideWindowLoadingMask");
        // Only hides the state view's background; the current StateData and the shown tip stay as
        // they are.
        mStateView.showBg(false);
    }

    private void showStateTips(StateData data) {
        MLog.info(TAG, "showStateTips : data=" + data);
        // Cancels the delayed loading runnable so a generic loading tip cannot later replace the
        // tip shown here.
        removeLoadingTipsRunnable();
        // The passed object itself is stored; for network tips this is the shared mNetStateTips,
        // and blanking the title below changes that object too.
        mStateData = data;
        // Only a loading tip (type 2, STATE_LOADING) runs the loading animation, with its title
        // emptied when the view animates; every other tip stops the animation.
        if (data.getStateType() == 2 &&
                data.getStateSubType() == VideoState.STATE_LOADING) {
            if (mStateView.enableAni()) {
                mStateData.setTitle("");
            }
            mStateView.startLoadingAni(data.getLoadingType());
        } else {
            mStateView.stopLoadingAni();
        }
        mStateView.updateData(data);
        // While a tip is up the vertical full background is shown and the danmu component is
        // hidden; hideTipsView reverses both.
        if (mWindow != null) {
            mWindow.showDefaultFullBg();//show vertical full mode bg
            mWindow.getPresenter().showHideDanmuComponent(false);
        }

        if (mStateCallBack != null) {
            mStateCallBack.showExceptionState();
        }
    }

    public void hideTipsView() {
        MLog.info(TAG, "hideTipsView, mStateView=" + mStateView);
        if (mStateView != null) {
            mStateView.showBg(false);
            mStateView.updateData(null);
            mStateView.stopLoadingAni();
        }
        // Null and DefaultStateData both count as no tip shown for onWindowShown and its runnable.
        mStateData = null;
        if (mWindow != null) {
            mWindow.hideVerticalFullBg();
            mWindow.getPresenter().showHideDanmuComponent(true);
        }

        if (mStateCallBack != null) {
            mStateCallBack.hideExceptionState();
        }
    }

    @Override
    protected void onLeaveChannel(ChannelInfo info) {
        super.onLeaveChannel(info);
        ChannelEnterStats.onLeaveChannel();
    }

    public ChannelDisplayTemplate getDisplayTemplate() {
        return mTemplateManager.getDisplayTemplate();
    }

    public boolean handleShiTingBack() {
        return mTemplateManager.handleShiTingTemplate();
    }

    public boolean goBack() {
        return mTemplateManager.goBack();
    }

    public int getDisplayTemplateType() {
        return mTemplateManager.getDisplayTemplateType();
    }

    public void onOrientationChange() {
        mTemplateManager.onOrientationChange();
    }

    /**
     * Does nothing if ChannelManager already has a joined channel; otherwise joins the current
     * channel, prepares the video controller and shows the loading tip.
     */
    private void joinChannel() {
        if (mChannelManager.hasChannelJoined()) {
            //已加入频道则不要重新加入
            return;
        }
        mChannelManager.joinChannel(mCurrentChannel);

        mWindow.getLiveVideoController().preJoinChannel();

        showVideoLoadingTips();
    }

    /**
     * Unlike joinChannel, does not join again; it only asks the video controller to prepare and
     * shows the loading tip.
     */
    private void reloadLiveInfo() {
        mWindow.getLiveVideoController().preJoinChannel();
        showVideoLoadingTips();
    }

    /**
     * 显示正在加载视频的Tips
     */
    public void showVideoLoadingTips() {
        MLog.info(TAG, "showVideoLoadingTips");

        // 正在显示使用流量提示时不覆盖
        if (mStateData != null && mStateData.getStateType() == 1 &&
                mStateData.getStateSubType() == 2) {
            return;
        }
        // The result is type 2 with STATE_LOADING, the exact pair that showVideoLoadingTimeout and
        // hideVideoLoadingTips look for.
        StateData data = new StateData();
        data.setStateType(2);
        data.setStateSubType(VideoState.STATE_LOADING);
        data.setIcon(null);
        data.setTitle(ResourceUtils.getString(R.string.live_room_video_loading));
        data.setBtnText(null);
        showStateTips(data);
    }

    public void showSwitchQualityLoadingTips() {
        MLog.info(TAG, "showSwitchQualityLoadingTips");

        StateData data = new StateData();
        data.setStateType(2);
        data.setStateSubType(VideoState.STATE_LOADING);
        data.setIcon(null);
        //切换清晰度等等
        data.setTitle("切换中,请稍等...");
        data.setBtnText(null);
        // Loading type 1 is passed on to startLoadingAni in showStateTips; the plain loading tip
        // leaves the StateData default.
        data.setLoadingType(1);
        showStateTips(data);
    }

    /**
     * 展示视频加载失败
     */
    public void showVideoLineLostTip() {
        MLog.info(TAG, "showVideoLineLostTip");

        StateData data = new StateData();
        data.setStateType(2);
        // Subtype 3 with a retry button; the click handler's last branch answers it with
        // reloadLiveInfo.
        data.setStateSubType(3);
        data.setIcon(null);
        data.setTitle("视频加载失败,请稍后重试");
        data.setBtnText("刷新重试");
        showStateTips(data);
    }

    /**
     * 展示加入频道超时
     */
    public void showJoinChannelTimeout() {
        MLog.info(TAG, "showJoinChannel - Timeout");

        StateData data = new StateData();
        data.setStateType(2);
        data.setStateSubType(VideoState.STATE_JOIN_TIME_OUT);
        data.setIcon(null);
        data.setTitle("哎哟，网络不给力呢");
        data.setBtnText("点击重试");
        showStateTips(data);
    }

    /**
     * 展示超时后的点击重试
     */
    public void showVideoLoadingTimeout() {
        // Only turns a visible loading tip into a timeout tip: state (2, STATE_LOADING) becomes
        // (2, STATE_LOAD_TIME_OUT); with any other tip, or none, the call is ignored.
        if (mStateData != null && mStateData.getStateType() == 2 &&
                mStateData.getStateSubType() == VideoState.STATE_LOADING) {
            MLog.info(TAG, "showVideoLoading - Timeout");
            StateData data = new StateData();
            data.setStateType(2);
            data.setStateSubType(VideoState.STATE_LOAD_TIME_OUT);
            data.setIcon(null);
            data.setTitle("哎哟，网络不给力呢");
            data.setBtnText("点击重试");
            showStateTips(data);
        }
    }

    private void hideVideoLoadingTips() {
        MLog.info(TAG, "hideVideoLoadingTips: mStateData=" + mStateData);
        // The pending runnable is cancelled in every case, while the view is hidden only when the
        // current tip is a loading or load-timeout tip.
        removeLoadingTipsRunnable();
        if (mStateData != null && mStateData.getStateType() == 2 &&
                (StateViewHelpKt.isVideoLoading(mStateData) || StateViewHelpKt.isVideoLoadTimeOut(mStateData))) {
            hideTipsView();
        }
    }

    private void removeLoadingTipsRunnable() {
        if (mShowVideoLoadingTipsRunnable != null) {
            MLog.info(TAG, "removeLoadingTipsRunnable");
            YYTaskExecutor.removeRunnableFromMainThread(mShowVideoLoadingTipsRunnable);
            mShowVideoLoadingTipsRunnable = null;
        }
    }

    public void handleVideoSee() {
        // Set before onVideoFirstFrameSee runs, so a later onWindowShown will not schedule a
        // loading tip.
        mFirstFrameArrive = true;
        MLog.info(TAG, "handleVideoSee");
        hideWindowLoadingMask();
        if (mCurrentChannel != null) {
            // Enter statistics are recorded only while a channel is current.
            ChannelEnterStats.onVideoFirstFrameSee(mCurrentChannel.sid, mCurrentChannel.ssid);
        }
        onVideoFirstFrameSee();
    }

    public void handleNoVideo() {
        MLog.info(TAG, "handleNoVideo");
        // Clearing the flag lets a later onWindowShown schedule the loading tip again.
        mFirstFrameArrive = false;
        showNoVideoTips();
    }

    private void showNoVideoTips() {
        StateData data = new StateData();
        data.setStateType(2);
        data.setStateSubType(VideoState.STATE_NO_VIDEO);
        data.setIcon(null);
        data.setTitle(ResourceUtils.getString(R.string.live_room_has_no_video_now));
        data.setBtnText(null);
        showStateTips(data);
    }

    private void hideNoVideoTips() {
        MLog.info(TAG, "hideNoVideoTips");

        // Hides only a type 2 tip with STATE_NO_VIDEO, leaving any other tip visible.
        if (mStateData != null && mStateData.getStateType() == 2 &&
                mStateData.getStateSubType() == VideoState.STATE_NO_VIDEO) {
            hideTipsView();
        }
    }

    public JoinChannelData getmCurrentChannel() {
        return mCurrentChannel;
    }

    /**
     * 检查无网情况
     *
     * @return 是否无网
     */
    public boolean showTipsIfNoNetWork() {
        return mNetWorkManager.showTipsIfNoNetWork();
    }

    public void hideNoNetWorkTips() {
        MLog.info(TAG, "hideNoNetWorkTips");
        // Hides only the no-network tip (type 1, subtype 1) built by showNoNetWorkTips.
        if (mStateData != null && mStateData.getStateType() == 1 &&
                mStateData.getStateSubType() == 1) {
            hideTipsView();
        }
    }

    private void showNetWorkTipsView(StateData data) {
        if (data == null) return;
        // Only subtype 2, the mobile-data prompt, is shown; anything else is dropped.
        if (data.getStateSubType() == 2) {
            showStateTips(data);
        }
    }

    private void hideNetStateTipsView() {
        MLog.info(TAG, "hideNetStateTipsView");
        // Hides any type 1 tip, both no-network and mobile-data.
        if (mStateData != null && mStateData.getStateType() == 1) {
            hideTipsView();
        }
    }

    public void setStateCallBack(IExceptionStateCallBack mStateCallBack) {
        this.mStateCallBack = mStateCallBack;
    }

    public static class VideoState {
        public static final int STATE_LOADING = 1;              //正在加载视频/也代表超时前
        public static final int STATE_ARRIVE = 2;               //第一帧显示
        public static final int STATE_STARTED = 3;              //视频播放了一段时间
        public static final int STATE_NO_VIDEO = 4;             //被断线检测拖动等等，以及有加载，没有出视频的情况
        public static final int STATE_LOAD_TIME_OUT = 5;        //加载超时
        public static final int STATE_JOIN_TIME_OUT = 6;        //加入频道超时
    }

    public interface IExceptionStateCallBack {
        void showExceptionState();

        void hideExceptionState();
    }

    /**
     * A non-static inner class, so it reads and changes the outer manager's channel, window and
     * tip state directly.
     */
    public class NetWorkManager implements NotificationListener {

        /**
         * Cached network state, refreshed by checkNetWorkEnableToJoinChannel and handleNetChange
         * and read by the other checks.
         */
        boolean mIsNetOk = false;
        boolean mIsWifi = false;

        /**
         * Set only by accepting the mobile-data prompt and never reset in this class, so the
         * choice lasts as long as this instance.
         */
        private boolean mHasAllowUseFlow = false;
        /**
         * One shared object, rewritten and shown again for each no-network or inline mobile-data
         * tip.
         */
        private StateData mNetStateTips = new StateData();

        private Runnable mHandleNetRunnable = new Runnable() {
            @Override
            public void run() {
                // Skips the work if the channel was left while the runnable was pending.
                if (!hasLeaved()) {
                    handleNetChange(true);
                }
            }
        };

        private NetWorkManager() {
            // Registers for the notification that notify answers.
            NotificationCenter.getInstance().register(EventIds2.idTwelfth, this);
        }

        /**
         * 判断网络，决定是否自动加入频道
         *
         * @return 是否可以自动加入频道
         */
        public boolean checkNetWorkEnableToJoinChannel() {
            mIsNetOk = NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext);
            mIsWifi = NetworkUtils.isWifiActive(RuntimeContext.sApplicationContext);
            // Example: network up, Wi-Fi off and mobile data not yet accepted gives false, so
            // preJoinChannel does not leave the old channel.
            return mIsNetOk && (mHasAllowUseFlow || mIsWifi);
        }

        public boolean checkWifiAndMobileNetwork() {
            // Based on the cached Wi-Fi flag, not a fresh query.
            return !mIsWifi && !mHasAllowUseFlow;
        }


        /**
         * 展示Tips或者加入频道
         */
        public void showNetWorkTipsOrJoinChannel() {
            // Without network the no-network tip is shown; on mobile without permission the prompt
            // is shown; otherwise the channel is joined, with a toast when not on Wi-Fi.
            if (mIsNetOk) {
                if (checkWifiAndMobileNetwork()) {
                    showFlowNetWorkTips();
                } else {
                    joinChannel();
                    if (!mIsWifi) {
                        SingleToastUtil.showToast(R.string.live_room_wifi_toast);
                    }
                }
            } else {
                showNoNetWorkTips();
            }
        }

        /**
         * 是否允许用手机流量观看视频两个条件
         * 1 移动网络已连接
         * 2 没有确定过此次消耗运营商网络流量
         */
        public boolean notAllowUseMobileNetwork() {
            //没有确定过
            return !mHasAllowUseFlow
                    //是移动网络
                    && PluginServiceManager.INSTANCE.getLivePluginService().getConnectivityState().equals(IConnectivityCore.ConnectivityState.ConnectedViaMobile);
        }

        /**
         * 判断网络，如果无网，提示用户
         *
         * @return 是否无网
         */
        public boolean showTipsIfNoNetWork() {
            // Reads the cached flag, so it reflects the last refresh rather than the current
            // network.
            if (!mIsNetOk) {
                showNoNetWorkTips();
                return true;
            }
            return false;
        }

        private void showNoNetWorkTips() {
            MLog.info(TAG, "showNoNetWorkTips");
            // Type 1, subtype 1 is the pair hideNoNetWorkTips removes and the click handler sends
            // to handleNetViewClick.
            mNetStateTips.setStateType(1);
            mNetStateTips.setStateSubType(1);
            mNetStateTips.setIcon(null);
            mNetStateTips.setTitle(ResourceUtils.getString(R.string.live_room_video_tips_network_error));
            mNetStateTips.setBtnText(ResourceUtils.getString(R.string.live_room_video_tips_retry));
            showStateTips(mNetStateTips);
        }

        private void showTimeOut() {
            showJoinChannelTimeout();
        }

        private void showFlowNetWorkTips() {
            // For one specific templateId the prompt is a dialog (Ok continues, Cancel exits the
            // live room); for every other channel it is an inline tip with a use-data button.
            if (mWindow != null && mCurrentChannel != null && StringUtils.equal(mCurrentChannel.templateId, "268435460")) {
                DialogLinkManager dialog = new DialogLinkManager(mWindow.getContext());
                dialog.showDialog(new OkCancelDialog("当前为移动网络，继续播放将产生流量费用", "继续播放", "退出", false, new OkCancelDialogListener() {
                    @Override
                    public void onCancel() {
                        //退出
                        sendMessage(LiveMsgDef.LIVE_EXIT);
                    }

                    @Override
                    public void onOk() {
                        StateData stateTmp = new StateData();
                        stateTmp.setStateType(1);
                        stateTmp.setStateSubType(2);
                        // Builds the same type 1, subtype 2 data that the inline tip's button
                        // sends, so accepting in the dialog takes the same path as tapping the
                        // tip.
                        mNetWorkManager.handleNetViewClick(stateTmp);
                    }
                }));
            } else {
                mNetStateTips.setStateType(1);
                mNetStateTips.setStateSubType(2);
                mNetStateTips.setIcon(null);
                mNetStateTips.setTitle(ResourceUtils.getString(R.string.live_room_video_tips_play_with_flow));
                mNetStateTips.setBtnText(ResourceUtils.getString(R.string.live_room_video_tips_use_flow));
                showNetWorkTipsView(mNetStateTips);
                if (mStateCallBack != null) {
                    mStateCallBack.showExceptionState();
                }
            }
        }

        /**
         * Only type 1 data acts: subtype 2 records permission, enables video and re-evaluates
         * without the mobile toast; any other type 1 tap re-evaluates with it.
         */
        public void handleNetViewClick(StateData data) {
            if (data == null) return;

            //set has allow use mobile network
            boolean needCheckNetDelay = true;
            if (data.getStateType() == 1) {
                if (data.getStateSubType() == 2) {
                    mHasAllowUseFlow = true;
                    needCheckNetDelay = false;
                    if (mWindow != null) {
                        mWindow.setVideoEnable(true);
                    }
                }
                handleNetChange(needCheckNetDelay);
            }
        }

        @Override
        public void notify(Notification2 notification) {
            if (EventIds2.idTwelfth == notification.id) {
                // A pending check is always cancelled, and a new one is posted for 1000 ms later
                // only while the channel view is shown, so a burst of changes leads to one check.
                YYTaskExecutor.removeRunnableFromMainThread(mHandleNetRunnable);
                if (isChanneViewShown()) {
                    //需要做抖动的延迟处理
                    YYTaskExecutor.postToMainThread(mHandleNetRunnable, 1000l);
                }
            }
        }

        private void handleNetChange(boolean needCheckNetDelay) {
            mIsNetOk = NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext);
            // With no network, the no-network tip and a toast are shown and the video source
            // failure dialog is closed.
            if (!mIsNetOk) {
                showNoNetWorkTips();
                SingleToastUtil.showToast(R.string.live_room_video_net_work_error);
                if (mWindow != null) {
                    mWindow.hideVideoSourcePlayFailedDialog();
                }
            } else {
                boolean wifiActive = NetworkUtils.isWifiActive(RuntimeContext.sApplicationContext);
                // On mobile data without permission, the prompt is shown and video is turned off
                // until the user accepts.
                if (!wifiActive && !mHasAllowUseFlow) {
                    showFlowNetWorkTips();
                    if (mWindow != null) {
                        mWindow.setVideoEnable(false);
                    }
                } else {
                    hideNetStateTipsView();
                    // In the background with the background-voice setting off, returns early,
                    // before video is re-enabled and before mIsWifi is updated.
                    if(!RuntimeContext.sIsForeground && !SettingFlags.getBoolean("SETTING_LIVE_VOICE_BACKGROUND",true)){
                        return;
                    }
                    if(RuntimeContext.sIsForeground || SettingFlags.getBoolean("SETTING_LIVE_VOICE_BACKGROUND",true)){
                        joinChannel();
                    }
                    // The mobile toast is skipped when this call came from accepting the prompt,
                    // which passes false.
                    if(!wifiActive && needCheckNetDelay){
                        SingleToastUtil.showToast(R.string.live_room_wifi_toast);
                    }

                    //set video enabled
                    if (mWindow != null) {
                        mWindow.setVideoEnable(true);
                    }
                }
                // Cached for checkWifiAndMobileNetwork and showNetWorkTipsOrJoinChannel.
                mIsWifi = wifiActive;
            }
        }
    }
}
