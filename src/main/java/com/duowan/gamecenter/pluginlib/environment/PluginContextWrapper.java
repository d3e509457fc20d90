package com.duowan.gamecenter.pluginlib.environment;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * The base context of a plugin's application and activities: the host's context, but with the
 * plugin's resources, assets and class loader.
 */
public class PluginContextWrapper extends ContextWrapper {
    private final PlugInfo plugInfo;

    public PluginContextWrapper(Context base, PlugInfo plugInfo) {
        super(base);
        this.plugInfo = plugInfo;
    }

    @Override
    public Resources getResources() {
        return plugInfo.getResources();
    }

    @Override
    public AssetManager getAssets() {
        return plugInfo.getAssetManager();
    }

    @Override
    public ClassLoader getClassLoader() {
        return plugInfo.getClassLoader();
    }

    @Override
    public String getPackageCodePath() {
        return plugInfo.getFilePath();
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        return plugInfo.getPackageInfo().applicationInfo;
    }
}
