package com.yy.yylite

import com.yy.hiidostatis.api.StatisContent
import java.util.TreeMap

/**
 * A Satellite track event as statistics content: each field of the event, by its key.
 */
class StatisEventMapper : StatisContent() {
    fun putEventData(data: TreeMap<String, String>) {
        for ((key, value) in data) {
            put(key, value)
        }
    }
}
