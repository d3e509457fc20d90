/*
 * Keeps one process-wide manager that turns a plugin APK into a loaded record with its own assets,
 * resources, class loader and an Application instance attached to a wrapped host context. init
 * must run on the main thread before getInstance; in a process whose name ends with
 * PROCESS_NAME_SUFFIX it also wraps the Instrumentation held by PluginInstrumentationHook.
 * loadPlugin copies the APK to pluginDir/<id>/source.apk, builds the record and saves it in a
 * concurrent map under its package name. startPluginActivity launches plugin screens through
 * DynamicActivity, passing the plugin id and activity name in the intent.
 */
package com.duowan.gamecenter.pluginlib;

import android.app.ActivityThread;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import com.duowan.gamecenter.pluginlib.environment.CreateActivityData;
import com.duowan.gamecenter.pluginlib.environment.InstrumentationWrapper;
import com.duowan.gamecenter.pluginlib.environment.PlugInfo;
import com.duowan.gamecenter.pluginlib.environment.PluginClassLoader;
import com.duowan.gamecenter.pluginlib.environment.PluginContextWrapper;
import com.duowan.gamecenter.pluginlib.hook.PluginInstrumentationHook;
import com.duowan.gamecenter.pluginlib.utils.FileUtils2;
import com.duowan.gamecenter.pluginlib.utils.Logger;
import com.duowan.gamecenter.pluginlib.utils.PluginInfoLoader;
import com.duowan.gamecenter.pluginlib.verify.DefaultFileVerifier;
import com.duowan.gamecenter.pluginlib.verify.FileVerifier;
import com.duowan.gamecenter.pluginlib.verify.PluginNotFoundException;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginManager2 {

    /**
     * Resources and classes are loaded from this copy inside the plugin's own directory, not from
     * the file given to loadPlugin.
     */
    public static final String APK_FILE_NAME = "source.apk";
    // 插件进程名称的后缀
    public static final String PROCESS_NAME_SUFFIX = ":gamecenterprocess";

    private Context context;
    private File pluginDir;
    private FileVerifier fileVerifier;

    /**
     * Set once by init and never cleared; later init calls are ignored even with a different
     * Context.
     */
    private static PluginManager2 instance;
    /**
     * Passed as the parent to each PluginClassLoader; it is the system class loader's parent, not
     * the host app's loader.
     */
    private ClassLoader parentClassLoader;

    /**
     * Lookups read the concurrent map without a lock; writes go through the synchronized
     * savePlugin.
     */
    private final Map<String, PlugInfo> plugins = new ConcurrentHashMap<String, PlugInfo>();

    public static PluginManager2 getInstance() {
        checkInitialized();
        return instance;
    }

    private static void checkInitialized() {
        if (instance == null) {
            throw new IllegalStateException(
                    "Please init the PluginManager first!");
        }
    }

    /**
     * Must be called on the main thread, since the constructor throws otherwise and instance then
     * stays null.
     */
    public static void init(Context context) {
        if (instance != null) {
            Logger.debug("PluginManager have been initialized, YOU needn't initialize it again!");
            return;
        }

        Logger.debug("init PluginManager...");
        instance = new PluginManager2(context);

    }

    private PluginManager2(Context context) {
        this.parentClassLoader = ClassLoader.getSystemClassLoader().getParent();
        this.fileVerifier = new DefaultFileVerifier();

        if (!isMainThread()) {
            throw new IllegalThreadStateException(
                    "PluginManager must init in UI Thread!");
        }

        this.context = context;
        // getDir creates this private directory if it does not exist; every plugin gets a
        // subdirectory named by its id.
        this.pluginDir = context.getDir("plugins-file", Context.MODE_PRIVATE);


        String processName = ActivityThread.currentActivityThread().getProcessName();
        Log.d("heihei2", "=====processName_suffix=" + PROCESS_NAME_SUFFIX + ",now the processName is:" + processName);
        if (!processName.endsWith(PROCESS_NAME_SUFFIX)) {
            Logger.debug("heihei2  plugin init not in process xxxx::gamecenterprocess,now the processName is:" + processName);
            return;
        }
        //修改甚至替换掉Instrumentation对象.
        PluginInstrumentationHook pih = PluginInstrumentationHook.getInstance();
        Instrumentation instrumentation = pih.getInstrumentation();
        // The instanceof check keeps an already wrapped Instrumentation from being wrapped a
        // second time.
        if (!(instrumentation instanceof InstrumentationWrapper)) {
            pih.setInstrumentation(new InstrumentationWrapper(instrumentation));
        }
    }


    public PlugInfo getPlugin(String pluginID) throws PluginNotFoundException {
        PlugInfo plug = findPlugin(pluginID);
        if (plug == null) {
            throw new PluginNotFoundException("plug not found by:" + pluginID);
        }
        return plug;
    }

    public File getPluginRootDir(PlugInfo plugInfo) {
        return new File(getPluginDir(), plugInfo.getId());
    }

    /**
     * Both lib and dex directories are created on demand under pluginDir/<id>, next to source.apk.
     */
    public File getLibDir(PlugInfo plugInfo) {
        File libDir = new File(getPluginDir(), plugInfo.getId()
                + File.separator + "lib");
        FileUtils2.ensureDir(libDir);
        return libDir;
    }

    public File getDexDir(PlugInfo plugInfo) {
        File dexDir = new File(getPluginDir(), plugInfo.getId()
                + File.separator + "dex");
        FileUtils2.ensureDir(dexDir);

        return dexDir;
    }

    public PlugInfo findPlugin(String pluginId) {
        return plugins.get(pluginId);
    }

    public Collection<PlugInfo> getAllPlugins() {
        // Returns a live view of the map's values, so it also shows plugins saved later.
        return plugins.values();
    }

    public PlugInfo loadPlugin(File pluginFile) throws Exception {
        // A null or missing file yields null rather than an exception; an existing directory
        // throws.
        if (pluginFile == null || !pluginFile.exists()) {
            Logger.debug("invalidate plugin file or Directory :" + pluginFile);
            return null;
        }

        if (pluginFile.isFile()) {
            PlugInfo plugin = buildPlugInfo(pluginFile, null, null);
            if (plugin != null) {
                savePlugin(plugin);
            }
            return plugin;
        } else {
            throw new Exception("plugin file is not file");
        }
    }

    private synchronized void savePlugin(PlugInfo plug) {
        plugins.put(plug.getPackageName(), plug);
        Logger.debug("savePluginToMap" + plugins.values().size());

    }

    /**
     * Reads the package name from the archive's manifest; if that fails, the file name such as
     * "game.apk" becomes the plugin id.
     */
    private String getPackageNameFromFile(File pluginApk) {
        PackageManager pm;
        try {
            pm = context.getPackageManager();
            if (pm != null) {
                PackageInfo pkgInfo = pm.getPackageArchiveInfo(
                        pluginApk.getAbsolutePath(), 0);
                if (pkgInfo != null) {
                    return pkgInfo.packageName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pluginApk.getName();
    }

    private PlugInfo buildPlugInfo(File pluginFile, String md5, String subconfig)
            throws Exception {
        String pluginId = getPackageNameFromFile(pluginFile);
        // A valid existing entry skips all work below, so the file is neither copied nor parsed
        // again, and loadPlugin saves that same object.
        if (plugins.containsKey(pluginId)) {
            PlugInfo existPlugin = plugins.get(pluginId);
            if (existPlugin.isPluginInfoValid()) {
                return existPlugin;
            }
        }

        PlugInfo plugInfo = new PlugInfo();
        plugInfo.setId(pluginId);

        File pluginTargetfile = new File(pluginDir, pluginId
                + File.separator + APK_FILE_NAME);
        plugInfo.setFilePath(pluginTargetfile.getAbsolutePath());

        // The copy is skipped when the source already is the target path; copyPluginFile may still
        // skip it if the verifier accepts the existing copy.
        if (!pluginFile.getAbsolutePath().equals(
                pluginTargetfile.getAbsolutePath())) {
            copyPluginFile(pluginFile, pluginTargetfile);
        }

        String targetFilePath = pluginTargetfile.getAbsolutePath();

        // Runs on the copied file, before the steps below that read plugInfo.getPackageInfo().
        PluginInfoLoader.load(context, targetFilePath,
                plugInfo);

        try {
            // Above API level 20 a WebView is created on the main looper through a posted task;
            // this method does not wait for it.
            if(Build.VERSION.SDK_INT >Build.VERSION_CODES.KITKAT_WATCH) {
                //NOTE: 在主线程中延迟创建WebView.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        new WebView(context);
                    }
                });
                Logger.debug("fix webview bug");
            }
            // A fresh AssetManager is pointed at the copied APK through addAssetPath by
            // reflection, then wrapped in Resources with the host's display metrics and
            // configuration.
            AssetManager assetManager = AssetManager.class.newInstance();
            Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assetManager, targetFilePath);
            plugInfo.setAssetManager(assetManager);
            Resources hostResources = context.getResources();
            Resources pluggResources = new Resources(assetManager, hostResources.getDisplayMetrics(),
                    hostResources.getConfiguration());
            plugInfo.setResources(pluggResources);
            Logger.debug("initManager:" + pluggResources.getAssets());
        } catch (Exception e) {
            throw new RuntimeException("Unable to create Resources&Assets for "
                    + plugInfo.getPackageName() + " : " + e.getMessage());
        }

        Log.e("peter", "buildPlugInfodexPath: " + targetFilePath);


        // Optimized dex files and native libraries go to the per-plugin dex and lib directories,
        // which are created here if absent.
        plugInfo.setClassLoader(new PluginClassLoader(plugInfo, targetFilePath, getDexDir(plugInfo)
                .getAbsolutePath(), getLibDir(plugInfo).getAbsolutePath(),
                parentClassLoader));

        // The Application class is loaded through the class loader set just above, and its base
        // context is set before the instance is stored.
        Application application = createApplication(plugInfo,
                plugInfo.getPackageInfo().applicationInfo);
        attachBaseContext(plugInfo, application);
        plugInfo.setApplication(application);

        return plugInfo;
    }

    private void attachBaseContext(PlugInfo plugInfo, Application application) {
        try {
            // Writing ContextWrapper's private mBase field directly skips the Application's own
            // attachBaseContext; a failure is only logged and leaves the base unset.
            Field f = ContextWrapper.class.getDeclaredField("mBase");
            f.setAccessible(true);
            f.set(application, new PluginContextWrapper(
                    context.getApplicationContext(), plugInfo));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public Class getProxyActivityClass() {
        return DynamicActivity.class;
    }

    private Application createApplication(PlugInfo plugInfo,
                                          ApplicationInfo applicationInfo) {
        // A manifest that names no application class falls back to the plain Application class.
        String className = applicationInfo.className;
        if (className == null) {
            className = Application.class.getName();
        }

        try {
            Class<?> clazz = plugInfo.getClassLoader().loadClass(className);
            Application application = (Application) clazz.newInstance();
            return application;
        } catch (Throwable e) {
            throw new RuntimeException("Unable to create Application for "
                    + plugInfo.getPackageName() + ": " + e.getMessage());
        }
    }

    private void copyPluginFile(File srcFile, File targetFile) {
        // Copying is skipped only when a verifier exists, the target is present and verify accepts
        // both files; otherwise the parent directory is created and the file copied.
        if (fileVerifier != null && targetFile.exists()
                && fileVerifier.verify(srcFile, targetFile)) {
            Logger.debug("not  copy file " + srcFile.getPath() + " ");
            return;
        }
        FileUtils2.ensureDir(targetFile.getParentFile());
        Logger.debug("begin to copy file " + srcFile.getPath() + " "
                + targetFile.getPath());
        FileUtils2.copyFile(srcFile, targetFile);
    }

    File getPluginDir() {
        return pluginDir;
    }

    Context getContext() {
        return context;
    }

    /**
     * The plugin activity is not started directly: DynamicActivity receives a CreateActivityData
     * under "flag_act_fp" and the optional bundle under "EXTRABUNDLE".
     */
    public void startPluginActivity(Context context, String pluginActName, String pluginId, Bundle bundle) {
        Intent intent = new Intent();
        CreateActivityData fp = new CreateActivityData(pluginId, pluginActName);
        intent.setClass(context, DynamicActivity.class);
        intent.putExtra("flag_act_fp", fp);
        if (bundle != null) {
            intent.putExtra("EXTRABUNDLE", bundle);
        }
        context.startActivity(intent);
    }

    public void logLoadedPlugins() {
        Logger.error(plugins.size() + " Plugins is loaded, "
                + Arrays.toString(plugins.values().toArray()));
    }

    public boolean isMainThread() {
        // A thread without a Looper gets null from myLooper, so this returns false there.
        return Looper.getMainLooper() == Looper.myLooper();
    }

}
