package com.yy.small.pluginmanager;

/**
 * Told when a plugin config update (fetch, download, install) has finished.
 */
public interface PluginConfig {
    void onFinish(boolean isSuccess);
}
