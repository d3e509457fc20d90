/*
 * Offers a static entry point: init creates the single KindsManager that kind lookups, listing and
 * module loading go through, while the layer and experiment methods pass straight to YYABTestSDK.
 * init must run before getKind, which otherwise throws UnsupportedOperationException; getAllKinds
 * and addFeatureMap also need it.
 */
package com.duowan.mobile.main.kinds

import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import com.yy.abtest.YYABTestSDK
import com.yy.abtest.LayerConfigCallback
import java.util.Arrays
import org.json.JSONObject

object Kinds {
    /**
     * Replaced on each init call, so wrappers cached by an earlier manager are not carried over.
     */
    private var manager: KindsManager? = null

    @Throws(Throwable::class)
    fun getAllKinds(): List<KindWrapper<*, *>> {
        return manager!!.getAllWrappers()
    }

    @JvmStatic
    fun init(storage: KindStorage, factory: KindFactory) {
        manager = KindsManager(storage, factory)
    }

    @JvmStatic
    fun <T : Kind> getKind(clz: Class<T>): T {
        if (manager == null) {
            throw UnsupportedOperationException("call Kinds.init().")
        }
        // Logs the requested class name on every lookup.
        KindsLogger2.info("Kinds", clz.name)
        return manager!!.getKind(clz)
    }

    @Deprecated("use KindsManager.addKindsMap instead Kinds.addFeatureMap")
    @JvmStatic
    fun addFeatureMap(ss: Array<String>?) {
        KindsLogger2.info("Kinds", "[addFeatureMap] moduleNameArray: " + Arrays.toString(ss))
        // A null or empty array loads nothing; each name is loaded as its own module, and
        // loadModule's result is dropped.
        if (ss != null && ss.isNotEmpty()) {
            for (s in ss) {
                manager!!.loadModule(s)
            }
        }
    }

    @JvmStatic
    fun getLayerConfig2(layerId: String): JSONObject {
        // Each layer call prepares the layer before reading or subscribing to it.
        this.prepareLayer(layerId)
        return YYABTestSDK.getLayers().getLayerConfig(layerId)
    }

    @JvmStatic
    fun subscribeLayer(layerId: String, callback: LayerConfigCallback, timeThresholdMs: Long) {
        this.prepareLayer(layerId)
        YYABTestSDK.getLayers().subscribeLayer(layerId, callback, timeThresholdMs)
    }

    @JvmStatic
    fun prepareLayer(layerId: String) {
        YYABTestSDK.getLayers().prepareLayer(layerId)
    }

    @Deprecated("old abtest system's api")
    @JvmStatic
    fun getExperiment(experimentId: String): String? {
        return YYABTestSDK.getExperiments().getExperiment(experimentId)
    }

    @Deprecated("old abtest system's api")
    @JvmStatic
    fun addExperimentListener(experimentId: String, listener: com.yy.abtest.ExperimentListener) {
        YYABTestSDK.getExperiments().addExperimentListener(experimentId, listener)
    }
}
