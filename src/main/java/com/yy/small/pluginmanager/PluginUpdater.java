/*
 * Keeps the app's plugins in step with a remote config service and with plugin files bundled in
 * the app. An update posts the ids and versions of the runnable plugins and parses the reply into
 * a PluginDirectory. It filters that list and passes entries not yet installed at their version to
 * a PluginUpdateTask or to the priority callback. Installed versions go into a per-id, per-version
 * map saved through PluginStorage, and the server list is merged into the run config. Only one
 * update runs at a time, and later requests wait in a bounded queue. init must come first, since
 * most paths use its context and HTTP client.
 */
package com.yy.small.pluginmanager;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.small.report.PluginFailureStore;
import com.yy.small.pluginmanager.http.PluginHttp;
import com.yy.small.pluginmanager.http.PluginHttpClient;
import com.yy.small.pluginmanager.log.CollectionUtils;
import com.yy.small.pluginmanager.log.Logger;
import com.yy.small.pluginmanager.update.PluginUpdateCallback;
import com.yy.small.pluginmanager.util.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single-constant enum, so INSTANCE is the only updater and every caller shares its queue, flags
 * and cached configs.
 */
enum PluginUpdater {
    INSTANCE;

    /**
     * Network types compared by value: a full update drops a server plugin whose minNetType is
     * greater than the current type. For example, minNetType 100 passes on WIFI (100) but is
     * dropped on 4G (2), and the starting UNKNOWN value of 99999 lets every lower minNetType
     * through.
     */
    public static final int NET_TYPE_2G = 0;
    public static final int NET_TYPE_3G = 1;
    public static final int NET_TYPE_4G = 2;
    public static final int NET_TYPE_WIFI = 100;
    public static final int NET_TYPE_UNKNOWN = 99999;

    private static final String TAG = "PluginUpdater";
    private static int kMAX_UPDATE_REQUEST_COUNT = 10;// when the queue has 10 reqeusts, will not recepted others.
    /**
     * Shared by setupBuiltInPlugins and repairPlugin, which both unpack a plugin source file into
     * its version directory.
     */
    private final PluginInstaller mPluginInstaller = new PluginInstaller();
    /**
     * Makes start queue its full update only on the first call.
     */
    private boolean mHasStarted = false;
    /**
     * Besides holding waiting requests, this queue is the lock guarding mIsUpdating, so the two
     * always change together.
     */
    private Queue<UpdateRequest> mAsyncUpdateRequestQueue = new LinkedList<UpdateRequest>();
    /**
     * True from the moment a request begins until a finish callback finds the queue empty; it
     * stays true while the next queued request is handed over.
     */
    private boolean mIsUpdating = false;
    private boolean mUseTestServer;
    private PluginHttpClient mHttpClient;
    /**
     * The run config, holding the plugin directory name and plugin list. It is filled lazily by
     * getPluginConfig and replaced or updated by setupBuiltInPlugins and mergePluginConfig.
     */
    private PluginDirectory mPluginConfig;
    private Context mContext;
    /**
     * Plugin id mapped to version mapped to info for every installed version. It is loaded once
     * from PluginStorage and saved back in full after each addition.
     */
    private HashMap<String, HashMap<String, ServerPluginInfo>> mLocalPlugins;
    private String mPluginDownloadPath;
    private boolean mIsDebuggable;

    private String mAppChannel;
    private String mAppVer;
    private long mUid;
    /**
     * Cached by getConfigUrl after the first call, so the chosen host stays fixed for the rest of
     * the process.
     */
    private String mServerUrl;
    private String mCustomBuiltInPluginDirectory;
    private PluginHttp.Downloader mDownloader;
    private boolean mUpdateFromPatch = false;

    /**
     * Given the ids of plugins the server marks as forced, after every merge that contains any.
     */
    ForceUpdateListener mOnForcePluginUpdateFinishListener;
    /**
     * Created on the first queued request that is replayed, and bound to the main looper so
     * replays start there.
     */
    Handler mMainThreadHandler = null;

    private boolean mIsDebugPackage;

    /**
     * Reset to true at the start of setupBuiltInPlugins; any failed built-in install sets it to
     * false.
     */
    boolean mSetupBuiltinResult = true;

    /**
     * Volatile, so a type written by setNetType or updateNetType on one thread is seen by the
     * config response callback that filters on it.
     */
    private volatile int mNetType = NET_TYPE_UNKNOWN;

    /**
     * Ids of plugins handed to a running update task. Entries are added before the task starts and
     * removed as each plugin installs or after a successful finish; the whole map is cleared when
     * fetching the config fails.
     */
    private Map<String, ServerPluginInfo> mPluginsInUpdateList = new java.util.HashMap<String, ServerPluginInfo>();


    /**
     * When set, it is handed the filtered plugin list and performs the install step instead of
     * updatePlugins.
     */
    private PluginUpdateCallback mIPriorityLoad;

