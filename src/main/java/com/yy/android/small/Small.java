/*
 * Starts a plugin framework and fronts it through static methods that share one set of static
 * state. Startup has two phases in a fixed order. First, preSetUp stores the host Application, app
 * id and persisted uid, and compares the host versionCode with the saved one to decide whether the
 * host is new. It then initialises the reflection helper, activity manager, PluginManager and
 * PluginService, and registers a configuration callback. Second, setUp throws if preSetUp never
 * stored a context, and otherwise sets up and loads plugins once. Most other methods forward to
 * PluginManager.INSTANCE or PluginService, while the uid and launched version persist in a private
 * preferences file.
 */
package com.yy.android.small;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.StatFs;
import android.view.ViewGroup;

import com.yy.android.small.launcher.ApkLauncher;
import com.yy.android.small.plugin.Plugin;
import com.yy.android.small.plugin.PluginManager;
import com.yy.android.small.priority.IPriorityStrategy;
import com.yy.android.small.priority.PluginPriorityLoad;
import com.yy.android.small.util.ActivityMgr;
import com.yy.android.small.util.DialogMgr;
import com.yy.android.small.util.ReflectAccelerator;
import com.yy.small.report.PluginFailureStore;
import com.yy.small.pluginmanager.ExtendKeys;
import com.yy.small.pluginmanager.ForceUpdateListener;
import com.yy.small.pluginmanager.PluginConfig;
import com.yy.small.pluginmanager.PluginService;
import com.yy.small.pluginmanager.active.PluginActiveResultListener;
import com.yy.small.pluginmanager.http.PluginHttp;
import com.yy.small.pluginmanager.log.Logger;

import java.util.List;

public final class Small {
    private static final String TAG = "Small";
    /**
     * Preferences file name and its two keys: the host versionCode last recorded by
     * setLaunchedHostVersionCode, and the uid last saved by setUid.
     */
    private static final String SHARED_PREFERENCES_SMALL = "small-plugin";
    private static final String SHARED_PREFERENCES_KEY_VERSION = "version";
    private static final String SHARED_PREFERENCES_LAST_UID = "last_uid";

    public static final String FIRST_ACTIVITY_INTENT_KEY = "SmallFirstActivityIntentKey";

    private static Application sContext;
    private static long sUid;
    /**
     * Becomes true only after PluginManager.setup succeeds and loadPlugins returns; volatile so a
     * setUp on one thread is seen by hasSetUp or addSetUpPluginRequest on another.
     */
    private static volatile boolean sHasSetUp;
    private static String sAppId;
    private static String sHostPackageName;
    /**
     * Only ever set to true here, in preSetUp, so once a launch is judged new it stays new for the
     * life of the process.
     */
    private static volatile boolean sIsNewHostApp = false;

    /**
     * Host versionCode read during preSetUp; setLaunchedHostVersionCode saves this value, so it
     * stays 0 if the package lookup failed or preSetUp has not run.
     */
    public static int sLaunchingVersion;

    private static final int WARNING_SPACE = 100 * 1024 * 1024;

    /**
     * Pushes the logger, app info, hdid, built-in plugin directory, core plugin list and
     * downloader into their holders before the private overload runs, so they are in place when
     * PluginService.init is called.
     */
    public static boolean preSetUp(final Application context, SmallInfo smallInfo) {
        // Set first so every later Logger call in startup goes through the caller's adapter.
        Logger.setAdapter(smallInfo.getLogger());
        setAppInfo(smallInfo.getChannel(), smallInfo.getAppVer());

        ExtendKeys.hdid = smallInfo.getHdid();
        setBuiltInPluginsDirectory(smallInfo.getBuiltinPluginsDir());
        setCorePluginList(smallInfo.getCorePluginList());
        setDownloader(smallInfo.getDownloader());
        // Only PlUGIN_ENV_TEST maps to true; PlUGIN_ENV_PRODUCT, PlUGIN_ENV_LOCAL and any other
        // int all pass false, e.g. env type 2 gives false.
        boolean sIsTestEnv = smallInfo.getPluginEnvType() == SmallInfo.PlUGIN_ENV_TEST;

        return preSetUp(context, smallInfo.getAppId(), smallInfo.getPluginDownloadRootDir(), smallInfo.isDebuggable(), smallInfo.isDebugPackage(),
                sIsTestEnv, smallInfo.getBaseSdkBuildVersion(), smallInfo.isShouldUpdatePlugins(), smallInfo.isUpdateFromPatch(),
                smallInfo.getHttpClient(), smallInfo.getForcePluginUpdateFinishListener(), smallInfo.isReInstallBuiltinPlugin(),
                smallInfo.getPriorityStrategy(), smallInfo.getPluginActiveResultListener());
    }


