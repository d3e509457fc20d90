/*
 * Drives the main activity from launch to process exit. onAppStart stores the activity and intent,
 * starts InitManager's main-activity init (which hands back the base environment later), and
 * registers brightness, bar and fragment listeners. The constructor has already subscribed to
 * NotificationCenter; in notify, start-stage events mark startup finished, handle the stored
 * intent, and start heartbeats, crash reporting and FPS monitoring. Intents go to push handling or
 * the router's URI service, but only once sIsAppStartFinished is true. destroyApp resets
 * RuntimeContext's static start flags, releases the listeners and exits the process.
 */
package com.yy.yylite.app;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.StatFs;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.yy.appbase.brightness.BrightnessObserver;
import com.yy.appbase.service.IExitAppService;
import com.yy.base.connectivity.ConnectivityCoreImpl;
import com.yy.base.env.ConstDef;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FileStorageUtils;
import com.yy.base.utils.NotificationsUtils;
import com.yy.base.utils.ScreenUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.core.EventIds2;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.ui.statusbar.StatusBarManager;
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController;
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber;
import com.yy.lite.bizapiwrapper.appbase.util.NavigationBarManager;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.lite.bizapiwrapper.service.live.ILiveHiido;
import com.yy.router.RouterServiceManager;
import com.yy.sdk.crashreport.ActivityHistory;
import com.yy.webservice.js.helper.LiteWebHelper;
import com.yy.yylite.LiveServiceLocator;
import com.yy.yylite.app.push.PushHandler;
import com.yy.yylite.app.tester.TesterManager;
import com.yy.yylite.common.DebugLog;
import com.yy.yylite.commonbase.CommonBaseTransfer;
import com.yy.yylite.commonbase.crash.CrashSdk;
import com.yy.yylite.commonbase.hiido.HiidoUtils;
import com.yy.yylite.init.InitManager;
import com.yy.yylite.module.fps.FpsHelper;
import com.yy.yylite.module.heartbeat.AppHeartbeat;
import com.yy.yylite.module.homepage.model.HomeLivingNavsModel;
import com.yy.yylite.module.profile.ProfileMsgId;
import com.yy.yylite.module.push.tip.PushTipManager;
import com.yy.yylite.module.utils.StatislliteHelpUtil;
import com.yy.yylite.module.utils.WaitForAutoLoginFinishUtil;
import com.yy.yylite.startup.LaunchParams;
import com.yy.yylite.launch.AppSessionManager;
import com.yy.yylite.launch.AppStartupReporter;

/**
 * The constructor registers this controller with the router under "/app/AppController" and with
 * NotificationCenter for five event ids. From construction on it can receive notify callbacks,
 * even before onAppStart has stored any activity or intent.
 */
public class AppController extends DefaultController implements IExitAppService {

    private final static String TAG = "AppController";

    private Activity activity;
    private Intent intent;
    private BrightnessObserver brightnessObserver;
    /**
     * Keeps the same observer from being registered twice; unregisterBrightnessObserver resets it
     * to false.
     */
    private boolean brightnessObserverRegistered = false;

    private ConnectivityCoreImpl connectivity;

    /**
     * 是否退出APP了
     */
    private boolean exiting = false;

    private boolean needRestart = false;

    private volatile int lastProcessState = Integer.MIN_VALUE;

    private AppBaseEnv appEnv;

    private PushHandler pushHandler;

    /**
     * Lets scheduleIdleInit post its task at most once per controller instance, because nothing
     * ever clears it.
     */
    private boolean idleInitScheduled;

    private long startTime;

    private WaitForAutoLoginFinishUtil autoLoginWaiter;

