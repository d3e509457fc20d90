/*
 * Splits plugins into priority groups and handles the groups one at a time, highest group priority
 * first, for both launch and server update. For launch, loadAsyncPlugin buckets plugins by the
 * group the strategy returns and sorts the groups and their members. loadPlugins then polls that
 * queue and loads and activates each group, starting the next group from the previous one's
 * activation callback. For update, updatePlugins builds the same kind of queue from server
 * entries, and innerUpdatePlugins passes each group to PluginService.updatePlugins, advancing from
 * its onFinish callback. The queue is a LinkedList consumed by poll, so each group is taken once.
 */
package com.yy.android.small.priority;

import com.yy.android.small.Small;
import com.yy.android.small.plugin.Plugin;
import com.yy.android.small.plugin.PluginManager;
import com.yy.small.pluginmanager.PluginConfig;
import com.yy.small.pluginmanager.PluginDirectory;
import com.yy.small.pluginmanager.PluginService;
import com.yy.small.pluginmanager.ServerPluginInfo;
import com.yy.small.pluginmanager.log.Logger;
import com.yy.small.pluginmanager.update.PluginUpdateCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 插件按组加载
 */
public class PluginPriorityLoad implements PluginUpdateCallback {

    private static final String TAG = "PluginGroupLoad";

    /**
     * Set from outside, or replaced by the default strategy on first use.
     */
    private IPriorityStrategy mPriorityStrategy;

    /**
     * The holder class creates the single instance on the first call to getInstance, relying on
     * class initialization for thread safety.
     */
    private static class Holder {
        private static final PluginPriorityLoad instance = new PluginPriorityLoad();
    }

    public static PluginPriorityLoad getInstance() {
        return PluginPriorityLoad.Holder.instance;
    }

    public void setPriorityStrategy(IPriorityStrategy strategy) {
        mPriorityStrategy = strategy;
    }

    private IPriorityStrategy getPriorityStrategy() {
        if (mPriorityStrategy == null) {
            mPriorityStrategy = new IPriorityStrategy.DefaultPriorityStrategy();
        }
        return mPriorityStrategy;
    }

    public void loadAsyncPlugin(List<Plugin> pluginsToSort) {
        Logger.info2(TAG, "loadAsyncPlugin， size= %s", pluginsToSort.size());
        Map<String, PluginGroup> priorityGroupMap = new HashMap<>();

        for (Plugin info : pluginsToSort) {
            // Groups are keyed by the priority of the group the strategy returns, not by the
            // plugin's own priority. With the default strategy every plugin maps to -1, so all
            // plugins land in the first minor group created and the later temporary groups are
            // discarded.
            PluginGroup tempGroup = getPriorityStrategy().createLaunchPriorityGroup(info.id(), info.getLoadPriority());
            PluginGroup group = priorityGroupMap.get(String.valueOf(tempGroup.priority));
            if (group == null) {
                priorityGroupMap.put(String.valueOf(tempGroup.priority), tempGroup);
                group = tempGroup;
            }
            // The list is created lazily because groups from the strategy may arrive without one.
            if (group.pluginList == null) {
                group.pluginList = new ArrayList<>();
            }
            group.pluginList.add(info);
        }
        if (priorityGroupMap.size() > 0) {
            // order by priority , 降序
            final LinkedList<PluginGroup> groupList = new LinkedList<>(priorityGroupMap.values());
            // Descending order: groups with priorities 5 and -1 come out as 5, then -1.
            Collections.sort(groupList, new Comparator<PluginGroup>() {
                @Override
                public int compare(PluginGroup o1, PluginGroup o2) {
                    return o2.priority - o1.priority;
                }
            });
            for (final PluginGroup group : groupList) {
                if (group.pluginList != null && group.pluginList.size() > 0) {
                    Collections.sort(group.pluginList, new Comparator<Plugin>() {
                        @Override
                        public int compare(Plugin o1, Plugin o2) {
                            // The flag is read from the group kept in the map, that is, the first
                            // group the strategy returned for that priority.
                            if (group.sortBySmall) {
                                return o1.getLoadPriority() - o2.getLoadPriority();
                            } else {
                                return o2.getLoadPriority() - o1.getLoadPriority();
                            }
                        }
                    });
                }
                Logger.info2(TAG, "sort the plugin group=%s", group.toString());
            }
            Logger.info2(TAG, "sort the pluginGroup over ，to loadPlugins");
            loadPlugins(groupList);
        } else {
            Logger.info2(TAG, "loadAsyncPlugin fail group is empty ");
        }
    }