    /**
     * Returns false only when ReflectAccelerator.init fails; the context, app id and uid assigned
     * before that point stay set even then, while the later components are left uninitialised.
     */
    private static boolean preSetUp(final Application context, String appId, String pluginDownloadRootDir, boolean isDebuggable,
                                    boolean isDebugPackage, boolean sIsTestEnv, final String mVerifyCode, boolean shouldUpdatePlugins,
                                    boolean updateFromPatch, final PluginHttp.Poster poster, final ForceUpdateListener forceUpdateListener,
                                    boolean reInstallBuiltinPlugin, final IPriorityStrategy priorityStrategy, final PluginActiveResultListener activeResultListener) {
        final String method = "preSetUp";
        Logger.info2(TAG, method);
        sAppId = appId;
        // Must precede getLastUid below, which reads preferences through sContext.
        sContext = context;
        // Initialised before setUidWithoutSave, which forwards the uid to PluginFailureStore.
        PluginFailureStore.init(sContext, appId, isDebuggable);
        // Restores the uid saved by an earlier setUid without writing it back; 0 when none was
        // saved.
        setUidWithoutSave(getLastUid());
        PackageManager pm = context.getPackageManager();
        sHostPackageName = context.getPackageName();

        boolean shouldUpdatePlugin = shouldUpdatePlugins;
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(sHostPackageName, 0);
            int version = pkgInfo.versionCode;
            sLaunchingVersion = version;
            int lastVersion = getLaunchedHostVersionCode();
            Logger.info2(TAG, "last version: " + lastVersion + " new version: " + version);
            // Any one of three conditions marks the host as new: forced reinstall, debug package,
            // or a versionCode different from the stored one. Example: stored 0 on first install
            // and current version 15 gives true.
            if (reInstallBuiltinPlugin || isDebugPackage || lastVersion != version) {
                sIsNewHostApp = true;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            // An unreadable own package also counts as new, and sLaunchingVersion keeps its
            // earlier value.
            sIsNewHostApp = true;
        }

        Logger.info2(TAG, "sIsNewHostApp:" + sIsNewHostApp + " reinstallBuiltPlugin:" + reInstallBuiltinPlugin);

        if (!ReflectAccelerator.init(context)) {
            return false;
        }
        ActivityMgr.instance().init(context);
        PluginManager.INSTANCE.preSetup(isDebugPackage, mVerifyCode, priorityStrategy, activeResultListener);
        PluginService.init(sContext, appId, pluginDownloadRootDir, isDebuggable, isDebugPackage, sIsTestEnv, shouldUpdatePlugin, updateFromPatch, poster, forceUpdateListener, PluginPriorityLoad.getInstance());
        registerComponentCallback(context);
        // Resources are also refreshed on every configuration change by the callback registered
        // just above.
        ReflectAccelerator.updateResource(sContext);

        return true;
    }

    private static void ensureFreeSpace(Context context) {
        if (context.getFilesDir() != null) {
            StatFs fs = new StatFs(context.getFilesDir().getPath());
            Logger.info2(TAG, "availableSize :" + (long) fs.getBlockSize() * (long) fs.getAvailableBlocks());
        }
    }

    public static void setBuiltInPluginsDirectory(String dir) {
        PluginService.setBuiltInPluginsDir(dir);
    }