    public AppController(Activity activity) {
        // No environment exists yet at construction; setEnvironment runs later, when InitManager
        // calls onBaseEnvReady.
        super(null);
        startTime = 0;
        autoLoginWaiter = new WaitForAutoLoginFinishUtil(4000);
        pushHandler = new PushHandler();
        idleInitScheduled = false;
        RouterServiceManager.INSTANCE.registerService("/app/AppController", this);
        NotificationCenter.getInstance().register(EventIds2.idSeventh, this);
        NotificationCenter.getInstance().register(EventIds2.idEighth, this);
        NotificationCenter.getInstance().register(EventIds2.idNinth, this);
        NotificationCenter.getInstance().register(EventIds2.idTenth, this);
        // These registrations happen before onAppStart, so notify may run while activity and
        // intent are still null; handleIntent returns early on a null intent.
        NotificationCenter.getInstance().register(LiveNotificationDef.ON_JOIN_CHANNEL_SUCCESSED, this);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void lazyInit() {
    }

    /**
     * Computes free bytes as available blocks times block size on the files partition and shows a
     * long toast below 50 MiB (52,428,800 bytes). For example, 10,000 blocks of 4,096 bytes gives
     * 40,960,000 and triggers the toast. Nothing happens when getFilesDir returns null.
     */
    private static void checkStorageSpace(Context context) {
        if (context.getFilesDir() != null) {
            StatFs stat = new StatFs(context.getFilesDir().getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            long availableSize = availableBlocks * blockSize;
            MLog.info(TAG, "availableSize :" + availableSize);
            if (availableSize < 50 * 1024 * 1024) {
                ToastUtils.showToast(context, "当前手机剩余空间较少，运行可能会出现异常，请清理手机存储", Toast.LENGTH_LONG).show();
            }
        }
    }

    @DebugLog
    public void onAppStart(Activity activity, Intent intent) {
        if (ScreenUtils.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenUtils.lockScreen(activity, 3, true);
        }
        // A launch whose extras carry isFromOtherApp = true is recorded with the third-app
        // from-type and a push id of 0.
        if (intent != null && intent.getExtras() != null && intent.getExtras().getBoolean("isFromOtherApp")) {
            AppStartupReporter.saveFromTypeAndPushId(AppStartupReporter.FROM_TYPE_THIRD_APP, 0L);
        }
        // sIsAppStarted is set right after this check, so this branch runs only when onAppStart
        // repeats in a process where the flag is still set. In that case InitManager is told that
        // initialization already happened.
        if (RuntimeContext.sIsAppStarted) {
            InitManager.INSTANCE.setInitialized(true);
        }
        RuntimeContext.sIsAppStarted = true;
        exiting = false;

        this.activity = activity;
        this.intent = intent;

        // The environment arrives through this callback, possibly later; until then appEnv stays
        // null and setEnvironment has not been called.
        InitManager.INSTANCE.startMainActivityInit(this.activity, new InitManager.StartupCallback() {
            @Override
            public void onBaseEnvReady(AppBaseEnv env) {
                appEnv = env;
                setEnvironment(env);
            }
        });

        // The connectivity object is created once and reused across repeated starts; destroyApp
        // calls onDestroy on it.
        if (connectivity == null) {
            connectivity = new ConnectivityCoreImpl();
        }

        registerBrightnessObserver(this.activity);
        StatusBarManager.INSTANCE.init(this.activity);
        NavigationBarManager.INSTANCE.init(this.activity);
        // The activity must be a FragmentActivity, or the cast inside registerFragmentCallbacks
        // throws ClassCastException.
        registerFragmentCallbacks();
    }

    /**
     * Null intents are ignored. A new intent always replaces the stored one, but it is handled at
     * once only after idSeventh has set sIsAppStartFinished. Before that, the idSeventh branch of
     * notify handles whichever intent is stored at that moment.
     */
    public void onNewIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        this.intent = intent;
        if (RuntimeContext.sIsAppStartFinished) {
            handleIntent(this.intent, true);
        }
    }

    /**
     * Checks the action first: the yylitepushinfo action goes to PushHandler. Otherwise, a
     * yylitemobile scheme (case-insensitive) with non-null data and an available URI service is
     * deferred through autoLoginWaiter.doAfterLoginOrTimeOut. Intents that match neither case are
     * ignored.
     */
    private void handleIntent(Intent intent, boolean isNewIntent) {
        if (intent == null) {
            return;
        }
        if (StringUtils.equals(intent.getAction(), "yylitepushinfo")) {
            pushHandler.handleIntent(intent, isNewIntent);
        } else if (StringUtils.equalsIgnoreCase(intent.getScheme(), "yylitemobile")) {
            final Uri uri = intent.getData();
            if (uri != null && RouterServiceManager.INSTANCE.getYYUriService() != null) {
                MLog.info(TAG, "doAfterLoginOrTimeOut handle uri:" + uri);
                autoLoginWaiter.doAfterLoginOrTimeOut(new Runnable() {
                    public void run() {
                        // The URI service is looked up again when the runnable runs, not reused
                        // from the earlier null check.
                        RouterServiceManager.INSTANCE.getYYUriService().handleUri(uri);
                        MLog.info(TAG, "handle uri:" + uri);
                    }
                });
            }
        }
    }

    /**
     * Tears down in order: login observers, web caches, brightness observer, the login waiter,
     * InitManager, and connectivity. It then resets the static flags, posts idSecond and clears
     * fragment callbacks. It relies on the activity stored by onAppStart; without it,
     * unregisterFragmentCallbacks throws NullPointerException.
     */
    public void destroyApp() {
        LoginStatusSubscriber.INSTANCE.clearObservers();

        if (RouterServiceManager.INSTANCE.getLiteWebService() != null) {
            RouterServiceManager.INSTANCE.getLiteWebService().clearCache(activity);
        }
        LiteWebHelper.INSTANCE.clearCache(mContext);
        unregisterBrightnessObserver(activity);
        autoLoginWaiter.onDestroy();
        InitManager.INSTANCE.markStartFinished();

        if (connectivity != null) {
            connectivity.onDestroy();
        }

        // These flags are cleared before idSecond is posted, so observers of that event see the
        // app as not started.
        RuntimeContext.sIsAppStarted = false;
        RuntimeContext.sStartType = -1;
        RuntimeContext.sIsAppStartFinished = false;

        RuntimeContext.onAppExit();
        TesterManager.getInstance().onStart();

        NotificationCenter.getInstance().post(Notification2.obtain(EventIds2.idSecond));

        exiting = true;
        needRestart = false;
        AppSessionManager.reset();
        unregisterFragmentCallbacks();
        // This terminates the process, so the steps above are the only cleanup that runs and
        // nothing after this call in the caller executes.
        System.exit(0);
    }

    private void finishActivity() {
        activity.finish();
    }

    /**
     * Results are dropped while exiting or before sIsAppStartFinished. Request codes 238 and 239
     * are forwarded synchronously as RESULT_PHOTO_EDIT_WINDOW and 2001 as RESULT_WEB_CHOOSE_FILE,
     * each with requestCode, resultCode and the raw data intent in the bundle. Any other code is
     * ignored.
     */
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if (exiting) {
            return;
        }
        if (RuntimeContext.sIsAppStartFinished) {
            if (requestCode == 238
                    || requestCode == 239) {
                Message msg = Message.obtain();
                msg.what = ProfileMsgId.RESULT_PHOTO_EDIT_WINDOW;

                Bundle data_ = new Bundle();
                data_.putInt("requestCode", requestCode);
                data_.putInt("resultCode", resultCode);
                data_.putParcelable("data", data);
                msg.setData(data_);
                sendMessageSync(msg);
            } else if (requestCode == 2001) {
                // The uri is only extracted for the log line and stays null unless the result is
                // RESULT_OK with data; the bundle carries the original data intent either way.
                Uri uri = null;
                if (data != null && resultCode == Activity.RESULT_OK) {
                    uri = data.getData();
                }
                MLog.info(TAG, "dev_user, requestCode = " + requestCode + ", result = " + uri);

                Message msg = Message.obtain();
                msg.what = ProfileMsgId.RESULT_WEB_CHOOSE_FILE;
                Bundle data_ = new Bundle();
                data_.putInt("requestCode", requestCode);
                data_.putInt("resultCode", resultCode);
                data_.putParcelable("data", data);
                msg.setData(data_);
                sendMessageSync(msg);
            }
        }
    }

