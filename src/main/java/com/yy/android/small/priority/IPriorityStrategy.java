/*
 * Maps a plugin id and its priority to the group the plugin is updated or launched in. The
 * built-in default ignores both arguments and returns a new minor group every time.
 */
package com.yy.android.small.priority;

public interface IPriorityStrategy {


    //更新插件
    PluginGroup createUpdatePriorityGroup(String pluginId,int priority);


    //加载插件
    PluginGroup createLaunchPriorityGroup(String pluginId,int priority);


    class DefaultPriorityStrategy implements IPriorityStrategy {

        @Override
        public PluginGroup createLaunchPriorityGroup(String pluginId, int priority) {
            return PluginGroup.getMinorGroup();
        }

        @Override
        public PluginGroup createUpdatePriorityGroup(String pluginId, int priority) {
            return PluginGroup.getMinorGroup();
        }
    }

}
