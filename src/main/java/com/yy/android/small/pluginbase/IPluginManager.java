package com.yy.android.small.pluginbase;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

/**
 * What the host's plugin manager offers a plugin: services by type (the host registers them, a
 * plugin queries them), starting actions, and where a plugin's native libraries are.
 */
public interface IPluginManager {
    <T> T query(Class<T> clazz);

    <T> void register(Class<T> clazz, T obj);

    <T> void unregister(Class<T> clazz);

    void startAction(Intent action, Activity host);

    void startAction(Intent action, Activity host, ViewGroup container);

    String getLibraryPath(String pluginId);
}