    @DebugLog
    private LaunchParams buildStartupParams(Intent intent) {
        LaunchParams startupParams = new LaunchParams();
        if (intent == null) {
            return startupParams;
        }

        if (StringUtils.equals(intent.getAction(), "yylitepushinfo")) {
            startupParams.setMode(2);
            startupParams.setRetryCount(2);
            startupParams.setExtras(intent.getExtras());
        } else if (StringUtils.equalsIgnoreCase(intent.getScheme(), "yylitemobile")) {
            if (intent.getData() != null) {
                startupParams.setMode(3);
                startupParams.setRetryCount(2);
                startupParams.setExtras(intent.getExtras());
            }
        }
        return startupParams;
    }

    /**
     * Finishes the stored activity only; unlike destroyApp, it resets no flags and does not end
     * the process.
     */
    @Override
    public void exit() {
        finishActivity();
    }


    /**
     * Posts InitManager.startupFinish to run when the main thread goes idle; later calls do
     * nothing.
     */
    public void scheduleIdleInit() {
        if (!idleInitScheduled) {
            idleInitScheduled = true;
            YYTaskExecutor.postIdleRunnableToMainThread(new Runnable() {
                @Override
                public void run() {
                    InitManager.INSTANCE.startupFinish();
                }
            });
        }
    }

