/*
 * Coordinates a live channel's revenue-activity web content: an activity bar, pop-up web dialogs
 * and common web dialogs. An ActModel is built only when the act-bar switch is on and the channel
 * is both joined and shown. It is then registered for protocol broadcasts, and its callbacks pass
 * through a queue executor before reaching ActBarWebManager. Open and close requests come from
 * JavaScript callbacks, LIVE_OPEN_ACT_WINDOW notifications and pop-dialog messages. The three web
 * managers are created on first use and destroyed when the channel is left, while a remote name
 * list feeds the blacklist check.
 */
package com.yy.live.module.channel.revenue.act;

import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.yy.appbase.service.IYYProtocolService;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.IQueueTaskExecutor;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.StringUtils;
import com.yy.base.yyprotocol.Uint16;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.lite.bizapiwrapper.appbase.data.live.OpenActWindowsEventArg;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.ui.task.ILiveActLevelCallBack;
import com.yy.lite.bizapiwrapper.appbase.ui.task.repository.LiveActRepository;
import com.yy.lite.bizapiwrapper.appbase.web.IJsActCallBack;
import com.yy.lite.bizapiwrapper.appbase.web.WebLayout;
import com.yy.live.PluginServiceManager;
import com.yy.live.base.ChannelDisplayTemplate;
import com.yy.live.core.BaseLiveWindowController;
import com.yy.live.module.channel.revenue.act.actbar.ActBarWebManager;
import com.yy.live.module.channel.revenue.act.actcommondialog.ActCommonDialogWebManager;
import com.yy.live.module.channel.revenue.act.actpopdialog.ActPopDialogWebManager;
import com.yy.live.module.channel.revenue.act.actpopdialog.PopWebData;
import com.yy.live.module.channel.revenue.act.model.ActModel;
import com.yy.live.module.channel.revenue.act.model.ActProtocol;
import com.yy.live.module.channel.revenue.act.model.IActModel;
import com.yy.live.module.channel.revenue.act.model.MobileActData;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.msg.LiveMsgDef;
import com.yy.yylite.plugin.apis.UnifyConfigApi;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Serves as the managers' host: the container and template getters below pass straight through to
 * IActControllerCallBack, and isInBlackList combines a local URL rule with the configured name
 * list.
 */
public class ActController extends BaseLiveWindowController implements ActBaseController.IActManagerCallBack {

    /**
     * Created on first use by getQueueTask and shared by every model callback that forwards work
     * to the bar manager.
     */
    private volatile IQueueTaskExecutor mQueueTask;
    private ActBarWebManager mActBarWebManager;
    /**
     * Built once by initJsCallBack in the constructor and handed to the bar and common-dialog
     * managers when they are created; the pop-dialog manager is created without it.
     */
    private IJsActCallBack mIJsActCallBack;
    /**
     * Supplies the host views; it must be set, by the constructor or setActCallBack, before any
     * manager asks for a container, since the getters call it directly.
     */
    private IActControllerCallBack mActCallBack;
    private ActPopDialogWebManager mActPopDialogWebManager;
    private ActCommonDialogWebManager mActCommonDialogWebManager;
    private ConfigManager mConfigManager;
    /**
     * Null until ensureModelInited runs; onLeaveChannel only clears its data, so one controller
     * builds at most one model.
     */
    private IActModel mActModel;

    public IJsActCallBack getIJsActCallBack() {
        return mIJsActCallBack;
    }

    /**
     * Needed when the one-argument constructor was used, because that path passes null and leaves
     * the field unset.
     */
    public void setActCallBack(IActControllerCallBack actCallBack) {
        mActCallBack = actCallBack;
    }

    /**
     * Implemented by the hosting view layer so this controller can reach its containers without
     * owning any views.
     */
    public interface IActControllerCallBack {

        /**
         * 获取活动条的容器
         */
        FrameLayout getRevenueActBarContainer();

        /**
         * 获取活动 WebView 的容器
         */
        FrameLayout getRevenueActWebViewContainer();

        /**
         * 获取当前的频道模板样式
         */
        ChannelDisplayTemplate getCurrentTemplate();

    }