    /**
     * Takes the head group and recurses from its activation callback, so groups run strictly in
     * sequence. Every group built by loadAsyncPlugin holds at least one plugin, so the chain ends
     * only when the queue is empty.
     */
    private void loadPlugins(final LinkedList<PluginGroup> groupList) {
        PluginGroup group;
        if (groupList == null) {
            group = null;
        } else {
            group = groupList.poll();
        }
        if (group != null && group.pluginList != null && group.pluginList.size() > 0) {
            loadAndActivePlugin(group, group.pluginList, new Small.OnActivePluginListener() {
                @Override
                public void onActiveComplete(Small.ActivePluginResult result) {
                    loadPlugins(groupList);
                }
            });
            return;
        }
        Logger.info2(TAG, "loadPlugins all plugin group size is empty , can not to load");
    }

    /**
     * more detail {@link PluginService#updatePlugins}
     * @param serverConfig the server plugin directory config
     * @param callback the plugin update result callback
     * @param removeNotExist whether remove the plugins which not exist in the server plugin directory config plugins.
     * @param pluginsToSort the server plugin directory config plugins.
     */
    @Override
    public void updatePlugins(final PluginDirectory serverConfig, final PluginConfig callback, final boolean removeNotExist, List<ServerPluginInfo> pluginsToSort) {
        Logger.info2(TAG, "pluginsToSort， size= %s , removeNotExist=%s", pluginsToSort.size(), removeNotExist);
        Map<String, PluginGroup> priorityGroupMap = new HashMap<>();

        for (ServerPluginInfo info : pluginsToSort) {
            // Grouping uses the same keying by group priority, here fed with the server entry's id
            // and priority.
            PluginGroup tempGroup = getPriorityStrategy().createUpdatePriorityGroup(info.id, info.priority);
            PluginGroup group = priorityGroupMap.get(String.valueOf(tempGroup.priority));
            if (group == null) {
                priorityGroupMap.put(String.valueOf(tempGroup.priority), tempGroup);
                group = tempGroup;
            }
            if (group.serverPluginList == null) {
                group.serverPluginList = new ArrayList<>();
            }
            group.serverPluginList.add(info);
        }
        if (priorityGroupMap.size() > 0) {
            // order by priority , 降序
            final LinkedList<PluginGroup> groupList = new LinkedList<>(priorityGroupMap.values());
            Collections.sort(groupList, new Comparator<PluginGroup>() {
                @Override
                public int compare(PluginGroup o1, PluginGroup o2) {
                    return o2.priority - o1.priority;
                }
            });
            for (final PluginGroup group : groupList) {
                if (group.serverPluginList != null && group.serverPluginList.size() > 0) {
                    Collections.sort(group.serverPluginList, new Comparator<ServerPluginInfo>() {
                        @Override
                        public int compare(ServerPluginInfo o1, ServerPluginInfo o2) {
                            if (group.sortBySmall) {
                                return o1.priority - o2.priority;
                            } else {
                                return o2.priority - o1.priority;
                            }
                        }
                    });
                }
                Logger.info2(TAG, "sort the group=%s", group.toString());
            }
            Logger.info2(TAG, "sort the pluginGroup over ，to updatePlugins");
            innerUpdatePlugins(serverConfig, callback, removeNotExist, groupList);
        } else {
            // With no server entries no group exists, and the caller's callback is not invoked.
            Logger.info2(TAG, "updatePlugins fail group is empty ");
        }
    }

