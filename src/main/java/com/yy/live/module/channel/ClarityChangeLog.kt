/*
 * Builds a message from the route and the gear info each time it is invoked, so the text always
 * reflects the values held by this instance.
 */
package com.yy.live.module.channel

import com.yy.yylivekit.model.VideoGearInfo

internal class ClarityChangeLog(val route: Int, val videoGearInfo: VideoGearInfo) : () -> String {

    override fun invoke(): String {
        return "onClarityChange : route" + route + "  VideoGearInfo" + videoGearInfo
    }
}
