package com.yy.android.small.plugin;

import android.text.TextUtils;

import com.yy.small.pluginmanager.PluginService;

import java.io.File;
import java.util.HashMap;

/**
 * A plugin the host knows of: its id, package and version, when it loads (launch mode 0 at start,
 * 3 in the background after start, others on demand), the actions it serves, and the build facts
 * read from its apk once parsed.
 */
public class Plugin {
    public static final int LAUNCH_MODE_BOOT = 0;
    public static final int LAUNCH_MODE_ON_DEMAND = 1;
    public static final int LAUNCH_MODE_ASYNC = 3;

    public final String id;
    public final String packageName;
    public final String version;
    int mLaunchMode = LAUNCH_MODE_ON_DEMAND;
    private final String mPath;
    private final String[] mActions;
    private final String[] mDependencies;
    private String mMd5;
    private String mName;
    private String mSignature;
    private int mLoadPriority;
    private String mBuildVersion;
    private String mBuildDate;
    private HashMap<String, String> mDependedInfo;

    /** A plugin of a config: launchMode is the config's text ("" = on demand). */
    public Plugin(String id, String packageName, String version, String path, String launchMode,
                  String[] actions, String[] dependencies) {
        this.id = id;
        this.packageName = packageName;
        this.version = version;
        this.mPath = path;
        this.mActions = actions;
        this.mDependencies = dependencies;
        if (!TextUtils.isEmpty(launchMode)) {
            try {
                mLaunchMode = Integer.parseInt(launchMode.trim());
            } catch (NumberFormatException e) {
                mLaunchMode = LAUNCH_MODE_ON_DEMAND;
            }
        }
    }

    /** A plugin of a server entry, loaded by priority in the background. */
    public Plugin(String id, String packageName, String md5, String version, String name,
                  String signature, int priority) {
        this(id, packageName, version, null, String.valueOf(LAUNCH_MODE_ASYNC), null, null);
        this.mMd5 = md5;
        this.mName = name;
        this.mSignature = signature;
        this.mLoadPriority = priority;
    }

    public String id() {
        return id;
    }

    public String packageName() {
        return packageName;
    }

    public String version() {
        return version;
    }

    public String md5() {
        return mMd5;
    }

    public String name() {
        return mName;
    }

    public String signature() {
        return mSignature;
    }

    public int getLoadPriority() {
        return mLoadPriority;
    }

    public String[] getAction() {
        return mActions;
    }

    public String[] getDependencies() {
        return mDependencies;
    }

    /** Whether the plugin serves the action (names compared trimmed). */
    public boolean matchAction(String action) {
        if (action == null || mActions == null) {
            return false;
        }
        for (String a : mActions) {
            if (a != null && a.trim().equals(action.trim())) {
                return true;
            }
        }
        return false;
    }

    public boolean matchLaunchMode(int launchMode) {
        return mLaunchMode == launchMode;
    }

    /** The installed apk: the config's path, else where the installer put this version. */
    public File apkFile() {
        if (!TextUtils.isEmpty(mPath)) {
            return new File(mPath);
        }
        return new File(PluginService.getPluginApkFile(id, version, packageName));
    }

    /** Where the plugin's native libraries are unpacked (beside its apk). */
    public String getLibraryPath() {
        File parent = apkFile().getParentFile();
        return parent == null ? null : new File(parent, "lib").getAbsolutePath();
    }

    public void setBuildVersion(String buildVersion) {
        mBuildVersion = buildVersion;
    }

    public String buildVersion() {
        return mBuildVersion;
    }

    public void setBuildDate(String buildDate) {
        mBuildDate = buildDate;
    }

    public String buildDate() {
        return mBuildDate;
    }

    public void setDependedInfo(HashMap<String, String> dependedInfo) {
        mDependedInfo = dependedInfo;
    }

    /** The build versions of the packages it was built against, by package. */
    public HashMap<String, String> dependedInfo() {
        return mDependedInfo;
    }

    @Override
    public String toString() {
        return "Plugin{id=" + id + ", packageName=" + packageName + ", version=" + version
                + ", launchMode=" + mLaunchMode + "}";
    }
}
