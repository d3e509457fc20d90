package com.yy.small.pluginmanager;

import android.app.Application;
import android.text.TextUtils;

import com.yy.small.pluginmanager.log.Logger;
import com.yy.small.pluginmanager.util.FileHashUtils;
import com.yy.small.pluginmanager.util.FileUtils2;

import java.io.File;

/**
 * Installs a plugin file (an apk; shipped in the app as lib&lt;package&gt;.so) into a plugin
 * directory: the apk as &lt;package&gt;.apk, its AndroidManifest.xml and its native libraries (lib/).
 */
public class PluginInstaller {
    private static final String TAG = "PluginInstaller";
    static final String MANIFEST = "AndroidManifest.xml";

    /**
     * Checks the file's SHA1 against the item's (when asked and the item has one), then installs.
     * Returns whether the directory holds the apk and its manifest afterwards.
     */
    public boolean install(File source, String destDir, PluginConfigItem item, boolean validateSHA1) {
        if (source == null || !source.isFile()) {
            Logger.error2(TAG, "plugin source missing: %s", source);
            return false;
        }
        if (validateSHA1 && !TextUtils.isEmpty(item.sha1)) {
            try {
                String sha1 = FileHashUtils.computeSha1(source.getAbsolutePath());
                if (!item.sha1.equalsIgnoreCase(sha1)) {
                    Logger.error2(TAG, "sha1 of %s is %s, expected %s", source, sha1, item.sha1);
                    return false;
                }
            } catch (Exception e) {
                Logger.error3(TAG, "sha1 of " + source + " failed", e);
                return false;
            }
        }
        File dir = new File(destDir);
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.error2(TAG, "make plugin dir failed: %s", destDir);
            return false;
        }
        File apk = new File(dir, getApkFileName(item));
        if (!FileUtils2.copyFile(source, apk)) {
            Logger.error2(TAG, "copy plugin %s to %s failed", source, apk);
            return false;
        }
        if (!FileUtils2.unzipEntry(apk, MANIFEST, destDir, MANIFEST)) {
            Logger.error2(TAG, "plugin %s has no %s", item.packageName, MANIFEST);
            return false;
        }
        // native libraries, if the plugin has any (lib/<abi>/...)
        FileUtils2.unzipTopDir(apk, "lib", destDir);
        Logger.info2(TAG, "plugin %s %s installed in %s", item.id, item.version, destDir);
        return true;
    }

    /** The name a plugin ships under in the app: lib + package with dots as underscores + .so. */
    public static String getSoFileName(PluginConfigItem item) {
        return "lib" + item.packageName.replaceAll("\\.", "_") + ".so";
    }

    public static String getApkFileName(String packageName) {
        return packageName + ".apk";
    }

    public static String getApkFileName(PluginConfigItem item) {
        return getApkFileName(item.packageName);
    }

    /** Where the app's native libraries are (the built-in plugins are among them). */
    public static String getBuiltInDir() {
        Application app = currentApplication();
        String dir = app == null ? null : app.getApplicationInfo().nativeLibraryDir;
        return dir == null ? "" : dir;
    }

    public static String hostLibraryDir() {
        return getBuiltInDir();
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