    /**
     * Safe to call repeatedly: returns true at once when already set up, and on a failed
     * PluginManager.setup returns false with sHasSetUp still false, so a later call tries again.
     */
    public static boolean setUp() {
        final String method = "setUp";
        Logger.info2(TAG, method);
        // Only checks that a context was stored, which happens early in preSetUp.
        if (sContext == null) {
            throw new UnsupportedOperationException("Please call `Small.preSetUp' in your application first");
        }
        if (sHasSetUp) {
            Logger.info2(TAG, method + ", sHasSetUp is true");
            return true;
        }
        if (PluginManager.INSTANCE.setup(sContext)) {
            PluginManager.INSTANCE.loadPlugins();
            sHasSetUp = true;
            // Runs after loading so ApkLauncher receives a null first-activity monitor once
            // plugins are in place.
            setFirstActivityMonitor(null);
            Logger.info2(TAG, method + " successfully");
        } else {
            Logger.error2(TAG, method + " failed");
            return false;
        }

        return true;
    }

    /**
     * Passes a null plugin id list; the returned handle is what removeUpdatePluginsRequest
     * accepts.
     */
    public static Object addUpdatePluginsRequest(int type, PluginConfig pluginConfig) {
        return PluginManager.INSTANCE.addUpdatePluginsRequest(type, null, pluginConfig);
    }

    public static Object addUpdatePluginsRequest(int type, List<String> pIds, PluginConfig pluginConfig) {
        return PluginManager.INSTANCE.addUpdatePluginsRequest(type, pIds, pluginConfig);
    }

    public static boolean removeUpdatePluginsRequest(Object token) {
        return PluginManager.INSTANCE.removeUpdatePluginsRequest(token);
    }

    /**
     * Unlike the other request methods, this one throws IllegalStateException until setUp has
     * succeeded.
     */
    public static Object addSetUpPluginRequest(String pluginId, OnSetupListener onSetupListener) {
        if (!sHasSetUp) {
            throw new IllegalStateException("Small not setup");
        }
        return PluginManager.INSTANCE.addLoadPluginRequest(pluginId, onSetupListener);
    }

    public static boolean removeSetUpPluginRequest(Object token) {
        return PluginManager.INSTANCE.removeLoadPluginRequest(token);
    }

    public static boolean hasSetUp() {
        return sHasSetUp;
    }

    public static void activePlugin() {
        PluginManager.INSTANCE.activePlugin();
    }

    public static void activePlugin(OnActivePluginListener onActivePluginListener) {
        PluginManager.INSTANCE.activePlugin(onActivePluginListener);
    }

    private static void setCorePluginList(List<String> corePluginList) {
        PluginManager.INSTANCE.setCorePluginList(corePluginList);
    }

    public static void startAction(Intent intent, Activity fromActivity) {
        PluginManager.INSTANCE.startAction(intent, fromActivity, null);
    }

    public static void startAction(Intent intent, Activity fromActivity, ViewGroup fgContainer) {
        PluginManager.INSTANCE.startAction(intent, fromActivity, fgContainer);
    }

    public static void startAction(Intent intent, boolean newTask) {
        PluginManager.INSTANCE.startAction(intent, newTask);
    }

    private static void setDownloader(PluginHttp.Downloader downloader) {
        PluginService.setDownloader(downloader);
    }

    /**
     * True exactly when PluginManager finds a plugin with this id.
     */
    public static boolean isPluginShouldRun(String pluginId) {
        return getPluginById(pluginId) != null;
    }

    public static Plugin getPluginById(String pluginId) {
        return PluginManager.INSTANCE.findById(pluginId);
    }

    public static boolean isPluginLoaded(String pluginId) {
        return PluginManager.INSTANCE.isPluginLoaded(pluginId);
    }

    public static List<Plugin> geShouldRunPluginList() {
        return PluginManager.INSTANCE.pluginList();
    }

    public static List<Plugin> getRunningPluginList() {
        return PluginManager.INSTANCE.getRunningPluginList();
    }

    /**
     * Sets the uid everywhere and persists it, so the next preSetUp restores it through
     * getLastUid; needs preSetUp first, because saving goes through getSharedPreferences and the
     * stored context.
     */
    public static void setUid(long uid) {
        setUidWithoutSave(uid);
        setLastUid(uid);
    }

