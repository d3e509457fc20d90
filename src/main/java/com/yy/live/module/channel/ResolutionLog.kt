/*
 * Builds an updateResolution log line from the quality's string form, only when invoked.
 */
package com.yy.live.module.channel

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality2

internal class ResolutionLog(private val quality: VideoQuality2) : () -> String {

    override fun invoke(): String = "updateResolution to: $quality"

}
