/*
 * Returns the implementation registered for the given Class token as T.
 */
package com.yy.yylite.plugin.apis

interface PluginApis {
    fun <T> get(pluginApi: Class<T>): T
}
