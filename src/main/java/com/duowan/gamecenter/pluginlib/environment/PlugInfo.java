/*
 * Holds the state of one loaded plugin, filled in piece by piece through its setters.
 * PluginInfoLoader.load sets the package info and main activity, and the other parts are set
 * separately. InstrumentationWrapper and PluginContextWrapper read it back when plugin activities
 * are created and run, so any getter returns null until its setter has run.
 */
package com.duowan.gamecenter.pluginlib.environment;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * One loaded plugin apk: its package, its copy on disk, and the class loader, resources and
 * application it runs with.
 */
public class PlugInfo {
    private String id;
    /**
     * Returned by PluginContextWrapper as the package code path.
     */
    private String filePath;
    /**
     * PluginContextWrapper.getApplicationInfo dereferences this, so it must be set before a plugin
     * context is used.
     */
    private PackageInfo packageInfo;
    private ResolveInfo mainActivity;
    /**
     * InstrumentationWrapper instantiates plugin activities and reads their intent extras with
     * this loader.
     */
    private ClassLoader classLoader;
    private AssetManager assetManager;
    private Resources resources;
    /**
     * Becomes the Application of every plugin activity in
     * InstrumentationWrapper.callActivityOnCreate.
     */
    private Application application;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public String getPackageName() {
        // Falls back to the id until PluginInfoLoader has filled in the package info.
        return packageInfo != null ? packageInfo.packageName : id;
    }

    public ResolveInfo getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(ResolveInfo mainActivity) {
        this.mainActivity = mainActivity;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    public void setAssetManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    public Resources getResources() {
        return resources;
    }

    public void setResources(Resources resources) {
        this.resources = resources;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /** A plugin is ready once its code, resources and application are all in place. */
    public boolean isPluginInfoValid() {
        // The id, file path, asset manager and main activity are not checked, so a plugin that
        // declares no activities can still count as ready.
        return packageInfo != null && classLoader != null && resources != null && application != null;
    }

    @Override
    public String toString() {
        // Only the id and path are printed, so logging stays short even once the heavy objects are
        // set.
        return "PlugInfo{id=" + id + ", filePath=" + filePath + "}";
    }
}
