/*
 * Lets a host app run activities from plugin APKs by swapping in its own Instrumentation and
 * adding a callback on the activity thread's handler. loadPlugin records each parsed plugin's APK,
 * activities and intent filters in static maps. postSetUp then merges the plugins' dex, resources
 * and native library folders into the host's class loader and resources. When an activity is
 * started, the wrapper points an intent for a plugin activity at a host stub component and adds a
 * '>'-prefixed category holding the real class name. When the launch message or newActivity later
 * sees that category, the plugin's ActivityInfo and class are put back; preSetUp must run before
 * any redirection, and loadPlugin calls must come before postSetUp.
 */
package com.yy.android.small.launcher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.UiAutomation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.yy.android.small.Small;
import com.yy.android.small.internal.InstrumentationInternal;
import com.yy.android.small.plugin.PluginParser;
import com.yy.android.small.plugin.PluginRecord;
import com.yy.android.small.util.ActivityMgr;
import com.yy.android.small.util.PluginDexLoader;
import com.yy.android.small.util.ReflectAccelerator;
import com.yy.android.small.util.StatisticsUtils;
import com.yy.small.report.PluginFailureStore;
import com.yy.small.pluginmanager.log.Logger;
import com.yy.small.pluginmanager.PluginTaskRunner;
import com.yy.small.pluginmanager.PluginInstaller;
import com.yy.small.pluginmanager.ThreadBlocker;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All state lives in static fields, so every instance shares the same maps, wrappers and counters.
 */
public class ApkLauncher {
    private final static String TAG = "ApkLauncher";

    /**
     * The Instrumentation that was installed before preSetUp ran; the wrapper passes every call it
     * doesn't change on to it.
     */
    protected static Instrumentation sHostInstrumentation;
    /**
     * Set only when the host Instrumentation is a subclass rather than the plain platform class;
     * callActivityOnCreate then writes the wrapper into each new activity's own instrumentation
     * field.
     */
    private static Instrumentation sBundleInstrumentation;

    /**
     * Plugins keyed by package name, filled by loadPlugin and set back to null at the end of
     * postSetUp, so dex and native libraries are merged only for plugins loaded since the previous
     * call.
     */
    private static ConcurrentHashMap<String, PluginDexLoader.LoadedApk> sLoadedApks;
    /**
     * Intent filters of all loaded plugins, keyed as the parser returns them; resolveActivity
     * hands one of these keys back as an activity class name.
     */
    private static ConcurrentHashMap<String, List<IntentFilter>> sLoadedIntentFilters;
    private static final String PACKAGE_NAME = Small.class.getPackage().getName();
    private static final String STUB_ACTIVITY_PREFIX = PACKAGE_NAME + ".A";
    private static final String STUB_ACTIVITY_TRANSLUCENT = STUB_ACTIVITY_PREFIX + "1";

    /**
     * Created lazily on the first syncRunOnUiThread call, from the application's main looper.
     */
    private static Handler mMainThreadHandler = null;
    /**
     * One-shot intent set by setFirstActivityIntent and cleared by the next wrapIntent call,
     * whichever branch that call takes.
     */
    private static Intent mFirstIntent;

    /**
     * 记录当前启动次数异常Activity的次数：防止进入死循环
     */
    private static Map<String, Integer> sErrorActivityRecords = new HashMap<>();

    /**
     * Parsed ActivityInfo of each plugin activity keyed by its class name; a later plugin
     * declaring the same class name replaces the earlier entry.
     */
    private static ConcurrentHashMap<String, ActivityInfo> sLoadedActivities = new ConcurrentHashMap<>();

    /**
     * Resource paths passed to mergeResources. The list only grows and holds each path once, and
     * the host path goes in before any plugin path, so each merge covers every plugin seen so far.
     */
    private static List<String> sRespathList = new ArrayList<>();

    /**
     * First char of the intent category that carries the real plugin class name, e.g.
     * ">com.example.Foo".
     */
    private static final char REDIRECT_FLAG = '>';

    /**
     * Counts newActivity calls that passed the first-activity check; checks stop once it reaches
     * FIRSTACTIVITY_CHECK_COUNT_MAX.
     */
    private static int firstActivityCheckCount = 0;
    // 前几次创建Activity时检查首个Activity是否有效
    private static final int FIRSTACTIVITY_CHECK_COUNT_MAX = 4;
    /**
     * Optional; when null, newActivity skips the validity check but still counts the creation.
     */
    private static ActivityMgr.FirstActivityMonitor sFirstActivityMonitor;

    /**
     * Returns the real class name from the first category that starts with REDIRECT_FLAG, with the
     * flag stripped. It returns null when the intent has no categories or none carries the flag; a
     * category ">com.example.Foo" gives "com.example.Foo".
     */
    private static String unwrapIntent(Intent intent) {
        Set<String> categories = intent.getCategories();
        if (categories == null) {
            return null;
        }
        for (String category : categories) {
            if (category.charAt(0) == REDIRECT_FLAG) {
                return category.substring(1);
            }
        }
        return null;
    }