    /**
     * Branches on notification id; null notifications and unmatched ids are ignored.
     */
    @Override
    public void notify(Notification2 notification) {
        if (notification == null) {
            return;
        }
        if (notification.id == EventIds2.idSeventh) {
            // The flag is set first, so later onNewIntent calls handle intents immediately; the
            // currently stored intent is then handled here as a non-new intent.
            RuntimeContext.sIsAppStartFinished = true;
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    HomeLivingNavsModel.INSTANCE.startExitAppObserver();
                }
            });
            CommonBaseTransfer.onAppStartFinish();
            handleIntent(intent, false);

            // The logged duration is now minus sMainActivityStartTime plus
            // sProcessStartConsumeTime. For example, an activity started 1,000 ms ago with 300 ms
            // of process start gives 1,300.
            MLog.info("AppStart", "comsume time:%d", System.currentTimeMillis() - RuntimeContext.sMainActivityStartTime + RuntimeContext.sProcessStartConsumeTime);
        } else if (notification.id == EventIds2.idEighth) {
            // The push tip dialog appears only on a first install or an install over an existing
            // one, and only when getNotificationStatus returns something other than 1.
            if (RuntimeContext.isStartAtFirstInstalled() || RuntimeContext.isStartAtCoverInstalled()) {
                if (NotificationsUtils.getNotificationStatus(RuntimeContext.sApplicationContext) != 1) {
                    MLog.info("NotificationsUtils", "notification dialog show!");
                    PushTipManager.showPushTipDialog(0, "");
                }
            }
        } else if (notification.id == EventIds2.idNinth) {
            if (RouterServiceManager.INSTANCE.getLivePluginService() != null) {
                // observeForever keeps the observer with no lifecycle owner. Each emitted true
                // starts both channel and video heartbeats, so a repeated true starts them again.
                RouterServiceManager.INSTANCE.getLivePluginService().isLivePluginInitedLiveData().observeForever(new Observer<Boolean>() {
                    public void a(Boolean inited) {
                        if (inited) {
                            ILiveHiido hi = LiveServiceLocator.LiveHiidoProvider.getLiveHiido();
                            if (hi != null) {
                                hi.channelHeartbeatStart();
                                hi.videoHeartbeatStart();
                            }
                        }
                    }

                    @Override
                    public void onChanged(Boolean inited) {
                        a(inited);
                    }
                });
            } else if (RuntimeContext.sIsDebuggable) {
                ToastUtils.INSTANCE.showDefaultToast(RuntimeContext.sApplicationContext, "心跳包初始化异常！");
            }
            // AppHeartbeat starts whether or not the live plugin service exists.
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    AppHeartbeat.INSTANCE.start();
                }
            });
            if (RuntimeContext.isStartAtFirstInstalled() || RuntimeContext.isStartAtCoverInstalled()) {
                checkStorageSpace(RuntimeContext.sApplicationContext);
            }
            // The Hiido id is set on CrashSdk before its lazy init runs.
            CrashSdk.INSTANCE.setGUid(HiidoUtils.getHdid());
            CrashSdk.INSTANCE.lazyInitCrashSdk();
        } else if (notification.id == EventIds2.idTenth) {
            FpsHelper.INSTANCE.startFpsMonitor();
        } else if (notification.id == LiveNotificationDef.ON_JOIN_CHANNEL_SUCCESSED) {
            InitManager.INSTANCE.onDestroy();
        }
    }

    private void initLogger() {
        if (RuntimeContext.sIsMainProcess) {
            MLog.LogOptions options = new MLog.LogOptions();
            int phoneType = RuntimeContext.getPhoneType();
            if (phoneType != 1) {
                options.logLevel = RuntimeContext.sIsDebuggable ? 1 : 3;
            } else {
                options.logLevel = RuntimeContext.sIsDebuggable ? 1 : 5;
            }

            MLog.initialize(FileStorageUtils.getInstance().getDirAndCreate(false, ConstDef.LOG_DIR).getAbsolutePath(), options);
        }
    }

    /**
     * Creates the observer once. If it is not yet registered, it unregisters it first, then
     * registers it for the three brightness URIs without descendants. A Throwable is logged and
     * leaves the flag false, so a later call tries again.
     */
    @DebugLog
    private void registerBrightnessObserver(Activity activity) {
        try {
            if (brightnessObserver == null) {
                brightnessObserver = new BrightnessObserver();
            }
            if (!brightnessObserverRegistered && brightnessObserver != null) {
                ContentResolver cr = activity.getContentResolver();
                cr.unregisterContentObserver(brightnessObserver);
                cr.registerContentObserver(BrightnessObserver.BRIGHTNESS_MODE_URI, false, brightnessObserver);
                cr.registerContentObserver(BrightnessObserver.BRIGHTNESS_URI, false, brightnessObserver);
                cr.registerContentObserver(BrightnessObserver.BRIGHTNESS_ADJ_URI, false, brightnessObserver);
                brightnessObserverRegistered = true;
            }
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
    }

    /**
     * The flag is cleared and the observer dropped even when unregistering fails, so the next
     * register call creates a fresh observer.
     */
    private void unregisterBrightnessObserver(Activity activity) {
        try {
            if (brightnessObserverRegistered && brightnessObserver != null) {
                ContentResolver cr = activity.getContentResolver();
                cr.unregisterContentObserver(brightnessObserver);
            }
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
        brightnessObserverRegistered = false;
        brightnessObserver = null;
    }

    private void onLaunchHook() {
    }

    /**
     * Passing true makes the callbacks also fire for nested child fragments.
     */
    private void registerFragmentCallbacks() {
        ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true);
    }

    private void unregisterFragmentCallbacks() {
        ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
    }

    /**
     * On resume, records a page-statistics start and adds the fragment's canonical class name to
     * ActivityHistory; on pause, records the page-statistics end.
     */
    private FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {

        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            StatislliteHelpUtil.Companion.statisllitePage(f, true);
            // getCanonicalName returns null for anonymous or local fragment classes, and that null
            // is what gets recorded.
            ActivityHistory.INSTANCE.addRecord(f.getClass().getCanonicalName());
        }

        @Override
        public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentPaused(fm, f);
            StatislliteHelpUtil.Companion.statisllitePage(f, false);
        }
    };

    public void onBackground() {

    }

    public void onForeground() {

    }

}
