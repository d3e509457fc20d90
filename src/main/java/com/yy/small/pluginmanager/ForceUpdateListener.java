package com.yy.small.pluginmanager;

import java.util.List;

/**
 * Told which plugins the server marks as to be updated at once.
 */
public interface ForceUpdateListener {
    void onForceUpdate(List<String> pluginIds);
}
