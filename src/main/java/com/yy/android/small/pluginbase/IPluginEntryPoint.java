package com.yy.android.small.pluginbase;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

/**
 * A plugin's entry: an enum named &lt;plugin package&gt;.PluginEntryPoint with the constant INSTANCE.
 * initialize runs when the plugin is activated, mainEntry for each action started on it.
 */
public interface IPluginEntryPoint {
    void initialize(IPluginManager manager);

    void mainEntry(Intent intent, Activity activity, ViewGroup parentView);

    void terminate(IPluginManager manager);
}
