/*
 * Turns incoming URIs into in-app navigation: each URI is matched to an integer code by
 * NewUriHandler, gated by the teenager-mode flag and SecretStrategyManager's strategy, then sent
 * by code to a private handler. That handler pulls values from path segments and query parameters
 * and calls router services, mostly from a Runnable posted to the main thread. Codes with no local
 * branch, including the unmatched code -1, go back to NewUriHandler.handle. A URI that matched
 * nothing is kept in mUnhandledCommandCache and retried when NewUriHandler fires its update
 * callback. Setup of the URI table waits for the idEighth notification, and text-span clicks are
 * routed through mUrlGotoSpan.
 */
package com.yy.yylite.module.yyuri;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.yy.appbase.service.UriHandler;
import com.yy.appbase.web.WebEnvSettings;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.StringUtils;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.EventIds2;
import com.yy.framework.core.NavigationUtils;
import com.yy.framework.core.ui.span.UrlGotoSpan;
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv;
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.appbase.navigation.INavigationService;
import com.yy.lite.bizapiwrapper.appbase.web.WebViewSettingBuilder;
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.app.push.PushLandingHomePageModel;
import com.yy.yylite.notice.HomeNoticeMessages;
import com.yy.yylite.common.DebugLog;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.LiveServiceLocator;
import com.yy.yylite.module.homepage.model.livedata.GotoHomePageEventArgs;
import com.yy.yylite.module.homepage.readonlymodel.SecretStrategyManager;
import com.yy.yylite.module.task.TaskManager;
import com.yy.yylite.module.teenagermode.viewmodel.TeenagerModeViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Registered with ARouter under this path so it can be looked up as a service; it also acts as a
 * DefaultController, which supplies mContext and sendMessageSync used below.
 */
@Route(path = "/app/YYUriHandler")
public class YYUriHandler extends DefaultController implements IYYUriHostService {
    private volatile boolean sInited = false;
    private static final String TAG = "YYUriHandler";
    /**
     * Receives every URI that reaches handleUri(Uri, Object), before the teenager and strategy
     * checks, so observers also see URIs that are then skipped; postValue hands the value to the
     * main thread asynchronously, and LiveData observers may see only the latest of several quick
     * posts.
     */
    private MutableLiveData<Uri> mUriLiveData = new MutableLiveData<>();
    /**
     * The callback retries the cached unmatched command. handleUri rewrites the cache itself: a
     * still-unmatched URI (-1) is cached again, and a matched one sets it to null. A teenager-mode
     * (-2) or strategy (-1) rejection returns before the cache is touched. In every case below
     * zero the cache is left as it is.
     */
    private final NewUriHandler mNewUriHandler = new NewUriHandler(new Function0<Unit>() {
        @Override
        public Unit invoke() {
            // Copied to a local so the null check and the retry use the same command even if
            // handleUri replaces the field in between.
            UnhandledUriCommand cmd = mUnhandledCommandCache;
            if(cmd != null) {
                MLog.info(TAG, "handlers updated, check if unhandledCommand can be executed");
                // Only a non-negative code counts as executed; for example, a URI that now matches
                // code 12 clears the cache, while a return of -2 in teenager mode keeps it for a
                // later retry.
                if (handleUri(cmd.getUri(), cmd.getExtendParams()) >= 0) {
                    MLog.info(TAG, "unhandledCommand executed");
                    mUnhandledCommandCache = null;
                }
            }
            return Unit.INSTANCE;
        }
    });
    //未被执行的uri任务,在任务有可能会被执行的时候,就执行下
    private UnhandledUriCommand mUnhandledCommandCache = null;
    /**
     * Starts from the current teenager-mode value and is then kept up to date by the observer
     * registered in the constructor; handleUri reads it on every call.
     */
    private boolean isTeenagerMode = TeenagerModeViewModel.Companion.isTeenagerMode();

