/*
 * Loads a generated syringe class for each module by name and lets it load the given maps.
 * Syringes are cached by class name, and names that failed once are skipped. initialize must be
 * called first.
 */
package com.duowan.mobile.main.kinds

import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import java.util.ArrayList

class SyringeLoader {
    private var syringeCache: SyringeCache<String, KindMapSyringe>? = null
    private var failedModules: MutableList<String>? = null

    fun initialize() {
        syringeCache = SyringeCache(6)
        failedModules = ArrayList()
    }

    fun loadSyringe(moduleName: String, feature: Map<String, Class<out Kind>>, wrappers: Map<Class<out Kind>, Class<out KindWrapper<*, *>>>): Boolean {
        // Each module ships a generated syringe class; modules whose class cannot be loaded are remembered and skipped.
        val sDebugKey = "${readPrefix()}KindMapSyringe\$\$$moduleName"
        try {
            if (!failedModules!!.contains(sDebugKey)) {
                var syringe: KindMapSyringe? = syringeCache!![sDebugKey]
                if (syringe == null) {
                    syringe = Class.forName(sDebugKey).getConstructor().newInstance() as KindMapSyringe
                }
                // Runs on cache hits too, so the mappings are loaded again on every call.
                syringe.load(feature, wrappers)
                syringeCache!!.put(sDebugKey, syringe)
                return true
            }
            return false
        } catch (e: Exception) {
            // Any exception, including one thrown by load, marks the name as failed.
            failedModules!!.add(sDebugKey)
        }
        return false
    }

    companion object {
        /**
         * For module "home" the class name becomes com.duowan.mobile.kinds.KindMapSyringe$$home.
         */
        private var packagePrefix = "com.duowan.mobile.kinds."

        private fun readPrefix(): String {
            return packagePrefix
        }
    }
}
