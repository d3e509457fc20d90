/*
 * Builds a log line that dumps the route-to-quality map, printing "null" when the map is absent.
 */
package com.yy.live.module.channel

class UpdateRouteClarityLog(val routeQualityMap: Map<*, *>?) : Function0<String> {

    override fun invoke(): String {
        return "updateRouteSettingView : routeQualityMap=$routeQualityMap"
    }

}
