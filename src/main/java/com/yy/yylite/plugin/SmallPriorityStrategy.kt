/*
 * Maps plugin priorities to plugin groups for both update and launch ordering, grouping by
 * hundreds. Null ids and priorities below 100 go to the shared minor group.
 */
package com.yy.yylite.plugin

import com.yy.android.small.priority.IPriorityStrategy
import com.yy.android.small.priority.PluginGroup

import tv.athena.klog.api.KLog

class SmallPriorityStrategy : IPriorityStrategy {

    /**
     * The minor group is fetched once on first use and then reused.
     */
    private val minorGroup: PluginGroup by lazy {
        PluginGroup.getMinorGroup()
    }

    override fun createUpdatePriorityGroup(pluginId: String?, priority: Int): PluginGroup {
        if (pluginId == null) return minorGroup
        KLog.i("SmallInitializer") { "[createUpdatePriorityGroup]: pluginId=$pluginId , priority=$priority" }
        return getLitePluginGroup(pluginId, priority)
    }

    override fun createLaunchPriorityGroup(pluginId: String?, priority: Int): PluginGroup {
        if (pluginId == null) return minorGroup
        KLog.i("SmallInitializer") { "[createLaunchPriorityGroup]: pluginId=$pluginId , priority=$priority" }
        return getLitePluginGroup(pluginId, priority)
    }

    private fun getLitePluginGroup(pluginId: String, priority: Int): PluginGroup {
        return getPluginGroupFromPriority(priority)
    }

    private fun getPluginGroupFromPriority(priority: Int): PluginGroup {
        // Integer division buckets the priorities: 250 gives group 2, named "P2_group", while 99
        // or any negative value gives 0 or below and falls back to the minor group.
        val group = priority / 100
        return if (group > 0) {
            PluginGroup(group, "P${group}_group")
        } else {
            minorGroup
        }
    }
}
