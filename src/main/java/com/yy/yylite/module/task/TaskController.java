/*
 * Runs the task-center logic: it turns task protocol broadcasts, app notifications, login events,
 * network changes and video play status into dialogs, top tips, red-dot flags and requests to the
 * server. Watch time is recorded through RecordTimeUtil only while the user is in a live room,
 * online, receiving a stream and in the foreground, and its callback sends WatchLiveTimeReq.
 * Finish and notify pushes that arrive while a live channel fragment is current are queued in
 * showList and notifyList, then replayed when the live window state becomes 2. Share entry points
 * build ShareParams, attach a click listener to each panel item and show a bottom panel; image
 * shares fall back to link shares when the bitmap cannot be made, or on Android Q and later. Web
 * pages receive their answers as JSON through loadJs.
 */
package com.yy.yylite.module.task;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.service.IShareService;
import com.yy.appbase.service.ITopTipService;
import com.yy.appbase.service.IYYProtocolCallBack;
import com.yy.appbase.ui.task.INewerTaskService;
import com.yy.appbase.ui.widget.OnShareItemClickListener;
import com.yy.appbase.ui.widget.ShareItem;
import com.yy.appbase.user.UserInfo;
import com.yy.base.logger.MLog;
import com.yy.base.share.BasePlatform;
import com.yy.base.share.BasePlatformActionListener;
import com.yy.base.share.SharePlatform;
import com.yy.base.share.ShareRequest;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.network.NetworkChangeListener;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.EventIds2;
import com.yy.framework.core.EventIds;
import com.yy.framework.core.ui.DeviceManager;
import com.yy.framework.core.ui.dialog.panel.AbstractPanel;
import com.yy.infrastructure.nav.NavManager;
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv;
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.live.module.channel.IPluginLiveChannelFragment;
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver;
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.appbase.task.ITaskService;
import com.yy.lite.bizapiwrapper.appbase.task.ShareLiveEventArgs;
import com.yy.lite.bizapiwrapper.appbase.ui.panel.IPanelItemClick;
import com.yy.lite.bizapiwrapper.appbase.ui.panel.VerticalBottomSharePanel;
import com.yy.lite.bizapiwrapper.appbase.web.event.NotifyWebViewEvent;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.live.module.gift.utils.GiftMathUtils;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.router.RouterServiceManager;
import com.yy.webservice.window.common.LiteWebBaseWindow;
import com.yy.yylite.R;
import com.yy.yylite.abtest.ABTestSdkWrapper;
import com.yy.yylite.event.HomePageLifecycleEvent;
import com.yy.yylite.common.DebugLog;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.commonbase.hiido.judge.HiidoStatisV2;
import com.yy.yylite.LiveServiceLocator;
import com.yy.yylite.module.gamecenter.GameCenterHelper;
import com.yy.yylite.module.homepage.ui.HomePageWindow;
import com.yy.yylite.module.task.bean.LoginTaskInfo;
import com.yy.yylite.module.task.bean.TaskEntranceConfig;
import com.yy.yylite.module.task.event.UpdateTaskRedDotEvent;
import com.yy.yylite.module.task.hometask.HomeTaskUrlConfigHelper;
import com.yy.yylite.module.task.protocol.TaskProtocol;
import com.yy.yylite.module.task.ui.LoginTaskBlackDialog;
import com.yy.yylite.module.task.ui.LoginTaskWhiteDialog;
import com.yy.yylite.share.ShareParams;
import com.yy.yylite.share.ShareUtils;
import com.yy.yyprotocol.base.EntError;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.EntContextV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务中心统一控制器
 */
