package com.duowan.mobile.main.kinds

import org.json.JSONObject

/**
 * Short entry to [Kinds]: the kind of a class, the config of a layer and the value of an experiment.
 */
object KindsEntry {
    @JvmStatic
    fun <T : Kind> getKind(clz: Class<T>): T = Kinds.getKind(clz)

    @JvmStatic
    fun getLayerConfig(layerId: String): JSONObject = Kinds.getLayerConfig2(layerId)

    @JvmStatic
    fun getExperiment(experimentId: String): String? = Kinds.getExperiment(experimentId)
}
