/*
 * Single-method callback that is given the plugin directory, the plugin config, a Wi-Fi flag and
 * the list of server plugin entries to update.
 */
package com.yy.small.pluginmanager.update;

import com.yy.small.pluginmanager.PluginConfig;
import com.yy.small.pluginmanager.PluginDirectory;
import com.yy.small.pluginmanager.ServerPluginInfo;

import java.util.List;

public interface PluginUpdateCallback {
	void updatePlugins(PluginDirectory pluginDirectory, PluginConfig pluginConfig, boolean isWifi, List<ServerPluginInfo> updateList);
}
