/*
 * Turns plugin download and activation events into metrics. Each start event opens a request, and
 * each success or failure reports a response or an error. All of them are keyed by plugin id and
 * version under the "small" root tag.
 */
package com.yy.yylite.plugin

import com.yy.small.pluginmanager.active.PluginActiveResultListener
import com.yy.yylite.commonbase.metrics.BaseMetricsManager
import com.yy.yylite.commonbase.metrics.BaseMetricsUriBuilder

object LiteSmallPluginActiveResult : PluginActiveResultListener {
    /**
     * @param result handled values: { "active_success" , "active_fail" , "active_start" , "download_success" , "download_fail" , "download_start" }; any other value is reported as unrecognized
     */
    override fun onPluginActiveResult(pluginId: String?, version: String?, result: String) {
        // Events without a plugin id are dropped, so no metric is sent for them.
        if (pluginId == null) {
            return
        }
        // For example, id "live" with a null version gives the tertiary tag "live/NONE".
        val resultTag = "$pluginId/${version ?: "NONE"}"
        // An unknown result string is reported under subtag plugin_empty with code -101, and the
        // raw value goes in the message.
        when (result) {
            "active_success" -> {
                // Success codes 100 and 102 and failure codes -100 and -102 keep activation and
                // download results apart.
                BaseMetricsManager.reportResponse(
                    createBaseMetricsUriBuilder("active", resultTag),
                    100
                )
            }
            "active_fail" -> {
                BaseMetricsManager.reportError(
                    createBaseMetricsUriBuilder("active", resultTag),
                    -100,
                    "插件激活失败",
                    true
                )
            }
            "download_start" -> {
                BaseMetricsManager.startRequest(
                    createBaseMetricsUriBuilder("download", resultTag)
                )
            }
            "download_success" -> {
                BaseMetricsManager.reportResponse(
                    createBaseMetricsUriBuilder("download", resultTag),
                    102
                )
            }
            "download_fail" -> {
                BaseMetricsManager.reportError(
                    createBaseMetricsUriBuilder("download", resultTag),
                    -102,
                    "插件下载失败",
                    true
                )
            }
            "active_start" -> {
                BaseMetricsManager.startRequest(
                    createBaseMetricsUriBuilder("active", resultTag)
                )
            }
            else -> BaseMetricsManager.reportResponse(
                createBaseMetricsUriBuilder("empty", resultTag),
                -101,
                "插件未识别状态,result=$result"
            )
        }
    }

    /**
     * Builds a uri from the fixed root "small", the subtag prefixed with "plugin_", and the
     * tertiary tag, for example small, plugin_download, live/1.0.
     */
    private fun createBaseMetricsUriBuilder(
        subTag: String = "",
        tertiaryTag: String
    ): BaseMetricsUriBuilder {
        return BaseMetricsUriBuilder("small").subTag("plugin_$subTag").tertiaryTag(tertiaryTag)
    }
}
