/*
 * Builds the manual quality log line from a route number and a quality. No separator follows the
 * labels, so route 2 prints as currentRoute2.
 */
package com.yy.live.module.channel

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality2

internal class ManualSelectQualityLog(
    private val currentRoute: Int,
    private val quality: VideoQuality2
) : () -> String {
    override fun invoke(): String = "manualSelectQuality: currentRoute$currentRoute  quality$quality"
}
