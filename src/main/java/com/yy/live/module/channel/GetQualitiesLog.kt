/*
 * Formats a list of qualities into a log line using the list's own string form.
 */
package com.yy.live.module.channel

internal class GetQualitiesLog(
    private val qualities: List<*>
) : () -> String {
    override fun invoke(): String = "getQualities: qualities=$qualities"
}
