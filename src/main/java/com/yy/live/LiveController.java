/*
 * Routes live-channel requests from the rest of the app to channel, mic, noble and navigation
 * components. It exposes them through an embedded ILiveService and through the IVideoLiveService
 * and ILiveProxy methods, several of which forward to that service. A join flows from a
 * joinChannel overload into the service, which runs one-time init (SDK core and extra setup plus
 * LIVE_JOIN registration) and checks that sid or ssid is positive. It then hands off to the
 * private joinChannel, which refuses one template type with a dialog and otherwise asks the
 * navigation service to open the channel. The shared mInited flag makes noble queries, channel
 * leave and the anchor card do nothing until init has run.
 */
package com.yy.live;

import android.content.Context;
import android.os.Message;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.service.IVideoLiveService;
import com.yy.appbase.service.JoinChannel;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.yyprotocol.Uint32;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.ui.dialog.OkDialog;
import com.yy.framework.core.ui.dialog.OkDialogListener;
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.live.interfacer.QueryChannelInfoCallback;
import com.yy.lite.bizapiwrapper.appbase.navigation.IBizNavigationService;
import com.yy.lite.bizapiwrapper.appbase.service.ILiveProxy;
import com.yy.lite.bizapiwrapper.appbase.service.ILiveService;
import com.yy.lite.plugin.live.R;
import com.yy.live.base.utils.LiveStaticsUtils;
import com.yy.live.core.BaseLiveWindowController;
import com.yy.live.module.channel.state.StateManager;
import com.yy.live.module.db.LatestAccessPref;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.module.model.MicModel;
import com.yy.live.module.noble.NobleModel;
import com.yy.live.module.noble.model.NobleProtocol;
import com.yy.live.module.program.model.OfficialChannelModel;
import com.yy.live.module.usercard.ShowUserCardInfo;
import com.yy.live.module.usercard.UserInfoCardController;
import com.yy.live.msg.LiveMsgDef;
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer;
import com.yy.mobile.sdkwrapper.servicespi.ServiceManager;
import com.yy.yylite.common.DebugLog;
import com.garvato.core.channel.ChannelState;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(
        path = "/live/LiveController"
)
public class LiveController extends BaseLiveWindowController implements IVideoLiveService, ILiveProxy {

    /**
     * Returned by getLiveService. The ILiveProxy join, leave, noble and anchor-card methods below
     * call into it, so they share its init and validation.
     */
    private ILiveService mService;

    public static final String TAG = "LiveController";

    /**
     * Set once by init(). While it is false, noble queries, leaveCurChannel and
     * showAnchorUserInfoCard return without doing anything.
     */
    private boolean mInited = false;

    /**
     * Created on the first card request, by handleMessage or showUserInfoCard, then reused;
     * dismissUserInfoCard relies on it being the same instance.
     */
    private UserInfoCardController mUserInfoCardController = null;

    /**
     * Every isInLiveRoom call returns this same instance, so all observers watch one value.
     */
    private MutableLiveData<Boolean> mIsInLiveRoomLiveData = new MutableLiveData<>();

