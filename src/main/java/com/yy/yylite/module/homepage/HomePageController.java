/*
 * Home-page controller that starts auto-login, answers recommend-parser requests and shows the new
 * privacy dialog. The constructor subscribes to idEighth and idNinth, registers the
 * recommend-parse message and, when a protocol service exists, listens for PriviteBox broadcasts.
 * Auto-login runs on idEighth for phones that are not super-low and on idNinth for super-low ones,
 * only when no user is logged in. The nested LivingItemCallbackObservable holds a single static
 * callback that list items forward their clicks to, delivered on the main thread, and also keeps
 * the current page code and stat id.
 */
package com.yy.yylite.module.homepage;

import android.os.Message;

import com.yy.appbase.service.IYYProtocolCallBack;
import com.yy.base.env.RuntimeContext;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.EventIds2;
import com.yy.infrastructure.fragment.BaseFragment;
import com.yy.infrastructure.nav.NavManager;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultWindowController;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.live.module.recommend.data.RecommendParser;
import com.yy.lite.task.bean.proto.nano.NewPrivacyMessage;
import com.yy.live.msg.LiveMsgDef;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.common.DebugLog;
import com.yy.yylite.module.homepage.avpage.LivingListAdapter;
import com.yy.yylite.module.homepage.mainui.report.MainNavStatisticReportKt;
import com.yy.yylite.module.homepage.model.livedata.DataParser;
import com.yy.yylite.module.newprivacy.BasePrivacyDialog;
import com.yy.yylite.module.newprivacy.NewPrivacyNoticeDialog;
import com.yy.yyprotocol.base.EntError;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.EntContextV2;

import org.jetbrains.annotations.Nullable;

import tv.athena.klog.api.KLog;

/**
 * 首页的控制器
 */
public class HomePageController extends DefaultWindowController implements IYYProtocolCallBack {
    private static final String TAG = "HomePageController";

    @DebugLog
    public HomePageController(BaseEnv baseEnv) {
        super(baseEnv);
        NotificationCenter.getInstance().addObserver(EventIds2.idEighth, this);
        NotificationCenter.getInstance().addObserver(EventIds2.idNinth, this);
        registerMessage(LiveMsgDef.LIVEPAGE_RECOMMEND_GET_PARSE_MESSAGE);
        // With no protocol service at construction, no privacy broadcasts are registered and
        // onReceive never fires for them.
        if (RouterServiceManager.INSTANCE.getYYProtocolService() != null) {
            RouterServiceManager.INSTANCE.getYYProtocolService().registerBroadcast(NewPrivacyMessage.PriviteBox.class, this);
        }
    }

    @Override
    public void notify(Notification2 notification) {
        if (notification.type == EventIds2.idEighth) {
            // isPhoneSuperLow splits devices between the two events, so each device class tries
            // auto-login on only one of them; a null login service skips it.
            if(!LoginUtil.INSTANCE.isLogined() && !RuntimeContext.isPhoneSuperLow() && RouterServiceManager.INSTANCE.getLoginService() != null) {
                //非极低端机器在此事件中自动登录
                RouterServiceManager.INSTANCE.getLoginService().doAutoLogin();
            }
        } else if (notification.type == EventIds2.idNinth) {
            if(!LoginUtil.INSTANCE.isLogined() && RuntimeContext.isPhoneSuperLow() && RouterServiceManager.INSTANCE.getLoginService() != null) {
                //极低端机器在此事件中自动登录
                RouterServiceManager.INSTANCE.getLoginService().doAutoLogin();
            }
        }
        // The base controller still gets every notification after the login check.
        super.notify(notification);
    }

    @Override
    public void handleMessage(Message appMsg) {
        // Each request gets a fresh RecommendParser sent back as the callback message; other
        // message ids are ignored.
        if (appMsg.what == LiveMsgDef.LIVEPAGE_RECOMMEND_GET_PARSE_MESSAGE) {
            Message msg = Message.obtain();
            msg.what = LiveMsgDef.LIVEPAGE_RECOMMEND_PARSE_CALLBACK_MESSAGE;
            msg.obj = new RecommendParser(new LivingListAdapter(), DataParser.getInstance());
            sendMessage(msg);
        }
    }

