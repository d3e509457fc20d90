package com.duowan.gamecenter.pluginlib.environment;

import dalvik.system.DexClassLoader;

/**
 * Loads a plugin's classes from its apk, with its own optimized-dex and native-library folders.
 */
public class PluginClassLoader extends DexClassLoader {
    private final PlugInfo plugInfo;

    public PluginClassLoader(PlugInfo plugInfo, String dexPath, String optimizedDirectory,
                             String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
        this.plugInfo = plugInfo;
    }

    public PlugInfo getPlugInfo() {
        return plugInfo;
    }
}
