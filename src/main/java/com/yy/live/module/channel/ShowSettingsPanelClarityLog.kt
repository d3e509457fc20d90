/*
 * Formats the clarity-change log line, placing the route and quality right after their labels with
 * no separator. For example, route 2 prints as "route2".
 */
package com.yy.live.module.channel

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality2

class ShowSettingsPanelClarityLog(private val route: Int, private val videoGearInfo: VideoQuality2) : Function0<String> {

    override fun invoke(): String {
        return "onClarityChange : route$route  videoGearInfo$videoGearInfo"
    }
}
