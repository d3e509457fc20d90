/*
 * Formats a route map into a log line using the map's own string form.
 */
package com.yy.live.module.channel

internal class GetRouteListLog(
    private val routeMap: Map<*, *>
) : () -> String {
    override fun invoke(): String = "getRouteList(): $routeMap"
}
