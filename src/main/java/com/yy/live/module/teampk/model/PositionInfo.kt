/*
 * Value holder for a position number paired with three Long identifiers, using data-class equality
 * over all four.
 */
package com.yy.live.module.teampk.model

data class PositionInfo(
        var pos:Int,
        val uid:Long,
        val sid :Long,
        val ssid:Long
)