    @DebugLog
    public LiveController() {
        // Builds the service once. Its methods read mInited and the card controller through the
        // enclosing instance at call time, not at construction.
        super(AppBaseEnv.Companion.getAppBaseEnv());
        mService = new ILiveService() {
            @Override
            public void init(Context context) {

            }

            @Override
            public void lazyInit() {
                LiveController.this.lazyInit();
            }

            @Override
            public void joinChannel(JoinChannelData data) {
                if (data == null) {
                    return;
                }

                // Runs init before joining so the SDK is set up and LIVE_JOIN is registered; later
                // calls return early.
                LiveController.this.init();
                directJoin(data);
            }

            @Override
            public void joinChannel(long sid, long ssid, String from, String headers, HashMap<String, String> extendInfo) {
                // Delegates to the six-argument overload with templateId 0.
                this.joinChannel(sid, ssid, from, headers, 0, extendInfo);
            }

            @Override
            public void joinChannel(long sid, long ssid, String from, String headers, int templateId, HashMap<String, String> extendInfo) {
                LiveController.this.init();
                directJoin(JoinChannelData.obtain(sid, ssid, from, templateId, headers, extendInfo));
            }

            private void directJoin(JoinChannelData data) {
                // Rejects the join only when both ids are non-positive. For example, sid 0 with
                // ssid 5 passes, while sid 0 with ssid 0 is logged and dropped.
                if (data.sid <= 0 && data.ssid <= 0) {
                    MLog.error(TAG, "JoinSubChannel sid and ssid invalid!");
                    return;
                }
                // Qualified with LiveController.this because an unqualified joinChannel(data)
                // would resolve to this anonymous class's own joinChannel(JoinChannelData) and
                // loop back through init and validation.
                LiveController.this.joinChannel(data);
            }

            @Override
            public int hashCode() {
                return super.hashCode();
            }

            @Override
            public void queryNobleInfoByUidsFromServer(long uid, List<Uint32> uids, int optType) {
                if (!mInited) {
                    return;
                }
                NobleProtocol.PNobleMobQueryInfoByUidsReq req = new NobleProtocol.PNobleMobQueryInfoByUidsReq();
                // uid and optType are wrapped as Uint32 for the protocol request, and the uid list
                // is passed through as given.
                req.uid = new Uint32(uid);
                req.optType = new Uint32(optType);
                req.uids = uids;
                PluginServiceManager.INSTANCE.getRouterService().getYYProtocolService().getYYProtocolCore().send(req);
            }

            @Override
            public void queryNobleType(long uid) {
                if (!mInited) {
                    return;
                }
                NobleModel.instance.reqNobleV2Type(uid);
            }

            @Override
            public ChannelInfo getCurrentChannelInfo() {
                try {
                    // Returns a clone rather than the model's own object. If cloning is
                    // unsupported, the stack trace is printed and null is returned.
                    return ChannelModel.instance.getCurrentChannelInfo().clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            public ChannelState getCurrentChannelState() {
                return ChannelModel.instance.getCurrentChannelState();
            }

            @Override
            public void queryChannelHistory(final QueryChannelInfoCallback channelInfoCallback) {
                // Reads the stored channel list off the main thread, then posts the result back so
                // the callback runs on the main thread. With no callback, only a warning is
                // logged, also from the main thread.
                YYTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        final List channelInfos = LatestAccessPref.instance().getChannelList();
                        if (channelInfoCallback != null) {
                            YYTaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    channelInfoCallback.onSuccess(channelInfos);
                                }
                            });
                        } else {
                            YYTaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    MLog.warn(TAG, "queryChannelHistory without callback");
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void leaveCurChannel() {
                if (!mInited) {
                    return;
                }
                // Leaving is requested by sending LIVE_EXIT as a message rather than by calling a
                // model directly.
                sendMessage(LiveMsgDef.LIVE_EXIT);
            }

            @Override
            public boolean isInLiveChannel() {
                // True only for ChannelState.In_Channel; every other state reports false.
                if (ChannelModel.instance.getCurrentChannelState() == ChannelState.In_Channel) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public long getCurrentTopMicId() {
                return (MicModel.instance.getCurrentTopMicId());
            }

            @Override
            public String getCurrentTemplate() {
                return (LiveStaticsUtils.INSTANCE.getTemplate());
            }

            @Override
            public void showAnchorUserInfoCard(long uid) {
                if (!mInited) {
                    return;
                }
                // Anchor cards are shown with an empty head icon URL and private chat disabled.
                showUserInfoCard(uid, "", false);
            }

            @Override
            public void prepare() {
                // Lets callers trigger the one-time init without joining a channel.
                LiveController.this.init();
            }
        };
    }

    /**
     * 加载非必需变量
     */
    @Override
    public void lazyInit() {
        // Calling instance() forces the official channel model to be created now. Registering the
        // message lets handleMessage receive card requests from then on.
        OfficialChannelModel.instance();
        registerMessage(LiveMsgDef.LIVE_CHANNEL_SHOW_USER_INFO_CARD);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this controller from USER notifications after the base class has torn down.
        NotificationCenter.getInstance().removeObserver(NotificationIdDef.USER, this);
    }

    @Override
    public void handleMessage(Message msg) {
        // Base handling runs first; the branches below add only join and user-card handling.
        super.handleMessage(msg);
        //加入频道
        if (msg.what == LiveMsgDef.LIVE_JOIN) {

            // An obj of any other type is ignored without a log.
            if (msg.obj instanceof JoinChannelData) {
                JoinChannelData data = ((JoinChannelData) msg.obj);
                if (data.sid <= 0 && data.ssid <= 0) {
                    MLog.error(TAG, "JoinSubChannel sid and ssid invalid!");
                    return;
                }
                joinChannel(data);
            }
        } else if (msg.what == LiveMsgDef.LIVE_CHANNEL_SHOW_USER_INFO_CARD) {
            if (mUserInfoCardController == null) {
                mUserInfoCardController = new UserInfoCardController(mEnvironment);
            }
            if (msg.obj instanceof ShowUserCardInfo) {
                MLog.info("UserCardBug", "showUserInfoCard");
                mUserInfoCardController.showUserInfoCard((ShowUserCardInfo) msg.obj);
            } else {
                MLog.warn(TAG, "show user info card with error info: %s", msg.obj);
            }
        }

    }

    private void joinChannel(JoinChannelData data) {
        if (ChannelInfo.getChannelTemplateType(data.templateId) ==
                ChannelInfo.ChannelType.MORE_PEOPLE_LIANMAI) {
            // Templates whose type is MORE_PEOPLE_LIANMAI are refused. A not-supported dialog with
            // a no-op OK button is shown and navigation is skipped.
            OkDialog okDialog = new OkDialog(mContext.getString(R.string.str_not_support_live_type), "确定", 0, false,
                    new OkDialogListener() {

                        @Override
                        public void onOk() {

                        }
                    });

            getDialogManager().showDialog(okDialog);
            return;
        }
        // If no service is registered under this route, the join is dropped silently.
        if (PluginServiceManager.INSTANCE.getRouterService().getService("/app/NavigationService") != null) {
            IBizNavigationService navigationService = (IBizNavigationService) PluginServiceManager.INSTANCE.getRouterService().getService("/app/NavigationService");
            navigationService.gotoLiveChannel(data);
        }
    }

    private void init() {
        // The flag is set before SDK setup, so any later caller returns immediately.
        if (mInited) {
            return;
        }
        mInited = true;
        SdkInitializer.Companion.initCore();
        SdkInitializer.Companion.initExtra();
        // LIVE_JOIN is registered only here, so the join branch of handleMessage can fire only
        // after init has run.
        registerMessage(LiveMsgDef.LIVE_JOIN);

    }

    @Override
    public ILiveService getLiveService() {
        return mService;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void join(@NotNull final JoinChannelData data) {
        // Validation and navigation run on the main thread. Unlike the ILiveService join path,
        // this method does not call init().
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (data.sid <= 0 && data.ssid <= 0) {
                    MLog.error(TAG, "JoinSubChannel sid and ssid invalid!");
                    return;
                }
                joinChannel(data);
            }
        });

    }