    /**
     * Installs the wrapper only once: later calls find sHostInstrumentation already set and do
     * nothing. Any exception is printed and swallowed, so a failure part way leaves the earlier
     * steps in place, e.g. the host instrumentation captured but no handler callback.
     */
    public void preSetUp(Application application) {
        if (null == sHostInstrumentation) {
            try {
                sHostInstrumentation = ReflectAccelerator
                        .getHostInstrumentation();
                Instrumentation wrapper = new InstrumentationWrapper();

                ReflectAccelerator.setHostInstrumentation(wrapper);

                // Comparing the exact class name tells a plain platform Instrumentation from a
                // subclass supplied by the host or another tool.
                if (!sHostInstrumentation.getClass().getName()
                        .equals("android.app.Instrumentation")) {
                    sBundleInstrumentation = wrapper;
                }
                // Lets launch messages be rewritten before the activity thread handles them; see
                // ActivityThreadHandlerCallback.
                ReflectAccelerator.setActivityThreadHandlerCallback(new ActivityThreadHandlerCallback());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns early with an error log if loadPlugin hasn't run since the last call. Otherwise it
     * merges resource paths, installs dex files and expands native library folders for the plugins
     * in sLoadedApks, then clears that map.
     */
    public void postSetUp() {
        if (null == sLoadedApks) {
            Logger.error2(TAG, "Could not find any APK bundles!");
            return;
        }
        // A live view of the map; the dex task keeps using this collection even after sLoadedApks
        // is set to null below.
        final Collection<PluginDexLoader.LoadedApk> apks = sLoadedApks.values();
        final Application app = Small.getContext();

        // The host path goes in first, so the merged list starts with the host's own resources.
        String hostResPath = app.getPackageResourcePath();
        if (!sRespathList.contains(hostResPath)) {
            sRespathList.add(hostResPath);
        }

        final List<PluginDexLoader.LoadedApk> tempApkList = new ArrayList<PluginDexLoader.LoadedApk>(apks.size());
        for (PluginDexLoader.LoadedApk apk : apks) {
            // Plugins flagged as having no resources add no path, and a path already in the list
            // is skipped, so tempApkList holds only the plugins newly added by this call.
            if (apk.nonResources) {
                continue;
            }

            if (!sRespathList.contains(apk.path)) {
                sRespathList.add(apk.path);

                tempApkList.add(apk);
            }
        }

        // The array is a snapshot taken here, so the resource task merges exactly the paths known
        // at this point.
        final String[] paths = new String[sRespathList.size()];

        for (int i = 0; i < sRespathList.size(); i++) {
            paths[i] = sRespathList.get(i);
        }

        Runnable resourceTask = new Runnable() {
            @Override
            public void run() {
                final long mergeBeginTime = System.currentTimeMillis();
                try {
                    ReflectAccelerator.mergeResources(app, paths);
                } catch (Exception e) {
                    // Only plugins whose paths were added in this call get a failure record, each
                    // keyed by its package name.
                    for (PluginDexLoader.LoadedApk apk : tempApkList) {
                        PluginFailureStore.record("LOAD_PLUGIN_FAILURE" + apk.packageName, "resources_merge_failed", Log.getStackTraceString(e));
                    }
                }
                Logger.info2(TAG, "merge resource take time: %d", System.currentTimeMillis() - mergeBeginTime);
            }
        };

        final ClassLoader cl = app.getClassLoader();

        Runnable dexTask = new Runnable() {
            @Override
            public void run() {
                final long dexInstallBeginTime = System.currentTimeMillis();
                try {
                    // All plugins are installed in one call, so a failure records a single generic
                    // entry rather than one per package.
                    PluginDexLoader.installPlugins(cl, apks);
                } catch (Exception e) {
                    Logger.error3(TAG, "exception occurred when installing dex", e);
                    PluginFailureStore.record("LOAD_PLUGIN_FAILURE", "dex_install_failed", Log.getStackTraceString(e));
                }
                Logger.info2(TAG, "merge dex take time %d", System.currentTimeMillis() - dexInstallBeginTime);
            }
        };

        List<Runnable> dexTaskList = new ArrayList<>();
        List<Runnable> resTaskList = new ArrayList<>();
        resTaskList.add(resourceTask);
        dexTaskList.add(dexTask);
        // The dex and resource tasks go to separate runners; only the resource runner also gets
        // the application context.
        new PluginTaskRunner(dexTaskList).execute();
        new PluginTaskRunner(resTaskList).execute(Small.getContext());


        long soMergeStartTime = System.currentTimeMillis();
        boolean shouldCheckPermission = false;
        List<File> librarySearchPath = new ArrayList<File>();
        // Plugins without a library folder are skipped; if none has one, the class loader is left
        // unchanged.
        for (PluginDexLoader.LoadedApk apk : apks) {
            if (null != apk.libraryPath) {
                librarySearchPath.add(apk.libraryPath);
            }

        }

        if (librarySearchPath.size() > 0) {

            // On API levels up to Jelly Bean, plugin libraries are compared by file name with the
            // host's library folder. One shared name is enough to set shouldCheckPermission and
            // leave both loops; if the host folder and any plugin folder both hold libfoo.so, the
            // flag becomes true.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                Set<String> hostNativeLibCache = new HashSet<String>();
                String hostNativeLibDirPath = PluginInstaller.hostLibraryDir();
                File hostNativeLibDir = new File(hostNativeLibDirPath);
                File[] hostNativeLibFiles = hostNativeLibDir.listFiles();
                if (hostNativeLibFiles != null) {
                    for (File fileItem : hostNativeLibFiles) {
                        Logger.warn2(TAG, "host so %s", fileItem.getAbsolutePath());
                        hostNativeLibCache.add(fileItem.getName());
                    }
                }
                out:
                for (File librarySearchFile : librarySearchPath) {
                    File[] pluginNativeLibFiles = librarySearchFile.listFiles();
                    // listFiles returns null for a missing or unreadable folder, and such a folder
                    // is skipped.
                    if (pluginNativeLibFiles == null) {
                        continue;
                    }
                    for (File fileItem : pluginNativeLibFiles) {
                        Logger.warn2(TAG, "plugin so %s", fileItem.getAbsolutePath());
                        if (hostNativeLibCache.contains(fileItem.getName())) {
                            Logger.warn2(TAG, "found host contains plugin so %s", fileItem.getName());
                            shouldCheckPermission = true;
                            break out;
                        }
                    }
                }
            }
            ReflectAccelerator.expandNativeLibraryDirectories(cl, librarySearchPath, shouldCheckPermission);
        }

        long soMergeStopTime = System.currentTimeMillis();
        Logger.info2(TAG, "merge so22 take time : %d", (soMergeStopTime - soMergeStartTime));

        // Clearing the map makes a second postSetUp return early unless loadPlugin has added
        // plugins in between.
        sLoadedApks = null;
    }


    /**
     * Parses the APK and stores the parser on the record for loadPlugin to use. It returns false
     * when parsing yields null, and the record then keeps no parser.
     */
    public boolean preloadPlugin(PluginRecord pluginRecord) {

        File apkFile = pluginRecord.apkFile();

        Logger.info2(TAG, " parse package %s ", apkFile);
        PluginParser pluginParser = PluginParser.parsePackage(apkFile);

        if (pluginParser == null) {
            return false;
        }
        pluginRecord.setParser(pluginParser);
        return true;
    }

    /**
     * Registers one plugin for the next postSetUp and makes its activities and intent filters
     * known to redirection. It works without a parser too: the APK is then treated as having no
     * resources, and no activities or filters are added.
     */
    public void loadPlugin(PluginRecord pluginRecord) {
        String packageName = pluginRecord.packageName();

        PackageInfo pluginPackageInfo;
        PluginParser pluginParser = pluginRecord.getParser();
        if (pluginParser != null) {
            Logger.info2(TAG, "collectActivities %s", pluginRecord.packageName());
            pluginPackageInfo = pluginParser.getPackageInfo();
        } else {
            pluginPackageInfo = null;
        }

        if (null == sLoadedApks) {
            sLoadedApks = new ConcurrentHashMap<String, PluginDexLoader.LoadedApk>();
        }

        // The first record for a package name wins; loading the same package again keeps its
        // LoadedApk and only refreshes activities and filters.
        PluginDexLoader.LoadedApk apk = sLoadedApks.get(packageName);
        if (null == apk) {
            apk = new PluginDexLoader.LoadedApk();
            apk.id = pluginRecord.id();
            apk.version = pluginRecord.version();
            apk.packageName = packageName;
            apk.path = pluginRecord.apkFile().getPath();
            // Without a parser nothing says the APK has resources, so it is left out of the
            // resource merge.
            apk.nonResources = pluginParser != null ? pluginParser.isNonResources() : true;
            if (null != pluginPackageInfo && null != pluginPackageInfo.applicationInfo) {
                apk.applicationName = pluginPackageInfo.applicationInfo.className;
            }
            apk.packagePath = pluginRecord.apkFile().getParentFile();

            String libraryDirectoryName = null;
            if (null != pluginParser) {
                libraryDirectoryName = pluginParser.getLibraryDirectory();
            }
            if (null != libraryDirectoryName) {
                // The library folder is resolved relative to the folder that holds the APK file.
                apk.libraryPath = new File(apk.packagePath, libraryDirectoryName);
            }

            sLoadedApks.put(packageName, apk);
        }

        // A parsed plugin that declares no activities returns here, so its intent filters are not
        // registered either.
        if ((null != pluginPackageInfo) && (null == pluginPackageInfo.activities)) {
            return;
        }

        if (null == sLoadedActivities) {
            sLoadedActivities = new ConcurrentHashMap<String, ActivityInfo>();
        }

        if (pluginPackageInfo != null) {
            // Keyed by the class name from the manifest, which is the name wrapIntent and
            // callActivityOnCreate later look up.
            for (ActivityInfo ai : pluginPackageInfo.activities) {

                sLoadedActivities.put(ai.name, ai);

            }
        }

        if (pluginParser != null) {
            ConcurrentHashMap<String, List<IntentFilter>> intentFiltersMap = pluginParser.getIntentFilters();
            if (intentFiltersMap != null) {

                if (sLoadedIntentFilters == null) {
                    sLoadedIntentFilters = new ConcurrentHashMap<String, List<IntentFilter>>();
                }
                // An entry whose key matches an earlier plugin's replaces it.
                sLoadedIntentFilters.putAll(intentFiltersMap);

            }

        }


    }


    /**
     * Copies launch settings from the plugin's parsed ActivityInfo onto the created activity. On
     * API 28 and above its resources and theme are reset first, then its soft input mode and
     * requested orientation are set.
     */
    private static void applyActivityInfo(Activity activity, ActivityInfo ai) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Android P 及以上需要重新设置资源和主题
            ReflectAccelerator.resetResourcesAndTheme(activity, ai.getThemeResource());
        }

        activity.getWindow().setSoftInputMode(ai.softInputMode);
        activity.setRequestedOrientation(ai.screenOrientation);

    }

