package com.yy.small.pluginmanager;

/**
 * One plugin as a config lists it: which plugin (id, package, version), when it loads (launch and
 * load modes, priorities), how it is fetched and checked, and what it serves (actions).
 */
public class PluginConfigItem {
    public String id;
    public String version;
    public String packageName;
    /** The plugin's apk, when the config names one; otherwise it is found by id and version. */
    public String path;
    /** "0" loads at start, "3" loads in the background after start, others on demand. */
    public String launchMode = "";
    /** The intent actions the plugin serves. */
    public String[] actions;
    /** The ids of the plugins it needs. */
    public String[] dependencies;
    public int loadMode;
    public int loadPriority;
    public int comType;
    public int downloadMode;
    public String sha1;
    public int type;
    /** Order of the built-in plugins (ascending). */
    public int sortIndex;
    /** The slowest network a download may start on (PluginUpdater.NET_TYPE_*). */
    public int minNetType;
    public String name;
    public String signature;
    public int priority;
}