    private void innerUpdatePlugins(final PluginDirectory serverConfig, final PluginConfig callback, final boolean removeNotExist, final LinkedList<PluginGroup> groupList) {
        // Each call consumes one group. The next call is made from the update callback, so
        // PluginService works on one group at a time.
        final PluginGroup waitPluginGroup = groupList == null ? null : groupList.poll();
        if (waitPluginGroup != null && waitPluginGroup.serverPluginList != null && waitPluginGroup.serverPluginList.size() > 0) {
            final List<ServerPluginInfo> pluginInfos = waitPluginGroup.serverPluginList;
            Logger.info2(TAG, "updatePlugins group plugins，group=%s, size= %s", waitPluginGroup.toLog(), pluginInfos.size());
            PluginService.updatePlugins(serverConfig, new PluginConfig() {
                @Override
                public void onFinish(boolean result) {
                    Logger.info2(TAG, "update plugins finish ,group=%s, result=%s -- update next", waitPluginGroup.toLog(),result);
                    // After a successful update, the download config is refreshed and the group is
                    // loaded and activated, but only while another group is still queued. The next
                    // update starts without waiting for the activation listener. A failed update
                    // skips activation but still moves on to the next group.
                    if (result && groupList.peek() != null) {
                        PluginManager.INSTANCE.updateConfigOnDownload();
                        // only when the plugin is update and then active it
                        Logger.info2(TAG, "update plugins finish,go to active plugin group=%s",waitPluginGroup.toLog());
                        loadAndActiveServerInfo(waitPluginGroup, pluginInfos, new Small.OnActivePluginListener() {
                            @Override
                            public void onActiveComplete(final Small.ActivePluginResult activePluginResult) {
                                Logger.info2(TAG, "updatePlugin -- active plugin ,result=%s , group=%s",activePluginResult,waitPluginGroup.toLog());
                            }
                        });
                    }
                    innerUpdatePlugins(serverConfig, callback, removeNotExist, groupList);
                }
            }, removeNotExist, pluginInfos);
        } else {
            Logger.info2(TAG, "update all plugin size is empty ,  finish it and sync it");
            // Reached once the queue is empty, so the caller's callback receives true whatever the
            // individual group results were.
            callback.onFinish(true);
        }
    }

    /**
     * Server entries become Plugin objects carrying id, package, md5, version, name, signature and
     * priority, then take the shared load-and-activate path.
     */
    private void loadAndActiveServerInfo(final PluginGroup waitPluginGroup, List<ServerPluginInfo> pluginInfos, final Small.OnActivePluginListener listener) {
        if (pluginInfos != null && pluginInfos.size() > 0) {
            final List<Plugin> pluginsToSort = new ArrayList<>();
            for (ServerPluginInfo info : pluginInfos) {
                pluginsToSort.add(new Plugin(info.id, info.packageName, info.md5, info.version, info.name, info.signature, info.priority));
            }
            loadAndActivePlugin(waitPluginGroup, pluginsToSort, listener);
            return;
        }
        Logger.info2(TAG, "loadAndActiveServerInfo fail plugins is empty");
    }

    /**
     * Loads the plugins through PluginManager, activates them from the setup callback, and
     * forwards the activation result to the listener; the setup result itself is not inspected.
     * With an empty list the listener is never called, so a chain waiting on it stops there.
     */
    private void loadAndActivePlugin(final PluginGroup pluginGroup, final List<Plugin> plugins, final Small.OnActivePluginListener listener) {
        if (plugins != null && plugins.size() > 0) {
            Logger.info2(TAG, "going to load group plugins，group=%s, size= %s", pluginGroup.toLog(), plugins.size());
            PluginManager.INSTANCE.loadPlugins(plugins, new Small.OnSetupListener() {
                @Override
                public void onSetup(Small.SetupResult setupResult) {
                    Logger.info2(TAG, "load plugins over , go to activePlugin group=%s, size= %s", pluginGroup.toLog(), plugins.size());
                    PluginManager.INSTANCE.activePlugin(plugins, new Small.OnActivePluginListener() {
                        @Override
                        public void onActiveComplete(final Small.ActivePluginResult nonUsedResult) {
                            Logger.info2(TAG, "active plugins over,group=%s, result=%s -- load next", pluginGroup.toLog(), nonUsedResult);
                            listener.onActiveComplete(nonUsedResult);
                        }
                    });
                }
            }, false);
            return;
        }
        Logger.info2(TAG, "loadAndActivePlugin fail plugins is empty");
    }

}