    public ActController(BaseEnv env) {
        this(env,null);
    }


    /**
     * A null callback is ignored here, leaving the field for setActCallBack to fill.
     */
    public ActController(BaseEnv env,IActControllerCallBack actCallBack) {
        super(env);
        if (actCallBack != null) {
            mActCallBack = actCallBack;
        }
        MLog.info("AbstractController", "LiveActRepository.addActLevelCallBack");
        // actLevelCallBack is a field initializer, so it already exists when this constructor body
        // runs and can be stored in the repository under the NORMAL key.
        LiveActRepository.INSTANCE.getMListOfCallBack().put(LiveActRepository.LiveActKeys.NORMAL.getActKey(), actLevelCallBack);
        mConfigManager = new ConfigManager();
        // The "actbarnamelist" value feeds ConfigManager's name blacklist on every change; the
        // observer is registered forever and never removed here.
        LiveData<String> data = PluginServiceManager.INSTANCE.getPluginApis().get(UnifyConfigApi.class)
                .liveDataOf("actbarnamelist");
        data.observeForever(new Observer<String>() {
            @Override
            public void onChanged(String config) {
                handleConfigUpdated(config);
            }
        });
        // Also applies whatever value the LiveData holds right now, which may be null if the
        // config has not arrived yet.
        handleConfigUpdated(data.getValue());
        registerMessage(LiveMsgDef.LIVE_ROOM_ACT_SHOW_POP_WEB_DIALOG);
        registerMessage(LiveMsgDef.LIVE_ROOM_ACT_HIDE_POP_WEB_DIALOG);
        // LIVE_OPEN_ACT_WINDOW notifications are handled in notify below.
        NotificationCenter.getInstance().registerObserver(AppBaseNotificationDef.LIVE_OPEN_ACT_WINDOW, this);
        initJsCallBack();
    }

