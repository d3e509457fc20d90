/*
 * Callback for a config update, run on the UI thread with the freshly parsed data.
 */
package com.yy.yylite.unifyconfig;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.yy.yylite.unifyconfig.data.ConfigData;

public interface ConfigListener<D extends ConfigData> {

    @UiThread
    void onUpdateConfig(@NonNull D data);
}
