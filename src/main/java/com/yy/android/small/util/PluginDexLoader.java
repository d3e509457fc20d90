package com.yy.android.small.util;

import com.yy.small.pluginmanager.log.Logger;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.zip.ZipFile;

/**
 * Puts the code of loaded plugin apks into the host's class loader, so their classes load like
 * the host's own: each apk with a classes.dex is added to the loader's dex path.
 */
public class PluginDexLoader {
    private static final String TAG = "PluginDexLoader";

    /** A plugin apk waiting to be installed into the host. */
    public static class LoadedApk {
        public String id;
        public String version;
        public String packageName;
        public String path;
        /** The apk has no resources of its own (no resources.arsc). */
        public boolean nonResources;
        public String applicationName;
        public File packagePath;
        public File libraryPath;
    }

    /**
     * Adds each apk that carries code to cl's dex path. Apks without a classes.dex (their code is
     * already in the host) are skipped. Throws when the loader can not take dex paths.
     */
    public static void installPlugins(ClassLoader cl, Collection<LoadedApk> apks) throws Exception {
        if (apks == null || apks.isEmpty()) {
            return;
        }
        Object pathList = null;
        Method addDexPath = null;
        for (LoadedApk apk : apks) {
            if (!hasDex(apk.path)) {
                Logger.info2(TAG, "no dex in %s, its code is in the host", apk.packageName);
                continue;
            }
            if (pathList == null) {
                Class<?> base = Class.forName("dalvik.system.BaseDexClassLoader");
                if (!base.isInstance(cl)) {
                    throw new IllegalStateException("host class loader takes no dex: " + cl);
                }
                Field f = base.getDeclaredField("pathList");
                f.setAccessible(true);
                pathList = f.get(cl);
                addDexPath = pathList.getClass().getDeclaredMethod("addDexPath", String.class, File.class);
                addDexPath.setAccessible(true);
            }
            addDexPath.invoke(pathList, apk.path, null);
            Logger.info2(TAG, "dex of %s installed", apk.packageName);
        }
    }

    private static boolean hasDex(String path) {
        if (path == null) {
            return false;
        }
        try (ZipFile zip = new ZipFile(path)) {
            return zip.getEntry("classes.dex") != null;
        } catch (Exception e) {
            return false;
        }
    }
}
