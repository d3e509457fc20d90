package com.yy.small.pluginmanager;

import android.content.Context;

import com.yy.small.pluginmanager.http.PluginHttp;
import com.yy.small.pluginmanager.update.PluginUpdateCallback;
import com.yy.small.report.PluginFailureStore;

import java.util.List;

/**
 * The plugin framework's way to its plugin configs and files: the configs to run, updates from the
 * server, built-in plugins and where each installed plugin is. The work is PluginUpdater's.
 */
public class PluginService {

    public static void init(Context context, String appId, String downloadDir, boolean isDebuggable,
                            boolean isDebugPackage, boolean useTestServer, boolean shouldUpdatePlugins,
                            boolean updateFromPatch, PluginHttp.Poster poster, ForceUpdateListener listener,
                            PluginUpdateCallback priorityLoad) {
        PluginUpdater.INSTANCE.init(context, appId, downloadDir, isDebuggable, isDebugPackage, useTestServer,
                shouldUpdatePlugins, updateFromPatch, poster, listener, priorityLoad);
    }

    public static void setBuiltInPluginsDir(String dir) {
        PluginUpdater.INSTANCE.setBuiltInPluginsDirectory(dir);
    }

    public static void setDownloader(PluginHttp.Downloader downloader) {
        PluginUpdater.INSTANCE.setDownloader(downloader);
    }

    public static void setUid(long uid) {
        PluginUpdater.INSTANCE.setUid(uid);
    }

    public static void setAppInfo(String channel, String appVer) {
        PluginUpdater.INSTANCE.setAppInfo(channel, appVer);
    }

    public static boolean isUseTestServer() {
        return PluginUpdater.INSTANCE.isUseTestServer();
    }

    /** Installs the plugins that ship with the app (once per new host version). */
    public static boolean setupBuiltinPlugins() {
        return PluginUpdater.INSTANCE.setupBuiltInPlugins();
    }

    /** The config of the plugins to run. */
    public static PluginDirectory getPluginDirectory() {
        return PluginUpdater.INSTANCE.getPluginConfig();
    }

    public static boolean isPluginUpdating(String pluginId) {
        return PluginUpdater.INSTANCE.isInUpdate(pluginId);
    }

    /** The first full update of the process (later calls do nothing). */
    public static void checkUpdate(PluginConfig listener) {
        PluginUpdater.INSTANCE.start(listener);
    }

    public static Object addUpdatePluginsRequest(int loadMode, List<String> pluginIds, PluginConfig listener) {
        return PluginUpdater.INSTANCE.addUpdatePluginsRequest(loadMode, pluginIds, listener);
    }

    public static boolean removeUpdatePluginsRequest(Object request) {
        return PluginUpdater.INSTANCE.removeUpdatePluginsRequest(request);
    }

    /** Downloads and installs the given plugins of a server config (all it lists when empty). */
    public static void updatePlugins(PluginDirectory serverConfig, PluginConfig callback, boolean needMerge,
                                     List<ServerPluginInfo> plugins) {
        PluginUpdater.INSTANCE.updatePriorityPlugins(serverConfig, callback, needMerge, plugins);
    }

    public static void setNetType(int netType) {
        PluginUpdater.INSTANCE.setNetType(netType);
    }

    /** Returns whether the network type changed (then pending downloads may start). */
    public static boolean updateNetType(int netType) {
        return PluginUpdater.INSTANCE.updateNetType(netType);
    }

    /** Before a plugin loads: its files are checked (and repaired) and the start reported. */
    public static void reportLoadStart(String pluginId, String version) {
        boolean known = PluginUpdater.INSTANCE.checkPlugin(pluginId, version);
        PluginFailureStore.report("LOAD_PLUGIN_START", known ? "" : "plugin_not_in_config");
    }

    public static String getPluginApkFile(String pluginId, String version, String packageName) {
        return PluginUpdater.INSTANCE.getPluginApkFile(pluginId, version, packageName);
    }
}