    /**
     * Runs runnable on the main thread and returns after it has run. Called on the main thread it
     * runs inline. From any other thread it is posted, and the caller blocks on a ThreadBlocker
     * built with 60 * 1000 until the posted code releases it.
     */
    public static void syncRunOnUiThread(final Runnable runnable) {
        if (mMainThreadHandler == null) {
            mMainThreadHandler = new Handler(Small.getContext().getMainLooper());
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            final ThreadBlocker blocker = new ThreadBlocker(60 * 1000);
            blocker.reset();
            mMainThreadHandler.post(new Runnable() {

                @Override
                public void run() {
                    // If runnable throws here, release is not reached, so the waiting thread stays
                    // blocked for as long as the blocker allows.
                    runnable.run();
                    blocker.release();
                }
            });
            blocker.await();
        } else {
            runnable.run();
        }
    }

    /**
     * Sits between the activity thread and the host Instrumentation. It redirects activity starts,
     * restores plugin activity classes, tracks the activity stack and refreshes resources, and
     * passes every other call straight to sHostInstrumentation.
     */
    private static class InstrumentationWrapper extends Instrumentation implements
            InstrumentationInternal {

        @Override
        public Instrumentation.ActivityResult execStartActivity(
                Context who, IBinder contextThread, IBinder token, Activity target,
                Intent intent, int requestCode, Bundle options) {
            // wrapIntent either returns a different intent to start in place of this one, or
            // returns null after possibly rewriting this intent's component and categories in
            // place.
            Intent wrappedIntent = wrapIntent(intent);
            Intent startIntent = wrappedIntent != null ? wrappedIntent : intent;
            try {
                return ReflectAccelerator.execStartActivity(sHostInstrumentation, who, contextThread,
                        token, target, startIntent, requestCode, options);
            } catch (InvocationTargetException e) {
                Logger.error3(TAG, "execStartActivity invoke error", e);
                // the SDK's own method declares no checked exception
                Throwable t = causeOrSelf(e);
                if (t instanceof Error) throw (Error) t;
                throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
            }
        }

        /**
         * Same redirection as the variant with options; this signature declares Throwable, so the
         * unwrapped cause is rethrown as it is.
         */
        @Override
        public Instrumentation.ActivityResult execStartActivity(
                Context who, IBinder contextThread, IBinder token, Activity target,
                Intent intent, int requestCode) throws Throwable {
            Intent wrappedIntent = wrapIntent(intent);
            Intent startIntent = wrappedIntent != null ? wrappedIntent : intent;
            try {
                return ReflectAccelerator.execStartActivity(sHostInstrumentation, who, contextThread,
                        token, target, startIntent, requestCode);
            } catch (InvocationTargetException e) {
                Logger.error3(TAG, "execStartActivity invoke error", e);
                throw causeOrSelf(e);
            }
        }

        /**
         * Falls back to the wrapper exception itself when the reflected call reports no cause.
         */
        private Throwable causeOrSelf(InvocationTargetException e) {
            final Throwable cause = e.getCause();
            if (null != cause) {
                return cause;
            }
            return e;
        }

        /**
         * Builds the activity through the platform default, then refreshes the application's
         * resources through updateResource.
         */
        @Override
        public Activity newActivity(Class<?> clazz, Context context,
                                    IBinder token, Application application, Intent intent, ActivityInfo info,
                                    CharSequence title, Activity parent, String id, Object lastNonConfigurationInstance)
                throws InstantiationException, IllegalAccessException {

            Activity result = super.newActivity(clazz, context, token, application, intent, info, title, parent, id,
                    lastNonConfigurationInstance);
            ReflectAccelerator.updateResource(Small.getContext());
            return result;
        }

        /**
         * Builds the activity from the real plugin class when the intent carries a redirect
         * category, and from className unchanged otherwise.
         */
        @Override
        public Activity newActivity(ClassLoader cl, String className,
                                    Intent intent) throws InstantiationException, IllegalAccessException,
                ClassNotFoundException {
            // Only the first FIRSTACTIVITY_CHECK_COUNT_MAX passing creations are checked. A failed
            // check returns null and is not counted, so the check keeps running until four
            // creations have passed it (count 0 up to 4); after that no more checks run.
            if (firstActivityCheckCount < FIRSTACTIVITY_CHECK_COUNT_MAX) {
                if (sFirstActivityMonitor != null) {
                    if (!sFirstActivityMonitor.checkIsFirstActivityValid(className)) {
                        return null;
                    }
                }
                firstActivityCheckCount++;
            }

            // A one-slot array lets the anonymous replacer write the new name back to this method.
            final String[] realActivity = new String[]{className};

            ActivityThreadHandlerCallback.tryReplaceActivityInfo(intent, new ActivityThreadHandlerCallback.ActivityInfoReplacer() {
                @Override
                public void replace(ActivityInfo replacedInfo) {
                    // The class to build is the targetActivity of the plugin ActivityInfo stored
                    // under the unwrapped name.
                    realActivity[0] = replacedInfo.targetActivity;
                }
            });

            Activity result = sHostInstrumentation.newActivity(cl,
                    realActivity[0], intent);
            ReflectAccelerator.updateResource(Small.getContext());
            return result;
        }

        private int getLaunchMode(ActivityInfo info, Intent intent) {
            int launchMode = info.launchMode;
            if (info.launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == Intent.FLAG_ACTIVITY_SINGLE_TOP) {
                    launchMode = ActivityInfo.LAUNCH_SINGLE_TOP;
                }
            }
            return launchMode;
        }