    @Override
    public void onReceive(@Nullable IEntProtocol iEntProtocol) {
        // Only PriviteBox broadcasts act; any other protocol type is ignored.
        if (iEntProtocol instanceof NewPrivacyMessage.PriviteBox) {
            KLog.i(TAG, "need show new privacy dialog");
            // 同一时间只显示一个
            if (NavManager.INSTANCE.getCurrentBaseFragment() != null) {
                BaseFragment currentFragment = NavManager.INSTANCE.getCurrentBaseFragment();
                // Skips when either privacy dialog tag is already attached to the current
                // fragment's child manager.
                if (currentFragment.getChildFragmentManager().findFragmentByTag("NewPrivacyNoticeDialog") != null
                        || currentFragment.getChildFragmentManager().findFragmentByTag("NewPrivacySecondDialog") != null) {
                    KLog.i(TAG, "privacy dialog is showing");
                    return;
                } else if (System.currentTimeMillis() - BasePrivacyDialog.Companion.getLastPrivacyShowTime() < 3000) {
                    KLog.i(TAG, "privacy dialog has shown");
                    return;
                }
                currentFragment.getDialogQueueManager().showDialogNow(new NewPrivacyNoticeDialog(), "NewPrivacyNoticeDialog");
            }
        }
    }

    /**
     * Protocol errors and context-bearing receives are ignored.
     */
    @Override
    public void onError(@Nullable IEntProtocol iEntProtocol, @Nullable EntError entError) {

    }

    @Override
    public void onReceiveWithContext(@Nullable IEntProtocol iEntProtocol, @Nullable EntContextV2 entContextV2) {

    }

    /**
     * 直播列表回调监听类
     */
    public static class LivingItemCallbackObservable {
        /**
         * Single static slot: registering replaces any previous callback, and it stays set until
         * unregistered.
         */
        private static ILivingItemCallback mCallback = null;
        private static String mPageStatId;
        private static String mPageid;

        public static void registerLivingItemCallback(@Nullable ILivingItemCallback callback) {
            LivingItemCallbackObservable.mCallback = callback;
        }

        public static void unregisterLivingItemCallback() {
            LivingItemCallbackObservable.mCallback = null;
        }

        /**
         * On the main thread the callback runs at once; otherwise it is posted, and mCallback is
         * read again at run time because it may have been unregistered or replaced meanwhile.
         */
        public static void onLivingItemSubscribeClick(final long uid) {
            if (mCallback != null) {
                if (YYTaskExecutor.isMainThread()) {
                    mCallback.onLivingItemSubscribeClick(uid);
                } else {
                    YYTaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The local copy keeps the null check and the call on the same object
                            // even if mCallback changes between them.
                            ILivingItemCallback callback = mCallback;
                            if (callback != null) callback.onLivingItemSubscribeClick(uid);
                        }
                    });
                }
            }
        }

        /**
         * Same main-thread dispatch as onLivingItemSubscribeClick.
         */
        public static void onLivingItemUnSubscribeClick(final long uid) {
            if (mCallback != null) {
                if (YYTaskExecutor.isMainThread()) {
                    mCallback.onLivingItemUnSubscribeClick(uid);
                } else {
                    YYTaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ILivingItemCallback callback = mCallback;
                            if (callback != null) callback.onLivingItemUnSubscribeClick(uid);
                        }
                    });
                }
            }
        }

        /**
         * Same main-thread dispatch; nothing happens when no callback is registered at call time.
         */
        public static void onLivingItemLoginClick() {
            if (mCallback != null) {
                if (YYTaskExecutor.isMainThread()) {
                    mCallback.onLivingItemLoginClick();
                } else {
                    YYTaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ILivingItemCallback callback = mCallback;
                            if (callback != null) callback.onLivingItemLoginClick();
                        }
                    });
                }
            }
        }

        /**
         * The param object is passed through unchanged, possibly after a post to the main thread.
         */
        public static void onLivingItemClick(final ILivingItemCallback.OnLivingItemClickParam param) {
            if (mCallback != null) {
                if (YYTaskExecutor.isMainThread()) {
                    mCallback.onLivingItemClick(param);
                } else {
                    YYTaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ILivingItemCallback callback = mCallback;
                            if (callback != null) callback.onLivingItemClick(param);
                        }
                    });
                }
            }
        }

        /**
         * Same main-thread dispatch as the other click methods.
         */
        public static void onLivingItemAnchorIconClick(final long uid) {
            if (mCallback != null) {
                if (YYTaskExecutor.isMainThread()) {
                    mCallback.onLivingItemAnchorIconClick(uid);
                } else {
                    YYTaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ILivingItemCallback callback = mCallback;
                            if (callback != null) callback.onLivingItemAnchorIconClick(uid);
                        }
                    });
                }
            }
        }

        public static String getPageStatId() {
            return mPageStatId;
        }

        public static String getPageId() {
            return mPageid;
        }

        /**
         * A page change is reported only when the stat id differs from the stored one, including
         * the first call while it is null; for example stored "a" and a call with ("p2", "a")
         * updates the page code without reporting.
         */
        public static void setPageId(String pageCode, String pageStatId) {
            if (mPageStatId == null || !mPageStatId.equals(pageStatId)) {
                MainNavStatisticReportKt.reportPageChange(pageStatId, 2);
            }
            mPageid = pageCode;
            mPageStatId = pageStatId;
        }
    }
}
