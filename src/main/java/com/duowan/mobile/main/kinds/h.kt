package com.duowan.mobile.main.kinds

import org.json.JSONObject

/**
 * Short entry to [Kinds]: the kind of a class, the config of a layer and the value of an experiment.
 */
object h {
    @JvmStatic
    fun <T : Kind> a(clz: Class<T>): T = Kinds.getKind(clz)

    @JvmStatic
    fun a(layerId: String): JSONObject = Kinds.getLayerConfig2(layerId)

    @JvmStatic
    fun c(experimentId: String): String? = Kinds.getExperiment(experimentId)
}
