package com.yy.appbase.plugin

/**
 * Told when a plugin asked for a channel has done its work.
 */
interface PluginCallback
