/*
 * Holds one batch of plugins that share a group priority, filled in by the loader with either
 * local plugins or server entries. sortBySmall selects ascending member order inside the batch;
 * otherwise members are sorted descending.
 */
package com.yy.android.small.priority;

import com.yy.android.small.plugin.Plugin;
import com.yy.small.pluginmanager.ServerPluginInfo;
import com.yy.small.pluginmanager.log.CollectionUtils;

import java.util.List;

/**
 * 插件分组
 */
public class PluginGroup {

    int priority;
    String groupName;
    boolean sortBySmall;
    int parentPluginId;
    List<Plugin> pluginList;
    List<ServerPluginInfo> serverPluginList;
    boolean isChildGroup;


    public PluginGroup(int priority, String groupName) {
        this.priority = priority;
        this.groupName = groupName;
    }

    public void setSortBySmall(boolean sortBySmall) {
        this.sortBySmall = sortBySmall;
    }

    /**
     * Short form for log lines; it leaves out the member lists that toString joins.
     */
    public String toLog() {
        return "PluginGroup{" +
                "priority=" + priority +
                ", groupName='" + groupName + '\'' +
                '}';
    }

    @Override
    public String toString() {
        return "PluginGroup{" +
                "priority=" + priority +
                ", groupName='" + groupName + '\'' +
                ", sortBySmall='" + sortBySmall + '\'' +
                ", parentPluginId='" + parentPluginId + '\'' +
                ", pluginList='" + CollectionUtils.join(pluginList) + '\'' +
                ", serverPluginList='" + CollectionUtils.join(serverPluginList) + '\'' +
                '}';
    }

    /**
     * Each call returns a new instance with priority -1. The loader merges such instances by that
     * priority value.
     */
    public static PluginGroup getMinorGroup() {
        return new PluginGroup(-1,"minor_group");
    }
}
