package com.yy.small.pluginmanager;

/**
 * Values the plugin requests and reports carry besides the app's own.
 */
public class ExtendKeys {
    /** The statistics device id of this device. */
    public static volatile String hdid = "";
}
