/*
 * Plugin entry singleton for the live plugin. initialize passes the plugin manager to
 * PluginServiceManager.init, mainEntry only logs the intent action when one is present, and
 * terminate does nothing.
 */
package com.yy.lite.plugin.yylitelive

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.base.logger.KLog
import com.yy.live.PluginServiceManager

private const val TAG = "yyliteliveEntry"

/**
 * A single-value enum gives one instance per process.
 */
enum class PluginEntryPoint : IPluginEntryPoint{
    INSTANCE;

    override fun initialize(manager: IPluginManager) {
        KLog.i(TAG) { "@PluginInitialize_live start" }
        PluginServiceManager.init(manager)
    }

    override fun mainEntry(intent: Intent, activity: Activity, parentView: ViewGroup) {
        val action = intent.action
        if (action != null) {
            KLog.i(TAG) { "main entry action: $action" }
        }
    }

    override fun terminate(manager: IPluginManager) {

    }

}
