/*
 * Activates the live plugin by reflection. It loads the entry-point class by name, reads its
 * static INSTANCE field and passes the shared PluginManager to its initialize. Any failure, such
 * as a missing class, is logged and swallowed.
 */
package com.yy.yylite.init.task.live

import com.yy.android.small.plugin.PluginManager
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.base.logger.KLog

object LivePluginInitTask {

    private const val TAG = "LivePluginInitializer"

    fun activate() {
        try {
            val clz = Class.forName("com.yy.lite.plugin.yylitelive.PluginEntryPoint")
            (clz.getField("INSTANCE").get(null) as IPluginEntryPoint)
                .initialize(PluginManager.INSTANCE as IPluginManager)
        } catch (e: Throwable) {
            KLog.e(TAG, e) { "[activeLiveAar] : error " }
        }
    }
}