    private void initJsCallBack() {
        // Keeps the callback a single instance, so managers created earlier and later share the
        // same object.
        if (mIJsActCallBack != null){
            return;
        }
        mIJsActCallBack = new IJsActCallBack() {

            @Override
            public void closeActWindow(final boolean isPop, final String params) {
                // Web calls may come off the main thread, so the close is posted; isPop picks the
                // pop-dialog manager, otherwise the common-dialog manager, creating either if
                // absent.
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isPop){
                            getActPopDialogWebManager().closeActPopWebDialog(params);
                        }else {
                            getActCommonDialogWebManager().closeActCommonWebDialog(params);
                        }
                    }
                });
            }

            @Override
            public void openActWindow(boolean isPop, String params) {
                // Shares the posting and manager selection used for LIVE_OPEN_ACT_WINDOW
                // notifications.
                oepnActWindow(isPop, params);
            }

            @Override
            public void updateWebHeight(final String actName, final int height, final String pushId) {

                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Size and layout updates only reach a bar manager that already exists;
                        // they never create one.
                        if (mActBarWebManager != null) {
                            mActBarWebManager.updateWebHeight(actName, height, pushId);
                        }
                    }
                });
            }

            @Override
            public void updateWebWidth(final String actName, final int width, final String pushId) {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mActBarWebManager != null) {
                            mActBarWebManager.updateWebWidth(actName, width, pushId);
                        }
                    }
                });
            }

            @Override
            public void setLayoutPX(final String actName, final WebLayout layout, final String pushId) {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mActBarWebManager != null) {
                            mActBarWebManager.updateWebLayout(actName, layout, pushId);
                        }
                    }
                });
            }

            /**
             *  推送给原生层的数据
             */
            @Override
            public void webDataToServer(String jsonParams) {
            }
        };
    }

    /**
     * Lets LiveActRepository drive the bar: requestData builds the model if needed and queries,
     * and getView returns the bar's view or null when no bar manager exists yet.
     */
    private ILiveActLevelCallBack actLevelCallBack = new ILiveActLevelCallBack() {
        @Override
        public void requestData() {
            MLog.info("AbstractController", "actLevelCallBack: requestData");
            // With the switch off, nothing is built or requested.
            if (isActBarSwitchOn()) {
                ensureModelInited();
                requestActData();
            }

        }

        @Nullable
        @Override
        public View getView() {
            MLog.info("AbstractController", "actLevelCallBack: getView");
            return mActBarWebManager != null ? mActBarWebManager.getView() : null;
        }

    };

    @Override
    public void notify(Notification2 notification) {
        super.notify(notification);
        // Other notifications are left to the superclass; this one opens a window only when its
        // argument is an OpenActWindowsEventArg with non-empty params.
        if (notification.id == AppBaseNotificationDef.LIVE_OPEN_ACT_WINDOW) {
            if (notification.obj instanceof OpenActWindowsEventArg) {
                OpenActWindowsEventArg openActWindowsEventArg = (OpenActWindowsEventArg) notification.obj;
                String params = openActWindowsEventArg.getParams();
                if (StringUtils.isNotEmpty(params)){
                    oepnActWindow(openActWindowsEventArg.isPop(),params);
                }
            }
        }

    }

    @Override
    public void handleMessage(Message message) {
        if (message == null) {
            return;
        }
        // A show request is dropped unless the channel view is shown and obj is a PopWebData; a
        // hide request always runs and will create the pop manager if none exists.
        if (message.what == LiveMsgDef.LIVE_ROOM_ACT_SHOW_POP_WEB_DIALOG) {
            if (isChanneViewShown() && message.obj instanceof PopWebData) {
                getActPopDialogWebManager().showPopWebDialg((PopWebData) message.obj);
            }
        } else if (message.what == LiveMsgDef.LIVE_ROOM_ACT_HIDE_POP_WEB_DIALOG) {
            getActPopDialogWebManager().hidePopDialog();
        }
    }

    private void oepnActWindow(final boolean isPop, final String params) {
        // Posted to the main thread; isPop true opens a pop web dialog, false opens a common web
        // dialog.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (isPop) {
                    getActPopDialogWebManager().openActPopWebDialog(params);
                } else {
                    getActCommonDialogWebManager().openActCommonWebDialog(params);
                }
            }
        });
    }

    @Override
    protected void onJoinChannalStarted(JoinChannelData joinChannelData) {
        super.onJoinChannalStarted(joinChannelData);

    }

    @Override
    protected void onJoinChannalSuccessed(ChannelInfo channelInfo) {
        super.onJoinChannalSuccessed(channelInfo);
        // Model creation needs the switch on, a joined channel and a shown view;
        // onChannelViewShown checks the mirror condition, so whichever of join success and view
        // shown happens second triggers it.
        if (isActBarSwitchOn() && isChanneViewShown()) {
            ensureModelInited();
        }
    }

    @Override
    protected void onLeaveChannel(ChannelInfo channelInfo) {
        super.onLeaveChannel(channelInfo);
        // Model data is cleared and the managers destroyed, but the fields keep their instances,
        // so later getter calls reuse these objects instead of building new ones.
        if (mActModel != null) {
            mActModel.clearActInfo();
        }
        if (mActBarWebManager != null) {
            mActBarWebManager.destroy();
        }
        if (mActPopDialogWebManager != null) {
            mActPopDialogWebManager.destroy();
        }
        if (mActCommonDialogWebManager != null) {
            mActCommonDialogWebManager.destroy();
        }
    }

    @Override
    protected void onChannelViewShown() {
        super.onChannelViewShown();
        // Pairs with onJoinChannalSuccessed: here the view is already shown, so only the switch
        // and join state are checked.
        if (isActBarSwitchOn() && isJoinChannelSuccess()) {
            ensureModelInited();
        }
    }

    private IQueueTaskExecutor getQueueTask() {
        // Created on the first call that needs queued work.
        if (mQueueTask == null) {
            mQueueTask = YYTaskExecutor.createAQueueExcuter();
        }
        return mQueueTask;
    }

    /**
     * Public getter that also creates the bar manager; onWebActStart reaches the bar through it,
     * so the bar exists only after an activity starts or an outside caller asks.
     */
    public ActBarWebManager getActWebManager() {
        if (mActBarWebManager == null) {
            mActBarWebManager = new ActBarWebManager(getEnvironment(), this);
            mActBarWebManager.setIActJsCallBack(mIJsActCallBack);
        }
        return mActBarWebManager;
    }

    private ActPopDialogWebManager getActPopDialogWebManager() {
        if (mActPopDialogWebManager == null) {
            mActPopDialogWebManager = new ActPopDialogWebManager(getEnvironment(), this);
        }
        return mActPopDialogWebManager;
    }

    private ActCommonDialogWebManager getActCommonDialogWebManager() {
        if (mActCommonDialogWebManager == null) {
            mActCommonDialogWebManager = new ActCommonDialogWebManager(getEnvironment(), this);
            mActCommonDialogWebManager.setIActJsCallBack(mIJsActCallBack);
        }
        return mActCommonDialogWebManager;
    }

    /**
     * Container and template getters forward to mActCallBack with no null check.
     */
    @Override
    public FrameLayout getRevenueActBarContainer() {
        return mActCallBack.getRevenueActBarContainer();
    }

    @Override
    public FrameLayout getRevenueActWebViewContainer() {
        return mActCallBack.getRevenueActWebViewContainer();
    }

    @Override
    public ChannelDisplayTemplate getCurrentTemplate() {
        return mActCallBack.getCurrentTemplate();
    }

    /**
     * Returns false when no bar manager exists, without creating one.
     */
    public boolean hasActBar() {
        return mActBarWebManager != null ? mActBarWebManager.hasWebAct() : false;
    }

    /**
     * Returns a new instance per call; only ensureModelInited calls it, so the model gets one.
     */
    private ActModel.IActModelCallBack getModelCallBack() {
        return new ActModel.IActModelCallBack() {

            @Override
            public boolean isInChannel() {
                return isChanneViewShown();
            }

            // Matches the current channel by top sid, then by sub sid only when the sub sid is
            // positive; with current 100/200, (100,0) and (100,200) are true, (100,300) and
            // (101,200) false.
            @Override
            public boolean isCurrentChannel(long topSid, long subSid) {
                ChannelInfo channelInfo = ChannelModel.instance.getCurrentChannelInfo();
                if (channelInfo == null || topSid != channelInfo.topSid) {
                    return false;
                }

                if (subSid > 0) { // 子频道存在
                    return (subSid == channelInfo.subSid);
                }

                return true;
            }

            @Override
            public void onWebActStart(final MobileActData actData) {
                MLog.info("AbstractController", "onWebActStart: MobileActData:" + actData);
                if (null == actData) {
                    return;
                }

                // Activities starting while the switch is off are ignored.
                if (!isActBarSwitchOn()) {
                    return;
                }

                // The first runnable fills position data from actData.url into actData; the second
                // hands that same object to the bar manager, creating it if needed.
                getQueueTask().execute(new YYTaskExecutor.RunnableEx() {
                    @Override
                    public void run() {
                        ActBarWebManager.parseUrlToGetPosition(actData.url, actData);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        getActWebManager().onWebActStart(actData);
                    }
                }, 0);
            }

            @Override
            public void onWebActEnd(final String actName) {
                // Unlike a start, an end never creates the bar manager; it goes through the same
                // queue executor and only reaches an existing manager.
                if (!isActBarSwitchOn()) {
                    return;
                }

                getQueueTask().execute(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (mActBarWebManager != null) {
                            mActBarWebManager.onWebActEnd(actName);
                        }
                    }
                }, 0);
            }

            @Override
            public void updateWebData(final String actTag, final String jsonData) {
                // No switch check here, unlike start and end; the data only reaches an existing
                // bar manager.
                getQueueTask().execute(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (mActBarWebManager != null) {
                            mActBarWebManager.updateWebData(actTag, jsonData);
                        }
                    }
                }, 0);
            }

            @Override
            public void onWebActCommonBroadcast(String url, String jsonData) {
            }

            @Override
            public void sendEntRequest(IEntProtocol req) {
                // Silently drops the request when the protocol service is not available.
                if (PluginServiceManager.INSTANCE.getYyProtocolService() == null) return;
                PluginServiceManager.INSTANCE.getYyProtocolService().getYYProtocolCore().send(req);
            }

            @Override
            public void sendEntRequest(IEntProtocol req, Map<Uint16, String> context) {
                if (PluginServiceManager.INSTANCE.getYyProtocolService() == null) return;
                // Sends with the live plugin's no-retry policy and the caller's context map.
                PluginServiceManager.INSTANCE.getYyProtocolService().getYYProtocolCore().send(req,
                        PluginServiceManager.INSTANCE.getLivePluginService().createEntNoRetryPolicy(),
                        context);
            }

        };
    }

    /**
     * Needs both a current channel and a built model; otherwise nothing is sent.
     */
    public void requestActData() {
        MLog.info("AbstractController", "requestActData");
        ChannelInfo channelInfo = ChannelModel.instance.getCurrentChannelInfo();
        if (channelInfo != null && mActModel != null) {
            // Every call unregisters and then registers the model for channel-info responses
            // before the query goes out.
            PluginServiceManager.INSTANCE.getYyProtocolService().unRegisterBroadcast(ActProtocol.PActivityChannelInfoResp.class, mActModel);
            PluginServiceManager.INSTANCE.getYyProtocolService().registerBroadcast(ActProtocol.PActivityChannelInfoResp.class, mActModel);
            MLog.info("AbstractController", "requestActData queryNormalAct");
            // Queries activities for the current top and sub sid, with 0 as the third argument.
            mActModel.queryNormalAct(channelInfo.topSid, channelInfo.subSid, 0);
        }
    }

    private void ensureModelInited() {
        // Runs only once per controller: later calls return here, even if the protocol service was
        // missing the first time and no broadcasts were registered.
        if (mActModel != null) {
            return;
        }

        mActModel = new ActModel(getModelCallBack());

        // 注册活动相关的协议广播
        IYYProtocolService yyProtocolService = PluginServiceManager.INSTANCE.getYyProtocolService();
        if (yyProtocolService != null) {
            yyProtocolService.registerBroadcast(ActProtocol.PTouchuanMsgBC.class, mActModel);
            yyProtocolService.registerBroadcast(ActProtocol.PTouchuanMsgReq.class, mActModel);
            yyProtocolService.registerBroadcast(ActProtocol.PTouchuanMsgRsp.class, mActModel);
            yyProtocolService.registerBroadcast(ActProtocol.PActivityQueryMedalResp.class, mActModel);
            yyProtocolService.registerBroadcast(ActProtocol.PActivityChannelInfoNewActiveResp.class, mActModel);
            yyProtocolService.registerBroadcast(ActProtocol.PTouchuanMsgNewAcitiveRsp.class,mActModel);
            yyProtocolService.registerBroadcast(ActProtocol.PTouchuanMsgNewActiveBC.class,mActModel);
            yyProtocolService.registerBroadcast(ActProtocol.PActivityMobCommonBC.class,mActModel);
            yyProtocolService.registerBroadcast(ActProtocol.PActivityMobCommonBC.class,mActModel);
        }
    }

    private void handleConfigUpdated(String config) {
        // Passes the raw config string, possibly null, to ConfigManager.
        mConfigManager.updateNameConfig(config);
    }

    /**
     * 活动是否在黑名单：先查本地黑名单，再查配置
     */
    @Override
    public boolean isInBlackList(String url, String actName) {
        // A local URL match returns true at once, skipping the configured name list.
        final boolean inLocalBlackList = isInLocalBlackList(url);
        if (inLocalBlackList) {
            return inLocalBlackList;
        }

        final boolean byName = mConfigManager.isInBlackListByName(actName);
        return byName;
    }

    private boolean isActBarSwitchOn() {
        // On unless the phone is super-low; a super-low phone needs the "lowphoneact" flag, which
        // defaults to false.
        return !RuntimeContext.isPhoneSuperLow() || SettingFlags.getBoolean("lowphoneact", false);
    }


    /**
     * Empty or null URLs never match; otherwise any URL containing either tree_hole pattern is
     * blocked.
     */
    private boolean isInLocalBlackList(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }

        // 本地黑名单：树洞活动页面
        return url.contains("web.yy.com/tree_hole") || url.contains("/tree_hole/");
    }

}
