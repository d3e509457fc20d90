/*
 * Keeps the plugin table read from the plugin directory, loads and activates plugins, and sends
 * action intents to the plugins registered for them. setup() reads the config and builds the
 * action index. loadPlugins() runs the boot load synchronously on the calling thread, then starts
 * the async plugins. Only one load runs at a time: mLoading, guarded by mAsyncLoadRequestQueue,
 * queues other async requests, and each finished load starts the next one on the main looper.
 * Activation and action dispatch check mStatus, which becomes SetUpStatusFinished when a load
 * completes. A small class-keyed registry (query/register/unregister) is also held here.
 */
package com.yy.android.small.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.Toast;

import com.yy.android.small.Small;
import com.yy.android.small.launcher.ApkLauncher;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.android.small.priority.IPriorityStrategy;
import com.yy.android.small.priority.PluginPriorityLoad;
import com.yy.android.small.util.OrderedMap;
import com.yy.android.small.util.ReflectAccelerator;
import com.yy.android.small.util.StatisticsUtils;
import com.yy.small.report.PluginFailureStore;
import com.yy.small.pluginmanager.PluginConfig;
import com.yy.small.pluginmanager.PluginConfigItem;
import com.yy.small.pluginmanager.PluginDirectory;
import com.yy.small.pluginmanager.PluginService;
import com.yy.small.pluginmanager.PluginTaskRunner;
import com.yy.small.pluginmanager.active.PluginActiveResultDecoration;
import com.yy.small.pluginmanager.active.PluginActiveResultListener;
import com.yy.small.pluginmanager.log.CollectionUtils;
import com.yy.small.pluginmanager.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public enum PluginManager implements IPluginManager {
    INSTANCE;
    /**
     * Class-keyed service registry. Every access locks this map, and each class maps to at most
     * one object.
     */
    private final Map<Class, Object> mDependenciesMap = new HashMap<Class, Object>();

    private static final int MSG_COMPLETE = 1;
    private static final String TAG = "PluginManager";
    private ApkLauncher mPluginLauncher = null;
    private Handler mMainThreadHandler;
    /**
     * Async load requests that arrived while a load was running. They are served in FIFO order by
     * the completion listener built in loadPluginsCore.
     */
    private final Queue<AsyncLoadRequest> mAsyncLoadRequestQueue = new LinkedList<AsyncLoadRequest>();
    /**
     * A deferred loadPlugins call. The same instance is returned to callers as the handle that
     * removeLoadPluginRequest accepts.
     */
    private class AsyncLoadRequest {
        public final List<Plugin> plugins;
        public final Small.OnSetupListener listener;
        public AsyncLoadRequest(List<Plugin> plugins, Small.OnSetupListener listener) {
            this.plugins = plugins;
            this.listener = listener;
        }
    }
    /**
     * Replaced by the directory version on each successful loadConfig. Until then configVersion()
     * reports this default.
     */
    private String mVersion = "1.0.0";

    /**
     * Every plugin known from the config, keyed by plugin id. Entries are added and never removed
     * here.
     */
    private OrderedMap<String, Plugin> mPluginList = new OrderedMap<String, Plugin>();
    /**
     * Records for plugins that loadPluginsInner has created and loaded, keyed by id. A record
     * exists here only after all load phases for its batch have finished.
     */
    private OrderedMap<String, PluginRecord> mPluginRecords = new OrderedMap<String, PluginRecord>();
    /**
     * Extra actions per plugin id, set through setBaseActionToPlugin. parseAction merges them with
     * each plugin's own actions.
     */
    private Map<String, List<String>> mPluginBaseActions = null;
    /**
     * Maps an action string to the plugins that handle it, keyed by plugin id. It stays null until
     * parseAction first runs, and the map object also serves as the lock for its own reads and
     * writes.
     */
    private Map<String, Map<String, Plugin>> mPluginActions;
    /**
     * mThread and mHandler are non-null only while a load is in progress. Both are cleared when
     * that load completes.
     */
    private LoadThread mThread;
    private LoadHandler mHandler;
    private boolean mIsDebugPackage;
    private String mBaseSdkBuildVersion;

    /**
     * Moves from Unstart to Starting in loadPlugins(), and to Finished when any load completes,
     * whether sync or async.
     */
    public enum SetUpStatus {
        SetUpStatusUnstart,
        SetUpStatusStarting,
        SetUpStatusFinished
    }

    /**
     * Ids whose activation failure stops activePlugin and reports PluginActiveFailed. When this is
     * null, no plugin counts as core.
     */
    private List<String> mCorePluginList = null;

    /**
     * Static so the one-time builtin plugin install runs at most once per process, whether it is
     * reached from setup or from LoadThread.run.
     */
    private static boolean sHasSetUp = false;

    /**
     * Recent startAction(Intent, true) intents. They are replayed by loadActionPlugin after a
     * successful update. The list doubles as its own lock.
     */
    private List<Intent> mCacheActionList = new LinkedList<Intent>();

    private static int kMAX_CACHE_ACTION_COUNT = 20;

    /**
     * Checked by the activation and startAction paths. Anything before SetUpStatusFinished is
     * rejected and reported as "setup_not_finish".
     */
    private SetUpStatus mStatus = SetUpStatus.SetUpStatusUnstart;
    /**
     * True from the moment loadPlugins starts a load until the completion listener finds the queue
     * empty. It is read and written only while holding mAsyncLoadRequestQueue.
     */
    private boolean mLoading;


    /**
     * Must run before any load, because loadPluginsInner calls mPluginLauncher.preloadPlugin and
     * postSetUp on the launcher created here. It also installs the priority strategy used by
     * loadAsyncPlugin(true) and the listener for activation results.
     */
    public void preSetup(boolean isDebugPackage, String baseSdkBuildVersion, IPriorityStrategy priorityStrategy, PluginActiveResultListener pluginActiveResultListener) {
        mIsDebugPackage = isDebugPackage;
        mBaseSdkBuildVersion = baseSdkBuildVersion;
        PluginPriorityLoad.getInstance().setPriorityStrategy(priorityStrategy);
        mPluginLauncher = new ApkLauncher();
        mPluginLauncher.preSetUp(Small.getContext());
        
        PluginActiveResultDecoration.INSTANCE.setIPluginActiveResultListener(pluginActiveResultListener);
    }

    /**
     * Returns null when nothing is registered for the class. The cast is unchecked, but register
     * only stores objects assignable to their key.
     */
    @Override
    public <T> T query(Class<T> clazz) {
        if (clazz == null)
            throw new NullPointerException("clazz is null");
        synchronized (mDependenciesMap) {
            Object obj = mDependenciesMap.get(clazz);
            if (obj == null)
                return null;
            return (T) obj;
        }
    }

    /**
     * Replaces any earlier object under the same class. Null arguments are rejected before the map
     * is touched.
     */
    @Override
    public <T> void register(Class<T> clazz, T obj) {
        if (clazz == null)
            throw new NullPointerException("clazz is null");
        if (obj == null)
            throw new NullPointerException("obj is null");
        // The object must be an instance of the key class or a subtype. For example, an ArrayList
        // is accepted under List.class, but a String is rejected with IllegalArgumentException.
        if (!clazz.isAssignableFrom(obj.getClass()))
            throw new IllegalArgumentException(String.format(
                    "obj (Type: %s) is not an instance of %s", obj.getClass(),
                    clazz));

        synchronized (mDependenciesMap) {
            mDependenciesMap.put(clazz, obj);
        }
    }

    /**
     * Removing a class that was never registered changes nothing.
     */
    @Override
    public <T> void unregister(Class<T> clazz) {
        if (clazz == null)
            throw new NullPointerException("clazz is null");
        synchronized (mDependenciesMap) {
            mDependenciesMap.remove(clazz);
        }
    }

    /**
     * Same as load type 0, with the boolean result dropped.
     */
    public void activeSinglePlugin(PluginRecord pr) {
        activeSinglePlugin(pr, 0);
    }

    /**
     * Sends "active_start" and then exactly one of "active_success" or "active_fail" to the
     * activation-result listener. Only a record whose launch status is Launched gets activePlugin
     * called. Any other status ends as a failure because isEnable stays false. The pluginLoadType
     * argument is not read.
     */
    public boolean activeSinglePlugin(PluginRecord pluginRecord, int pluginLoadType) {
        boolean success;
        Logger.info2(TAG, "activeSinglePlugin: id= %s ,status=%s ----------------------", pluginRecord.id(), pluginRecord.launchStatus());
        PluginActiveResultDecoration.INSTANCE.onPluginActiveResult(pluginRecord.id(), pluginRecord.version(), "active_start");
        // Before setup finishes, nothing is activated. A stored failure reason for this package
        // takes precedence over "setup_not_finish" in the report.
        if (mStatus != SetUpStatus.SetUpStatusFinished) {
            Logger.error2(TAG, "activePlugin but setup not finished");
            String key = "LOAD_PLUGIN_FAILURE" + pluginRecord.packageName();
            if (PluginFailureStore.hasFailure(key)) {
                Pair<String, String> pair = PluginFailureStore.getFailure(key);
                StatisticsUtils.report("LOAD_PLUGIN_FAILURE",
                        pluginRecord, pair.first, pair.second);
            } else {
                StatisticsUtils.report("LOAD_PLUGIN_FAILURE",
                        pluginRecord, "setup_not_finish", "");
            }
            PluginActiveResultDecoration.INSTANCE.onPluginActiveResult(pluginRecord.id(), pluginRecord.version(), "active_fail");
            return false;
        }
        Logger.info2(TAG, "pluginRecord.isEnable() == true!!!!------------------ 11111111111111");
        // An already enabled record returns true at once, without a new load report.
        if (pluginRecord.isEnable()) {
            Logger.info2(TAG, "pluginRecord.isEnable() == true!!!!------------------ 22222222222222");
            //插件已经被激活，跳过 激活通知给管理者
            PluginActiveResultDecoration.INSTANCE.onPluginActiveResult(pluginRecord.id(), pluginRecord.version(), "active_success");
            return true;
        }
        Logger.info2(TAG, "pluginRecord.launchStatus() == PluginRecord.PluginStatus.PluginStatusLaunched 11111111111 - " + pluginRecord.launchStatus());
        if (pluginRecord.launchStatus() == PluginRecord.PluginStatus.PluginStatusLaunched) {
            Logger.info2(TAG, "pluginRecord.launchStatus() == PluginRecord.PluginStatus.PluginStatusLaunched 22222222222");
            pluginRecord.activePlugin(INSTANCE);
        }
        success = pluginRecord.isEnable();
        Logger.info2(TAG, "plugin active [id:%s] %s [package:%s] [version:%s]",
                pluginRecord.id(), success ? "success" : "failed",
                pluginRecord.packageName(), pluginRecord.version());



        // The report is chosen by whether PluginFailureStore holds a failure for this package. The
        // success flag computed above only decides the result listener call and the return value.
        String key = "LOAD_PLUGIN_FAILURE"
                + pluginRecord.packageName();
        if (PluginFailureStore.hasFailure(key)) {
            Pair<String, String> pair = PluginFailureStore.getFailure(key);
            StatisticsUtils.report("LOAD_PLUGIN_FAILURE",
                    pluginRecord, pair.first, pair.second);

        } else {
            StatisticsUtils.report(
                    "LOAD_PLUGIN_SUCCESS", pluginRecord);
        }

        if (success) {
            PluginActiveResultDecoration.INSTANCE.onPluginActiveResult(pluginRecord.id(), pluginRecord.version(), "active_success");
        } else {
            PluginActiveResultDecoration.INSTANCE.onPluginActiveResult(pluginRecord.id(), pluginRecord.version(), "active_fail");
        }
        return success;
    }

    /**
     * Activates the given records with no completion listener.
     */
    public void activePlugin(Collection<PluginRecord> plugins) {
        activePlugin(plugins, null);
    }

    /**
     * Turns plugins into their loaded records. Plugins that have no record yet are dropped
     * silently, so they are neither activated nor counted as failures.
     */
    public void activePlugin(List<Plugin> plugins, Small.OnActivePluginListener listener) {
        Logger.info2(TAG, "activePlugin -11111-- mPluginRecordsSize：%s ", CollectionUtils.size(mPluginRecords.getList()));
        List<PluginRecord> records = new ArrayList<PluginRecord>();
        for (Plugin plugin : plugins) {
            if (mPluginRecords.get(plugin.id()) != null) {
                records.add(mPluginRecords.get(plugin.id()));
            }
        }
        activePlugin(records, listener);
    }

    /**
     * Matches by plugin id against the list given to setCorePluginList.
     */
    private boolean isCorePlugin(Plugin p) {
        if (mCorePluginList != null) {
            return mCorePluginList.contains(p.id());
        } else {
            return false;
        }
    }

    /**
     * Activates records in iteration order. If setup is not finished, it reports a failure per
     * record and returns without calling the listener. For example, with records [A (core), B]: if
     * A fails, the loop breaks, B is never activated, and the listener gets PluginActiveFailed. A
     * failing non-core plugin is skipped and the result can still be success.
     */
    public void activePlugin(Collection<PluginRecord> plugins,
                             Small.OnActivePluginListener listener) {
        if (mStatus != SetUpStatus.SetUpStatusFinished) {
            Logger.error2(TAG, "activePlugin but setup not finished");
            for (PluginRecord pluginRecord : plugins) {
                String key = "LOAD_PLUGIN_FAILURE" + pluginRecord.packageName();
                if (PluginFailureStore.hasFailure(key)) {
                    Pair<String, String> pair = PluginFailureStore
                            .getFailure(key);
                    StatisticsUtils.report(
                            "LOAD_PLUGIN_FAILURE",
                            pluginRecord, pair.first, pair.second);
                } else {
                    StatisticsUtils.report(
                            "LOAD_PLUGIN_FAILURE",
                            pluginRecord, "setup_not_finish", "");
                }

            }
            return;
        }
        boolean success = true;
        for (PluginRecord pluginRecord : plugins) {
            // Failures of non-core plugins are not counted against success.
            if (!activeSinglePlugin(pluginRecord, 0)) {
                if (isCorePlugin(pluginRecord.plugin()))
                    // 核心插件加载失败
                {
                    Logger.error2(TAG, "active core plugin failed %s",
                            pluginRecord.packageName());
                    success = false;
                    if (listener != null) {
                        // The core failure is saved only when a listener is present, just before
                        // that listener is notified.
                        PluginFailureStore.saveFailure("ACTIVE_CORE_PLUGIN_FAILURE",
                                "active core plugin failed");
                        listener.onActiveComplete(Small.ActivePluginResult.PluginActiveFailed);
                    }
                    break;
                }
            }
        }

        // success stays true unless a core plugin failed, so the listener hears exactly one result
        // whenever setup was finished.
        if (success && listener != null) {
            listener.onActiveComplete(Small.ActivePluginResult.PluginActiveSuccess);
        }
    }

    /**
     * Activates every loaded record, in the order they were added.
     */
    public void activePlugin() {
        activePlugin(mPluginRecords.getList());
    }

    /**
     * Activates every loaded record and reports the combined result to the listener.
     */
    public void activePlugin(Small.OnActivePluginListener listener) {
        activePlugin(mPluginRecords.getList(), listener);
    }

    public void setCorePluginList(List<String> corePluginList) {
        mCorePluginList = corePluginList;
    }

    /**
     * Runs the action with a host activity and no container.
     */
    @Override
    public void startAction(Intent action, Activity host) {
        startAction(action, host, null);
    }

    /**
     * The action runs first with no host. When cache is true, it is also remembered for replay
     * after a plugin update.
     */
    public void startAction(Intent action, boolean cache) {
        startAction(action, null, null);
        synchronized (mCacheActionList) {
            if (cache) {
                // The oldest entry is dropped only when the size is already above 20. For example,
                // at 21 entries one is removed and the new one is added, so the list holds at most
                // 21.
                if (mCacheActionList.size() > kMAX_CACHE_ACTION_COUNT) {
                    mCacheActionList.remove(0);
                }
                mCacheActionList.add(action);
            }
        }
    }

    /**
     * Sends the action to every plugin registered for its action string. A plugin that is launched
     * and enabled runs it now. A plugin that is launched but disabled gets it pushed and is then
     * activated. A plugin with no record, or an unlaunched one, is loaded asynchronously first,
     * unless its launch mode is 0. The "action_plugin_filter" extra limits delivery to the plugin
     * with that id.
     */
    @Override
    public void startAction(final Intent action, final Activity host, final ViewGroup container) {
        Logger.info2(TAG, "startAction [action:%s]", action.getAction());
        StatisticsUtils.startAction(action.getAction(), mPluginList.getList());
        // Actions that arrive before setup finishes are dropped, not cached.
        if (mStatus != SetUpStatus.SetUpStatusFinished) {
            Logger.error2(TAG, "startAction but setup not finished");
            StatisticsUtils.startActionFailure(action.getAction(),
                    mPluginList.getList(), "setup_not_finish");
            return;
        }
        List<Plugin> unLoadList = new ArrayList<Plugin>();
        if (action == null || action.getAction() == null || action.getAction().isEmpty()) {
            Logger.error2(TAG, "startAction but action is null");
            StatisticsUtils.startActionFailure(action.getAction(),
                    mPluginList.getList(), "action_null");
            return;
        }
        Map<String, Plugin> plugins;
        // Read under the map's lock, because parseAction can add entries from the update callback.
        synchronized (mPluginActions) {
            plugins = mPluginActions.get(action.getAction());
        }
        if (plugins == null || plugins.isEmpty()) {
            Logger.warn2(TAG, "startAction [%s] but no plugin match!!!", action.getAction());
            StatisticsUtils.startActionFailure(action.getAction(),
                    mPluginList.getList(), "plugin_no_match");
            return;
        }

        // If the filter is empty or absent, every matching plugin is considered.
        String pluginFilter = action.getStringExtra("action_plugin_filter");
        boolean hasPluginFilter = !(TextUtils.isEmpty(pluginFilter));
        if (hasPluginFilter) {
            Logger.info2(TAG, "start specified plugin action [id:%s]", pluginFilter);
        }

        final PluginAction.ActionCallback actionCallback = new PluginAction.ActionCallback() {
            @Override
            public void onActionFinish(boolean success) {
                if (!success) {
                    StatisticsUtils.startActionFailure(action.getAction(),
                            mPluginList.getList(), "pending_plugin_exec_failed");
                } else {
                    StatisticsUtils.startActionSuccess(action.getAction(),
                            mPluginList.getList());
                }
            }
        };

        // The snapshot is taken under the lock, so the loop below can execute plugins without
        // holding it.
        List<Plugin> temp = new ArrayList<Plugin>();
        synchronized (mPluginActions) {
            // ArrayList 复制一份
            for (Plugin p : plugins.values()) {
                temp.add(p);
            }
        }

        for (Plugin plugin : temp) {
            if (hasPluginFilter && !pluginFilter.equals(plugin.id())) {
                continue;
            }

            PluginRecord pluginRecord = mPluginRecords.get(plugin.id());
            // Launch mode 0 marks plugins loaded only at boot. If one has no record, it was not
            // loaded then, and it is not loaded on demand here.
            if (pluginRecord == null) {
                if (plugin.mLaunchMode == 0) {
                    Logger.info2(TAG,
                            "startAction failed: plugin unlaunch when app start %s",
                            plugin.packageName());
                    continue;
                } else {
                    unLoadList.add(plugin);
                }
            } else if (pluginRecord.launchStatus() == PluginRecord.PluginStatus.PluginStatusLaunched) { // 已加载
                // A record whose launch status is neither Launched nor Unlaunch falls through
                // every branch and gets nothing.
                if (pluginRecord.isEnable()) {
                    if (!pluginRecord.execPlugin(action, host, container)) {
                        StatisticsUtils.startActionFailure(action.getAction(),
                                mPluginList.getList(), "plugin_exec_failed");
                    } else {
                        StatisticsUtils.startActionSuccess(action.getAction(),
                                mPluginList.getList());
                    }
                } else {
                    // The failure is reported even though the action is pushed to the record and
                    // activation is attempted right after.
                    StatisticsUtils.startActionFailure(action.getAction(),
                            mPluginList.getList(), "plugin_disable");
                    pluginRecord.pushAction(action, host, container, null);
                    activeSinglePlugin(pluginRecord);
                }

            } else if (pluginRecord.launchStatus() == PluginRecord.PluginStatus.PluginStatusUnlaunch) {// 未加载
                // An unlaunched record follows the same rule as a missing record: skip it for
                // launch mode 0, otherwise load it.
                if (plugin.mLaunchMode == 0) {
                    Logger.info2(TAG,
                            "startAction failed: plugin unlaunch when app start %s",
                            plugin.packageName());
                    continue;
                } else {
                    unLoadList.add(plugin);
                }
            }

        }

        // Nothing to load means every match was already handled, or skipped, above.
        if (unLoadList.isEmpty()) {
            return;
        }

        // The pending load holds only weak references, so the host activity and container can be
        // collected meanwhile. After that the plugin gets null for them.
        final WeakReference<Activity> weakActivity = new WeakReference<Activity>(host);
        final WeakReference<ViewGroup> weakView = new WeakReference<ViewGroup>(container);

        // 加载不存在(未加载或已删)的插件
        loadPlugins(unLoadList, new Small.OnSetupListener() {
            @Override
            public void onSetup(Small.SetupResult result) {
                // Only a successful load delivers the action. Plugins that still have no record
                // afterwards are skipped.
                if (result == Small.SetupResult.PluginSetupSuccess) {
                    for (Plugin plugin : unLoadList) {
                        PluginRecord record = mPluginRecords.get(plugin.id());
                        if (record == null) {
                            continue;
                        }

                        if (record.isEnable()) {
                            record.execPlugin(action, weakActivity.get(), weakView.get());
                        } else {
                            record.pushAction(action, weakActivity.get(), weakView.get(),
                                    null);
                            activeSinglePlugin(record);
                        }
                    }
                }
            }
        }, false);
    }

    /**
     * Collects into unLoadMap the plugins that handle this intent's action and have no record yet.
     * It uses the same filter extra and the same launch-mode-0 exclusion as startAction. Records
     * that exist but are unlaunched are not collected.
     */
    private void getUnloadPluginList(final Intent action, Map<String, Plugin> unLoadMap) {
        if (action == null || action.getAction() == null || action.getAction().isEmpty()) {
            Logger.error2(TAG, "startAction but action is null");
            return;
        }
        Map<String, Plugin> plugins;
        synchronized (mPluginActions) {
            plugins = mPluginActions.get(action.getAction());
        }
        if (plugins == null || plugins.isEmpty()) {
            Logger.warn2(TAG, "startAction [%s] but no plugin match!!!", action.getAction());
            return;
        }

        String pluginFilter = action.getStringExtra("action_plugin_filter");
        boolean hasPluginFilter = !(TextUtils.isEmpty(pluginFilter));
        if (hasPluginFilter) {
            Logger.info2(TAG, "start specified plugin action [id:%s]", pluginFilter);
        }

        List<Plugin> temp = new ArrayList<Plugin>();
        synchronized (mPluginActions) {
            // ArrayList 复制一份
            for (Plugin p : plugins.values()) {
                temp.add(p);
            }
        }

        for (Plugin plugin : temp) {
            if (hasPluginFilter && !pluginFilter.equals(plugin.id())) {
                continue;
            }
            PluginRecord pluginRecord = mPluginRecords.get(plugin.id());
            if (pluginRecord == null) {
                if (plugin.mLaunchMode == 0) {
                    Logger.info2(TAG,
                            "startAction failed: plugin unlaunch when app start %s",
                            plugin.packageName());
                    continue;
                } else {
                    // Several cached intents can name the same plugin. Keying by id keeps each
                    // plugin in the batch once.
                    if (!unLoadMap.containsKey(plugin.id()))
                        unLoadMap.put(plugin.id(), plugin);
                }
            }
        }
    }

    /**
     * Buffered runnables run at the start of onLoadComplete, before the load listener. Once setup
     * has finished with no load running, the runnable goes to the main looper; otherwise to the
     * load handler's looper.
     */
    public void postUI(Runnable r) {
        LoadHandler handler = mHandler;
        // Runs directly on the main looper only when no load is active and setup has finished.
        if (handler == null && mStatus == SetUpStatus.SetUpStatusFinished) {
            runOnUiThread(r);
        } else if (handler == null || handler.mListener == null) {
            if (mUIActions == null) {
                mUIActions = new ArrayList<Runnable>();
            }
            mUIActions.add(r);
        } else {
            // 建议用obtain接口obtain接口复用Message对象，节省内存分配开销
            Message.obtain(handler, r).sendToTarget();
        }
    }

    /**
     * Static buffer for postUI. onLoadComplete drains it and then sets it to null.
     */
    private static List<Runnable> mUIActions;

    /**
     * Returns false only when the first-run builtin install fails. In that case the config is not
     * loaded and no action index is built.
     */
    public boolean setup(Context context) {
        Logger.info2(TAG, "setup");
        // Small.isNewHostApp() together with sHasSetUp limits the builtin install to the first
        // setup after a new host install in this process.
        if (Small.isNewHostApp() && !sHasSetUp) {
            Logger.info2(TAG, "new app install");
            boolean setupBuiltinPluginSuccess = PluginService.setupBuiltinPlugins();
            if (!setupBuiltinPluginSuccess) {
                PluginFailureStore.saveFailure(
                        "LOAD_BUILTIN_PLUGIN_FAILURE",
                        "setup builtin failed");
                return false;
            }
            Small.setLaunchedHostVersionCode();
            // Set only on success here, so a failed install can be retried by a later setup call.
            sHasSetUp = true;
        }

        // 解析插件列表
        loadConfig();
        // Must follow loadConfig, because the action index is built from the mPluginList that
        // loadConfig fills.
        parseAction();

        return true;
    }

    /**
     * Fills mPluginList from the plugin directory. If the directory is missing, it keeps the
     * current list and version.
     */
    private void loadConfig() {
        Logger.info2(TAG, "loadConfig");
        // 解析插件列表
        PluginDirectory directory = PluginService.getPluginDirectory();
        if (directory == null) {
            Logger.error2(TAG, "loadConfig failed");
            return;
        }

        Logger.debug2(TAG, "loadServerConfig: %s ", directory.toJson());
        // The directory version becomes what configVersion() reports.
        INSTANCE.mVersion = directory.getVersion();
        // Build.VERSION_CODES.JELLY_BEAN is API 16. loadPluginsInner applies the same rule again
        // when loading.
        boolean isByteCodePlugin = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN);
        for (PluginConfigItem config : directory.getPluginList()) {
            // plugin "10" is skipped below API 16
            if (!isByteCodePlugin && config.id.equals("10")) {
                continue;
            }
            // An id that is already known keeps its existing Plugin object. A reload after an
            // update adds new ids but does not replace entries already in mPluginList.
            if (!mPluginList.contains(config.id)) {
                Plugin p = new Plugin(config.id, config.packageName,
                        config.version, config.path, config.launchMode, config.actions,
                        config.dependencies);
                mPluginList.add(config.id, p);
            }
            Plugin p = mPluginList.get(config.id);
            if (p == null) {
                p = new Plugin(config.id, config.packageName,
                        config.version, config.path, config.launchMode, config.actions,
                        config.dependencies);
                mPluginList.add(config.id, p);
            }
        }

        Logger.info2(TAG, "loadConfig end -- mPluginListSize=%s ", CollectionUtils.size(mPluginList.getList()));
    }

    /**
     * Builds mPluginActions from each plugin's base actions plus its own actions. For example,
     * base actions {"7": [" open "]} and plugin 7 declaring ["share"] give {"open": {7}, "share":
     * {7}}. Entries are only ever added, so running it again after an update keeps the old
     * mappings.
     */
    private void parseAction() {
        Logger.info2(TAG, "parseAction");
        if (mPluginActions == null) {
            mPluginActions = new HashMap<String, Map<String, Plugin>>();
        }
        for (Plugin plugin : mPluginList.getList()) {

            List<String> actionList = new ArrayList<String>();

            // Base actions exist only if setBaseActionToPlugin ran before this parse.
            if (mPluginBaseActions != null) {
                List<String> temp = mPluginBaseActions.get(plugin.id());
                if (temp != null) {
                    actionList.addAll(temp);
                }
            }

            String[] actions = plugin.getAction();
            if (actions != null) {
                Collections.addAll(actionList, actions);
            }

            if (!actionList.isEmpty()) {
                Logger.debug2(TAG, "parsing action [%s]",
                        TextUtils.join(",", actionList));
            }

            synchronized (mPluginActions) {
                for (String action : actionList) {
                    // Keys are trimmed, so " open " and "open" land in the same entry. The debug
                    // log above shows the untrimmed forms.
                    action = action.trim();
                    Map<String, Plugin> map = mPluginActions.get(action);
                    if (map == null) {
                        map = new HashMap<String, Plugin>();
                        mPluginActions.put(action, map);
                    }
                    // If a plugin appears twice for the same action, the first Plugin object
                    // registered stays.
                    if (!map.containsKey(plugin.id())) {
                        map.put(plugin.id(), plugin);
                    }
                }
            }

        }

    }

    /**
     * Marks setup as starting, then loads synchronously on the calling thread. With a null plugin
     * list, LoadThread.run reloads the config and loads the launch-mode-0 plugins. This call
     * returns only after that load completes and mStatus is Finished.
     */
    public void loadPlugins() {
        Logger.info2(TAG, "loadPlugins");
        mStatus = SetUpStatus.SetUpStatusStarting;
        ReflectAccelerator.lazyInit(Small.getContext());
        loadPlugins(null, null, true);
        // The boot load above has already cleared mLoading unless other requests queued, so
        // launch-mode-3 plugins can now go through the priority loader.
        loadAsyncPlugin(true);
    }

    // 优先级加载 插件接口
    public Object addLoadPluginRequest(String pluginId, Small.OnSetupListener listener) {
        // Loads one plugin on demand and activates it. The listener is told PluginSetupFail at
        // once if the plugin is unknown, updating, launch mode 0, or absent from the directory. It
        // is told PluginSetupSuccess at once if the plugin is already enabled. Returns the queued
        // request handle when another load is running, otherwise null.
        Logger.info2(TAG, "loadPlugin [id:%s]", pluginId);

        Plugin plugin = mPluginList.get(pluginId);
        if (plugin == null) {
            Logger.info2(TAG, "no plugin match to prepare. [id:%s]", pluginId);
            if (listener != null)
                listener.onSetup(Small.SetupResult.PluginSetupFail);
            return null;
        }

        PluginRecord record = mPluginRecords.get(pluginId);
        // A record that is loaded but not enabled still goes through the checks below and is
        // passed to loadSinglePlugin. There, loadPluginsCore finds the existing record and
        // completes at once, and the callback then activates it.
        if (record != null && record.isEnable()) {
            Logger.info2(TAG, "plugin already loaded. [id:%s]", pluginId);
            if (listener != null)
                listener.onSetup(Small.SetupResult.PluginSetupSuccess);
            return null;
        } else {
            if (PluginService.isPluginUpdating(pluginId)) {
                Logger.info2(TAG, "plugin is inupdate. [id:%s]", pluginId);
                if (listener != null)
                    listener.onSetup(Small.SetupResult.PluginSetupFail);
                return null;
            }
        }

        // Launch-mode-0 plugins are handled only by the boot load.
        if (plugin.mLaunchMode == 0) {
            Logger.info2(TAG, "plugin prepared when launch. [id:%s]", pluginId);
            if (listener != null)
                listener.onSetup(Small.SetupResult.PluginSetupFail);
            return null;
        }

        PluginDirectory directory = PluginService.getPluginDirectory();
        if (directory == null) {
            Logger.info2(TAG, "plugin not exist. [id:%s]", pluginId);
            if (listener != null)
                listener.onSetup(Small.SetupResult.PluginSetupFail);
            return null;
        }
        // The plugin must still exist in the current directory, not just in mPluginList, which
        // keeps ids from older configs.
        if (directory.findPluginById(plugin.id()) == null) {
            Logger.info2(TAG, "plugin not exist . [id:%s]", pluginId);
            if (listener != null)
                listener.onSetup(Small.SetupResult.PluginSetupFail);
            return null;
        }
        Logger.info2(TAG, "start load plugin [id:%s]", pluginId);
        // Loads asynchronously. A non-null return is an AsyncLoadRequest that can be passed to
        // removeLoadPluginRequest.
        return loadSinglePlugin(plugin, new Small.OnSetupListener() {

            @Override
            public void onSetup(Small.SetupResult result) {
                if (result == Small.SetupResult.PluginSetupSuccess) {
                    Logger.info2(TAG, "start active plugin [id:%s]",
                            plugin.id());
                    PluginRecord record = mPluginRecords
                            .get(plugin.id());
                    if (record != null) {
                        activeSinglePlugin(record);
                        // Success is reported only if activation actually enabled the record.
                        if (listener != null)
                            listener.onSetup(record.isEnable() ? Small.SetupResult.PluginSetupSuccess : Small.SetupResult.PluginSetupFail);
                    } else {
                        if (listener != null)
                            listener.onSetup(Small.SetupResult.PluginSetupFail);
                    }
                }

            }
        }, false);

    }

    /**
     * Cancels a queued request by identity. Returns false for null, for a request already taken
     * off the queue, or for a load that started immediately and so had no handle.
     */
    public boolean removeLoadPluginRequest(Object request) {
        AsyncLoadRequest r = (AsyncLoadRequest) request;
        if (r != null) {
            synchronized (mAsyncLoadRequestQueue) {
                return mAsyncLoadRequestQueue.remove(r);
            }
        }
        return false;
    }

    /**
     * On a successful check, the wrapper reloads the config and loads plugins for the cached
     * actions.
     */
    public void checkUpdate() {
        PluginService
                .checkUpdate(new MyOnPluginUpdateFinishListener(null));
    }

    /**
     * Replays the cached intents after a config update. It loads the plugins they need that have
     * no record. Then, for each loaded plugin, it pushes every matching intent and activates the
     * plugin, or executes those intents directly if the plugin is already enabled. The cache is
     * not cleared here.
     */
    private void loadActionPlugin() {
        synchronized (mCacheActionList) {
            Map<String, Plugin> unLoadMap = new HashMap<String, Plugin>();
            for (Intent intent : mCacheActionList) {
                getUnloadPluginList(intent, unLoadMap);
            }
            final List<Plugin> list = new ArrayList<Plugin>(unLoadMap.values());
            // The callback runs later, so it works from a copy and not from the live, locked list.
            final List<Intent> cachedActions = new ArrayList<Intent>(mCacheActionList);
            if (!list.isEmpty()) {
                loadPlugins(list, new Small.OnSetupListener() {
                    @Override
                    public void onSetup(Small.SetupResult result) {
                        if (result == Small.SetupResult.PluginSetupSuccess) {
                            for (Plugin plugin : list) {
                                PluginRecord record = mPluginRecords.get(plugin.id());
                                if (record == null) {
                                    continue;
                                }

                                // Intents are pushed before activeSinglePlugin, so activation
                                // finds them already queued on the record.
                                if (!record.isEnable()) {
                                    for (Intent i : cachedActions) {
                                        if (record.plugin().matchAction(i.getAction())) {
                                            record.pushAction(i, null, null, null);
                                        }
                                    }
                                    activeSinglePlugin(record);
                                } else {
                                    for (Intent i : cachedActions) {
                                        if (record.plugin().matchAction(i.getAction())) {
                                            record.execPlugin(i, null, null);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, false);
            }
        }
    }

    /**
     * 加载异步插件
     */
    private void loadAsyncPlugin(final boolean isNeedPriority) {
        // Selects launch-mode-3 plugins that have no record yet. isNeedPriority hands them to
        // PluginPriorityLoad. Otherwise it loads them as one async batch.
        Logger.debug2(TAG, "loadAsyncPlugin: mPluginList size = %s , mPluginRecords size = %s, isNeedPriority = %s", CollectionUtils.size(mPluginList.getList()), CollectionUtils.size(mPluginRecords.getList()), isNeedPriority);
        final List<Plugin> list = new ArrayList<Plugin>();
        for (Plugin plugin : mPluginList.getList()) {
            if (plugin.matchLaunchMode(3) && !mPluginRecords.contains(plugin.id())) {
                list.add(plugin);
            }
        }
        if (!list.isEmpty()) {
            if (isNeedPriority) {
                PluginPriorityLoad.getInstance().loadAsyncPlugin(list);
            } else {
                loadPlugins(list, new Small.OnSetupListener() {
                    @Override
                    public void onSetup(Small.SetupResult result) {
                        // Activates every loaded record, not only this batch, whatever result the
                        // load reports.
                        activePlugin();
                    }
                }, false);
            }
        }
    }

    /**
     * Passes the request to PluginService. The listener is wrapped, so a successful update also
     * reloads config, actions and plugins. The returned object is the handle for
     * removeUpdatePluginsRequest.
     */
    public Object addUpdatePluginsRequest(int pluginUpdateMode,
                                          List<String> pluginList, PluginConfig listener) {
        return PluginService
                .addUpdatePluginsRequest(pluginUpdateMode, pluginList,
                        new MyOnPluginUpdateFinishListener(listener));
    }

    /**
     * 调用loadConfig 会加载放到mPluginList中
     */
    public void updateConfigOnDownload() {
        // parseAction is not called here, so actions of newly added plugins stay unmapped until a
        // later parse.
        loadConfig();
    }

    /**
     * Wraps an optional caller listener and refreshes the manager after a successful plugin
     * update.
     */
    private class MyOnPluginUpdateFinishListener implements PluginConfig {
        PluginConfig listener;

        public MyOnPluginUpdateFinishListener(PluginConfig listener) {
            this.listener = listener;
        }

        @Override
        public void onFinish(boolean isSuccess) {
            if (listener != null) {
                // The caller hears the result before the reload steps below run.
                listener.onFinish(isSuccess);
            }
            if (isSuccess) {// 更新成功 重新加载配置
                // Order matters. loadConfig adds the new plugins, parseAction maps their actions,
                // loadActionPlugin serves the cached intents, and loadAsyncPlugin(false) loads the
                // remaining launch-mode-3 plugins without the priority loader.
                loadConfig();
                parseAction();
                loadActionPlugin();
                loadAsyncPlugin(false);
            }
        }
    }

    /**
     * Accepts the handle returned by addUpdatePluginsRequest.
     */
    public boolean removeUpdatePluginsRequest(Object request) {
        return PluginService.removeUpdatePluginsRequest(request);
    }

    public String configVersion() {
        return mVersion;
    }

    /**
     * The returned list is a new ArrayList, so changing it leaves mPluginList unchanged.
     */
    public List<Plugin> pluginList() {
        return new ArrayList<Plugin>(mPluginList.getList());
    }

    /**
     * Returns a plugin for each loaded record, in record order, by looking up each record's id in
     * mPluginList.
     */
    public List<Plugin> getRunningPluginList() {
        List<Plugin> plugins = new ArrayList<Plugin>();
        for (PluginRecord record : mPluginRecords.getList()) {
            plugins.add(mPluginList.get(record.id()));
        }
        return plugins;
    }

    public Plugin findById(String id) {
        return mPluginList.get(id);
    }

    /**
     * True as soon as a record exists, even if the plugin was never activated.
     */
    public boolean isPluginLoaded(String pluginId) {
        if (mPluginRecords != null) {
            if (mPluginRecords.contains(pluginId)) {
                return mPluginRecords.get(pluginId) != null ? true : false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 插件是否已经load并且Active
     */
    public boolean isPluginActive(String pluginId) {
        if (mPluginRecords != null) {
            if (mPluginRecords.contains(pluginId)) {
                PluginRecord pluginRecord = mPluginRecords.get(pluginId);
                if (pluginRecord == null) {
                    return false;
                } else {
                    // Both conditions are needed. A launched record counts only once activation
                    // has enabled it.
                    return pluginRecord.launchStatus() == PluginRecord.PluginStatus.PluginStatusLaunched && pluginRecord.isEnable();
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Linear scan in config order. Returns the first plugin whose package name matches, or null.
     */
    public Plugin findByName(String packageName) {
        for (Plugin plugin : mPluginList.getList()) {
            if (plugin != null && plugin.packageName().equals(packageName)) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * The map is copied, but each List value is shared with the caller. The actions take effect
     * only on the next parseAction.
     */
    public void setBaseActionToPlugin(Map<String, List<String>> actionMap) {
        mPluginBaseActions = new HashMap<String, List<String>>(actionMap);
    }

    /**
     * Used by LoadThread.run when no explicit plugin list was given.
     */
    protected List<Plugin> getBootLoadPluginList() {
        // only plugins with launch mode 0 are loaded at boot
        List<Plugin> list = new ArrayList<Plugin>();

        for (Plugin plugin : mPluginList.getList()) {
            if (plugin.matchLaunchMode(0)) {
                list.add(plugin);
            }
        }

        return list;
    }

    /**
     * A null plugin counts as an immediate success with no load and no handle.
     */
    protected Object loadSinglePlugin(Plugin plugin, Small.OnSetupListener listener, boolean isSync) {
        if (plugin != null) {
            List<Plugin> list = new ArrayList<Plugin>(1);
            list.add(plugin);
            return loadPlugins(list, listener, isSync);
        } else {
            if (listener != null) {
                listener.onSetup(Small.SetupResult.PluginSetupSuccess);
            }
            return null;
        }
    }

    /**
     * Starts a load at once if none is running. Otherwise an async request is queued and returned
     * as a handle, and a sync request fails at once through its listener. A null plugins list
     * means the boot load. A null return can mean that the load started directly or that a sync
     * request was refused.
     */
    public Object loadPlugins(List<Plugin> plugins, Small.OnSetupListener listener, boolean syncLoad) {
        AsyncLoadRequest r = null;
        synchronized (mAsyncLoadRequestQueue) {
            if (mLoading) {
                if (!syncLoad) {
                    r = new AsyncLoadRequest(plugins, listener);
                    mAsyncLoadRequestQueue.add(r);
                    Logger.info2(TAG, "push AsyncLoadRequest %d", mAsyncLoadRequestQueue.size());
                } else {
                    Logger.warn2(TAG, "plugin is loading, can't load in sync mode");
                    if (listener != null) {
                        listener.onSetup(Small.SetupResult.PluginSetupFail);
                    }
                }
                return r;
            } else {
                // Set under the queue lock, so two callers cannot both start a load.
                mLoading = true;
            }
        }

        loadPluginsCore(plugins, listener, syncLoad);
        return null;
    }

    /**
     * Drops plugins that already have records, then runs a LoadThread for the rest. If nothing is
     * left, it completes with success at once. queueListener is the single completion path, and it
     * starts the next queued request before notifying the caller.
     */
    protected void loadPluginsCore(List<Plugin> plugins,
                                   final Small.OnSetupListener listener, final boolean syncLoad) {
        Logger.info2(TAG, "loadPluginsCore , pluginsSize= %s", CollectionUtils.size(plugins));
        // Called once per load: from onLoadComplete, or directly when there is nothing to load.
        final Small.OnSetupListener queueListener = new Small.OnSetupListener() {

            @Override
            public void onSetup(Small.SetupResult result) {
                synchronized (mAsyncLoadRequestQueue) {
                    if (!mAsyncLoadRequestQueue.isEmpty()) {
                        // The next request starts on the main looper while mLoading stays true, so
                        // no other caller can get in between.
                        final AsyncLoadRequest r = mAsyncLoadRequestQueue.remove();
                        Logger.info2(TAG, "pop AsyncLoadRequest %d", mAsyncLoadRequestQueue.size());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadPluginsCore(r.plugins, r.listener, false);
                            }
                        });
                    } else {
                        Logger.info2(TAG, "finish loadPlugin: " + syncLoad);
                        // The only place mLoading becomes false again, and only when the queue is
                        // empty.
                        mLoading = false;
                    }

                    // 先执行加载完成的回调，再执行下一个插件的加载，因为 加载完成的回调方法中需要 active插件
                    // 如果 回调执行依赖加载成功的插件，则可能会报错
                    if (listener != null) {
                        listener.onSetup(result);
                    }
                }
            }
        };

        Context context = Small.getContext();
        List<Plugin> shoudLoadPlugins = null;
        // A null plugins list is kept as null so LoadThread.run picks the boot list itself.
        if (plugins != null) {
            shoudLoadPlugins = new ArrayList<Plugin>();
            for (Plugin p : plugins) {
                if (mPluginRecords.get(p.id()) == null) {
                    shoudLoadPlugins.add(p);
                }
            }
            // Completing here skips mThread, mHandler and onLoadComplete. Runnables buffered by
            // postUI stay buffered.
            if (shoudLoadPlugins.isEmpty()) {
                queueListener.onSetup(Small.SetupResult.PluginSetupSuccess);
                return;
            }
        }

        if (mThread != null) {
            Logger.error2("PluginConfig", "loadPlugins failed!!!");
        } else {
            mThread = new LoadThread(context, shoudLoadPlugins, syncLoad);
            // Handler's no-argument constructor binds to the looper of the thread calling
            // loadPluginsCore. MSG_COMPLETE and postUI messages are handled there. Queued requests
            // run from the main looper, so their handlers use it.
            mHandler = new LoadHandler(queueListener);
            Logger.debug2(TAG, " mThread.doStart() ");
            mThread.doStart();
        }

    }

    private static final int LOADING_TIMEOUT_MINUTES = 5;

    /**
     * Runs one load batch, either on the calling thread or as a new thread named
     * "SmallLoadThread".
     */
    private class LoadThread extends Thread {
        Context mContext;
        List<Plugin> mShoudLoadPlugins;
        boolean mSyncLoad;

        public LoadThread(Context context, List<Plugin> shoudLoadPlugins, boolean syncLoad) {
            super("SmallLoadThread");
            mContext = context;
            mShoudLoadPlugins = shoudLoadPlugins;
            mSyncLoad = syncLoad;
        }

        /**
         * In sync mode, run() executes on the caller's thread, and the completion callbacks fire
         * before doStart returns.
         */
        public void doStart() {
            if (mSyncLoad) {
                // 同步，在当前线程执行
                run();
            } else {
                start();
            }
        }

        @Override
        public void run() {
            Logger.info2(TAG, "LoadThread run " + mSyncLoad + " sHasSetUp： " + sHasSetUp);
            // Repeats the first-run builtin install when setup did not do it. Unlike setup, it
            // sets sHasSetUp even after a failure, so the install is not tried again in this
            // process.
            if (Small.isNewHostApp() && !sHasSetUp) {
                Log.e("XXXXXXXXXXX", " - ");
                boolean setupBuiltinPluginSuccess = PluginService.setupBuiltinPlugins();
                if (setupBuiltinPluginSuccess) {
                    Small.setLaunchedHostVersionCode();
                } else {
                    PluginFailureStore.saveFailure(
                            "LOAD_BUILTIN_PLUGIN_FAILURE",
                            "setup builtin failed");
                }

                sHasSetUp = true;
            }

            // A null list means the boot load. The config is read here, on the load thread.
            if (mShoudLoadPlugins == null) {
                loadConfig();
                mShoudLoadPlugins = getBootLoadPluginList();
            }

            Logger.info2(TAG, "thread mShoudLoadPluginsSize: %s", CollectionUtils.size(mShoudLoadPlugins));
            if (mShoudLoadPlugins != null && !mShoudLoadPlugins.isEmpty()) {
                loadPluginsInner(mShoudLoadPlugins);
            }

            // Sync mode sets Finished and calls onLoadComplete directly on this thread. mHandler
            // is always set, because loadPluginsCore creates it before doStart.
            if (mSyncLoad) {
                mThread = null;
                mStatus = SetUpStatus.SetUpStatusFinished;
                LoadHandler handler = mHandler;
                mHandler = null;
                handler.onLoadComplete();
            } else {
                // In async mode, the completion message goes to the handler's looper, which does
                // the rest of the cleanup.
                mHandler.obtainMessage(MSG_COMPLETE).sendToTarget();
            }
            Logger.debug2(TAG, "run end end ");
        }

        /**
         * Loads a batch in fixed phases. Create records and preLaunch them. Run preloadPlugin for
         * each through PluginTaskRunner. Call loadPlugin on each in order. Call the launcher's
         * postSetUp once. postLaunch each record. Only then publish the records into
         * mPluginRecords, so lookups do not see a record until all phases are done.
         */
        private void loadPluginsInner(List<Plugin> pluginList) {
            Logger.debug2(TAG, "loadPluginsInner");
            OrderedMap<String, PluginRecord> map = new OrderedMap<String, PluginRecord>();
            boolean isByteCodePlugin = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN);
            for (Plugin plugin : pluginList) {
                if (!isByteCodePlugin && plugin.id().equals("10")) {
                    continue;
                }

                // Skips ids that already have a record, so a plugin listed twice is not loaded
                // twice.
                if (mPluginRecords.get(plugin.id()) == null) {
                    PluginRecord record = new PluginRecord(plugin);
                    map.add(plugin.id(), record);

                    StatisticsUtils.report("LOAD_PLUGIN",
                            record);

                    record.preLaunch();
                }
            }

            List<Runnable> tasks = new ArrayList<Runnable>();

            // Each task times and logs its own preloadPlugin call.
            for (final PluginRecord pluginRecord : map.getList()) {
                tasks.add(new Runnable() {
                    @Override
                    public void run() {
                        long s = System.currentTimeMillis();
                        pluginRecord.preloadPlugin(INSTANCE.mPluginLauncher);
                        long e = System.currentTimeMillis();
                        Logger.info2(TAG, " launch plugin %s take time : %d", pluginRecord.packageName(), (e - s));
                    }
                });
            }

            PluginTaskRunner taskRunner = new PluginTaskRunner(tasks);
            taskRunner.execute();

            // loadPlugin runs after taskRunner.execute() returns, one record at a time, in batch
            // order.
            for (PluginRecord record : map.getList()) {
                long s = System.currentTimeMillis();
                record.loadPlugin();
                long e = System.currentTimeMillis();
                Logger.info2(TAG, " plugin record load plugin %s take time : %d", record.packageName(), (e - s));

            }

            // Called once per batch, after every record's loadPlugin and before any postLaunch.
            INSTANCE.mPluginLauncher.postSetUp();

            for (PluginRecord record : map.getList()) {
                record.postLaunch();
                Logger.info2(TAG, "plugin loaded [id:%s] [package:%s] [version:%s]", record.id(), record.packageName(), record.version());
            }

            mPluginRecords.addAll(map);
            if (mIsDebugPackage) {
                // Only debug packages compare the build versions of dependencies.
                checkPluginCompatibility(mBaseSdkBuildVersion);
            }
            Logger.info2(TAG, "loadPluginsInner end mPluginRecordsSize: %s --- ", CollectionUtils.size(mPluginRecords.getList()));

        }
    }

    /**
     * Delivers the end of an async load on its looper and holds the caller's completion listener
     * until onLoadComplete uses it.
     */
    private class LoadHandler extends Handler {

        private Small.OnSetupListener mListener;

        public LoadHandler(Small.OnSetupListener listener) {
            mListener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COMPLETE:
                    // The state is cleared before onLoadComplete is posted, so a load started from
                    // the completion callbacks can create its own thread and handler.
                    mThread = null;
                    // 先将handler置空避免sync操作没有回复仍在加载其他插件的问题
                    mHandler = null;
                    mStatus = SetUpStatus.SetUpStatusFinished;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onLoadComplete();
                        }
                    });
                    break;
            }
        }

        /**
         * Drains the postUI buffer first, then reports success. The listener is called only once
         * and then dropped.
         */
        public void onLoadComplete() {
            if (mUIActions != null) {
                for (Runnable r : mUIActions) {
                    r.run();
                }
                mUIActions = null;
            }

            if (mListener != null) {
                mListener.onSetup(Small.SetupResult.PluginSetupSuccess);
            }
            mListener = null;
        }

    }

    /**
     * The main-looper handler is created on first use from Small.getContext().
     */
    private void runOnUiThread(Runnable r) {
        if (mMainThreadHandler == null) {
            mMainThreadHandler = new Handler(Small.getContext()
                    .getMainLooper());
        }
        mMainThreadHandler.post(r);
    }

    /**
     * Returns null when the plugin has no loaded record.
     */
    @Override
    public String getLibraryPath(String pluginId) {
        if (mPluginRecords != null) {
            PluginRecord pr = mPluginRecords.get(pluginId);
            if (pr != null) {
                return pr.getLibraryPath();
            }
        }
        return null;
    }

    public void setNetType(int netType) {
        PluginService.setNetType(netType);
    }

    /**
     * If PluginService reports that the new network type allows a download, an update request is
     * queued with mode -1 and a null plugin list. A successful update then runs the same refresh
     * as checkUpdate.
     */
    public void updateNetType(int netType) {
        boolean needDownload = PluginService.updateNetType(netType);
        if (needDownload) {
            PluginService
                    .addUpdatePluginsRequest(-1,
                            null,
                            new MyOnPluginUpdateFinishListener(null));
        }
    }

    /**
     * Checks each loaded record's dependedInfo against current build versions. The keys are
     * "baseSdk", mapped to the given value, or a package name, mapped to that loaded record's
     * buildVersion. If any entry does not match, it logs the details and shows a toast on the main
     * looper listing the affected packages.
     */
    public void checkPluginCompatibility(String baseSdk) {
        Map<String, String> buildMap = new HashMap<String, String>();
        buildMap.put("baseSdk", baseSdk);

        for (PluginRecord pluginRecord : mPluginRecords.getList()) {
            if (pluginRecord.packageName() == null || pluginRecord.buildVersion() == null) {
                continue;
            }
            buildMap.put(pluginRecord.packageName(), pluginRecord.buildVersion());
        }

        boolean isAllCompatibility = true;
        String allUserInfo = "";
        String incompatibilityInfo = " 插件： \n";
        String userInfo;
        for (PluginRecord pluginRecord : mPluginRecords.getList()) {
            userInfo = " 插件： " + pluginRecord.packageName() + " 可能运行不了，因为它：\n";
            boolean isCompatibility = true;
            if (pluginRecord.dependedInfo() == null) {
                continue;
            }
            for (Map.Entry<String, String> entry : pluginRecord.dependedInfo().entrySet()) {
                String value = entry.getValue();
                String tempValue = buildMap.get(entry.getKey());
                // A dependency absent from buildMap gives null, and a null never equals a stored
                // value. So a dependency that is not loaded is reported as a mismatch, for example
                // value "12" against null.
                if (!value.equals(tempValue)) {
                    userInfo += "依赖 " + entry.getKey() + " 的构建版本号为： " + value + "，" + "现在的构建版本号为：" + tempValue + "\n";
                    isCompatibility = false;
                }
            }
            if (!isCompatibility) {
                allUserInfo += userInfo;
                incompatibilityInfo += pluginRecord.packageName() + "\n";
                isAllCompatibility = false;
            }
        }
        // Nothing is shown when every record's dependencies match.
        if (!isAllCompatibility) {
            final String tempString = incompatibilityInfo + " 可能运行不了，请确认依赖的版本是否匹配 ";
            Log.w(TAG, allUserInfo);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Small.getContext(), tempString, Toast.LENGTH_LONG).show();
                }
            });
        }

    }
}
