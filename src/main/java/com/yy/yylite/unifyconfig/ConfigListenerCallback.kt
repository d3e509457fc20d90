package com.yy.yylite.unifyconfig

import com.yy.yylite.unifyconfig.data.ConfigItem

/**
 * Told of each update of a config item.
 */
interface ConfigListenerCallback {

    fun onUpdate(t: ConfigItem)
}