        @Override
        public void callActivityOnCreate(Activity activity, Bundle icicle) {
            // The activity is pushed onto ActivityMgr's stack before creation, so it is tracked
            // even if onCreate fails below; callActivityOnDestroy pops it.
            ActivityMgr.instance().push2ActivityStack(activity);

            // Only activities registered by loadPlugin get their window settings from the parsed
            // plugin info.
            if (sLoadedActivities != null) {
                ActivityInfo ai = sLoadedActivities.get(activity.getClass().getName());
                if (ai != null) {
                    applyActivityInfo(activity, ai);
                }
            }

            ReflectAccelerator.updateResource(Small.getContext());

            try {
                sHostInstrumentation.callActivityOnCreate(activity, icicle);
            } catch (Exception e) {
                e.printStackTrace();
                String cause = e.toString();
                // A failure whose text mentions Resources, inflation or
                // ArrayIndexOutOfBoundsException is handled below, unless the text also mentions
                // OutOfMemoryError. Any other failure is rethrown at once.
                if (!(cause.contains("android.content.res.Resources")
                        || cause.contains("Error inflating class")
                        || cause.contains("java.lang.ArrayIndexOutOfBoundsException")) || cause.contains("OutOfMemoryError")) {
                    throw e;
                } else {
                    if (activity != null) {
                        String className = activity.getClass().getName();
                        // Failures are counted per class name, and nothing in this class resets
                        // the count. Starting from 0, the first three failures raise it to 1, 2
                        // and 3 and finish the activity; the fourth sees 3 > 2, reports and
                        // rethrows.
                        if (!sErrorActivityRecords.containsKey(className))
                            sErrorActivityRecords.put(className, 0);
                        Log.e(TAG, "callActivityOnCreate failed - " + className);
                        Integer count = sErrorActivityRecords.get(className);
                        Log.e(TAG, "callActivityOnCreate failed - " + className + "count = " + count);
                        if (count > 2) {
                            StatisticsUtils.startActivityFailed("callActivityOnCreate2", cause);
                            Log.e(TAG, "callActivityOnCreate failed, throw exception");
                            throw e;
                        }
                        sErrorActivityRecords.put(className, ++count);
                        try {
                            // The activity is finished after a swallowed failure; an error thrown
                            // by finish is only printed.
                            activity.finish();
                        } catch (Throwable e1) {
                            e1.printStackTrace();
                        }
                    }
                    StatisticsUtils.startActivityFailed("callActivityOnCreate", cause);
                }
            }

            // With a subclassed host Instrumentation, the activity's own instrumentation field is
            // set to the wrapper after onCreate, so later calls made through that field also reach
            // the wrapper.
            if (null != sBundleInstrumentation) {
                try {
                    // finally set base instrumentation to bundle instrumentation
                    if (ReflectAccelerator.sActivity_mInstrumentation.get(activity) != sBundleInstrumentation) {
                        ReflectAccelerator.sActivity_mInstrumentation.set(activity, sBundleInstrumentation);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void callActivityOnStop(Activity activity) {
            sHostInstrumentation.callActivityOnStop(activity);
        }

        /**
         * Pops the activity from ActivityMgr's stack. For a plugin activity it also hands the
         * info, intent and class name back through inqueueStubActivity, before the host destroy
         * runs; this pairs with dequeueStubActivity in wrapIntent.
         */
        @Override
        public void callActivityOnDestroy(Activity activity) {
            ActivityMgr.instance().popFromActivityStack(activity);

            if (sLoadedActivities != null) {// 插件的activity
                String className = activity.getClass().getName();
                ActivityInfo ai = sLoadedActivities.get(className);
                if (ai != null) {
                    ActivityMgr.instance().inqueueStubActivity(ai, activity.getIntent(), className);
                }
            }

            sHostInstrumentation.callActivityOnDestroy(activity);

        }


        @Override
        public void callActivityOnResume(Activity activity) {
            sHostInstrumentation.callActivityOnResume(activity);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        public UiAutomation getUiAutomation() {
            return sHostInstrumentation.getUiAutomation();
        }

        @Override
        public void onCreate(Bundle arguments) {
            sHostInstrumentation.onCreate(arguments);
        }

        @Override
        public void start() {
            sHostInstrumentation.start();
        }

        @Override
        public void onStart() {
            sHostInstrumentation.onStart();
        }

        @Override
        public boolean onException(Object obj, Throwable e) {
            return sHostInstrumentation.onException(obj, e);
        }

        @Override
        public void sendStatus(int resultCode, Bundle results) {
            sHostInstrumentation.sendStatus(resultCode, results);
        }

        @Override
        public void finish(int resultCode, Bundle results) {
            sHostInstrumentation.finish(resultCode, results);

        }

        @Override
        public void setAutomaticPerformanceSnapshots() {
            sHostInstrumentation.setAutomaticPerformanceSnapshots();

        }

        @Override
        public void startPerformanceSnapshot() {
            sHostInstrumentation.startPerformanceSnapshot();

        }

        @Override
        public void endPerformanceSnapshot() {
            sHostInstrumentation.endPerformanceSnapshot();

        }

        @Override
        public void onDestroy() {
            sHostInstrumentation.onDestroy();

        }

        @Override
        public Context getContext() {
            return sHostInstrumentation.getContext();
        }

        @Override
        public ComponentName getComponentName() {
            return sHostInstrumentation.getComponentName();
        }

        @Override
        public Context getTargetContext() {
            return sHostInstrumentation.getTargetContext();
        }

        @Override
        public boolean isProfiling() {
            return sHostInstrumentation.isProfiling();
        }

        @Override
        public void startProfiling() {
            sHostInstrumentation.startProfiling();
        }

        @Override
        public void stopProfiling() {
            sHostInstrumentation.stopProfiling();
        }

        @Override
        public void setInTouchMode(boolean inTouch) {
            sHostInstrumentation.setInTouchMode(inTouch);
        }

        @Override
        public void waitForIdle(Runnable recipient) {
            sHostInstrumentation.waitForIdle(recipient);
        }

        @Override
        public void waitForIdleSync() {
            sHostInstrumentation.waitForIdleSync();
        }

        @Override
        public void runOnMainSync(Runnable runner) {
            sHostInstrumentation.runOnMainSync(runner);
        }

        @Override
        public Activity startActivitySync(Intent intent) {
            return sHostInstrumentation.startActivitySync(intent);
        }

        @Override
        public void addMonitor(Instrumentation.ActivityMonitor monitor) {
            sHostInstrumentation.addMonitor(monitor);
        }

        @Override
        public Instrumentation.ActivityMonitor addMonitor(IntentFilter filter, Instrumentation.ActivityResult result,
                                            boolean block) {
            return sHostInstrumentation.addMonitor(filter, result, block);
        }

        @Override
        public Instrumentation.ActivityMonitor addMonitor(String cls, Instrumentation.ActivityResult result,
                                            boolean block) {
            return sHostInstrumentation.addMonitor(cls, result, block);
        }

        @Override
        public boolean checkMonitorHit(Instrumentation.ActivityMonitor monitor, int minHits) {
            return sHostInstrumentation.checkMonitorHit(monitor, minHits);
        }

        @Override
        public Activity waitForMonitor(Instrumentation.ActivityMonitor monitor) {
            return sHostInstrumentation.waitForMonitor(monitor);
        }

        @Override
        public Activity waitForMonitorWithTimeout(Instrumentation.ActivityMonitor monitor, long timeOut) {
            return sHostInstrumentation.waitForMonitorWithTimeout(monitor, timeOut);
        }

        @Override
        public void removeMonitor(Instrumentation.ActivityMonitor monitor) {
            sHostInstrumentation.removeMonitor(monitor);
        }

        @Override
        public boolean invokeMenuActionSync(Activity targetActivity, int id, int flag) {
            return sHostInstrumentation.invokeMenuActionSync(targetActivity, id, flag);
        }

        @Override
        public boolean invokeContextMenuAction(Activity targetActivity, int id, int flag) {
            return sHostInstrumentation.invokeContextMenuAction(targetActivity, id, flag);
        }

        @Override
        public void sendStringSync(String text) {
            sHostInstrumentation.sendStringSync(text);
        }

        @Override
        public void sendKeySync(KeyEvent event) {
            sHostInstrumentation.sendKeySync(event);
        }

        @Override
        public void sendKeyDownUpSync(int key) {
            sHostInstrumentation.sendKeyDownUpSync(key);
        }

        @Override
        public void sendCharacterSync(int keyCode) {
            sHostInstrumentation.sendCharacterSync(keyCode);
        }

        @Override
        public void sendPointerSync(MotionEvent event) {
            sHostInstrumentation.sendPointerSync(event);
        }

        @Override
        public void sendTrackballEventSync(MotionEvent event) {
            sHostInstrumentation.sendTrackballEventSync(event);
        }

        @Override
        public Application newApplication(ClassLoader cl, String className, Context context)
                throws InstantiationException, IllegalAccessException,
                ClassNotFoundException {
            return sHostInstrumentation.newApplication(cl, className, context);
        }

        @Override
        public void callApplicationOnCreate(Application app) {
            sHostInstrumentation.callApplicationOnCreate(app);
        }


        @Override
        public void callActivityOnRestoreInstanceState(Activity activity,
                                                       Bundle savedInstanceState) {
            sHostInstrumentation.callActivityOnRestoreInstanceState(activity, savedInstanceState);
        }

        @Override
        public void callActivityOnPostCreate(Activity activity, Bundle icicle) {
            sHostInstrumentation.callActivityOnPostCreate(activity, icicle);
        }

        @Override
        public void callActivityOnNewIntent(Activity activity, Intent intent) {
            sHostInstrumentation.callActivityOnNewIntent(activity, intent);
        }

        @Override
        public void callActivityOnStart(Activity activity) {
            sHostInstrumentation.callActivityOnStart(activity);
        }

        @Override
        public void callActivityOnRestart(Activity activity) {
            sHostInstrumentation.callActivityOnRestart(activity);
        }

        @Override
        public void callActivityOnSaveInstanceState(Activity activity,
                                                    Bundle outState) {
            sHostInstrumentation
                    .callActivityOnSaveInstanceState(activity, outState);
        }

        @Override
        public void callActivityOnPause(Activity activity) {
            sHostInstrumentation.callActivityOnPause(activity);
        }

        @Override
        public void callActivityOnUserLeaving(Activity activity) {
            sHostInstrumentation.callActivityOnUserLeaving(activity);
        }

        @Override
        public void startAllocCounting() {
            sHostInstrumentation.startAllocCounting();
        }

        @Override
        public void stopAllocCounting() {
            sHostInstrumentation.stopAllocCounting();
        }

        @Override
        public Bundle getAllocCounts() {
            return sHostInstrumentation.getAllocCounts();
        }

        @Override
        public Bundle getBinderCounts() {
            return sHostInstrumentation.getBinderCounts();
        }

        /**
         * Decides how a starting intent is redirected. A pending first intent wins once when its
         * component differs from the requested one: the requested intent rides along as an extra,
         * and the first intent is returned to be started instead. Otherwise the pending first
         * intent is dropped, and for a plugin activity this intent is rewritten in place and null
         * is returned.
         */
        private Intent wrapIntent(Intent intent) {
            if (mFirstIntent != null) {
                if (!mFirstIntent.getComponent().equals(intent.getComponent())) {
                    mFirstIntent.putExtra("SmallFirstActivityIntentKey", intent);
                    Intent firstIntent = mFirstIntent;
                    mFirstIntent = null;
                    return firstIntent;
                }
            }
            // Cleared on this path too, so a first intent whose component equals the requested one
            // is never started.
            mFirstIntent = null;

            String targetClassName;
            ComponentName componentName = intent.getComponent();

            if (componentName == null) {
                // An implicit intent that the host's package manager can resolve is left as it is.
                ComponentName resolvedComponent = intent
                        .resolveActivity(Small.getContext().getPackageManager());
                // found in host
                if (resolvedComponent != null) {
                    return null;
                }

                // Otherwise the plugin intent filters are searched; with no match the intent is
                // left unchanged.
                targetClassName = resolveActivity(intent);
                if (targetClassName == null) {
                    return null;
                }
            } else {
                targetClassName = componentName.getClassName();
            }

            if (sLoadedActivities == null) {
                return null;
            }

            // Only class names registered by loadPlugin are redirected; host activities fall
            // through untouched.
            ActivityInfo ai = sLoadedActivities.get(targetClassName);
            if (ai == null) {
                return null;
            }
            final String originalClassName = targetClassName;
            // Tags the intent with the real class name before its component is replaced, e.g.
            // ">com.example.Foo". unwrapIntent reads it back in the handler callback and in
            // newActivity.
            intent.addCategory(REDIRECT_FLAG + originalClassName);

            // ActivityMgr picks the stub class to launch for this activity and intent;
            // callActivityOnDestroy hands it back through inqueueStubActivity.
            targetClassName = ActivityMgr.instance().dequeueStubActivity(ai, intent, originalClassName);
            Logger.warn2(TAG, String.format("wrapIntent - %s ---> %s", originalClassName, targetClassName));

            ComponentName targetComponentName = new ComponentName(
                    Small.getContext(), targetClassName);

            intent.setComponent(targetComponentName);
            // The caller starts this same rewritten intent, so null here still means a redirected
            // launch.
            return null;

        }

        /**
         * Returns the key of the first entry that has a filter with the default category and the
         * intent's action; data, type and other categories are not compared. The map's iteration
         * order is not fixed, so with several matches any one of them may win.
         */
        private String resolveActivity(Intent intent) {
            if (null == sLoadedIntentFilters) {
                return null;
            }
            for (Map.Entry<String, List<IntentFilter>> filtersEntry : sLoadedIntentFilters
                    .entrySet()) {
                List<IntentFilter> filters = filtersEntry.getValue();
                for (IntentFilter filter : filters) {
                    filter.hasAction(Intent.ACTION_VIEW);
                    if (filter.hasCategory(Intent.CATEGORY_DEFAULT)
                            && filter.hasAction(intent.getAction())) {
                        return filtersEntry.getKey();
                    }
                }
            }
            return null;
        }

        private String mStubQueue[];
        private static final int STUB_ACTIVITIES_COUNT = 4;

        private String dequeueStubActivity(int launchMode, ActivityInfo info, String targetClassName) {
            if (launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
                Context context = Small.getContext();
                Resources.Theme theme = context.getResources().newTheme();
                theme.applyStyle(info.getThemeResource(), true);
                TypedArray array = theme
                        .obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
                boolean windowIsTranslucent = array.getBoolean(0, false);
                array.recycle();
                return windowIsTranslucent ? STUB_ACTIVITY_TRANSLUCENT
                        : STUB_ACTIVITY_PREFIX;
            }

            if (mStubQueue == null) {
                mStubQueue = new String[3 * STUB_ACTIVITIES_COUNT];
            }

            int empty = -1;
            int found = -1;
            int begin = (launchMode - 1) * STUB_ACTIVITIES_COUNT;
            for (int i = 0; i < STUB_ACTIVITIES_COUNT; ++i) {
                String className = mStubQueue[begin + i];
                if (className == null) {
                    if (empty == -1) {
                        empty = i;
                    }
                } else if (className.equals(targetClassName)) {
                    found = i;
                }
            }

            if (found == -1) {
                if (empty != -1) {
                    found = empty;
                    mStubQueue[begin + found] = targetClassName;
                } else {
                    Logger.error2(TAG, "Launch mode "
                            + launchMode + " is full");
                }
            }

            return STUB_ACTIVITY_PREFIX + launchMode + found;

        }

        private void inqueueStubActivity(int launchMode, ActivityInfo info, String targetClassName) {

            if (launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
                return;
            }

            if (mStubQueue == null) {
                return;
            }

            int begin = (launchMode - 1) * STUB_ACTIVITIES_COUNT;
            for (int i = 0; i < STUB_ACTIVITIES_COUNT; ++i) {
                String className = mStubQueue[begin + i];
                if (className != null && className.equals(targetClassName)) {
                    mStubQueue[begin + i] = null;
                    break;
                }
            }
        }

    }

    /**
     * Sets the monitor that newActivity consults for its first creations; null turns the check
     * off.
     */
    public static void setFirstActivityMonitor(ActivityMgr.FirstActivityMonitor monitor) {
        sFirstActivityMonitor = monitor;
    }

    /**
     * Stores an intent for wrapIntent to start in place of the next requested activity.
     */
    public static void setFirstActivityIntent(Intent intent) {
        mFirstIntent = intent;
    }

    /**
     * Watches the activity thread's handler messages and rewrites launch data for redirected
     * plugin activities. It always returns false, so the thread's own handler still processes
     * every message after any rewrite.
     */
    private static class ActivityThreadHandlerCallback implements Handler.Callback {

        interface ActivityInfoReplacer {
            void replace(ActivityInfo replaced);
        }

        /**
         * Compared with msg.what in handleMessage to pick the action for each message.
         */
        private static final int CONFIGURATION_CHANGED = 118;
        private static final int LAUNCH_ACTIVITY = 100;
        private static final int EXECUTE_TRANSACTION = 159;
        private static final int ACTIVITY_CONFIGURATION_CHANGED = 125;

        private Configuration mApplicationConfig;

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case CONFIGURATION_CHANGED:
                    recordConfigChanges(msg);
                    break;
                case ACTIVITY_CONFIGURATION_CHANGED:
                    break;
                case EXECUTE_TRANSACTION:
                    redirectActivityForP(msg);
                    break;
                case LAUNCH_ACTIVITY:
                    redirectActivity(msg);
                    break;
                default:
                    break;
            }
            return false;
        }

        private void recordConfigChanges(Message msg) {
            mApplicationConfig = (Configuration) msg.obj;
        }

        /**
         * For a launch message, msg.obj is the activity record; its intent is checked and its
         * ActivityInfo swapped for the plugin's.
         */
        private void redirectActivity(Message msg) {
            final Object r = msg.obj;
            tryReplaceActivityInfo(ReflectAccelerator.getIntent(r), new ActivityInfoReplacer() {
                @Override
                public void replace(ActivityInfo replaced) {
                    ReflectAccelerator.setActivityInfo(r, replaced);
                }
            });


        }

        /**
         * Below API 28 this does nothing. From API 28 on, each launch item of the transaction in
         * msg.obj gets its ActivityInfo replaced when its intent carries a redirect category, and
         * a null item list is skipped.
         */
        private void redirectActivityForP(Message msg) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return;
            }
            List<Object> items = ReflectAccelerator.getLaunchActivityItems(msg.obj);
            if (items == null) {
                return;
            }
            for (final Object clientTransactionItem : items) {
                tryReplaceActivityInfo(ReflectAccelerator.getIntentOfLaunchActivityItem(clientTransactionItem), new ActivityInfoReplacer() {
                    @Override
                    public void replace(ActivityInfo replaced) {
                        ReflectAccelerator.setActivityInfoToLaunchActivityItem(clientTransactionItem, replaced);
                    }
                });
            }
        }


        /**
         * Shared by the handler callback and newActivity. It does nothing unless the intent
         * carries a redirect category naming a class present in sLoadedActivities; it then hands
         * that ActivityInfo to replacer and calls ensureCacheResources.
         */
        static void tryReplaceActivityInfo(Intent intent, ActivityInfoReplacer replacer) {
            if (intent == null) {
                return;
            }
            String className = unwrapIntent(intent);
            if (className == null) {
                return;
            }

            // Setup runs here if it hasn't run yet, before the lookup in sLoadedActivities.
            if (!Small.hasSetUp()) {
                Small.setUp();
            }

            if (null == sLoadedActivities) {
                return;
            }

            ActivityInfo ai = sLoadedActivities.get(className);
            if (ai == null) {
                return;
            }
            replacer.replace(ai);
            ReflectAccelerator.ensureCacheResources();
        }

    }

}
