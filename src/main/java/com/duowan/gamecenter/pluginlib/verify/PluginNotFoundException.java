package com.duowan.gamecenter.pluginlib.verify;

/**
 * No loaded plugin has the asked id.
 */
public class PluginNotFoundException extends Exception {
    public PluginNotFoundException(String message) {
        super(message);
    }
}