    /**
     * The body runs only while mContext is null, so later calls change nothing even with other
     * arguments. The test server is honoured only on debuggable builds. If updates are allowed and
     * a config was saved as "to update" by an earlier merge, it becomes the run config here and
     * the pending copy is cleared.
     */
    public void init(Context context, String serviceAddress, String downloadPath, boolean isDebuggable, boolean isDebugPackage, boolean useTestServer,
                     boolean shouldUpdatePlugins, boolean updateFromPatch, PluginHttp.Poster poster, ForceUpdateListener listener, PluginUpdateCallback priorityLoad) {
        if (mContext == null) {
            mHttpClient = new PluginHttpClient(poster, serviceAddress);
            PluginStorage.init(context);
            mContext = context;
            mPluginDownloadPath = downloadPath;
            mIsDebuggable = isDebuggable;
            mIsDebugPackage = isDebugPackage;
            mUseTestServer = isDebuggable && useTestServer;
            mUpdateFromPatch = updateFromPatch;
            PluginDirectory pluginConfig = PluginStorage.getPluginsToUpdate();
            mOnForcePluginUpdateFinishListener = listener;
            mIPriorityLoad = priorityLoad;
            Logger.info2(TAG, "init plugin updater shouldUpdatePlugins %d, updateFromPatch: %b",shouldUpdatePlugins ? 1 : 0, mUpdateFromPatch);
            if (shouldUpdatePlugins && pluginConfig != null) {
                savePluginsToRun(pluginConfig);
                PluginStorage.clearPluginsToUpdate();
            }
        }
    }


    public void setDownloader(PluginHttp.Downloader downloader) {
        mDownloader = downloader;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public void setAppInfo(String channel, String appVer) {
        mAppChannel = channel;
        mAppVer = appVer;
    }


    /**
     * Only the first call queues a full update (loadMode -1, no id filter); later calls return at
     * once and never call their listener.
     */
    public void start(final PluginConfig listener) {
        if (!mHasStarted) {
            mHasStarted = true;
            Logger.info2(TAG, "plugin manager start");
            addUpdatePluginsRequest(-1, null, listener);
        }
    }

    public void setBuiltInPluginsDirectory(String directory) {
        mCustomBuiltInPluginDirectory = directory;
    }

    /**
     * Returns null when the bundled plugins.json is empty or not valid JSON. Otherwise the list is
     * sorted ascending by sortIndex, so indexes 3, 1, 2 come out as 1, 2, 3.
     */
    private PluginDirectory loadBuiltInPluginConfig() {
        Logger.info2(TAG, "read built-in plugins config");
        String buildInPluginsJson = readBuiltInPluginsFileFromAssets();
        Logger.info2(TAG, "buildInPluginsJson=%s" + buildInPluginsJson);
        if(TextUtils.isEmpty(buildInPluginsJson)){
            return null;
        }
        PluginDirectory info = new PluginDirectory();
        try {
            info.parseJson(buildInPluginsJson);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // The comparator subtracts one index from the other, so a negative result puts lhs first;
        // equal indexes keep their relative order because the list sort is stable.
        Collections.sort(info.getPluginList(), new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareSortIndex((ServerPluginInfo) lhs, (ServerPluginInfo) rhs);
            }

            public int compareSortIndex(ServerPluginInfo lhs, ServerPluginInfo rhs) {
                return lhs.sortIndex - rhs.sortIndex;
            }
        });
        return info;
    }

    private String readBuiltInPluginsFileFromAssets(){
        return FileUtils2.readAssetText(mContext, "plugins.json");
    }

    /**
     * On builds that are not debuggable the flag is forced to false. After getConfigUrl has cached
     * its URL, changing the flag no longer changes which host is asked.
     */
    public void setUseTestServer(boolean isUseTestServer) {
        if (mIsDebuggable) {
            mUseTestServer = isUseTestServer;
            Logger.info2(TAG, "set use test server: %b", isUseTestServer);
        } else {
            mUseTestServer = false;
        }
    }

    public boolean isUseTestServer() {
        return mUseTestServer;
    }

    /**
     * Returns the queued request as a handle for removeUpdatePluginsRequest. It returns null both
     * when the request runs at once and when it is refused.
     */
    public Object addUpdatePluginsRequest(int loadMode, List<String> pluginIds, final PluginConfig listener) {
        synchronized (mAsyncUpdateRequestQueue) {
            if (mIsUpdating) {
                // At most kMAX_UPDATE_REQUEST_COUNT requests wait; the eleventh is refused and its
                // listener gets onFinish(false) straight away.
                if (mAsyncUpdateRequestQueue.size() < kMAX_UPDATE_REQUEST_COUNT) {
                    UpdateRequest request = new UpdateRequest(loadMode, pluginIds, listener);
                    mAsyncUpdateRequestQueue.add(request);
                    Logger.info2(TAG, "updatePlugins is running, push request to queue: %d", mAsyncUpdateRequestQueue.size());
                    return request;
                } else {
                    Logger.info2(TAG, "updatePlugins request is too frequent, abandon this ", loadMode);
                    if (listener != null) {
                        listener.onFinish(false);
                    }
                    return null;
                }
            } else {
                // The updater is claimed before the lock is released, so a second caller arriving
                // meanwhile queues instead of starting a parallel update.
                mIsUpdating = true;
            }
        }

        // Runs outside the lock, so other callers can queue while the config request is in flight.
        updatePluginsCore(loadMode, pluginIds, listener);

        return null;
    }

    /**
     * Cancels a waiting request by the handle from addUpdatePluginsRequest. It returns false for
     * null or for a request already taken from the queue.
     */
    public boolean removeUpdatePluginsRequest(Object request) {
        UpdateRequest updateRequest = (UpdateRequest) request;
        if (updateRequest != null) {
            synchronized (mAsyncUpdateRequestQueue) {
                return mAsyncUpdateRequestQueue.remove(updateRequest);
            }
        }

        return false;
    }

