/*
 * Forwards engine config-change events: isUpdate true installs the default parameters, and false
 * fetches them from the network.
 */
package tv.athena.live.streambase.config.system;

import tv.athena.live.streambase.LiveEngine;

public class SystemConfigTrigger implements LiveEngine.ConfigChangeListener {

    @Override
    public void onConfigChanged(boolean isUpdate) {
        SystemConfigManager.INSTANCE.fetchConfig(isUpdate);
    }
}