    /**
     * Nothing is set up here. The URI table is initialized through ensureInit once the idEighth
     * notification arrives.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void lazyInit() {

    }

    /**
     * Field initializers, including mUrlGotoSpan declared near the end of the class, run before
     * this body, so the callback passed to UrlGotoSpan is already non-null.
     */
    @DebugLog
    public YYUriHandler() {
        super(AppBaseEnv.Companion.getAppBaseEnv());
        // Subscribes to idEighth so that notify can defer URI-table setup until that event.
        NotificationCenter.getInstance().registerObserver(EventIds2.idEighth, this);
        UrlGotoSpan.setCallBack(mUrlGotoSpan);
        // observeForever has no lifecycle owner, so this observer keeps receiving teenager-mode
        // changes for as long as the LiveData holds it, keeping isTeenagerMode current.
        RouterServiceManager.INSTANCE.getTeenagerModeService().isTeenagerModeLiveData().observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isTeenager) {
                YYUriHandler.this.isTeenagerMode = isTeenager;
            }
        });
    }

    /**
     * Delegates to NewUriHandler and is reached only from the idle-main-thread Runnable in notify.
     */
    private void ensureInit() {
        mNewUriHandler.ensureInit();
    }

    /**
     * 直接分发,只分发到模块一级 ,模块内部再处理
     */
    @Override
    public int handleUri(Uri uri) {
        // Same as the two-argument form with no extra parameters.
        return handleUri(uri, null);
    }

    /**
     * Returns -2 when teenager mode blocks the URI, -1 when the strategy intercepts it or nothing
     * matches, and otherwise the matched code. A handler that throws is logged, and the code is
     * still returned.
     */
    @Override
    public int handleUri(Uri uri, Object extendParams) {
        MLog.debug(TAG, "handle uri: %s, ext: %s", uri, extendParams);
        mUriLiveData.postValue(uri);
        // The match is computed before the teenager check, so the strategy below and the cache
        // logic both see the real code.
        int code = matchCode(uri);

        // Checked first, so in teenager mode no URI is intercepted, cached or dispatched; it is
        // only posted to mUriLiveData.
        if (isTeenagerMode) {
            MLog.info(TAG, "handleUri now is TeenagerMode, skip");
            return -2;
        }
        // The strategy gets both the URI and its code. When it intercepts, the cached command is
        // left unchanged.
        if (SecretStrategyManager.INSTANCE.getStrategy().interceptHandleUri(uri, code)) {
            MLog.info("ReadOnlyModel", " [handleUri] do Strategic judge and skip ");
            return -1;
        }
        // Only the latest unmatched URI is remembered; any successful match discards an older
        // cached one.
        if (code == -1) {
            mUnhandledCommandCache = new UnhandledUriCommand(uri, extendParams);
            MLog.info(TAG, "unhandledCommand cached: " + uri);
        } else {
            mUnhandledCommandCache = null;
        }

        // Catches Throwable so that malformed URIs, such as too few path segments or non-numeric
        // ids passed to Long.valueOf, cannot crash the caller; the error is logged with the URI
        // only.
        try {
            //处理yyuri内部所有的uri跳转操作
            handleYYUri(code, uri, extendParams);
        } catch (Throwable t) {
            MLog.error(TAG, "handlerUri error:%s", uri.toString());
        }
        return code;
    }

    @Override
    public int handleUriString(String uriStr) {
        return handleUriString(uriStr, null);
    }

    @Override
    public int handleUriString(String uriStr, Object extendParams) {
        // An empty or null string returns -1 without posting to mUriLiveData or caching anything.
        if (StringUtils.isEmpty(uriStr)) {
            return -1;
        }

        Uri uri = Uri.parse(uriStr);
        return handleUri(uri, extendParams);
    }

    @Override
    public int matchCode(Uri uri) {
        // A null URI is reported as unmatched instead of reaching NewUriHandler.
        if (uri == null) {
            return -1;
        }
        return mNewUriHandler.match(uri);
    }

    @Override
    public int matchCode(String uri) {
        // Empty or null strings give -1, the same code used for an unmatched URI.
        if (StringUtils.isEmpty(uri)) {
            return -1;
        }

        Uri realUri = Uri.parse(uri);
        return matchCode(realUri);
    }

    @Override
    public void notify(Notification2 notification2) {
        if (notification2 == null) {
            return;
        }

        // postIdleRunnableToMainThread delays ensureInit until the main thread is idle, keeping
        // URI-table setup out of whatever work the event triggered.
        if (notification2.id == EventIds2.idEighth) {
            YYTaskExecutor.postIdleRunnableToMainThread(new Runnable() {
                @Override
                public void run() {
                    ensureInit();
                }
            });
        }
    }

    /**
     * The branches are tested in order against YYUriCode constants. Any code not listed, including
     * -1, is passed on to NewUriHandler.handle with the original extra parameters.
     */
    private void handleYYUri(int code, final Uri uri, Object extendParams) {
        // channel消息
        if (code == YYUriCode.gotoChannel || code == YYUriCode.gotoChannelTwo
                || code == YYUriCode.gotoSubChannel ||
                code == YYUriCode.gotoSubChannelV2) {
            handleChannelUri(code, uri, extendParams);
            // web消息
        } else if (code == YYUriCode.web || code == YYUriCode.onePieceWeb ||
                code == YYUriCode.asynWeb ||
                code == YYUriCode.gotoWebFromLiveCenter) {
            handleWebUrl(code, uri, extendParams);
        } else if (code == YYUriCode.fullscreenWeb) {
            handleFullscreenWebUrl(uri, false);
        } else if (code == YYUriCode.morefullscreenWeb) {
            handleFullscreenWebUrl(uri, true);
        } else if (code == YYUriCode.gotoAsyncVideoShortVideo) {
            // Both short-video codes run their handler through
            // VideoCheckRetryUntilLogined.checkAndRun instead of calling it directly.
            new VideoCheckRetryUntilLogined(new Runnable() {
                @Override
                public void run() {
                    handleAsyncVideoShortVideo(uri);
                }
            }).checkAndRun();
        } else if (code == YYUriCode.gotoAsyncVideoShortVideoFromShare) {
            new VideoCheckRetryUntilLogined(new Runnable() {
                @Override
                public void run() {
                    handleAsyncVideoShortVideoFromShare(uri);
                }
            }).checkAndRun();
        } else if (code == YYUriCode.gotoTaskCenter) {
            handleTaskCenter(uri);
        } else if (code == YYUriCode.gotoHomePage) {
            handleGoToHomePager(uri);
        } else if (code == YYUriCode.gotoNewHomePage) {
            handleGoToNewHomePager(uri);
        } else if (code == YYUriCode.gotoLiveLivingMorePage) {
            handlerGotoSubLivingPager(uri);
        } else if (code == YYUriCode.gotoLiveLabelListPage) {
            handleGotoLiveLabelListPage(uri);
        } else if (code == YYUriCode.gotoUserInfoPage || code == YYUriCode.gotoUserInfo
                || code == YYUriCode.gotoPersonalCenter || code == YYUriCode.gotoPersonalCenterAndOpenTab) {
            handleGotoUserInfo(code, uri);
        } else if (code == YYUriCode.gotoUserInfoCard) {
            handleGotoUserInfoCard(uri);
        } else if (code == YYUriCode.gotoLogin) {
            handleGotoLogin(uri);
        } else if (code == YYUriCode.gotoRegister) {
            handleGotoRegister();
        } else if (code == YYUriCode.gotoRechargeCenter || code == YYUriCode.gotoRechargeCenterExtendInfo) {
            handleRecharge(uri);
        } else if (code == YYUriCode.openBrowser) {
            handleOpenBrowser(uri);
        } else if (code == YYUriCode.operate) {
            handleOperate(uri);
        } else if (code == YYUriCode.redBag) {
            handleRedBag(uri);
        } else if (code == YYUriCode.gotoFeedBack) {
            // The feedback page is opened on the calling thread, unlike most branches, which post
            // to the main thread.
            RouterServiceManager.INSTANCE.getNavigationService().gotoFeedBackMainPage();
        } else {
            mNewUriHandler.handle(code, uri, extendParams);
        }
    }

    /**
     * The target address is the first path segment. An empty path makes get(0) throw, which
     * handleUri's catch absorbs.
     */
    private void handleOpenBrowser(Uri uri) {
        String url = uri.getPathSegments().get(0);
        MLog.info(TAG, "handleOpenBrowser: %s", url);
        if (StringUtils.isEmpty(url)) {
            return;
        }

        // getPathSegments already returns decoded segments, so this decode removes a second layer
        // of escaping; an address double-encoded in the URI arrives here as plain text.
        url = Uri.decode(url);
        MLog.info(TAG, "url: %s", url);
        final String finalUrl = url;
        // The VIEW intent is built and started on the main thread, using the controller's
        // mContext.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                MLog.info(TAG, "handleOpenBrowser:postToMainThread");
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(finalUrl);
                intent.setData(content_url);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Needs at least five path segments: index 2 is the message type, 3 the video id and 4 an
     * extra-info value. Any failure while parsing or navigating is logged and the jump is dropped.
     */
    private void handleAsyncVideoShortVideo(Uri uri) {
        final List<String> segs = uri.getPathSegments();
        if (FP.size(segs) < 5) {
            MLog.error(TAG, "goto async video shortvideo failed, param error! uri=" + uri);
            return;
        }

        try {
            String msgType = segs.get(2);
            String vid = segs.get(3);
            String extraInfo = segs.get(4);

            vid = Uri.decode(vid);
            extraInfo = Uri.decode(extraInfo);
            // A missing or non-numeric uid makes Long.valueOf throw, which is swallowed, leaving
            // the uid at 0.
            String uid = uri.getQueryParameter("uid");
            long lUid = 0;
            try {
                lUid = Long.valueOf(uid);
            } catch (Throwable t) {
            }
            String pushId = uri.getQueryParameter("pushId");
            String pushPayload = uri.getQueryParameter("pushPayload");
            boolean scrollTop = uri.getBooleanQueryParameter("scrollToInsertPosition", false);
            // The source type is 7 when there is no pushId query parameter and 8 when there is
            // one. For example, ?uid=42&pushId=p gives uid 42 and source type 8.
            int sourceType = FP.empty(pushId) ? 7 : 8;
            final AsyncVideoInfo info = new AsyncVideoInfo(vid, lUid, 2,
                    msgType, "", sourceType, null, -1, "", "", null);
            info.setPushId(pushId);
            info.setPushPayload(pushPayload);
            // The navigation service is looked up by route path and may be null, in which case
            // nothing opens.
            INavigationService navigationService = (INavigationService) RouterServiceManager.INSTANCE.getService("/app/NavigationService");
            if (navigationService != null) {
                navigationService.gotoAsyncVideo(info, 1, scrollTop);
            }


        } catch (Exception e) {
            MLog.error(TAG, "parse async video shortvideo segments failed", e);
        }
    }

    /**
     * Share variant: needs four segments, taking the message type from index 2 and the video id
     * from index 3. It always uses source type 7 and does not scroll to the insert position.
     */
    private void handleAsyncVideoShortVideoFromShare(Uri uri) {
        final List<String> segs = uri.getPathSegments();
        if (FP.size(segs) < 4) {
            MLog.error(TAG, "goto async video shortvideo from share failed, param error! uri=" + uri);
            return;
        }

        try {
            String msgType = segs.get(2);
            String vid = segs.get(3);

            vid = Uri.decode(vid);
            String uid = uri.getQueryParameter("uid");
            // An empty uid becomes "0", but a non-numeric one makes Long.valueOf throw. That is
            // caught below and aborts the jump, unlike the push variant, which falls back to 0.
            if (TextUtils.isEmpty(uid)) {
                uid = "0";
            }
            long lUid = Long.valueOf(uid);
            final AsyncVideoInfo info = new AsyncVideoInfo(vid, lUid, 2, msgType, "",
                    7, null, -1, "", "", null);
            if (RouterServiceManager.INSTANCE.getNavigationService() != null) {
                RouterServiceManager.INSTANCE.getNavigationService().gotoAsyncVideo(info, 1, false);
            }
        } catch (Exception e) {
            MLog.error(TAG, "parse async video shortvideo from share segments failed", e);
        }
    }

    /**
     * Segment 0 is the event type. The query string is passed through whole, already decoded by
     * getQuery.
     */
    private void handleTaskCenter(Uri uri) {
        final List<String> segs = uri.getPathSegments();
        if (FP.size(segs) < 1) {
            MLog.error(TAG, "goto task center failed, param error! uri=" + uri);
            return;
        }
        try {
            TaskManager.GoTOTaskCenterParams args = new TaskManager.GoTOTaskCenterParams();
            String eventType = segs.get(0);
            args.setEventType(eventType);
            // The show type is used only when there are exactly two segments; with three or more,
            // segment 1 is ignored.
            if (segs.size() == 2) {
                args.setShowType(segs.get(1));
            }
            String query = uri.getQuery();
            if (query != null) {
                args.setQueryString(query);
            }
            TaskManager.INSTANCE.gotoTaskCenter(args);
        } catch (Exception e) {
            MLog.error(TAG, "parse  task center segments failed", e);
        }
    }

    /**
     * The URI carries nothing used here; registration opens the phone-number login page on the
     * main thread.
     */
    private void handleGotoRegister() {
        YYTaskExecutor.postToMainThread(new Runnable() {

            @Override
            public void run() {
                if (RouterServiceManager.INSTANCE.getNavigationService() != null) {
                    RouterServiceManager.INSTANCE.getNavigationService().gotoPhoneNumberLogin(null, false);
                }
            }
        });
    }

    /**
     * The single segment becomes the sub-tab with an empty tab id. The message is sent
     * synchronously to whichever controller handles MSG_GOTO_HOME.
     */
    private void handleGoToHomePager(Uri uri) {
        final List<String> segs = uri.getPathSegments();
        MLog.info(TAG, "handleGoToHomePager size=" + segs.size());
        if (FP.size(segs) < 1) {
            MLog.error(TAG, "goto homepage failed, param error! uri=" + uri);
            return;
        }
        try {
            String vid = segs.get(0);
            GotoHomePageEventArgs args = GotoHomePageEventArgs.createNavToSubTabEvent("", vid);

            Message msgGotoHome = new Message();
            msgGotoHome.what = HomeNoticeMessages.MSG_GOTO_HOME;
            msgGotoHome.obj = args;
            sendMessageSync(msgGotoHome);

        } catch (Exception e) {
            MLog.error(TAG, "parse homepage segments failed", e);
        }
    }

    /**
     * Segment 0 names the tab. Segment 1 is either a sub-tab id or "0", which means "open the tab
     * and then handle the URI in the uri query parameter".
     */
    private void handleGoToNewHomePager(Uri uri) {
        final List<String> segs = uri.getPathSegments();
        MLog.info(TAG, "handleGoToNewHomePager size=" + segs.size());
        if (FP.size(segs) < 2) {
            MLog.error(TAG, "goto new homepage failed, param error! uri=" + uri);
            return;
        }
        try {
            GotoHomePageEventArgs args;

            if (segs.get(1).equals("0")) {
                // getQueryParameter already decodes once, so Uri.decode strips a second layer. If
                // the parameter is absent, the inner URI stays null and is passed on as null.
                String innerUrl = uri.getQueryParameter("uri");
                Uri innerUri = null;
                if (innerUrl != null) {
                    innerUrl = Uri.decode(innerUrl);
                    innerUri = Uri.parse(innerUrl);
                }
                args = GotoHomePageEventArgs.createNavToTabAndHandleUriEvent(segs.get(0), innerUri);
            } else {
                args = GotoHomePageEventArgs.createNavToSubTabEvent(segs.get(0), segs.get(1));
            }
            // The full incoming URI is attached so the receiver can see what triggered the jump.
            args.originalUri = uri;

            MLog.info(TAG, "handleGoToNewHomePager args %s", args.toString());
            Message msgGotoHome = new Message();
            msgGotoHome.what = HomeNoticeMessages.MSG_GOTO_HOME;
            msgGotoHome.obj = args;
            sendMessageSync(msgGotoHome);

        } catch (Exception e) {
            MLog.error(TAG, "parse new homepage segments failed", e);
        }
    }

    private void handleGotoLogin(Uri uri) {
        // Any non-empty from parameter picks the lightweight login popup; without one, the full
        // login window opens. Neither call checks its service for null.
        final String from = uri.getQueryParameter("from");
        if (!TextUtils.isEmpty(from)) {
            RouterServiceManager.INSTANCE.getLoginService().showLoginPopupDialog();
        } else {
            RouterServiceManager.INSTANCE.getNavigationService().gotoLoginWindow(true);
        }
    }

    /**
     * The anchor uid is path segment 2. The card is shown on the calling thread, and only when the
     * live proxy service exists.
     */
    private void handleGotoUserInfoCard(Uri uri) {
        final List<String> segs = uri.getPathSegments();
        if (!FP.empty(segs) && segs.size() >= 3) {
            long anchorUid = StringUtils.safeParseLong(segs.get(2));
            if (RouterServiceManager.INSTANCE.getLiveProxyService() != null)
                RouterServiceManager.INSTANCE.getLiveProxyService().getLiveService().showAnchorUserInfoCard(anchorUid);
        } else {
            MLog.error("gotoUserInfoCard", "param error! uri=" + uri);
        }
    }
    /**
     * uri参数为uid
     */
    private void handleGotoUserInfo(int code, Uri uri) {
        final List<String> segs = uri.getPathSegments();

        String sUid;
        long uid;
        if (code == YYUriCode.gotoPersonalCenter || code == YYUriCode.gotoPersonalCenterAndOpenTab) {
            if (FP.empty(segs)) {
                MLog.error("gotoUserInfoPage", "param error! uri=" + uri);
                return;
            }
            sUid = uri.getPathSegments().get(0);
        } else {
            if (FP.empty(segs) || segs.size() < 2) {
                MLog.error("gotoUserInfoPage", "param error! uri=" + uri);
                return;
            }
            sUid = segs.get(1);
        }

        uid = StringUtils.safeParseLong(sUid);
        // A uid of 0 opens the login popup only for a logged-out user; a logged-in user gets no
        // navigation at all.
        if (uid == 0) {
            if (!LoginUtil.INSTANCE.isLogined()) {
                RouterServiceManager.INSTANCE.getLoginService().showLoginPopupDialog();
            }
        } else {
            YYTaskExecutor.postToMainThread(new Runnable() {

                @Override
                public void run() {
                    if (RouterServiceManager.INSTANCE.getNavigationService() != null) {
                        RouterServiceManager.INSTANCE.getNavigationService().gotoUserPage(uid);
                    }
                }
            });
        }
    }

    /**
     * 处理频道uri
     */
    private void handleChannelUri(int code, Uri uri, Object extendParams) {
        long sid;
        long ssid;
        String from;
        String tpl;
        int speedTpl;
        // Stays -1 unless a tabIndex query parameter is read; it is always sent to joinChannel as
        // the string value of the tab index.
        int tabindex = -1;
        String anchorUID = "";

        MLog.info("gotoSubChannel", "[gotoSubChannel] uri = " + uri + " getQuery = " + uri.getQuery());

        if (code == YYUriCode.gotoChannelTwo) {
            from = "";
            speedTpl = 0;
            // yy://channel 房间中的超链
            anchorUID = uri.getPathSegments().get(1);
            if (!StringUtils.isEmpty(anchorUID)) {
                try {
                    List<String> tplList = uri.getQueryParameters("tpl");
                    if (!FP.empty(tplList)) {
                        tpl = tplList.get(0);
                    } else {
                        tpl = "";
                    }
                } catch (Exception e) {
                    tpl = "";
                    MLog.error(TAG, "tpl error !");
                }
                try {
                    List<String> sidList = uri.getQueryParameters("sid");
                    String sValue = "";
                    // -1 marks a missing sid, which routes the URI to the user-page fallback
                    // below.
                    long lValue = -1;
                    if (!FP.empty(sidList)) {
                        sValue = sidList.get(0);
                        if (!FP.empty(sValue)) {
                            lValue = StringUtils.safeParseLong(sValue);
                        }
                    }
                    sid = lValue;

                    List<String> ssidList = uri.getQueryParameters("ssid");
                    long lValue2 = -1;
                    if (!FP.empty(ssidList)) {
                        String sValue2 = ssidList.get(0);
                        if (!FP.empty(sValue2)) {
                            lValue2 = StringUtils.safeParseLong(sValue2);
                        }
                    }
                    ssid = lValue2;

                } catch (Exception e) {
                    // A parsing exception sets both ids to 0, which is not below zero, so the flow
                    // goes on to join channel 0 instead of the user-page fallback.
                    ssid = 0;
                    sid = ssid;
                    MLog.error(TAG, "ssid error !");
                }
            } else {
                // An empty anchor uid leaves sid at -1, so the method only logs the error below.
                sid = -1;
                ssid = -1;
                tpl = "";
            }
        } else if (code == YYUriCode.gotoChannel) {
            from = "90002";
            speedTpl = 0;
            tpl = "";
            final List<String> segs = uri.getPathSegments();
            // The sid is the first segment, and ssid is fixed at 0; a non-numeric segment throws
            // NumberFormatException into handleUri's catch.
            sid = Long.valueOf(segs.get(0));
            ssid = 0;
        } else if (code == YYUriCode.gotoSubChannel) {
            from = "12009";
            speedTpl = 0;
            final List<String> segs = uri.getPathSegments();
            // Segments 1 and 2 hold sid and ssid; the tab index, template and speed template come
            // from query parameters.
            sid = Long.valueOf(segs.get(1));
            ssid = Long.valueOf(segs.get(2));
            String sTab = uri.getQueryParameter("tabIndex");
            int iTab = StringUtils.safeParseInt(sTab);
            tabindex = iTab;
            String tmp = "";
            try {
                List<String> tplList = uri.getQueryParameters("tpl");
                if (!FP.empty(tplList)) {
                    tmp = tplList.get(0);
                }
                String sSpped = uri.getQueryParameter("speedTpl");
                if (!FP.empty(sSpped)) {
                    int speedValue = StringUtils.safeParseInt(sSpped);
                    speedTpl = speedValue;
                } else {
                    speedTpl = 0;
                }
            } catch (Exception e) {
                MLog.error(TAG, "tpl error !");
            }
            tpl = tmp;
            if (!TextUtils.isEmpty("")) {
                from = "";
            }
        } else {
            from = "12009";
            speedTpl = 0;
            // The query-based layout: a missing or non-numeric sid or ssid makes Long.valueOf
            // throw. A non-empty from parameter replaces the default source.
            sid = Long.valueOf(uri.getQueryParameter("sid"));
            ssid = Long.valueOf(uri.getQueryParameter("ssid"));
            tpl = uri.getQueryParameter("tpl");
            String tmp = uri.getQueryParameter("from");
            if (!TextUtils.isEmpty(tmp)) {
                from = tmp;
            }
        }

        // For example, gotoChannelTwo with segments [a, 123456] and no sid query gives sid -1, so
        // the user page for 123456 opens. The other layouts only log here.
        if (sid < 0) {
            if (code == YYUriCode.gotoChannelTwo && !StringUtils.isEmpty(anchorUID)) {

                final long lUid = StringUtils.parseLong(anchorUID);
                if (lUid > 0) {
                    YYTaskExecutor.postToMainThread(new Runnable() {

                        @Override
                        public void run() {
                            showUserInfoWindow(lUid);
                        }
                    });
                    return;
                }
            }
            MLog.error(TAG, "handle join channel error: sid %d", sid);
        } else {
            // Several of these locals are assigned on more than one path, so they are not
            // effectively final; copies are made so the Runnable can capture them.
            final HashMap<String, String> extendInfo = new HashMap<String, String>();
            extendInfo.put("tabIndex", "" + tabindex);
            final String ffrom  = from;
            final long fsid = sid;
            final long fssid = ssid;
            final String ftpl = tpl;
            final int spTpl = speedTpl;
            YYTaskExecutor.postToMainThread(new Runnable() {

                @Override
                public void run() {
                    // Both services must be available; if either is null, the join and the command
                    // storage are skipped silently.
                    if(RouterServiceManager.INSTANCE.getLiveProxyService()!=null && RouterServiceManager.INSTANCE.getLiveExtensionSercice()!=null) {
                        RouterServiceManager.INSTANCE.getLiveProxyService().getLiveService().joinChannel(fsid, fssid, ffrom, ftpl, spTpl, extendInfo);
                        // 存储uri命令
                        RouterServiceManager.INSTANCE.getLiveExtensionSercice().setCommand(uri.toString());
                        // The statistics event is attached only when the source is "12009", the
                        // default for the sub-channel layouts unless a from parameter overrides
                        // it.
                        if ("12009".equals(ffrom)) {
                            // 点击浮窗或者浮窗分享链接
                            HiidoEvent event = HiidoEvent.obtain().eventId("51201").label("0002");
                            LiveServiceLocator.LiveHiidoProvider.getInstance().setJoinChannelHiidoEvent(fsid, fssid, event.getJsonFormatValue());
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens the user page on the caller's thread; handleChannelUri posts it to the main thread
     * first.
     */
    private void showUserInfoWindow(long uid) {
        if (RouterServiceManager.INSTANCE.getNavigationService() != null) {
            RouterServiceManager.INSTANCE.getNavigationService().gotoUserPage(uid);
        }
    }

    /**
     * The page address is path segment 4, decoded a second time. With goHomePage=1, the app goes
     * to a home tab instead of opening a web window; otherwise isMoreView picks a separate window
     * or the current one.
     */
    private void handleFullscreenWebUrl(Uri uri, boolean isMoreView) {
        String url = uri.getPathSegments().get(4);
        MLog.info(TAG, "handleFullscreenWebUrl: %s", url);
        if (!StringUtils.isEmpty(url)) {
            url = Uri.decode(url);
            final String fUrl = url;
            final String goHomePage = uri.getQueryParameter("goHomePage");
            final String selectedTab = uri.getQueryParameter("selectedTab");
            YYTaskExecutor.postToMainThread(new Runnable() {

                @Override
                public void run() {
                    WebViewSettingBuilder webBuilder = new WebViewSettingBuilder();
                    webBuilder.setNeedRemoveBackWindow(false).setWebViewtransparent(true)
                            .setNeedTitle(false)
                            .setUrl(fUrl)
                            .setTitle("")
                            .setNoAnimtion(true)
                            .setDisablePullRefresh(true);

                    if (goHomePage != null && goHomePage.equals("1")) {
                        GotoHomePageEventArgs args = GotoHomePageEventArgs.createNavToTabAndHandleUriEvent(selectedTab,
                                                                                                           uri.buildUpon().clearQuery().build());
                        Message msgGotoHome = new Message();
                        msgGotoHome.what = HomeNoticeMessages.MSG_GOTO_HOME;
                        msgGotoHome.obj = args;
                        sendMessageSync(msgGotoHome);
                    } else {
                        // Both the navigation and web services must exist, even though each branch
                        // uses only one of them.
                        if (RouterServiceManager.INSTANCE.getNavigationService() != null && RouterServiceManager.INSTANCE.getWebService() != null) {
                            if (isMoreView) {
                                RouterServiceManager.INSTANCE.getNavigationService().gotoMoreWebViewWindow(webBuilder.build());
                            } else {
                                // 直接在当权Activity中打开页面
                                RouterServiceManager.INSTANCE.getWebService().loadUrl(webBuilder.build());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 处理网页uri
     */
    private void handleWebUrl(int code, Uri uri, Object extendParams) {
        final List<String> segs = uri.getPathSegments();
        String url = null;
        if (code == YYUriCode.asynWeb || code == YYUriCode.onePieceWeb) {
            url = segs.get(4);
        } else if (code == YYUriCode.web) {
            url = segs.get(3);
        } else if (code == YYUriCode.gotoWebFromLiveCenter) {
            url = segs.get(1);
        }

        if (!StringUtils.isEmpty(url)) {
            url = Uri.decode(url);
            final String fUrl = url;
            final Uri fUri = Uri.parse(fUrl);
            // disablePullRefresh is read as a real query parameter of the embedded address, and
            // only the value 1 turns the flag on.
            String disablePullToRefresh = fUri.getQueryParameter("disablePullRefresh");
            final int isDisablePullToRefresh = StringUtils.safeParseInt(disablePullToRefresh);
            // 如果是isRefresh和isReshPart这两个参数比较特殊，可能会出现在任意位置，所以也就只能先取出，最后再判断
            final int isRefresh = parseUrlToGetRefresh(url, "isRefresh");
            final int isReshPart = parseUrlToGetRefresh(url, "isReshPart");
            YYTaskExecutor.postToMainThread(new Runnable() {

                @Override
                public void run() {
                    WebEnvSettings webEnvSettings = new WebEnvSettings();
                    webEnvSettings.url = fUrl;
                    webEnvSettings.retruenRefresh = isRefresh == 1;
                    webEnvSettings.retruenRefreshPart = isReshPart == 1;
                    webEnvSettings.disablePullRefresh = isDisablePullToRefresh == 1;
                    if(RouterServiceManager.INSTANCE.getWebService() != null) {
                        RouterServiceManager.INSTANCE.getWebService().loadUrl(webEnvSettings);
                    }
                }
            });
        }
    }

    /**
     * Finds the first occurrence of the name anywhere in the address and reads the single
     * character after the name plus one separator. For example, ...?a=1&isRefresh=1&b=2 gives 1.
     * Only that first character is parsed, so isRefresh=12 also gives 1.
     */
    private int parseUrlToGetRefresh(String url, String pram) {
        try {
            int isRefreshPosition = url.indexOf(pram);
            if (isRefreshPosition < 0) {
                return 0;
            }
            // If the name ends the string, the start index is past the end and substring throws;
            // the catch then returns 0.
            String isRefreshStr = url.substring(isRefreshPosition + pram.length() + 1, url.length());
            // Spaces are removed before the character is taken, so "isRefresh= 1" still yields 1.
            isRefreshStr = isRefreshStr.replace(" ", "");
            if (isRefreshStr.length() <= 0) {
                return 0;
            }
            isRefreshStr = isRefreshStr.substring(0, 1);
            return StringUtils.safeParseInt(isRefreshStr);
        } catch (Exception e) {
            MLog.info(this, e.getMessage());
        }
        return 0;
    }

    /**
     * Needs at least five segments. If the last one starts with the fixed prefix, the
     * guess-you-like home tab opens; otherwise a one-level navigation item is built from segments
     * 1 to 4.
     */
    private void handlerGotoSubLivingPager(Uri uri) {
        final List<String> segs = uri.getPathSegments();
        if (FP.empty(segs) || segs.size() < 5) {
            MLog.error("gotoMoreLivingPage", "param error! uri=" + uri);
        } else {
            // 跳转到首页的猜你喜欢Tab
            String segs_first = segs.get(segs.size() - 1);
            if (segs_first.startsWith("猜你喜欢")) {
                YYTaskExecutor.postToMainThread(new Runnable() {

                    @Override
                    public void run() {
                        if (RouterServiceManager.INSTANCE.getNavigationService() != null) {
                            RouterServiceManager.INSTANCE.getNavigationService().gotoHomePageWithGuessYouLike(true);
                        }
                    }
                });
            } else {
                final LiveNavInfoItem navInfo = new LiveNavInfoItem();
                int servId = StringUtils.safeParseInt(segs.get(3));
                String name = segs.get(4);

                navInfo.biz = segs.get(1);
                navInfo.serv = servId;
                navInfo.navs = new ArrayList<>();

                LiveNavInfoItem item2 = new LiveNavInfoItem();
                item2.biz = segs.get(2);
                item2.serv = servId;
                // TextUtils.isDigitsOnly is true for digit-only and empty strings, so both get the
                // fixed fallback name.
                item2.name = TextUtils.isDigitsOnly(name) ? "其他" : name;

                navInfo.navs.add(item2);
                YYTaskExecutor.postToMainThread(new Runnable() {

                    @Override
                    public void run() {
                        if (RouterServiceManager.INSTANCE.getNavigationService() != null) {
                            RouterServiceManager.INSTANCE.getNavigationService().gotoHomeLivingSubNavMore(navInfo, 0);
                        }
                    }
                });
            }
        }
    }

    /**
     * Segment 1 is the search label and segment 2 the source, and both are passed through
     * unchanged.
     */
    private void handleGotoLiveLabelListPage(Uri uri) {
        final List<String> segs = uri.getPathSegments();
        if (FP.empty(segs) || segs.size() < 3) {
            MLog.error("gotoLiveLabelListPage", "param error! uri=" + uri);
        } else {

            final String label = segs.get(1);
            final String from = segs.get(2);
            YYTaskExecutor.postToMainThread(new Runnable() {

                @Override
                public void run() {
                    if (RouterServiceManager.INSTANCE.getNavigationService() != null) {
                        RouterServiceManager.INSTANCE.getNavigationService().gotoSearchLabel(label, from);
                    }
                }
            });

        }
    }

    /**
     * Both recharge codes open the same pay page; the URI's content is not used.
     */
    private void handleRecharge(Uri uri) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (RouterServiceManager.INSTANCE.getPayExternalService() != null) {
                    RouterServiceManager.INSTANCE.getPayExternalService().showPayPage();
                }
            }
        });
    }

    /**
     * The first segment selects one of three commands, compared case-insensitively; any other
     * value is ignored without logging.
     */
    private void handleOperate(Uri uri) {
        MLog.info(TAG, "handleOperate uri %s", uri.toString());
        final List<String> segs = uri.getPathSegments();
        if (FP.empty(segs) || segs.size() < 1) {
            MLog.error("handleOperate", "error");
        } else {
            if (segs.get(0).equalsIgnoreCase("treasure")) {
                NotificationCenter.getInstance().sendNotification(Notification2.obtain(AppBaseNotificationDef.OPERATE_TREASURE));
            } else if (segs.get(0).equalsIgnoreCase("startGameCenter")) {
                if (RouterServiceManager.INSTANCE.getTaskService() != null) {
                    RouterServiceManager.INSTANCE.getTaskService().startGameCenter();
                }
            } else if (segs.get(0).equalsIgnoreCase("openPushNotification")) {
                // The push-landing case runs on the calling thread and passes the biz values
                // through as given, which may be null when a parameter is missing.
                String biz = uri.getQueryParameter("biz");
                String subBiz = uri.getQueryParameter("subbiz");
                String resId = uri.getQueryParameter("resid");
                RouterServiceManager.INSTANCE.getNavigationService().gotoHomePageVideoWithBiz(biz);
                PushLandingHomePageModel.Companion.getInstance().requestVideoInfo(biz, subBiz, resId);
            }
        }
    }

    private void handleOpenPushNotification(Uri uri) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                RouterServiceManager.INSTANCE.getNavigationService().gotoHomePageVideoWithBiz("");
            }
        });
    }

    /**
     * The page address is path segment 1, decoded once more and loaded without any refresh
     * options.
     */
    private void handleRedBag(Uri uri) {
        String url = uri.getPathSegments().get(1);
        MLog.info(TAG, "handleRedBag: %s", url);
        if (!StringUtils.isEmpty(url)) {
            url = Uri.decode(url);
            final String fUrl = url;
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    WebEnvSettings webEnvSettings = new WebEnvSettings();
                    webEnvSettings.url = fUrl;
                    if(RouterServiceManager.INSTANCE.getWebService() != null) {
                        RouterServiceManager.INSTANCE.getWebService().loadUrl(webEnvSettings);
                    }
                }
            });
        }
    }

    /**
     * url跳转span统一回调，增加回调接口实现直播频道跳转
     */
    private UrlGotoSpan.ICallBack mUrlGotoSpan = new UrlGotoSpan.ICallBack() {

        // Handles two forms: "channel:<sid>" joins that sid, used as both sid and ssid, with
        // source "90002", and http or https addresses open through NavigationUtils. Other text
        // does nothing.
        @Override
        public void onUrlGotoSpanClick(String url, View widget) {
            if (StringUtils.isEmpty(url)) {
                return;
            }
            if (url.startsWith("channel:")) {
                long sid = -1;
                // Everything after the first colon must parse as a long. For example,
                // "channel:12345" joins 12345, while "channel:abc" leaves sid at -1 and returns.
                String clickValue = url.substring(url.indexOf(":") + 1, url.length());
                try {
                    sid = Long.valueOf(clickValue);
                } catch (NumberFormatException e) {
                    Log.e("UrlGotoSpan", "printStackTrace", e);
                }
                if (sid < 0) {
                    return;
                }
                if(RouterServiceManager.INSTANCE.getLiveProxyService()!=null) {
                    RouterServiceManager.INSTANCE.getLiveProxyService().getLiveService().joinChannel(sid, sid, "90002", "", null);
                }
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                NavigationUtils.openUrl(mContext, url);
            }
        }
    };

    /**
     * New handlers go to NewUriHandler. A cached unmatched URI is retried only when NewUriHandler
     * invokes the callback given in this class's field initializer.
     */
    @Override
    public void registerUriHandlers(@NotNull UriHandler... handlers) {
        mNewUriHandler.registerUriHandler(handlers);
    }

    @NotNull
    @Override
    public LiveData<Unit> getHandlersUpdate() {
        // Exposes NewUriHandler's own update stream; the retry callback above is separate from any
        // observers of it.
        return mNewUriHandler.getHandlerUpdate();
    }

    @NotNull
    @Override
    public LiveData<Uri> getUriLiveData() {
        // Emits each URI that reaches the two-argument handleUri, including ones that are then
        // blocked or intercepted.
        return mUriLiveData;
    }
}
