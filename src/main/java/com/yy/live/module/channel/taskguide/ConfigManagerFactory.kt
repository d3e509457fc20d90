/*
 * Creates a new ConfigManager on every call; TaskGuideController passes it to lazy for its config
 * manager.
 */
package com.yy.live.module.channel.taskguide

import com.yy.live.module.channel.revenue.act.ConfigManager

internal object ConfigManagerFactory : () -> ConfigManager {

      override fun invoke(): ConfigManager {
            return ConfigManager()
      }
}
