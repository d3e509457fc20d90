/*
 * Shared string constants: directory names for plugin files, dex output and native libraries, a
 * flag key, and keys naming lookups of host and plugin objects.
 */
package com.duowan.gamecenter.pluginlib;

public class PluginConstants {
    public static final String PLUGINS_DIR_NAME = "plugins-file";
    public static final String DEX_DIR_NAME = "dex";
    public static final String LIB_DIR_NAME = "lib";

    public static final String FLAG_ACT_FP = "flag_act_fp";

    public static final String GET_HOST_CONTEXT = "GetHostContext";
    public static final String GET_HOST_RES = "GetHostRes";
    public static final String GET_HOST_ASSETS = "GetHostAssets";
    public static final String GET_HOST_CLASS_LOADER = "GetHostClassLoader";

    public static final String GET_PLUGIN_PATH = "GetPluginPath";
    public static final String GET_PLUGIN_PKG_NAME = "GetPluginPkgName";
    public static final String GET_PLUGIN_PKG_INFO = "GetPluginPkgInfo";
}
