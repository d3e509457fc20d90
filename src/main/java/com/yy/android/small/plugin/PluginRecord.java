/*
 * Tracks one plugin through preload, load, launch and activation, and queues entry requests that
 * arrive before it is enabled. Callers run preLaunch, preloadPlugin, loadPlugin and postLaunch in
 * turn. setParser supplies build metadata, and postLaunch releases the parser. activePlugin then
 * initializes the plugin's enum entry point and, if that succeeds, replays the queued actions on
 * the main thread through execPlugin. The action list is guarded by its own monitor, so pushAction
 * and the drain in activePlugin never interleave.
 */
package com.yy.android.small.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.yy.android.small.Small;
import com.yy.android.small.launcher.ApkLauncher;
import com.yy.android.small.pluginbase.IPluginEntryPoint;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.small.report.PluginFailureStore;
import com.yy.small.pluginmanager.PluginService;
import com.yy.small.pluginmanager.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PluginRecord {

    private static final String TAG = "PluginRecord";
    public enum PluginStatus {
        PluginStatusUnlaunch,
        PluginStatusLaunching,
        PluginStatusLaunched,
    }

    Plugin mPlugin;
    ApkLauncher mLauncher;
    PluginParser mParser;
    /**
     * Starts at Unlaunch. preLaunch resets it, preloadPlugin moves it to Launching and postLaunch
     * moves it to Launched.
     */
    PluginStatus mLaunchStatus = PluginStatus.PluginStatusUnlaunch;
    /**
     * Becomes true only after the entry point's initialize returns. preLaunch and a failed
     * activation set it back to false.
     */
    boolean mEnable;

    private Handler mMainThreadHandler;
    /**
     * Entry requests waiting for activation. pushAction caps the list, and a successful
     * activePlugin empties it.
     */
    List<PluginAction> mShouldExecActions = new ArrayList<>();

    public PluginRecord(Plugin plugin) {
        mPlugin = plugin;
    }

    /**
     * Clears both flags so the record can go through the launch sequence again.
     */
    public void preLaunch() {
        mEnable = false;
        mLaunchStatus = PluginStatus.PluginStatusUnlaunch;
    }

    /**
     * The status moves to Launching even when a launcher is already attached; in that case preload
     * is skipped. Otherwise the load start is reported first, and the launcher is kept only if its
     * preload returns true, which is what lets loadPlugin proceed.
     */
    public void preloadPlugin(ApkLauncher launcher) {
        mLaunchStatus = PluginStatus.PluginStatusLaunching;
        if (mLauncher != null) {
            return;
        }
        checkPlugin();
        if (launcher.preloadPlugin(this)) {
            mLauncher = launcher;
        }
    }

    /**
     * Does nothing when no preload has succeeded.
     */
    public void loadPlugin() {
        if (mLauncher == null) {
            return;
        }
        mLauncher.loadPlugin(this);
    }

    /**
     * The parser is closed and dropped here, so getParser returns null after launch.
     */
    public void postLaunch() {
        mLaunchStatus = PluginStatus.PluginStatusLaunched;
        if (mParser != null) {
            mParser.close();
            mParser = null;
        }
    }

    public void activePlugin(IPluginManager manager) {
        // The entry point is found by convention: the class <packageName>.PluginEntryPoint must be
        // an enum with an INSTANCE constant that implements IPluginEntryPoint. Any failure in
        // lookup, cast or initialize lands in the catch.
        String entryPointName = mPlugin.packageName() + ".PluginEntryPoint";
        Log.e("OMGGG", "active plugin name: " + entryPointName);
        try {
            Class<?> clazz = Class.forName(entryPointName);
            Log.e("OMGGG", "active plugin class: " + clazz);
            Object object = Enum.valueOf((Class<Enum>) clazz, "INSTANCE");
            Log.e("OMGGG", "active plugin instance: " + object);
            ((IPluginEntryPoint)object).initialize(manager);
            Log.e("OMGGG", "active plugin end");
            mEnable = true;
        } catch (Throwable e) {
            mEnable = false;
            // The id is the fixed prefix joined with the package name, so at most one record is
            // stored per package, holding the first failure's stack trace. Queued actions stay in
            // the list when initialization fails.
            String id = "LOAD_PLUGIN_FAILURE" + mPlugin.packageName();
            if (!PluginFailureStore.hasFailure(id)) {
                PluginFailureStore.recordFailure(id ,"initialize_invoke_failed" , Log.getStackTraceString(e));
            }
            Logger.error3("Plugin", "activePlugin initialize failed. msg = ", e, new Object[0]);
            return;
        }

        // Copying under the lock and then clearing runs each queued action once, and lets
        // execPlugin and the callbacks run without holding the monitor.
        List<PluginAction> array = new ArrayList<>();
        synchronized (mShouldExecActions) {
            array.addAll(mShouldExecActions);
            mShouldExecActions.clear();
        }

        // Execute action
        for (final PluginAction action : array) {
            // Each action is posted separately. Its callback receives execPlugin's result, which
            // is true only if mainEntry returned without throwing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean result = execPlugin(action.intent(), action.activity(), action.parentView());

                    PluginAction.ActionCallback callback = action.actionCallback();
                    if (callback != null) {
                        callback.onActionFinish(result);
                    }
                }
            });
        }
    }

    /**
     * Resolves the same enum INSTANCE as activePlugin and hands the request to mainEntry. Any
     * throwable is logged and reported as false.
     */
    public boolean execPlugin(Intent intent, Activity activity, ViewGroup parentView) {
        String entryPointName = mPlugin.packageName() + ".PluginEntryPoint";
        try {
            Class<?> clazz = Class.forName(entryPointName);
            Object object = Enum.valueOf((Class<Enum>) clazz, "INSTANCE");
            ((IPluginEntryPoint) object).mainEntry(intent, activity, parentView);
            return true;
        } catch (Throwable e) {
            Logger.error3("Plugin", "activePlugin mainEntry failed msg", e,  new Object[0]);
            return false;
        }
    }

    public PluginStatus launchStatus() {
        return mLaunchStatus;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void pushAction(Intent intent, Activity activity, ViewGroup parentView, final PluginAction.ActionCallback callback) {
        synchronized (mShouldExecActions) {
            // The size check runs before the add, so up to 11 actions can queue. With 11 already
            // held, the 12th is dropped with a warning and its callback is never called.
            if (mShouldExecActions.size() > 10) {
                Logger.warn2(TAG,"pushAction action size > 10!!");
                return;
            }

            PluginAction action = new PluginAction(intent, activity, parentView, callback);
            mShouldExecActions.add(action);
        }
    }

    /**
     * When both the parser and the plugin exist, build version, depended info and build date are
     * copied from the parser into the plugin. A null parser only clears the field.
     */
    public void setParser(PluginParser parser) {
        mParser = parser;
        if (mParser != null && mPlugin != null) {
            mPlugin.setBuildVersion(mParser.buildVersion());
            mPlugin.setDependedInfo(mParser.dependedInfo());
            mPlugin.setBuildDate(mParser.buildDate());
        }
    }
    public PluginParser getParser() {
        return mParser;
    }


    private void checkPlugin() {
        PluginService.reportLoadStart(mPlugin.id(), mPlugin.version());
    }


    private void runOnUiThread(Runnable runnable) {
        // The handler is created on first use and bound to the main looper of Small's context, so
        // posted runnables run on the UI thread.
        if (mMainThreadHandler == null) {
            mMainThreadHandler = new Handler(Small.getContext().getMainLooper());
        }
        mMainThreadHandler.post(runnable);
    }

    /**
     * These accessors read straight through to the wrapped plugin.
     */
    public String id() {
        return mPlugin.id();
    }
    public String version() {
        return mPlugin.version();
    }
    public String packageName() {
        return mPlugin.packageName();
    }
    public File apkFile() { return mPlugin.apkFile(); }
    public String buildVersion() {
        return mPlugin.buildVersion();
    }
    public HashMap<String, String> dependedInfo() {
        return mPlugin.dependedInfo();
    }

    public String getLibraryPath() { return mPlugin.getLibraryPath(); }

    public Plugin plugin() {
        return mPlugin;
    }
}
