/*
 * Builds the quality-switch success log line from the current stream line and quality. Either may
 * be null, which the string template prints as "null".
 */
package com.yy.live.module.channel

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality2
import tv.athena.live.streamaudience.audience.streamline.YlkLine

class SwitchQualitySuccessLog(private val currentLine: YlkLine?, private val videoGearInfo: VideoQuality2?)
    : Function0<String> {
    override fun invoke(): String {
        return "switchQualitySuccess,currentLine=$currentLine,videoGearInfo=$videoGearInfo"
    }

}
