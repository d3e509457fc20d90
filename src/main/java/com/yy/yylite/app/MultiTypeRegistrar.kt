package com.yy.yylite.app

import com.yy.android.small.plugin.PluginManager
import com.yy.lite.baseapi.IMultiTypeFactory
import com.yy.yylite.app.multitype.MultiTypeFactory

/**
 * Registers the app's multi-type adapter factory with the plugin manager, where plugins look it up
 * by its interface.
 */
object MultiTypeRegistrar {
    @JvmStatic
    fun registerMultiTypeFactory() {
        PluginManager.INSTANCE.register(IMultiTypeFactory::class.java, MultiTypeFactory())
    }
}