    /**
     * Posts the config request and drives one update to its end. Each exit path reports through
     * finishCallback, which is what releases the updater or starts the next queued request.
     */
    private void updatePluginsCore(final int loadMode, final List<String> pluginIds, final PluginConfig listener) {
        // Tells the caller first, then either takes the next queued request or clears mIsUpdating
        // under the queue lock. Because the flag stays set during the handoff, a new caller cannot
        // start an update ahead of the queued one.
        final PluginConfig finishCallback = new PluginConfig() {
            @Override
            public void onFinish(boolean result) {

                Logger.info2(TAG, "updatePlugins request finish");

                if (listener != null) {
                    listener.onFinish(result);
                }

                synchronized (mAsyncUpdateRequestQueue) {
                    if (!mAsyncUpdateRequestQueue.isEmpty()) {
                        final UpdateRequest request = mAsyncUpdateRequestQueue.remove();
                        if (mMainThreadHandler == null) {
                            mMainThreadHandler = new Handler(mContext.getMainLooper());
                        }

                        Logger.info2(TAG, "updatePlugins, pop request from queue: %d", mAsyncUpdateRequestQueue.size());
                        mMainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                updatePluginsCore(request.loadMode, request.pluginIds, request.listener);
                            }
                        });
                    } else {
                        mIsUpdating = false;
                    }
                }

            }
        };

        Logger.info2(TAG, "updatePlugins download config from server");
        Map<String,Object> paramsMap = getConfigParams();
        // loadMode -1 marks a full update and sends no mode. Any other value goes out as a
        // one-element JSON array, so 2 is sent as [2].
        if (loadMode != -1) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(loadMode);
            paramsMap.put("loadMode", jsonArray);
        }

        String url = getConfigUrl();
        mHttpClient.post(url, paramsMap,
                new PluginHttp.ResponseCallback() {
                    @Override
                    public void onSuccess(String res) {
                        PluginDirectory pluginDir = parseServerConfig(res);
                        if (pluginDir == null) {
                            if (finishCallback != null) {
                                finishCallback.onFinish(false);
                            }
                            Logger.error2(TAG, "parse server config failed");
                            return;
                        }
                        // Status code 3 from parseServerConfig ends the request with success and
                        // leaves local state untouched.
                        if(pluginDir.getSchemaVersion() == 3){ // 置空
                            if (finishCallback != null) {
                                finishCallback.onFinish(true);
                            }
                            return;
                        }

                        // An explicit id list keeps only those ids, and no network filter is
                        // applied. For example, ids [a] against server entries [a, b] leave [a];
                        // if nothing is left the request fails.
                        if (pluginIds != null) {
                            Iterator<ServerPluginInfo> iterator = pluginDir.getPluginList().iterator();
                            while (iterator.hasNext()) {
                                ServerPluginInfo serverPluginInfo = iterator.next();
                                if (!pluginIds.contains(serverPluginInfo.id)) {
                                    iterator.remove();
                                }
                            }
                            if (pluginDir.getPluginList().isEmpty()) {
                                Logger.warn2(TAG, "can't update this plugins : %s server have not config : ",
                                        TextUtils.join(", ", pluginIds));
                                if (finishCallback != null) {
                                    finishCallback.onFinish(false);
                                }
                                return;
                            }
                        } else {
                            // A request without ids instead drops entries that need a better
                            // network than the current type.
                            Iterator<ServerPluginInfo> iterator = pluginDir.getPluginList().iterator();
                            while (iterator.hasNext()) {
                                ServerPluginInfo serverPluginInfo = iterator.next();
                                if (serverPluginInfo.minNetType > mNetType) {
                                    iterator.remove();
                                }
                            }
                        }


                        // With a priority callback, the callback gets the directory, the finish
                        // callback, whether this is a full update and the enabled entries that
                        // need installing. If no entry needs installing, the config is merged here
                        // and the request finishes with true.
                        if (mIPriorityLoad != null) {
                            final PluginDirectory finalPluginDir = pluginDir;
                            List<ServerPluginInfo> priorityUpdatePlugins = sortPluginsToUpdate(finalPluginDir);
                            Logger.info2(TAG, "get the update plugins to sort priority, size: %d", priorityUpdatePlugins.size());
                            if (!priorityUpdatePlugins.isEmpty()) {
                                mIPriorityLoad.updatePlugins(finalPluginDir, finishCallback
                                        , loadMode == -1,
                                        priorityUpdatePlugins);
                            } else {
                                mergePluginConfig(finalPluginDir, false);
                                finishCallback.onFinish(true);
                            }
                        } else if (loadMode == -1){
                            updatePlugins(pluginDir, finishCallback, true);
                        } else {
                            updatePlugins(pluginDir, finishCallback, false);
                        }
                    }

                    @Override
                    public void onFailure(int code, String res) {
                        // Any plugin still marked as updating is unmarked, the request fails, and
                        // the HTTP code is reported with a prefix, so 500 becomes "code_500".
                        mPluginsInUpdateList.clear();
                        Logger.info2(TAG, "downloadConfigFromServer failed res = %s",res);
                        if (finishCallback != null) {
                            finishCallback.onFinish(false);
                        }
                        String errCode = "code_"+code;
                        Property property = new Property();
                        property.putString("message", res);
                        PluginFailureStore.report("GET_CONFIG_FAILURE", errCode , property);
                    }
                }
        );
        // Reported once the post call returns, separately from the success or failure reports made
        // in the callbacks.
        PluginFailureStore.report("GET_CONFIG","");
    }


    /**
     * Returns false while no update has marked any plugin; otherwise it looks the id up in the
     * in-update map.
     */
    public boolean isInUpdate(String pluginId) {
        return mPluginsInUpdateList != null && mPluginsInUpdateList.size() > 0 ? mPluginsInUpdateList.containsKey(pluginId) : false;
    }

    /**
     * The test host is chosen only when the build is debuggable and the test flag is set. The API
     * path is appended, and the result is cached for later calls.
     */
    private String getConfigUrl() {
        if(mServerUrl != null) {
            return mServerUrl;
        }

        boolean isTestUrl = false;
        String serverUrl = "https://gray-component.example";
        if (mIsDebuggable && isUseTestServer()) {
            serverUrl = "https://testgray-component.example";
            isTestUrl = true;
        }
        Logger.info2(TAG, "use test server url: %b", isTestUrl);

        mServerUrl = serverUrl + "/v4/plugin/android/all";
        return mServerUrl;
    }

    /**
     * Builds the device and app fields sent with config requests. uid, channel and app version
     * come from setUid and setAppInfo, so they are sent as 0 or null until those are called.
     */
    Map<String, Object> createBaseHttpParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", mUid);
        params.put("systemVer", Build.VERSION.RELEASE);
        params.put("appChannel", mAppChannel);
        params.put("y11", DeviceInfo.getDeviceId());
        params.put("manufacturer", DeviceInfo.getManufacturer());
        params.put("appVer", mAppVer);
        params.put("y0", DeviceInfo.getDeviceId(mContext));
        params.put("sequence", "xx");
        return params;
    }

    /**
     * Adds the runnable plugins so the server can compare them with its own list.
     */
    private Map<String, Object> getConfigParams() {
        Map<String, Object> paramsMap = createBaseHttpParams();
        paramsMap.put("pluginVers", getCurrentPluginsJson());
        return paramsMap;
    }

    /**
     * Builds one {id, version} object per entry of getPluginConfig, which may load the config from
     * storage or assets on first use. Any exception is printed and null is returned.
     */
    private JSONArray getCurrentPluginsJson() {
        JSONArray jsonResultArray = new JSONArray();
        try {
            for (Iterator i = getPluginConfig().getPluginList().iterator(); i.hasNext(); ) {
                ServerPluginInfo item = (ServerPluginInfo) i.next();
                JSONObject obj = new JSONObject();
                obj.put("id", item.id);
                obj.put("version", item.version);
                jsonResultArray.put(obj);
            }
            Logger.info2(TAG, "current plugins: %s", jsonResultArray.toString());
            return jsonResultArray;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes an empty priority list, which makes the four-argument version work out the plugins to
     * install itself.
     */
    private void updatePlugins(final PluginDirectory serverPlugins, final PluginConfig finishCallback,
                               final boolean needMerge) {
        updatePlugins(serverPlugins, finishCallback, needMerge, Collections.<ServerPluginInfo>emptyList());
    }

    /**
     * Entry point for the priority callback. A null list is turned into an empty one, which also
     * makes the list be worked out again from serverPlugins.
     */
    void updatePriorityPlugins(final PluginDirectory serverPlugins, final PluginConfig finishCallback,
                               final boolean needMerge, List<ServerPluginInfo> priorityUpdatePlugins) {
        if (priorityUpdatePlugins == null) {
            Logger.info2(TAG,"update priority plugins is null ,,,,");
            priorityUpdatePlugins = Collections.emptyList();
        }
        updatePlugins(serverPlugins, finishCallback, needMerge, priorityUpdatePlugins);
    }

    /**
     * An empty list is first replaced by the enabled entries that need installing. If that is
     * still empty, the config is merged and the request succeeds at once. Otherwise each id is
     * marked in-update and a PluginUpdateTask installs the plugins under the root directory named
     * by the server config.
     */
    private void updatePlugins(final PluginDirectory serverPlugins, final PluginConfig finishCallback,
                               final boolean needMerge, List<ServerPluginInfo> priorityUpdatePlugins) {
        Logger.info2(TAG, "update to plugins, size: %d", priorityUpdatePlugins.size());
        if (priorityUpdatePlugins.isEmpty()) {
            priorityUpdatePlugins = this.sortPluginsToUpdate(serverPlugins);
            Logger.info2(TAG, "update plugins sort from server config, size: %d", priorityUpdatePlugins.size());
        }
        if (!priorityUpdatePlugins.isEmpty()) {
            for (ServerPluginInfo plugin : priorityUpdatePlugins) {
                if (mPluginsInUpdateList.containsKey(plugin.id)) {
                    mPluginsInUpdateList.remove(plugin.id);
                }
                mPluginsInUpdateList.put(plugin.id, plugin);
            }
            new PluginUpdateTask(mContext, mHttpClient,
                    mDownloader, priorityUpdatePlugins,
                    getPluginsRootDir(serverPlugins.getPluginDir())
                    , mPluginDownloadPath, mUseTestServer, mUpdateFromPatch)
                    .
                            setListener(new PluginUpdateTask.UpdateListener() {
                                @Override
                                public void onPluginInstalled(final ServerPluginInfo pluginInfo) {
                                    Logger.info2(TAG, "plugin update success, id: %s, version: %s, rule id: %s",
                                            pluginInfo.id, pluginInfo.version,pluginInfo.ruleId);
                                    addPluginToAvailableConfig(pluginInfo);
                                    mPluginsInUpdateList.remove(pluginInfo.id);
                                }

                                @Override
                                public void onAllFinished(final boolean success) {
                                    if (success) {
                                        mergePluginConfig(serverPlugins, needMerge);
                                        if (serverPlugins != null) {
                                            for (ServerPluginInfo plugin : serverPlugins.getPluginList()) {
                                                mPluginsInUpdateList.remove(plugin.id);
                                            }
                                        }
                                    }
                                    if(finishCallback != null) {
                                        finishCallback.onFinish(success);
                                    }
                                }

                                @Override
                                public void onFinished() {
                                }
                            })
                    .start();
        } else {
            mergePluginConfig(serverPlugins, needMerge);
            if (finishCallback != null) {
                finishCallback.onFinish(true);
            }
        }
    }

    /**
     * Two nulls are equal and one null differs. Otherwise it compares the directory name, the
     * version and the list size, then requires each p1 entry to have an exact match in p2. For
     * example, [a, b] against [a, c] has the same size, but b is missing, so the result is true.
     */
    private boolean isDifferent(PluginDirectory p1Dir, PluginDirectory p2Dir) {
        if (p1Dir == null && p2Dir == null) {
            return false;
        } else if ((p1Dir != null && p2Dir == null) || (p1Dir == null && p2Dir != null)) {
            return true;
        } else {
            if (!equal(p1Dir.getPluginDir(), p2Dir.getPluginDir())) {
                return true;
            } else if (!equal(p1Dir.getVersion(), p2Dir.getVersion())) {
                return true;
            } else if (p1Dir.getPluginList().size() != p2Dir.getPluginList().size()) {
                return true;
            }

            for (PluginConfigItem plugin : p1Dir.getPluginList()) {
                boolean hasSamePlugin = hasSamePlugin(p2Dir.getPluginList(), plugin);
                if (!hasSamePlugin) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Decides on the first entry with the same id. That entry must also match in version, package
     * name, sha1 and type; a mismatch returns false without looking at later entries.
     */
    private boolean hasSamePlugin(List<ServerPluginInfo> plugins, PluginConfigItem plugin) {
        for (ServerPluginInfo item : plugins) {
            if (equal(item.id, plugin.id)) {
                if (equal(item.version, plugin.version)
                        && equal(item.packageName, plugin.packageName)
                        && equal(item.sha1, plugin.sha1)
                        && item.type == plugin.type) {
                    return true;
                }

                return false;
            }
        }

        return false;
    }

    /**
     * Null-safe string equality in which two nulls count as equal.
     */
    private boolean equal(String s1, String s2) {
        if (s1 != null && s2 != null) {
            return s1.equals(s2);
        } else {
            return s1 == null && s2 == null;
        }
    }

    /**
     * Adds this version next to any versions already recorded for the id, so a plugin holding
     * {1.0} becomes {1.0, 1.1}. The whole map is then saved.
     */
    private void addPluginToAvailableConfig(ServerPluginInfo plugin) {
        Logger.info2(TAG, "add plugin to available config, id: %s, version %s", plugin.id, plugin.version);
        HashMap<String, HashMap<String, ServerPluginInfo>> localPlugins = getLocalPlugins();
        HashMap<String, ServerPluginInfo> pluginVersionInfo = localPlugins.get(plugin.id);
        if (pluginVersionInfo == null) {
            pluginVersionInfo = new HashMap<String, ServerPluginInfo>();
        }

        pluginVersionInfo.put(plugin.version, plugin);
        localPlugins.put(plugin.id, pluginVersionInfo);
        PluginStorage.saveLocalPlugins(localPlugins);
        cleanUpPlugin(null);
    }

    /**
     * Copies only the identifying fields of a built-in entry and sets md5, url and ruleId to empty
     * strings before recording it.
     */
    private void addPluginToAvailableConfig(PluginConfigItem plugin) {
        ServerPluginInfo serverPluginInfo = new ServerPluginInfo();
        serverPluginInfo.id = plugin.id;
        serverPluginInfo.packageName = plugin.packageName;
        serverPluginInfo.type = plugin.type;
        serverPluginInfo.sha1 = plugin.sha1;
        serverPluginInfo.version = plugin.version;
        serverPluginInfo.md5 = "";
        serverPluginInfo.url = "";
        serverPluginInfo.ruleId = "";
        addPluginToAvailableConfig(serverPluginInfo);
    }

    /**
     * Reads the "data" object and its statusCode, which defaults to 2 when absent. Code 3 yields
     * an empty directory, 0 is parsed in full, and any other code is reported and returns null. A
     * reply that is not JSON, or that has no data object, throws, and the exception is caught
     * here, also giving null.
     */
    private PluginDirectory parseServerConfig(String configText) {
        Logger.info2(TAG, "parse server config: %s", configText);
        try {
            PluginDirectory root = new PluginDirectory();
            JSONObject dataObj = new JSONObject(configText);
            final JSONObject data = dataObj.optJSONObject("data");
            int statusCode = data.optInt("statusCode",2);
            // The status code is kept as the schema version; updatePluginsCore checks it for 3.
            root.setSchemaVersion(statusCode);
            if(statusCode == 3 ){  //置空
                PluginFailureStore.report("GET_CONFIG_SUCCESS", "");
                root.setPluginList(new ArrayList<ServerPluginInfo>());
                return root;
            }
            if(statusCode != 0){   //异常退出
                Logger.error2(TAG,"server res = %d failed",statusCode);
                Property property = new Property();
                property.putString("message", configText == null ? "" :configText);
                PluginFailureStore.report("GET_CONFIG_FAILURE", "parse_error", property);
                return null;
            }
            root.fromJson(data);
            PluginFailureStore.report("GET_CONFIG_SUCCESS", "");
            return root;
        } catch (Exception e) {
            Logger.error3("JSON", "parse server plugins error", e);
        }

        return null;
    }

    /**
     * Stores the given directory as the config to run.
     */
    private void savePluginsToRun(PluginDirectory sericePlugins) {
        PluginStorage.savePluginsToRun(sericePlugins);
    }

    /**
     * Loaded from storage only once. After that the in-memory map is the working copy that
     * addPluginToAvailableConfig saves back.
     */
    private HashMap<String, HashMap<String, ServerPluginInfo>> getLocalPlugins() {
        if (mLocalPlugins == null) {
            mLocalPlugins = PluginStorage.loadLocalPlugins();
        }
        return mLocalPlugins;
    }

    /**
     * Builds the path rootDir/id/version, where rootDir is the private app directory for rootName;
     * Context.getDir creates it when missing.
     */
    private String getPluginDir(String rootName, String pluginId, String version) {
        return getPluginsRootDir(rootName) + File.separator + pluginId + File.separator + version;
    }

    private String getPluginsRootDir(String rootName) {
        return mContext.getDir(rootName, Context.MODE_PRIVATE).getAbsolutePath();
    }

    /**
     * Reads mPluginConfig directly, so the run config must already be set. An id that is not in it
     * always counts as needing an update.
     */
    public boolean isNeedUpdate(String pluginId) {
        ServerPluginInfo pluginInfo = mPluginConfig.findPluginById(pluginId);
        if (pluginInfo == null) {
            return true;
        }

        return isNeedUpdate(pluginInfo);
    }

    /**
     * True unless this exact version is recorded locally; other installed versions of the same id
     * do not count.
     */
    public boolean isNeedUpdate(ServerPluginInfo pluginInfo) {
        HashMap<String, ServerPluginInfo> localPlugins = getLocalPlugins().get(pluginInfo.id);
        if (localPlugins == null
                || !localPlugins.containsKey(pluginInfo.version)) {
            return true;
        }
        return false;

    }

    /**
     * Selects the enabled entries that need installing and keeps them in server order; nothing is
     * reordered.
     */
    private List<ServerPluginInfo> sortPluginsToUpdate(PluginDirectory serverConfig) {
        List<ServerPluginInfo> updatePlugins = new ArrayList<ServerPluginInfo>();
        List<ServerPluginInfo> serverPlugins = serverConfig.getPluginList();
        for (ServerPluginInfo serverPluginInfo : serverPlugins) {
            if (serverPluginInfo.enabled && isNeedUpdate(serverPluginInfo)) {
                updatePlugins.add(serverPluginInfo);
            }
        }

        return updatePlugins;
    }

    /**
     * Returns false when there is no bundled config. Otherwise it deletes files/plugins, and for
     * each built-in plugin removes every recorded version directory and record before installing
     * from its bundled file. A failed install drops the plugin from the list and makes the result
     * false. A plugin with no source file is skipped but stays in the list. The remaining list
     * becomes the run config.
     */
    public boolean setupBuiltInPlugins() {
        Logger.info2(TAG, "setup builtin plugins, latest pluginConfig: %s", mPluginConfig);
        final PluginDirectory builtIn = loadBuiltInPluginConfig();
        if(builtIn == null){
            return false;
        }
        try {
                // Deletion errors are ignored so that setup continues.
                FileUtils2.deleteFile(new File(mContext.getFilesDir().getAbsolutePath(), "plugins"));
            }catch (Exception e){}

        final HashMap<String, HashMap<String, ServerPluginInfo>> localPlugins = getLocalPlugins();
        mSetupBuiltinResult = true;
        final List<ServerPluginInfo> tmpServerPluginInfos = builtIn.getPluginList();
        // iterate over a copy, failed installs are removed from the original list
        List<PluginConfigItem> serverPluginInfosCopy = new ArrayList<PluginConfigItem>(tmpServerPluginInfos);
        List<Runnable> tasks = new ArrayList<Runnable>();
        Logger.debug2(TAG, "setupBuiltInPlugins tmpServerPluginInfos size = %s", CollectionUtils.size(serverPluginInfosCopy));
        for (final PluginConfigItem item : serverPluginInfosCopy) {
            // The shared list and the result flag are changed only under the list's lock, so they
            // stay consistent if the runner runs tasks on several threads.
            tasks.add(new Runnable() {
                @Override
                public void run() {
                    final PluginConfigItem pluginInfo = item;
                       //清除本地旧的插件文件
                    try {
                        if (localPlugins != null && localPlugins.containsKey(pluginInfo.id)) {
                            HashMap<String, ServerPluginInfo> versionPlugins = localPlugins.get(pluginInfo.id);
                            if (versionPlugins != null && !versionPlugins.isEmpty()) {
                                for (ServerPluginInfo serverPluginInfo : versionPlugins.values()) {
                                    String dstDir = getPluginDir(builtIn.getPluginDir(), serverPluginInfo.id, serverPluginInfo.version);
                                    FileUtils2.deleteFile(new File(dstDir));
                                    Logger.info2(TAG, String.format("remove plugin[%s] version [%s] dir [%s]", serverPluginInfo.id, serverPluginInfo.version, dstDir));
                                }
                                // Emptying the version map lets the fresh install below become the
                                // only recorded version of this id.
                                versionPlugins.clear();
                            }

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Logger.debug2(TAG, " install  getBuiltInPluginSourceFile ");
                    long start = System.currentTimeMillis();
                    String destDir = getPluginDir(builtIn.getPluginDir(), pluginInfo.id, pluginInfo.version);
                    File pluginSrcFile = getBuiltInPluginSourceFile(pluginInfo);
                    if (pluginSrcFile != null) {
                        // SHA1 is checked only on packages that are not debug packages.
                        boolean result = mPluginInstaller.install(pluginSrcFile, destDir, pluginInfo, !mIsDebugPackage);
                        if (result) {
                            synchronized (tmpServerPluginInfos) {
                                addPluginToAvailableConfig(pluginInfo);
                            }
                        } else {
                            synchronized (tmpServerPluginInfos) {
                                tmpServerPluginInfos.remove(pluginInfo);
                                mSetupBuiltinResult = false;
                            }
                        }
                    }
                    long time = System.currentTimeMillis() - start;
                    Logger.info2(TAG, " install plugin %s  take time: %d", pluginInfo.packageName, time);
                }
            });
        }
        PluginTaskRunner runner = new PluginTaskRunner(tasks);
        runner.run();
        // The run config is replaced and saved only when it differs from the current one.
        setPluginConfig(builtIn);

        return mSetupBuiltinResult;
    }

    /**
     * The source file name is derived from the package name, so com.foo.bar becomes
     * libcom_foo_bar.so. The custom directory is tried first, then PluginInstaller's built-in
     * directory; null is returned when neither holds the file.
     */
    private File getBuiltInPluginSourceFile(PluginConfigItem pluginInfo) {
        String name = "lib" + pluginInfo.packageName.replaceAll("\\.", "_") +".so";
        File builtInPluginFile = new File(getCustomBuiltInPluginDirectory(), name);
        if (builtInPluginFile.exists()) {
            Logger.warn2(TAG, "use custom built-in plugin path, file: %s", builtInPluginFile.getPath());
        } else {
            builtInPluginFile = new File(PluginInstaller.getBuiltInDir(), name);
            if (!builtInPluginFile.exists()) {
                Logger.warn2(TAG, "can not find built-in plugin: %s", builtInPluginFile.getPath());
                return null;
            }

            Logger.warn2(TAG, "use default built-in plugin path, file: %s", builtInPluginFile.getPath());
        }

        return builtInPluginFile;
    }

    private File getAppApkFile() {
        return new File(mContext.getPackageResourcePath());
    }

    private String getCustomBuiltInPluginDirectory() {
        return mCustomBuiltInPluginDirectory;
    }

    /**
     * Matches on id only, ignoring version and other fields.
     */
    private boolean isBuiltinPlugin(ServerPluginInfo pluginInfo, PluginDirectory builtIn) {
        List<ServerPluginInfo> builtInPlugins = builtIn.getPluginList();
        for (ServerPluginInfo builtInPlugin : builtInPlugins) {
            if (builtInPlugin.id.equals(pluginInfo.id)) {
                return true;
            }
        }

        return false;
    }

    private void cleanUpPlugin(final ServerPluginInfo newPlugin) {
    }

    /**
     * Loads the run config, or starts an empty one. It collects forced ids, including those of
     * disabled entries, and removes disabled entries from the server list itself. The server
     * entries are then upserted by id, so entries missing from the server stay: current [a1, b1]
     * merged with server [a2, c1] gives [a2, b1, c1]. Forced plugins are reported even when
     * nothing changed.
     */
    private void mergePluginConfig(PluginDirectory pluginConfigService, boolean needMerge) {
        // Called only for its side effect of filling mPluginConfig.
        getPluginConfig();
        if (mPluginConfig == null) {
            mPluginConfig = new PluginDirectory();
            mPluginConfig.setPluginList(new ArrayList<ServerPluginInfo>());
        }

        boolean forced = false;
        List<String> forceUpdatePlugins = new ArrayList<String>();
        for (Iterator<ServerPluginInfo> iterator = pluginConfigService.getPluginList().iterator(); iterator.hasNext(); ) {
            ServerPluginInfo serverPluginInfo = iterator.next();
            if (serverPluginInfo.forced) {
                forceUpdatePlugins.add(serverPluginInfo.id);
                forced = true;
            }
            if (!serverPluginInfo.enabled) {
                iterator.remove();
            }
        }

        if (isDifferent(mPluginConfig, pluginConfigService)) {
            mPluginConfig.setPluginDir(pluginConfigService.getPluginDir());
            mPluginConfig.setVersion(pluginConfigService.getVersion());

            List<ServerPluginInfo> currentPlugins = mPluginConfig.getPluginList();

            for (ServerPluginInfo plugin : pluginConfigService.getPluginList()) {
                boolean replaced = false;
                for (int i=0; i<currentPlugins.size(); i++) {
                    ServerPluginInfo curPlugin = currentPlugins.get(i);
                    if (plugin.id.equals(curPlugin.id)) {
                        currentPlugins.set(i, plugin);
                        replaced = true;
                        break;
                    }
                }

                if (!replaced) {
                    currentPlugins.add(plugin);
                }
            }

            // Saved as "to update" rather than "to run", so init promotes it on the next start,
            // while the in-memory config already holds the change.
            PluginStorage.savePluginsToUpdate(mPluginConfig);
        }
        if (mOnForcePluginUpdateFinishListener != null && forced) {
            mOnForcePluginUpdateFinishListener.onForceUpdate(forceUpdatePlugins);
        }
    }

    /**
     * Skipping an unchanged config avoids rewriting the stored run config.
     */
    private void setPluginConfig(PluginDirectory config) {
        if (isDifferent(mPluginConfig, config)) {
            mPluginConfig = config;
            savePluginsToRun(config);
        }
    }

    /**
     * Tries memory first, then the stored run config, then the bundled assets, which are saved as
     * the run config. It returns null when none of these exists.
     */
    public PluginDirectory getPluginConfig() {
        if (mPluginConfig != null) {
            return mPluginConfig;
        }
        mPluginConfig = PluginStorage.getPluginsToRun();
        if (mPluginConfig != null) {
            return mPluginConfig;
        }
        mPluginConfig = loadBuiltInPluginConfig();
        savePluginsToRun(mPluginConfig);
        return mPluginConfig;
    }

    /**
     * Resolves inside the run config's directory for that id and version, with subDir mapped to a
     * file name by PluginInstaller.
     */
    public String getPluginApkFile(String pluginId, String version, String subDir) {
        String pluginDir = getPluginDir(mPluginConfig.getPluginDir(), pluginId, version);
        subDir = PluginInstaller.getApkFileName(subDir);
        return pluginDir + File.separator + subDir;
    }

    /**
     * Returns true when no config is loaded yet, and false only when this id and version are
     * absent from the run config. When the files are missing it tries a repair and still returns
     * true, whatever the repair outcome.
     */
    public synchronized boolean checkPlugin(String pluginId, String version) {
        Logger.info2(TAG, String.format("checkplugin id [%s] version [%s]",pluginId,version));
        if (mPluginConfig == null) {
            return true;
        }
        ServerPluginInfo info = mPluginConfig.findPlugin(pluginId, version);
        if (info == null) {
            return false;
        }
        if (!checkPluginFileExist(info)) {
            try {
                repairPlugin(info);
            }catch (Exception e){
                e.printStackTrace();
                Logger.info2(TAG,"repairPlugin failed");
            }
        }
        return true;
    }

    /**
     * The version directory counts as intact only if it holds AndroidManifest.xml and the plugin's
     * APK name. On failure its contents are logged.
     */
    public boolean checkPluginFileExist(PluginConfigItem pluginInfo) {
        Logger.info2(TAG, "checkPluginFileExist, id: %s, version: %s", pluginInfo.id, pluginInfo.version);
        String pluginDir = getPluginDir(mPluginConfig.getPluginDir(), pluginInfo.id, pluginInfo.version);
        Logger.debug2(TAG, " checkPluginFileExist : destDir " + pluginDir);
        File destFile = new File(pluginDir);
        boolean ret = false;
        if (destFile.exists() && destFile.isDirectory()) {
            List<String> files = Arrays.asList(destFile.list());
            ret = true;
            if (!files.contains("AndroidManifest.xml")) {
                Logger.info2(TAG, "checkPluginFileExist  AndroidManifest.xml not exist!");
                ret = false;
            } else {
                String apkName = PluginInstaller.getApkFileName(pluginInfo);
                if (!files.contains(apkName)) {
                    Logger.info2(TAG, "checkPluginFileExist " + apkName + " not exist!");
                    ret = false;
                }
            }
            if (!ret) {
                for (String subFile : files) {
                    Logger.info2(TAG, "sub file: %s", subFile);
                }
            }
        } else {
            Logger.info2(TAG, "checkPluginFileExist  dir not exist!");
        }
        return ret;
    }

    /**
     * Reinstalls into the same version directory, using the bundled file when one exists and
     * otherwise the downloaded .so path. The install result is not checked here.
     */
    public void repairPlugin(PluginConfigItem pluginInfo) {
        Logger.warn2(TAG, "repair plugin, id: %s, version: %s", pluginInfo.id, pluginInfo.version);
        String pluginDir = getPluginDir(mPluginConfig.getPluginDir(), pluginInfo.id, pluginInfo.version);
        File srcFile = getBuiltInPluginSourceFile(pluginInfo);
        // SHA1 is validated for built-in and downloaded sources of release packages
        boolean validateSHA1 = !mIsDebugPackage;
        if (srcFile == null || !srcFile.exists()) {
            srcFile = new File(PluginUpdateTask.getSoPath(mPluginDownloadPath, pluginInfo));
            Logger.info2(TAG, "repair plugin from download dir");
        } else {
            Logger.info2(TAG, "repair plugin from built-in");
        }
        mPluginInstaller.install(srcFile, pluginDir, pluginInfo, validateSHA1);
    }

    /**
     * Overwrites the type without comparing it to the old one.
     */
    public void setNetType(int netType) {
        Logger.info2(TAG, "setNetType :" + netType);
        mNetType = netType;
    }

    /**
     * Returns whether the type changed. For example, moving from 2 to 100 returns true, and a
     * second call with 100 returns false.
     */
    public boolean updateNetType(int netType) {
        if(mNetType != netType){
            Logger.info2(TAG, "updateNetType "+mNetType + " >> "  +netType);
            mNetType = netType;
            return true;
        }
        return false;
    }

    /**
     * Holds a waiting request's arguments. equals is not overridden, so the object itself is the
     * handle that removeUpdatePluginsRequest looks for.
     */
    private class UpdateRequest {
        public int loadMode;
        public PluginConfig listener;
        public List<String> pluginIds;

        public UpdateRequest(int loadMode, List<String> pluginIds, PluginConfig listener) {
            this.loadMode = loadMode;
            this.listener = listener;
            this.pluginIds = pluginIds;
        }
    }
}
