package com.yy.mobile.sdkwrapper.flowmanagement.base.common

/**
 * Turns "line -> its qualities" into "quality -> the lines that have it".
 */
class LineQualityMapper<L, Q> {
    fun mapQualities(lineQualities: Map<L, List<Q>?>?): Map<Q, List<L>> {
        val result = LinkedHashMap<Q, MutableList<L>>()
        lineQualities?.forEach { (line, qualities) ->
            qualities?.forEach { q -> result.getOrPut(q) { mutableListOf() }.add(line) }
        }
        return result
    }
}