@Route(path = "/app/TaskController")
public class TaskController extends DefaultController implements LoginStatusObserver, ITaskService, VideoPlayStatusListener,
        ITaskController {

    /**
     * handleTaskEntranceClicked matches this as a substring of the skip link, not as the whole
     * link, and routes any match through the URI service before the login status is checked.
     */
    public final static String GOTO_TASK_CENTER_URI = "garvato://task/index";
    private static final String TAG = "TaskController";
    /**
     * Prefix only; the current uid is appended, so each account keeps its own last-seen red star
     * count. gotoTaskCenter writes it and handleRedStarQueryResp reads it.
     */
    private static final String KEY_RED_STAR_NEW = "KEY_RED_STAR_NEW";
    /**
     * One device-wide flag that is not keyed by uid, so once it is set to false it stays false for
     * every account.
     */
    private static final String KEY_IS_FIRST_TIME_GOTO_TASK_CENTER = "KEY_IS_FIRST_TIME_GOTO_TASK_CENTER";
    /**
     * Latest red star value from RedStarQueryRsp. gotoTaskCenter saves it as the seen value, so a
     * later query that returns the same number leaves hadNew false.
     */
    private int currentRedStar;
    /**
     * Set by the channel-view shown and exited notifications. It is one of the four conditions for
     * recording watch time, and it chooses the black dialog over the white one.
     */
    private boolean isInLiveRoom;
    /**
     * Created in the constructor; its callback sends each reported minute count through
     * doReportWatchLiveTime.
     */
    private RecordTimeUtil recordTimeUtil;
    /**
     * Created on first use in a live room and reused afterwards; setData refreshes its content
     * before each show.
     */
    private LoginTaskBlackDialog loginTaskBlackDialog;
    /**
     * Created on first use outside a live room and reused; its button listener is replaced on
     * every show.
     */
    private LoginTaskWhiteDialog loginTaskWhiteDialog;
    /**
     * Last login reward built from a LoginResp. It stays null until the first response arrives,
     * which is what the web-facing showLoginTaskDialog uses to answer result 0.
     */
    private LoginTaskInfo loginTaskInfo;
    /**
     * Finish notifications held back while a live channel fragment is current; handleShowList
     * drains them when the live window state becomes 2.
     */
    private ArrayList<TaskProtocol.NotifyTaskFinishResp> showList = new ArrayList<>();
    /**
     * Notify responses held back under the same live channel condition; handleNotifyList drains
     * them together with showList.
     */
    private ArrayList<TaskProtocol.NotifyResp> notifyList = new ArrayList<>();
    /**
     * True when the server red star count exceeds the count saved for this uid; gotoTaskCenter
     * resets it.
     */
    private boolean hadNew = false;
    private boolean hadUnReadMsg = false;
    /**
     * Value returned by isInviteNewMsg; it is replaced by each InviteRedStarQueryRsp and is false
     * until the first one arrives.
     */
    private boolean hadInviteMsg = false;
    /**
     * Taken from the clipboard command service when startup finishes. While true it suppresses the
     * login reward dialog, and handleLoginResponse resets it, so it blocks only the next login
     * response.
     */
    private boolean hadCommand = false;
    /**
     * One callback is registered for all ten response classes. onReceive routes each message by
     * its runtime type, and the context and error callbacks do nothing.
     */
    private IYYProtocolCallBack mYyProtocolCallBack = new IYYProtocolCallBack() {
        @Override
        public void onReceiveWithContext(IEntProtocol entProtocol, EntContextV2 entContextV2) {

        }

        @Override
        public void onReceive(IEntProtocol entProtocol) {
            // Each response class has its own branch, so a message reaches exactly one handler;
            // types not listed here are ignored.
            if (entProtocol instanceof TaskProtocol.LoginResp) {
                handleLoginResponse((TaskProtocol.LoginResp) entProtocol);
            } else if (entProtocol instanceof TaskProtocol.WatchLiveTimeResp) {
                handleWatchLiveResp((TaskProtocol.WatchLiveTimeResp) entProtocol);
            } else if (entProtocol instanceof TaskProtocol.NotifyTaskFinishResp) {
                handleTaskFinishNotify((TaskProtocol.NotifyTaskFinishResp) entProtocol);
            } else if (entProtocol instanceof TaskProtocol.ShareLiveResp) {
                handleShareLiveResp((TaskProtocol.ShareLiveResp) entProtocol);
            } else if (entProtocol instanceof TaskProtocol.RedStarConfirmRsp) {
                handleRedStarConfirmResp((TaskProtocol.RedStarConfirmRsp) entProtocol);
            } else if (entProtocol instanceof TaskProtocol.RedStarQueryRsp) {
                handleRedStarQueryResp((TaskProtocol.RedStarQueryRsp) entProtocol);
            } else if (entProtocol instanceof TaskProtocol.InviteRedStarQueryRsp) {
                handleInviteRedStatQueryResp((TaskProtocol.InviteRedStarQueryRsp) entProtocol);
            } else if (entProtocol instanceof TaskProtocol.InviteRedStarConfirmRsp) {
                handleInviteRedStartConfirmResp((TaskProtocol.InviteRedStarConfirmRsp) entProtocol);
            } else if (entProtocol instanceof TaskProtocol.NotifyResp) {
                handleNotifyResponse((TaskProtocol.NotifyResp) entProtocol);
            } else if (entProtocol instanceof TaskProtocol.SignInStatusResp){
                handleQuerySign((TaskProtocol.SignInStatusResp) entProtocol);
            }
        }

        @Override
        public void onError(IEntProtocol entProtocol, EntError entError) {

        }
    };
    /**
     * True while the player reports any status other than STOP; leaving a room clears it, so
     * recording cannot resume until the new room's stream reports again.
     */
    private boolean hadStream = false;
    /**
     * Raw network type code. It is 0 until the constructor reads the current value and is then
     * refreshed on every change; isNetWordAvailable treats only 1 to 4 as online.
     */
    private int netWorkType = 0;
    /**
     * Starts true, so recording can begin before the first FOREGROUND_CHANGED notification
     * arrives.
     */
    private boolean isForeground = true;

    @DebugLog
    public TaskController() {
        super(AppBaseEnv.Companion.getAppBaseEnv());
        // Login events feed onLoginSucceed and onKickoff, which refresh the task red dot.
        LoginStatusSubscriber.INSTANCE.registerObserver(this);
        // Each id registered here is handled in notify; the two channel-view ids switch
        // isInLiveRoom and start or stop recording.
        NotificationCenter.getInstance().addObserver(LiveNotificationDef.ON_CHANNEL_VIEW_EXITED, this);
        NotificationCenter.getInstance().addObserver(LiveNotificationDef.ON_CHANNEL_VIEW_SHOWN, this);
        NotificationCenter.getInstance().addObserver(NotificationIdDef.LIVE_SHARE_SUCCESS, this);
        // Foreground changes, live window state changes and startup completion are handled in the
        // second branch chain of notify.
        NotificationCenter.getInstance().addObserver(EventIds2.FOREGROUND_CHANGED,this);
        NotificationCenter.getInstance().addObserver(AppBaseNotificationDef.LIVE_WINDOW_STATE_CHANGE,this);
        NotificationCenter.getInstance().addObserver(HomePageLifecycleEvent.HOME_PAGE_LIFECYCLE_CHANGED,this);
        NotificationCenter.getInstance().addObserver(EventIds2.STARTUP_FINISHED,this);

        // Play status drives hadStream through onPlayStatusChanged.
        VideoPlayStatusEventHandler.getInstance().addVideoPlayStatusListener(this);
        // When the protocol service is null at this point, this constructor registers no
        // broadcast, so none of the response handlers will be reached through this callback.
        if (RouterServiceManager.INSTANCE.getYYProtocolService() != null) {
            RouterServiceManager.INSTANCE.getYYProtocolService().registerBroadcast(TaskProtocol.LoginResp.class, mYyProtocolCallBack);
            RouterServiceManager.INSTANCE.getYYProtocolService().registerBroadcast(TaskProtocol.WatchLiveTimeResp.class, mYyProtocolCallBack);
            RouterServiceManager.INSTANCE.getYYProtocolService().registerBroadcast(TaskProtocol.NotifyTaskFinishResp.class, mYyProtocolCallBack);
            RouterServiceManager.INSTANCE.getYYProtocolService().registerBroadcast(TaskProtocol.ShareLiveResp.class, mYyProtocolCallBack);
            RouterServiceManager.INSTANCE.getYYProtocolService().registerBroadcast(TaskProtocol.RedStarConfirmRsp.class, mYyProtocolCallBack);
            RouterServiceManager.INSTANCE.getYYProtocolService().registerBroadcast(TaskProtocol.RedStarQueryRsp.class, mYyProtocolCallBack);
            RouterServiceManager.INSTANCE.getYYProtocolService().registerBroadcast(TaskProtocol.InviteRedStarQueryRsp.class, mYyProtocolCallBack);
            RouterServiceManager.INSTANCE.getYYProtocolService().registerBroadcast(TaskProtocol.InviteRedStarConfirmRsp.class, mYyProtocolCallBack);
            RouterServiceManager.INSTANCE.getYYProtocolService().registerBroadcast(TaskProtocol.NotifyResp.class, mYyProtocolCallBack);
            RouterServiceManager.INSTANCE.getYYProtocolService().registerBroadcast(TaskProtocol.SignInStatusResp.class, mYyProtocolCallBack);
        }

        recordTimeUtil = new RecordTimeUtil();
        // The recorder calls doReport with a minute count, and that count is sent to the server
        // unchanged.
        recordTimeUtil.setCallback(new RecordTimeUtil.ICallBack() {
            @Override
            public void doReport(int minute) {
                doReportWatchLiveTime(minute);
            }
        });
        // The change listener is added before the initial type is read, so a change during
        // construction still updates netWorkType on the main thread afterwards.
        registerNetWork();
        netWorkType = NetworkUtils.getNetworkType(mContext);
    }

    /**
     * Builds the JSON answer for web callbacks with Gson's JsonObject; for example (0, "", 0)
     * produces {"result":0,"msg":"","amount":0}.
     */
    private static String generateResultJson(int result, String msg, int amount) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("result", result);
        jsonObject.addProperty("msg", msg);
        jsonObject.addProperty("amount", amount);
        return jsonObject.toString();
    }

    /**
     * 判断手机是否安装了QQ
     */
    public static boolean isQQClientAvailable(Context context) {
        // Scans every installed package the package manager returns for one fixed package name and
        // stops at the first match; a null list yields false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends the minute count with an extend map holding anchorUid, taken from the current top mic
     * id. When the protocol service is absent, the report is dropped without a retry.
     */
    private void doReportWatchLiveTime(int minute) {
        TaskProtocol.WatchLiveTimeReq liveTimeReq = new TaskProtocol.WatchLiveTimeReq();
        liveTimeReq.setMinute(minute);
        Map<String, String> map = new HashMap<>();
        // The id is converted to a decimal string because the extend map carries only strings.
        map.put("anchorUid", String.valueOf(LiveServiceLocator.INSTANCE.getLiveHiidoProvider().getCurrentTopMicId()));
        liveTimeReq.setExtendInfo(map);
        MLog.info(TAG, "doReportWatchLiveTime %d", minute);
        if (RouterServiceManager.INSTANCE.getYYProtocolService() != null) {
            RouterServiceManager.INSTANCE.getYYProtocolService().getYYProtocolCore().send(liveTimeReq);
        }
    }

    /**
     * Tells the server the red star has been seen; the reply is only logged by
     * handleRedStarConfirmResp.
     */
    private void redStarConfirm() {
        TaskProtocol.RedStarConfirmReq redStarConfirmReq = new TaskProtocol.RedStarConfirmReq();
        if (RouterServiceManager.INSTANCE.getYYProtocolService() != null) {
            RouterServiceManager.INSTANCE.getYYProtocolService().getYYProtocolCore().send(redStarConfirmReq);
        }
    }

    @Override
    public void redStarQueryNum() {
        TaskProtocol.RedStarQueryReq req = new TaskProtocol.RedStarQueryReq();

        if (RouterServiceManager.INSTANCE.getYYProtocolService() != null) {
            RouterServiceManager.INSTANCE.getYYProtocolService().getYYProtocolCore().send(req);
        }
        TaskProtocol.InviteRedStarQueryReq inviteReq = new TaskProtocol.InviteRedStarQueryReq();

        if (RouterServiceManager.INSTANCE.getYYProtocolService() != null) {
            RouterServiceManager.INSTANCE.getYYProtocolService().getYYProtocolCore().send(inviteReq);
        }
    }

    @Override
    public void getSignSignStatus() {
        final TaskProtocol.SignInStatusReq req = new TaskProtocol.SignInStatusReq();
        if (RouterServiceManager.INSTANCE.getYYProtocolService() != null) {
            RouterServiceManager.INSTANCE.getYYProtocolService().getYYProtocolCore().send(req);
        }
    }

    @Override
    public boolean isInviteNewMsg() {
        return hadInviteMsg;
    }

    @Override
    public String isInChannel() {
        // Returns "1" when channel info exists with a positive sub or top sid; with topSid 0 and
        // subSid 0, or with no channel info, it returns "0".
        ChannelInfo channelInfo = LiveServiceLocator.INSTANCE.getLiveHiidoProvider().getCurrentChannelInfo();
        return (channelInfo != null && (channelInfo.subSid > 0 || channelInfo.topSid > 0)) ? "1" : "0";
    }

    @Override
    public void clearInviteRedDot() {
        TaskProtocol.InviteRedStarConfirmReq req = new TaskProtocol.InviteRedStarConfirmReq();
        if (RouterServiceManager.INSTANCE.getYYProtocolService() != null) {
            RouterServiceManager.INSTANCE.getYYProtocolService().getYYProtocolCore().send(req);
        }
    }

    @Override
    public void gotoTaskCenter(TaskManager.GoTOTaskCenterParams params) {
        StringBuilder taskCenterUrl = new StringBuilder(HomeTaskUrlConfigHelper.INSTANCE.getConfigURL());
        if (params != null) {
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(params.getEventType())) {
                builder.append("type=").append(params.getEventType());
            }
            if (!TextUtils.isEmpty(params.getQueryString())) {
                // The separator is added only when a type part already exists, so a lone
                // queryString never starts with "&".
                if (!TextUtils.isEmpty(builder)) {
                    builder.append("&");
                }
                builder.append(params.getQueryString());
            }
            if (!TextUtils.isEmpty(builder)) {
                taskCenterUrl.append("?").append(builder);
            }
        }
        String url = taskCenterUrl.toString();
        MLog.debug(TAG, "task center url: " + url);
        // Navigation happens only when the navigation service exists, but the red star bookkeeping
        // below runs in either case.
        if(RouterServiceManager.INSTANCE.getNavigationService() != null){
            RouterServiceManager.INSTANCE.getNavigationService().gotoHomePageTaskTab(url);
        }
        // Opening the center counts as seeing the red star: the current count is saved under this
        // uid, so the next query compares against it, and the server is then told by
        // redStarConfirm.
        hadNew = false;
        SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putInt(KEY_RED_STAR_NEW + LoginUtil.INSTANCE.getUid(), currentRedStar).apply();
        redStarConfirm();
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55101").label("0001"));
        // When the recorder reports needRevise, one extra minute is sent at this point.
        if (recordTimeUtil.needRevise()) {
            doReportWatchLiveTime(1);
        }
    }

    /**
     * Shows a login reward dialog only for status 1 and only when no clipboard command is pending.
     * If the current fragment is a web window, the button only closes the dialog; anywhere else it
     * leads to the task center.
     */
    private void handleLoginResponse(TaskProtocol.LoginResp loginResp) {
        if (loginResp == null) {
            return;
        }
        // The info is stored in the field even when no dialog is shown, so the web page can
        // request it later.
        loginTaskInfo = new LoginTaskInfo();
        loginTaskInfo.golds = loginResp.getGolds();
        loginTaskInfo.continueDay = loginResp.getContinueDay();
        boolean clickToTaskCenter;
        if (NavManager.INSTANCE.getCurrentFragment() instanceof LiteWebBaseWindow) {
            loginTaskInfo.btnStr = "我知道了";
            clickToTaskCenter = false;
        } else {
            loginTaskInfo.btnStr = "获取更多奖励";
            clickToTaskCenter = true;
        }
        MLog.info(TAG, "loginTaskInfo = %s, clickToTaskCenter = %s, loginResp.getStatus() = %s, hadCommand = %b",
                loginTaskInfo, clickToTaskCenter, loginResp.getStatus(), hadCommand);
        if (loginResp.getStatus() == 1 && !hadCommand) {
            showLoginTaskDialog(loginTaskInfo, clickToTaskCenter);
        }
        // Reset after every response, so a pending command suppresses exactly one dialog.
        hadCommand = false;
    }

    /**
     * The reply is only logged; a share live request has no other effect on this controller's
     * state.
     */
    private void handleShareLiveResp(TaskProtocol.ShareLiveResp shareLiveResp) {
        if (shareLiveResp != null) {
            MLog.info(TAG, "[handleShareLiveResp] status = %d", shareLiveResp.getStatus());
        }
    }

    private void handleRedStarConfirmResp(TaskProtocol.RedStarConfirmRsp redStarConfirmRsp) {
        if (redStarConfirmRsp != null) {
            MLog.info(TAG, "[handleRedStarConfirmResp] retCode = %d", redStarConfirmRsp.getRetCode());
        }
    }

    private void handleInviteRedStartConfirmResp(TaskProtocol.InviteRedStarConfirmRsp inviteRedStartConfirm) {
        if (inviteRedStartConfirm != null) {
            MLog.info(TAG, "[handleInviteRedStartConfirmResp] retCode = %d", inviteRedStartConfirm.getRetCode());
        }
    }

    /**
     * The response is held in notifyList when a live channel fragment is current and extraParam2
     * is exactly "0"; a missing extraParam2 is not held here, which differs from
     * handleTaskFinishNotify.
     */
    private void handleNotifyResponse(TaskProtocol.NotifyResp notifyResp) {
        if (notifyResp != null) {
            String extraParam2 =  notifyResp.getExtendInfo().get("extraParam2");
            if (NavManager.INSTANCE.getCurrentFragment() instanceof IPluginLiveChannelFragment && "0".equals(extraParam2)) {
                notifyList.add(notifyResp);
                MLog.info(TAG, "[handleTaskFinishNotify] notifyList.add info=%s", notifyResp);
            } else {
                MLog.info(TAG, "[handleTaskFinishNotify] notifyList info=%s", notifyResp);
                // A missing extraParam1 or eventId becomes "", so the tip always receives non-null
                // text for these two fields.
                String extraParam1 = notifyResp.getExtendInfo().get("extraParam1") != null ? notifyResp.getExtendInfo().get("extraParam1") : "";
                String eventId = notifyResp.getExtendInfo().get("eventId") != null ? notifyResp.getExtendInfo().get("eventId") : "";
                // This path passes the response's own icon URL; finish notifications pass an empty
                // icon instead.
                showTopTipView(notifyResp.getTitle(), notifyResp.getMsg(), notifyResp.getSkipLink(), extraParam1, notifyResp.getIconUrl(), eventId);
            }
        }
    }


    /**
     * Both flags are cleared before they are set, so each response replaces the previous state
     * completely. For example, with 3 saved for this uid, a server count of 5 sets hadNew, while a
     * count of 3 leaves it false; the stored count defaults to 0.
     */
    private void handleRedStarQueryResp(TaskProtocol.RedStarQueryRsp redStarQueryRsp) {
        if (redStarQueryRsp != null) {

            int lastRedStar = SharedPreferencesUtils.INSTANCE.getDefaultPrf().getInt(KEY_RED_STAR_NEW + LoginUtil.INSTANCE.getUid(), 0);
            hadNew = false;
            hadUnReadMsg = false;

            if (redStarQueryRsp.getRedStar() > lastRedStar) {
                hadNew = true;
            }

            // Only a finishTaskStar value of exactly 1 sets hadUnReadMsg.
            if (redStarQueryRsp.getFinishTaskStar() == 1) {
                hadUnReadMsg = true;
            }
            // Kept so that gotoTaskCenter can save it as the seen value.
            currentRedStar = redStarQueryRsp.getRedStar();
            MLog.info(TAG, "[handleRedStarQueryResp] redStar = %s, finishTaskStar = %s ", redStarQueryRsp.getRedStar(), redStarQueryRsp.getFinishTaskStar());
        }
    }

    private void handleInviteRedStatQueryResp(TaskProtocol.InviteRedStarQueryRsp inviteRedStarQueryRsp) {
        if (inviteRedStarQueryRsp != null) {

            // Cleared first, so only a reply with finishTaskStar 1 leaves the flag true.
            hadInviteMsg = false;

            if (inviteRedStarQueryRsp.getFinishTaskStar() == 1) {
                hadInviteMsg = true;
            }
            MLog.info(TAG, "[handleInviteRedStatQueryResp] redStar = %s, finishTaskStar = %s ", inviteRedStarQueryRsp.getRedStar(), inviteRedStarQueryRsp.getFinishTaskStar());
        }
    }

    private void handleQuerySign(TaskProtocol.SignInStatusResp signInStatusResp) {
        if (signInStatusResp != null) {
            // Sign status 0 posts an event built with true; any other status posts one built with
            // false.
            NotificationCenter.getInstance().postNotification(Notification2.create(HomePageLifecycleEvent.UPDATE_TASK_RED_DOT, new UpdateTaskRedDotEvent(signInStatusResp.getSignStatus() == 0)));
            MLog.info(TAG, "[handleQuerySign] signStatus = %d, isOpen = %d,  skipLink=%s", signInStatusResp.getSignStatus(), signInStatusResp.getIsOpen(), signInStatusResp.getSkipLink());
        }
    }
    /**
     * Inside a live room, the black dialog is shown without a button listener. Elsewhere, the
     * white dialog gets a listener that opens the task center when clickToTaskCenter is true, and
     * null otherwise, so an earlier listener does not linger.
     */
    private void showLoginTaskDialog(LoginTaskInfo info, boolean clickToTaskCenter) {
        if (isInLiveRoom) {
            if (loginTaskBlackDialog == null) {
                loginTaskBlackDialog = new LoginTaskBlackDialog(mContext);
            }
            loginTaskBlackDialog.setData(info);
            loginTaskBlackDialog.show();
        } else {
            if (loginTaskWhiteDialog == null) {
                loginTaskWhiteDialog = new LoginTaskWhiteDialog(mContext);
            }
            loginTaskWhiteDialog.setData(info);
            loginTaskWhiteDialog.show();
            if (clickToTaskCenter) {
                loginTaskWhiteDialog.setBtnClickedListener(new LoginTaskWhiteDialog.IBtnClickedListener() {
                    @Override
                    public void onBtnClicked() {
                        gotoTaskCenter(new TaskManager.GoTOTaskCenterParams());
                    }
                });
            } else {
                loginTaskWhiteDialog.setBtnClickedListener(null);
            }

        }
    }

    @Override
    public void showLoginTaskDialog(String callback) {
        LoginTaskInfo loginTaskInfo = this.loginTaskInfo;
        if (loginTaskInfo != null) {
            // This writes the label into the shared stored object, so later shows keep it until
            // the next LoginResp builds a new info.
            loginTaskInfo.btnStr = "我知道了";
            showLoginTaskDialog(loginTaskInfo, false);
            if (callback != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("result", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadJs(callback, object.toString());
            }
        } else {
            if (callback != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("result", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadJs(callback, object.toString());
            }
        }
    }

    /**
     * When the web service is absent, the callback is never answered.
     */
    private void loadJs(String callback, String json) {
        if (RouterServiceManager.INSTANCE.getLiteWebService() != null) {
            RouterServiceManager.INSTANCE.getLiteWebService().loadJs(callback, json);
        }
    }

    @Override
    public int getTodayWatchLiveTime() {
        // Negative values from the recorder are clamped to 0.
        int data = recordTimeUtil.getTodayWatchLiveTime();
        if (data < 0) {
            data = 0;
        }
        return data;
    }

    @Override
    public int getTodayWatchLiveTimeMinte() {
        return getTodayWatchLiveTime();
    }

    @Override
    public void startGameCenter() {
        GameCenterHelper.INSTANCE.startGameCenter(mContext);
    }


    @Override
    public void saveTextToClipBoard(String parmas, String callback) {
        String text;
        try {
            JSONObject jsonObject = new JSONObject(parmas);
            text = jsonObject.optString("text");
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("result", "0");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                loadJs(callback, object.toString());
            }
            return;
        }

        DeviceManager.copyStringToClipboard(text);
        if (callback != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("result", "1");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            loadJs(callback, object.toString());
        }
    }

    @Override
    public String getStringFromClipboard() {
        String str = "";
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != clipboard && clipboard.hasPrimaryClip()) {
            ClipDescription clipDescription = clipboard.getPrimaryClipDescription();
            if (clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                ClipData clipData = clipboard.getPrimaryClip();
                ClipData.Item item = clipData.getItemAt(0);
                CharSequence sequence = item.getText();
                if (null != sequence) {
                    str = sequence.toString();
                }
            }
        }
        return str;
    }

    @Override
    public String getMyExperimentTeam(String testName) {
        return ABTestSdkWrapper.INSTANCE.getMyExperimentTeam(testName);
    }

    @Override
    public void doShare(String json, String callback) {
        try {
            MLog.debug("sharecode", json);
            TaskManager.ShareInfoExtension param = new Gson().fromJson(json, TaskManager.ShareInfoExtension.class);
            doShare(param, callback);
        } catch (Exception e) {
            MLog.error("TaskManager", e);
        }
    }

    @Override
    public void doShare(final TaskManager.ShareInfoExtension shareInfoExtension, final String callback) {
        final IShareService shareService = RouterServiceManager.INSTANCE.getShareService();
        final ShareParams shareData = new ShareParams();
        MLog.debug(TAG, "" + shareInfoExtension);
        shareData.request = TaskManager.INSTANCE.parseShareRequestFromWeb(shareInfoExtension, R.mipmap.yylite_launcher);
        shareData.request.mExtensionType = ShareRequest.ExtensionType.TASK_CENTER;
        //取service提供的默认listener实现
        shareData.listener = shareService.defaultActionListener(callback,
                new IShareService.ReporterFunction() {
                    @Override
                    public void doReport(BasePlatform platform) {
                        TaskStaticsReporterKt.reportInviteFriendSuccess(platform);
                    }
                });
        shareData.customizeCallback = shareService.defaultCustomShareCallback(shareInfoExtension.getWeiboContent(),
                shareInfoExtension.getMusicUrl(), shareInfoExtension.getVideoUrl());

        List<ShareItem> shareItemList = shareService.defaultShareItemList();
        // Each handler captures its own item, so the appended platform value matches the item that
        // was tapped.
        for (final ShareItem item : shareItemList) {
            item.onShareItemClickListener = new OnShareItemClickListener() {
                @Override
                public void onShareItemClick(ShareRequest request) {
                    TaskStaticsReporterKt.reportTaskSharePanelClick(request.plateform);
                    // 微博分享的文案特殊处理，统一使用web分享的文案
                    if (request.plateform != null && request.plateform.equals(SharePlatform.Sina_Weibo)) {
                        request.text = shareInfoExtension.getTitle();
                    }
                    // The request is the one shared object set up by showSharePanel. For example,
                    // a url ending in "?id=1" becomes "?id=1&g=1&s=<platform>", and the panel is
                    // dismissed after that single click.
                    request.url = request.url + "&g=1" + "&s=" + item.sharePlatform;
                    MLog.debug("doshare", request.url);
                    RouterServiceManager.INSTANCE.getShareService().share(request, shareData.listener);
                }
            };
        }

        // Added after the loop, so it keeps its own listener instead of the default share handler.
        shareItemList.add(generateFaceToFaceShareItem());

        showSharePanel(shareData, shareItemList);
    }

    /**
     * The click listener only records statistics and appends "&s=faceToFace" to a non-empty URL.
     */
    private ShareItem generateFaceToFaceShareItem() {
        ShareItem item = new ShareItem();
        item.iconRes = R.drawable.task_center_face_to_face;
        item.title = "面对面";
        item.sharePlatform = SharePlatform.FACE_TO_FACE;
        item.onShareItemClickListener = new OnShareItemClickListener() {
            @Override
            public void onShareItemClick(ShareRequest request) {
                MLog.debug(TAG, "" + request);
                TaskStaticsReporterKt.reportFaceToFace();
                TaskStaticsReporterKt.reportTaskSharePanelClick(SharePlatform.FACE_TO_FACE);
                if (!TextUtils.isEmpty(request.url)) {
                    request.url = request.url + "&s=faceToFace";
                    MLog.debug("doshare", request.url);
                }
            }
        };
        return item;
    }

    @Override
    public void shareIncoming(final String json, final String callback) {
        final TaskManager.ShareInfoExtension shareInfoExtension = new Gson().fromJson(json, TaskManager.ShareInfoExtension.class);
        shareIncoming(shareInfoExtension, callback);
    }

    @Override
    public void shareIncoming(final TaskManager.ShareInfoExtension shareInfoExtension, final String callback) {
        final IShareService shareService = RouterServiceManager.INSTANCE.getShareService();
        final ShareParams shareData = new ShareParams();
        shareData.request = TaskManager.INSTANCE.parseShareRequestFromWeb(shareInfoExtension, R.mipmap.yylite_launcher);
        shareData.request.mExtensionType = ShareRequest.ExtensionType.TASK_CENTER;
        // This listener gets no reporter, unlike the one in doShare.
        shareData.listener = shareService.defaultActionListener(callback);
        shareData.customizeCallback = shareService.defaultCustomShareCallback(shareInfoExtension.getWeiboContent(),
                shareInfoExtension.getMusicUrl(), shareInfoExtension.getVideoUrl());
        List<ShareItem> shareItemList = shareService.defaultShareItemList();
        for (final ShareItem shareItem : shareItemList) {
            shareItem.onShareItemClickListener = new OnShareItemClickListener() {
                @Override
                public void onShareItemClick(ShareRequest request) {
                    request.url = request.url + "&s=" + shareItem.sharePlatform;
                    doShareIncoming(request.plateform, shareInfoExtension, callback);
                }
            };
        }

        showSharePanel(shareData, shareItemList);
    }

    @Override
    public void shareImage(TaskManager.ShareInfoExtension shareInfoExtension, final String callback) {
        long uid = 0;
        if (LoginUtil.INSTANCE.isLogined()) {
            uid = LoginUtil.INSTANCE.getUid();
        }
        shareInfoExtension.setShareUrl(shareInfoExtension.getShareUrl() + "&u=" + uid);
        ShareBitmapCreateUtil.createImage(mContext, shareInfoExtension, new ShareBitmapCreateUtil.CreateBitmapCallback() {
            @Override
            public void onCreateSuccess(String pacPath) {
                // The platform comes from the web data here, not from a panel choice.
                final SharePlatform platform = ShareUtils.toSharePlatform(shareInfoExtension.getPlatform());
                share(pacPath, platform, shareInfoExtension, RouterServiceManager.INSTANCE.getShareService().defaultActionListener(callback));
            }

            @Override
            public void onCreateFail(String reason) {
                MLog.info(TAG, "ShareBitmapCreateUtil fail msg=%s\n share by link", reason);
                ShareRequest shareRequest = TaskManager.INSTANCE.parseShareRequestFromWeb(shareInfoExtension, R.mipmap.yylite_launcher);
                BasePlatformActionListener listener = RouterServiceManager.INSTANCE.getShareService().defaultActionListener(callback);
                RouterServiceManager.INSTANCE.getShareService().share(shareRequest, listener);
            }
        });
    }

    @Override
    public void shareImage(String json, String callback) {
        final TaskManager.ShareInfoExtension shareInfoExtension = new Gson().fromJson(json, TaskManager.ShareInfoExtension.class);
        MLog.info("shareImage", "origin json->" + json + "  parse object->" + shareInfoExtension);
        shareImage(shareInfoExtension, callback);
    }

    /**
     * No contacts upload exists in this version: the page is answered result 0, nothing uploaded.
     */
    public void uploadContacts(int actionType, String callback) {
        MLog.info(TAG, "uploadContacts type:%d not supported", actionType);
        if (callback != null) {
            // A null callback skips the answer; otherwise the page receives result 0 with an empty
            // message and amount 0.
            loadJs(callback, generateResultJson(0, "", 0));
        }
    }

    /**
     * True on Android Q and later, which makes doShareIncoming skip the bitmap and share a link.
     */
    private boolean notSupportToShareImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MLog.debug(TAG, "current os ver:" + Build.VERSION.SDK_INT + "!take shareIncomingWithFailedOption!");
            return true;
        }
        return false;
    }

    @Override
    public void shareInviteFriends(@NotNull String json, @NotNull String callback) {
        new ShareInviteFriends().run(mContext, json, callback);
    }

    /**
     * Uses the cached login user's nickname, or "" when there is no user service or no cached
     * info, together with the uid as a string. Bitmap creation reports back through the callback:
     * success shares the image file, failure shares a link with rewritten text.
     */
    private void doShareIncoming(final SharePlatform sharePlatform, final TaskManager.ShareInfoExtension shareInfoExtension, final String callback) {
        if (notSupportToShareImage()) {
            shareIncomingWithFailedOption(sharePlatform,shareInfoExtension,callback);
            return;
        }
        String nickName = "";
        UserInfo info = null;
        if (RouterServiceManager.INSTANCE.getUserService() != null) {
            info = RouterServiceManager.INSTANCE.getUserService().getCacheLoginUserInfo();
        }
        if (info != null) {
            nickName = info.getNickName();
        }

        ShareBitmapCreateUtil.createIncomingBitmap(mContext, shareInfoExtension, nickName, "" + LoginUtil.INSTANCE.getUid(), new ShareBitmapCreateUtil.CreateBitmapCallback() {
            @Override
            public void onCreateSuccess(String pacPath) {
                MLog.info(TAG, "ShareBitmapCreateUtil successful pacPath=%s", pacPath);
                share(pacPath, sharePlatform, shareInfoExtension, RouterServiceManager.INSTANCE.getShareService().defaultActionListener(callback));
            }

            @Override
            public void onCreateFail(String msg) {
                MLog.info(TAG, "ShareBitmapCreateUtil fail msg=%s\n share by link", msg);
                shareIncomingWithFailedOption(sharePlatform, shareInfoExtension, callback);
            }
        });
    }

    /**
     * Rebuilds the link request from the web data, sets the chosen platform and rewrites title and
     * text through flatShareRequestText before sharing with the default listener.
     */
    private void shareIncomingWithFailedOption(SharePlatform plateform, TaskManager.ShareInfoExtension shareInfoExtension, String jsCallback) {
        ShareRequest shareRequest = TaskManager.INSTANCE.parseShareRequestFromWeb(shareInfoExtension, R.mipmap.yylite_launcher);
        shareRequest.plateform = plateform;
        flatShareRequestText(shareRequest);
        BasePlatformActionListener listener = RouterServiceManager.INSTANCE.getShareService().defaultActionListener(jsCallback);

        RouterServiceManager.INSTANCE.getShareService().share(shareRequest, listener);
    }

    /**
     * The original title and text are placed into fixed sentences as amounts, so a title of "1.5"
     * is embedded as the earned figure. The fields are overwritten, so calling this twice would
     * nest the sentences.
     */
    private void flatShareRequestText(ShareRequest shareRequest) {
        String shareTitle = "我在追看视频赚了" + shareRequest.title + "元,快来下载追看视频，边看直播边赚钱";
        String shareText = "你的好友给你发了一个" + shareRequest.text + "元红包";
        shareRequest.title = shareTitle;
        shareRequest.text = shareText;
    }

    /**
     * Builds an image-only request: url and imageUrl are empty, and title and titleUrl stay empty
     * except for the first platform checked on Android P and later. Text is set only for the
     * second platform checked, and the request is silent.
     */
    private void share(String imagePath, SharePlatform plateform, final TaskManager.ShareInfoExtension shareInfoExtension, BasePlatformActionListener listener) {
        ShareRequest shareRequest = new ShareRequest();
        // The title from the web data is used as the amount inside this fixed sentence.
        String shareTitle = "我在追看视频赚了" + shareInfoExtension.getTitle() + "元,快来下载追看视频，边看直播边赚钱";

        shareRequest.title = "";
        shareRequest.titleUrl = "";
        if (plateform == SharePlatform.QZone && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            shareRequest.title = shareTitle;
            shareRequest.titleUrl = shareInfoExtension.getShareUrl();
        }
        shareRequest.silent = true;
        if (plateform == SharePlatform.Sina_Weibo) {
            shareRequest.text = shareTitle;
        } else {
            shareRequest.text = "";
        }
        shareRequest.imageUrl = "";
        shareRequest.url = "";
        shareRequest.showText = true;
        shareRequest.notificationIcon = R.mipmap.yylite_launcher;
        shareRequest.imagePath = imagePath;

        shareRequest.plateform = plateform;

        RouterServiceManager.INSTANCE.getShareService().share(shareRequest, listener);
    }

    /**
     * 显示登录弹窗
     */
    @Override
    public void showLoginPopUpWindow() {
        RouterServiceManager.INSTANCE.getLoginService().showLoginPopupDialog();
    }

    @Override
    public void handleTaskEntranceClicked(TaskEntranceConfig taskEntranceConfig) {
        if (taskEntranceConfig != null) {
            if (taskEntranceConfig.getSkipLink().contains(GOTO_TASK_CENTER_URI)
                    && RouterServiceManager.INSTANCE.getYYUriService() != null) {
                //如果跳转到任务中心
                RouterServiceManager.INSTANCE.getYYUriService().handleUri(Uri.parse(taskEntranceConfig.getSkipLink()));
            } else if (taskEntranceConfig.getLoginStatus() == 1 && !LoginUtil.INSTANCE.isLogined()) {
                //如果只有登录才能跳转，同时没有登录
                showLoginPopUpWindow();
            } else if (taskEntranceConfig.getLoginStatus() == 2 && RouterServiceManager.INSTANCE.getYYUriService() != null) {
                RouterServiceManager.INSTANCE.getYYUriService().handleUri(Uri.parse(taskEntranceConfig.getSkipLink()));
            }
            //统计用户点击了任务中心icon
            statisticsTaskEntranceIconClicked();
        }
    }

    @Override
    public void shareLiveRequest(long topSid, long subSid, String msgIds, String channel, Map<String, String> extendInfo) {
        TaskProtocol.ShareLiveReq req = new TaskProtocol.ShareLiveReq();
        req.setTid(topSid);
        req.setCid(subSid);
        req.setPid(msgIds);
        req.setShareChannel(channel);
        req.setExtendInfo(extendInfo);
        if (RouterServiceManager.INSTANCE.getYYProtocolService() != null) {
            RouterServiceManager.INSTANCE.getYYProtocolService().getYYProtocolCore().send(req);
        }
    }

    /**
     * 处理上报看播时长的响应
     */
    private void handleWatchLiveResp(TaskProtocol.WatchLiveTimeResp entWatchLiveTimeResp) {
        if (entWatchLiveTimeResp != null) {
            MLog.info(TAG, "watchLiveTimeResp status = %s", entWatchLiveTimeResp.getStatus());
            // Only status 2 marks the record as reported; other statuses are only logged.
            if (entWatchLiveTimeResp.getStatus() == 2) {
                recordTimeUtil.setReported();
            }
        }
    }

    /**
     * An empty list does nothing, and a single entry is removed and sent back through
     * handleTaskFinishNotify. Several entries are merged into one notice of type -10: for example,
     * cash "50" and "30" with gold "10" and "20" give cash 80, gold 30, and currency 0.8 shown
     * with two decimals, and the skip link switches to the cash-income page.
     */
    private void handleShowList(ArrayList<TaskProtocol.NotifyTaskFinishResp> onFinishList) {
        MLog.info(TAG, "[handleShowList] showList.size = %d", onFinishList.size());
        if (onFinishList.size() == 0) {
            return;
        }
        if (onFinishList.size() == 1) {
            TaskProtocol.NotifyTaskFinishResp info = onFinishList.get(0);
            // Cleared before dispatch, because handleTaskFinishNotify can add the entry back to
            // this same list.
            onFinishList.clear();
            handleTaskFinishNotify(info);
        } else {
            if (onFinishList.size() > 1) {
                TaskProtocol.NotifyTaskFinishResp packageInfo = new TaskProtocol.NotifyTaskFinishResp();
                packageInfo.setTaskTypeId(-10);
                packageInfo.setSkipLink("yylitemobile://Web/Features/5/Url/" + UriProvider.TASK_MY_INCOME_GOLD);
                float cash = 0;
                float gold = 0;
                for (TaskProtocol.NotifyTaskFinishResp tempInfo : onFinishList) {
                    cash += StringUtils.safeParseFloat(tempInfo.getExtendInfo().get("cash"));
                    gold += StringUtils.safeParseFloat(tempInfo.getExtendInfo().get("gold"));
                }
                packageInfo.getExtendInfo().put("cash", cash + "");
                packageInfo.getExtendInfo().put("gold", gold + "");
                // Cash is divided by 100 to get the currency amount shown in the message.
                float currency = cash / 100;
                StringBuilder msg = new StringBuilder();
                msg.append(String.format("你完成了%d个任务", onFinishList.size()));
                // Gold is shown as an integer, and the change part is added whenever currency is
                // positive, with or without gold; the skip link stays on the gold page when
                // currency is 0.
                if (gold > 0) {
                    msg.append(String.format(", 获得%d枚金币", (int) gold));
                    if (currency > 0) {
                        msg.append(String.format("和%s元零钱", GiftMathUtils.getMathValue(currency, 2)));
                        packageInfo.setSkipLink("yylitemobile://Web/Features/5/Url/" + UriProvider.TASK_MY_INCOME_CASH);
                    }
                } else if (currency > 0) {
                    msg.append(String.format("和%s元零钱", GiftMathUtils.getMathValue(currency, 2)));
                    packageInfo.setSkipLink("yylitemobile://Web/Features/5/Url/" + UriProvider.TASK_MY_INCOME_CASH);
                }
                packageInfo.setTitle("任务完成");
                packageInfo.setMsg(msg.toString());
                onFinishList.clear();
                MLog.info(TAG, "[handleShowList] showList.clear");
                // The merged notice has no extraParam2, so it would be queued again if a live
                // channel fragment were still current.
                handleTaskFinishNotify(packageInfo);
                HiidoStatisV2.INSTANCE.reportContentByFunctionId("20029967", "1001");
            }
        }
    }

    /**
     * Works on a copy and clears the list first, because handleNotifyResponse may add an entry
     * back to notifyList; iterating the copy avoids a ConcurrentModificationException.
     */
    private void handleNotifyList(ArrayList<TaskProtocol.NotifyResp> list) {
        ArrayList<TaskProtocol.NotifyResp> pending = new ArrayList<>(list);
        list.clear();
        for (TaskProtocol.NotifyResp responce : pending) {
            handleNotifyResponse(responce);
        }
    }


    /**
     * Runs the filter first. A notice it does not consume is either queued, when a live channel
     * fragment is current and extraParam2 is null or "0", or shown as a top tip; "msg" and
     * "skipLink" in the extend map override the response's own fields.
     */
    private void handleTaskFinishNotify(TaskProtocol.NotifyTaskFinishResp entNotifyTaskFinishResp) {
        if (entNotifyTaskFinishResp != null) {
            if (!filterHandleTaskFinishNotify(entNotifyTaskFinishResp)) {

                String extraParam2 = entNotifyTaskFinishResp.getExtendInfo().get("extraParam2");
                if (NavManager.INSTANCE.getCurrentFragment() instanceof IPluginLiveChannelFragment
                        && (extraParam2 == null || "0".equals(extraParam2))) {
                    showList.add(entNotifyTaskFinishResp);
                    MLog.info(TAG, "[handleTaskFinishNotify] showList.add info=%s", entNotifyTaskFinishResp.getInfo());
                } else {
                    MLog.info(TAG, "[handleTaskFinishNotify] showTopTipView info=%s", entNotifyTaskFinishResp.getInfo());
                    String msg = entNotifyTaskFinishResp.getMsg();
                    if (entNotifyTaskFinishResp.getExtendInfo().get("msg") != null) {
                        msg = entNotifyTaskFinishResp.getExtendInfo().get("msg");
                    }

                    String skipLink = entNotifyTaskFinishResp.getSkipLink();
                    if (entNotifyTaskFinishResp.getExtendInfo().get("skipLink") != null) {
                        skipLink = entNotifyTaskFinishResp.getExtendInfo().get("skipLink");
                    }

                    String extraParam1 = entNotifyTaskFinishResp.getExtendInfo().get("extraParam1") != null ? entNotifyTaskFinishResp.getExtendInfo().get("extraParam1") : "";
                    String eventId = entNotifyTaskFinishResp.getExtendInfo().get("eventId") != null ? entNotifyTaskFinishResp.getExtendInfo().get("eventId") : "";
                    showTopTipView(entNotifyTaskFinishResp.getTitle(), msg, skipLink, extraParam1, "", eventId);
                }

            }
        }
        // Called for every notice, including null, filtered and queued ones, so red-dot state is
        // refreshed after each push.
        redStarQueryNum();
    }

    /**
     * Copies the extend map into a JSON object, adds skipLink and posts it to web views as an
     * "onReceivePush" event.
     */
    private void onReceiverNotify(TaskProtocol.NotifyTaskFinishResp entNotifyTaskFinishResp) {
        JSONObject jsonObject = new JSONObject(entNotifyTaskFinishResp.getExtendInfo());
        try {
            jsonObject.put("skipLink", entNotifyTaskFinishResp.getSkipLink());
            NotificationCenter.getInstance().postNotification(Notification2.create(AppBaseNotificationDef.NOTIFY_WEB_PUSH_EVENT, new NotifyWebViewEvent("onReceivePush", jsonObject.toString())));
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.info(TAG, "[notifyWebUnLockPocketEvent] e = %s", e.getMessage());
        }
        MLog.info(TAG, "[onReceiverNotify] skiplink = %s, jsonObject = %s", entNotifyTaskFinishResp.getSkipLink(), jsonObject);
    }

    /**
     * Returns true when the notice is consumed here. Type 20400 always is: it starts the
     * first-share event with the "cash" value, defaulting to 2. Type 207 is forwarded to the web
     * page, but only the task-center web window case returns true; the home task tab case falls
     * through to false and also gets a top tip. Every other type returns false.
     */
    private boolean filterHandleTaskFinishNotify(TaskProtocol.NotifyTaskFinishResp entNotifyTaskFinishResp) {
        boolean handle = true;
        if (entNotifyTaskFinishResp.getTaskTypeId() == 20400) {
            int cash = 2;
            if (entNotifyTaskFinishResp.getExtendInfo() != null
                    && !TextUtils.isEmpty(entNotifyTaskFinishResp.getExtendInfo().get("cash"))) {
                cash = Integer.parseInt(entNotifyTaskFinishResp.getExtendInfo().get("cash"));
            }
            handleFirstShareEvent(cash);
        } else {
            if (entNotifyTaskFinishResp.getTaskTypeId() == 207) {
                Fragment currentFragment = NavManager.INSTANCE.getCurrentFragment();
                if (currentFragment instanceof HomePageWindow && ((HomePageWindow) currentFragment).isInTaskTab()) {
                    onReceiverNotify(entNotifyTaskFinishResp);
                } else if (currentFragment instanceof LiteWebBaseWindow && HomeTaskUrlConfigHelper.INSTANCE.isTaskCenterUrl(((LiteWebBaseWindow) currentFragment).getCurrentWebViewUrl())) {
                    onReceiverNotify(entNotifyTaskFinishResp);
                    return handle;
                }
            }
            handle = false;
        }
        return handle;
    }

    /**
     * Adds a tip through the top tip service when it exists. The click opens skipLink and sends
     * the click statistic only when the link is non-empty and the URI service exists; skipText is
     * shown as the extend text.
     */
    private void showTopTipView(String title, String msg, String skipLink, String skipText, String iconUrl, final String eventId) {
        MLog.info(TAG, "showTopTipView:" +
                "title=" + title +
                ",msg=" + msg +
                ",skipLink=" + skipLink +
                ",extendText=" + skipText +
                ",iconUrl=" + iconUrl +
                ",eventId=" + eventId);
        if (RouterServiceManager.INSTANCE.getService("/app/TopTipService") != null) {
            ((ITopTipService) RouterServiceManager.INSTANCE.getService("/app/TopTipService")).addTip(new ITopTipService.Info(title, msg, iconUrl, skipText, new ITopTipService.OnClickedTopTipListener() {
                @Override
                public void onClicked() {
                    MLog.info(TAG, "handleNotifyResponse onClicked skipLink:" + skipLink);
                    //如果跳转不为空，则跳转
                    if (!TextUtils.isEmpty(skipLink) && RouterServiceManager.INSTANCE.getYYUriService() != null) {
                        RouterServiceManager.INSTANCE.getYYUriService().handleUriString(skipLink);
                        statisticsTopTipClicked();
                    }
                }

                @Override
                public void onShow() {

                }

                @Override
                public void onClosed() {

                }
            },eventId));
        }
    }

    /**
     * 统计用户点击了任务中心icon
     */
    private void statisticsTaskEntranceIconClicked() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55101").label("0003"));
    }

    private void statisticsTopTipClicked() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55101").label("0013"));
    }

    @Override
    public void notify(Notification2 notification) {
        super.notify(notification);
        if (notification.id == LiveNotificationDef.ON_CHANNEL_VIEW_EXITED) {
            onLeaveLiveRoom();
        } else if (notification.id == LiveNotificationDef.ON_CHANNEL_VIEW_SHOWN) {
            onInLiveRoom();
        } else if (notification.id == NotificationIdDef.LIVE_SHARE_SUCCESS && notification.data instanceof ShareLiveEventArgs) {
            handleLiveShareSuccess((ShareLiveEventArgs) notification.data);
        }
        if (notification.id == EventIds2.FOREGROUND_CHANGED) {
            onForegroundChange((Boolean) notification.data);
        } else if (notification.id == AppBaseNotificationDef.LIVE_WINDOW_STATE_CHANGE) {
            // Both queues are flushed only when the live window state is 2.
            if (LiveServiceLocator.INSTANCE.getLiveHiidoProvider().getMLiveChannelWindowState() == 2) {
                MLog.info(TAG, "handleShowList:LIVE_WINDOW_STATE_CHANGE");
                handleShowList(showList);
                handleNotifyList(notifyList);
            }
        } else if (notification.id == EventIds2.STARTUP_FINISHED) {
            if (RouterServiceManager.INSTANCE.getClipboardCommandService() != null) {
                // Read once at startup finish and consumed by the next handleLoginResponse.
                hadCommand = RouterServiceManager.INSTANCE.getClipboardCommandService().isHaveCommand();
                MLog.info(TAG, "[notify] NotificationDef.N_STARTUP_FINISHED hadCommand = %b", hadCommand);
            }
        }
    }

    /**
     * Turns five SharePlatform constants into their names as channel strings; any other platform
     * still sends a request, with an empty channel.
     */
    private void handleLiveShareSuccess(ShareLiveEventArgs shareLiveEvent) {
        if (shareLiveEvent != null) {
            String channel = "";
            if (shareLiveEvent.shareChannel == SharePlatform.QQ) {
                channel = "QQ";
            } else if (shareLiveEvent.shareChannel == SharePlatform.QZone) {
                channel = "QZone";
            } else if (shareLiveEvent.shareChannel == SharePlatform.Wechat) {
                channel = "Wechat";
            } else if (shareLiveEvent.shareChannel == SharePlatform.WechatMoments) {
                channel = "WechatMoments";
            } else if (shareLiveEvent.shareChannel == SharePlatform.Sina_Weibo) {
                channel = "Sina_Weibo";
            }
            shareLiveRequest(shareLiveEvent.tid, shareLiveEvent.cid, shareLiveEvent.pid, channel, shareLiveEvent.extendInfo);
        }
    }

    /**
     * 首次分享弹窗延迟显示
     */
    @Override
    public void handleFirstShareEvent(int cash) {
        // The cash amount travels in arg1 of a FIRST_SHARE_DIALOG_DELAY_SHOW message sent through
        // the controller's own message queue.
        Message message = Message.obtain();
        message.what = EventIds.FIRST_SHARE_DIALOG_DELAY_SHOW;
        message.arg1 = cash;
        sendMessage(message);
    }

    /**
     * 封装反馈和上传日志的入口接口
     */
    @Override
    public void uploadLog(String desc) {
        // Sends uid 0 when logged out. ynum stays 0 when the user service is absent, or when the
        // cached user info is null, because the resulting NullPointerException is caught.
        long uid = 0;
        if (LoginUtil.INSTANCE.isLogined()) {
            uid = LoginUtil.INSTANCE.getUid();
        }
        long ynum = 0;
        try {
            if (RouterServiceManager.INSTANCE.getUserService() != null) {
                ynum = RouterServiceManager.INSTANCE.getUserService().getCacheLoginUserInfo().getYyId();
            }
        } catch (NullPointerException ex) {
            MLog.error(TAG, "uploadLog : " + ex);
        }
        RouterServiceManager.INSTANCE.getFeedbackService().uploadFeedback(desc, uid, ynum);
    }

    private void onInLiveRoom() {
        isInLiveRoom = true;
        startRecordIfNeed();
    }

    private void onLeaveLiveRoom() {
        isInLiveRoom = false;
        // Clearing hadStream means a new room must report playing again before recording can
        // restart.
        hadStream = false;
        stopRecordIfNeed();
    }

    /**
     * Any status other than STOP arrives here as true, so buffering-like states still count as a
     * live stream.
     */
    private void onReceiveVideoStreamInfo(boolean status) {
        MLog.info(TAG, "[onReceiveVideoStreamInfo] isStart=" + status);
        if (status) {
            hadStream = true;
            startRecordIfNeed();
        } else {
            hadStream = false;
            stopRecordIfNeed();
        }
    }

    private void registerNetWork() {
        NetworkUtils.addNetworkChangeListener(new NetworkChangeListener() {
            @Override
            public void onChange(final int networkType) {
                // The change is applied on the main thread, so netWorkType and the recorder are
                // changed from one thread only.
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        netWorkType = networkType;
                        if (isNetWordAvailable(networkType)) {
                            startRecordIfNeed();
                        } else {
                            stopRecordIfNeed();
                        }
                    }
                });
            }
        });
    }

    /**
     * Going to the background stops recording, and returning starts it again only if the other
     * three conditions still hold.
     */
    private void onForegroundChange(boolean foreground) {
        isForeground = foreground;
        if (foreground) {
            startRecordIfNeed();
        } else {
            stopRecordIfNeed();
        }
    }

    private void startRecordIfNeed() {
        // All four conditions must hold, and isRecording stops a running recorder from being
        // started twice.
        if (isInLiveRoom && isNetWordAvailable(netWorkType) && hadStream && isForeground) {
            if (!recordTimeUtil.isRecording()) {
                recordTimeUtil.startRecord();
            }
        }
    }

    private void stopRecordIfNeed() {
        // The exact negation of the start condition: any single failing condition stops a running
        // recorder.
        if (!isInLiveRoom || !isNetWordAvailable(netWorkType) || !hadStream || !isForeground) {
            if (recordTimeUtil.isRecording()) {
                recordTimeUtil.stopRecord();
            }
        }
    }

    @Override
    public void onPlayStatusChanged(VideoPlayInfo oldInfo, VideoPlayStatus status) {
        // Only STOP ends the stream; PLAYING and every other status count as playing.
        if (status == VideoPlayStatus.PLAYING) {
            onReceiveVideoStreamInfo(true);
        } else if (status == VideoPlayStatus.STOP) {
            onReceiveVideoStreamInfo(false);
        } else {
            onReceiveVideoStreamInfo(true);
        }
    }

    @Override
    public boolean checkIsFirstTimeGotoTaskCenter() {
        long uid = LoginUtil.INSTANCE.getUid();
        boolean firstTime = false;
        if (uid != 0) {
            firstTime = SharedPreferencesUtils.INSTANCE.getDefaultPrf().getBoolean(KEY_IS_FIRST_TIME_GOTO_TASK_CENTER, true);
            if (firstTime) {
                INewerTaskService service = RouterServiceManager.INSTANCE.getService(INewerTaskService.class);
                if (service != null) {
                    service.reportNewerTaskDone(31, null);
                    SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putBoolean(KEY_IS_FIRST_TIME_GOTO_TASK_CENTER, false).apply();
                }
            }
        }
        MLog.info(TAG, "check is first time goto task center, uid: %d, firstTime: %b", uid, firstTime);
        return firstTime;
    }

    /**
     * Any item tap dismisses the panel. Items that have a listener first get their platform
     * written into the shared request, so that the listener and the share service see the tapped
     * platform.
     */
    private void showSharePanel(final ShareParams data, List<ShareItem> shareItemList) {
        final VerticalBottomSharePanel panel = new VerticalBottomSharePanel(new IPanelItemClick() {
            @Override
            public void onItemClicked(ShareItem shareItem, AbstractPanel panel) {
                if (shareItem.onShareItemClickListener != null) {
                    data.request.plateform = shareItem.sharePlatform;
                    shareItem.onShareItemClickListener.onShareItemClick(data.request);
                }
                panel.dismiss();
            }
        }, 0);
        panel.updateItems(shareItemList, "");
        panel.show();
    }

    @Override
    public void onLoginSucceed(long l, boolean b) {
        // Each successful login refreshes the sign status, which updates the task red dot.
        getSignSignStatus();
    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onKickoff() {

        // Kickoff forces the red dot event with true without asking the server.
        NotificationCenter.getInstance().postNotification(Notification2.create(HomePageLifecycleEvent.UPDATE_TASK_RED_DOT, new UpdateTaskRedDotEvent(true)));
    }

    @Override
    public void onLoginFailed(LoginStatusObserver.FailStatus failStatus) {

    }

    /**
     * Codes 0 and 5 are offline, 1 to 4 are online, and every other code is also treated as
     * offline; for example, 3 gives true and 6 gives false.
     */
    private boolean isNetWordAvailable(int networkType) {
        if (networkType == 0 || networkType == 5) {
            return false;
        }
        return (networkType == 1 || networkType == 2
                || networkType == 3 || networkType == 4);
    }

    @Override
    @Nullable
    public String getCommandJsonData() {
        // Always null here, whatever the clipboard holds.
        return null;
    }

    @Override
    public int getLauncherIcon() {
        return R.mipmap.yylite_launcher;
    }

    @Override
    public void init(@NotNull Context context) {

    }

    @Override
    public void lazyInit() {

    }
}