    @Override
    public void showUserInfoCard(final long uid, final String headIconUrl, final boolean isPrivateChatEnable) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Created here on the main thread if handleMessage has not already created it.
                if (mUserInfoCardController == null) {
                    mUserInfoCardController = new UserInfoCardController(mEnvironment);
                }
                MLog.info("UserCardBug", "showUserInfoCard");
                mUserInfoCardController.showUserInfoCard(new ShowUserCardInfo(uid, headIconUrl, isPrivateChatEnable));
            }
        });

    }

    public void dismissUserInfoCard() {
        // Does nothing if no card controller was ever created.
        if (mUserInfoCardController != null) {
            MLog.info("UserCardBug", "dismissUserInfoCard");
            mUserInfoCardController.dismissDialog();
        }
    }

    @Override
    public String getHiddoTemplateId() {
        // Reads the id from the display template held by the state manager's template manager.
        return StateManager.getInstance().getTemplateManager().getDisplayTemplate().getHiddoTemplateId();
    }

    @Override
    public void initServiceByStartup() {
        ServiceProxy.INSTANCE.initByStartUp();
    }

    @Nullable
    @Override
    public String getCurrentTemplate() {
        return LiveStaticsUtils.INSTANCE.getTemplate();
    }

    @Override
    public long getCurrentTopMicId() {
        return MicModel.instance.getCurrentTopMicId();
    }

    @Override
    public boolean isInLiveChannel() {
        return ChannelModel.instance.getCurrentChannelState() == ChannelState.In_Channel;
    }

    @Override
    public void joinChannel(@Nullable JoinChannel channel) {
        // A null channel is ignored. Otherwise its fields are copied into a JoinChannelData and
        // the join goes through mService, so init and sid/ssid validation apply.
        if (channel != null) {
            JoinChannelData data = JoinChannelData.obtain(channel.getSid(), channel.getSsid(), channel.getFrom(), channel.getTemplateId(), channel.getExtendInfo());
            data.isLianMai = channel.isLianMai();
            data.iconUrl = channel.getIconUrl();
            data.isMutiKick = channel.isMutiKick();
            data.mainStreamSizeRatio = channel.getMainStreamSizeRatio();
            data.uid = channel.getUid();
            data.mAnchorIcon = channel.getMAnchorIcon();
            data.mAnchorName = channel.getMAnchorName();
            data.type = channel.getType();
            data.yyLiteTemplate = channel.getYyLiteTemplate();
            data.mKickContext = channel.getMKickContext();
            mService.joinChannel(data);
        }
    }

    @Override
    public void joinChannel(long sid, long ssid, String from, String headers, HashMap<String, String> extendInfo) {
        // Forwards to the service, which runs init before validating and navigating.
        mService.joinChannel(sid, ssid, from, headers, extendInfo);
    }

    @Override
    public void joinChannel(long sid, long ssid, String from, String headers, int templateId, HashMap<String, String> extendInfo) {
        mService.joinChannel(sid, ssid, from, headers, templateId, extendInfo);
    }

    @Override
    public void leaveCurrentChannel() {
        mService.leaveCurChannel();
    }

    @Override
    public void queryNobleType(long uid) {
        mService.queryNobleType(uid);
    }

    @Override
    public void showAnchorUserInfoCard(long uid) {
        mService.showAnchorUserInfoCard(uid);
    }

    @Override
    public void queryNobleInfoByUidsFromServer(long currentUid, @NotNull List<? extends Uint32> list, int type) {
        // The raw cast is needed because a List<? extends Uint32> is not assignable to the
        // service's List<Uint32> parameter; the list itself is passed unchanged.
        mService.queryNobleInfoByUidsFromServer(currentUid, (List) list, type);
    }

    @Override
    public void joinGroup(long sid, long ssid) {
        MLog.info(TAG, "[joinGroup]");
        // Group join and leave go straight to the group service and are not gated by mInited.
        ServiceManager.INSTANCE.getGroupService().joinGroup(sid, ssid);
    }

    @Override
    public void leaveGroup(long sid, long ssid) {
        ServiceManager.INSTANCE.getGroupService().leaveGroup(sid, ssid);
    }

    @NotNull
    @Override
    public MutableLiveData<Boolean> isInLiveRoom() {
        return mIsInLiveRoomLiveData;
    }
}