    public static void setNetType(int type) {
        PluginManager.INSTANCE.setNetType(type);
    }

    public static void updateNetType(int type) {
        PluginManager.INSTANCE.updateNetType(type);
    }

    /**
     * Updates the static field, PluginService and PluginFailureStore, but not the preferences
     * file.
     */
    public static void setUidWithoutSave(long uid) {
        sUid = uid;
        PluginService.setUid(uid);
        PluginFailureStore.setUid(sUid);
    }

    public static void setAppInfo(String channel, String appVer) {
        PluginService.setAppInfo(channel, appVer);
    }

    public static long getUid() {
        return sUid;
    }

    public static Application getContext() {
        return sContext;
    }

    public static boolean isNewHostApp() {
        return sIsNewHostApp;
    }

    public static boolean isUseTestServer() {
        return PluginService.isUseTestServer();
    }

    public static String appId() {
        return sAppId;
    }

    public static String hostPackageName() {
        return sHostPackageName;
    }

    public static SharedPreferences getSharedPreferences() {
        // Mode 0 is Context.MODE_PRIVATE; throws NullPointerException if called before preSetUp
        // has stored the context.
        return Small.getContext().getSharedPreferences(SHARED_PREFERENCES_SMALL, 0);
    }

    //获取上次发布的版本code
    public static int getLaunchedHostVersionCode() {
        // Defaults to 0 when nothing is saved, so on a first run any nonzero host versionCode
        // makes preSetUp treat the host as new.
        return getSharedPreferences().getInt(SHARED_PREFERENCES_KEY_VERSION, 0);
    }

    public static AlertDialog.Builder createAlertDialogBuilder(Context c) {
        return DialogMgr.instance().createBuilder(c);
    }

    public static AlertDialog.Builder createAlertDialogBuilder(Context c, int theme) {
        return DialogMgr.instance().createBuilder(c, theme);
    }

    //设置新版本的code
    public static void setLaunchedHostVersionCode() {
        // Persists sLaunchingVersion, not a freshly read versionCode, so it records whatever
        // preSetUp saw; apply writes asynchronously.
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(SHARED_PREFERENCES_KEY_VERSION, sLaunchingVersion);
        editor.apply();
    }

    private static long getLastUid() {
        // Defaults to 0 when setUid has never been called.
        return getSharedPreferences().getLong(SHARED_PREFERENCES_LAST_UID, 0L);
    }

    private static void setLastUid(long uid) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Written with apply, so the value may reach disk after this method returns.
        editor.putLong(SHARED_PREFERENCES_LAST_UID, uid);
        editor.apply();
    }

    public static void setFirstActivityMonitor(ActivityMgr.FirstActivityMonitor firstActivityMonitor) {
        ApkLauncher.setFirstActivityMonitor(firstActivityMonitor);
    }

    public static class Const {
        public static final String ACTION_PLUGIN_FILTER = "action_plugin_filter";
        public static final int LOAD_MODE_NORMAL = -1;
        public static final int LOAD_MODE_LAUNCH = 0;
        public static final int LOAD_MODE_NEEDED = 1;
        public static final int LOAD_MODE_PLUGIN_CENTER = 2;
    }

    /**
     * Result passed to OnActivePluginListener.onActiveComplete.
     */
    public enum ActivePluginResult {
        PluginActiveSuccess,
        PluginActiveFailed,
    }

    public interface OnActivePluginListener {
        void onActiveComplete(ActivePluginResult result);
    }

    /**
     * Result passed to OnSetupListener.onSetup for a load request added through
     * addSetUpPluginRequest.
     */
    public enum SetupResult {
        PluginSetupSuccess,
        PluginSetupFail,
    }

    public interface OnSetupListener {
        void onSetup(SetupResult result);
    }

    /**
     * On each configuration change, resources are refreshed before DialogMgr is told of the
     * change; low-memory events are ignored.
     */
    private static void registerComponentCallback(Application application) {
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                ReflectAccelerator.updateResource(sContext);
                DialogMgr.instance().onConfigurationChanged();
            }

            @Override
            public void onLowMemory() {
            }
        });
    }
}
