/*
 * Builds, when invoked, a log message with the video's url for a request that cannot be made.
 */
package com.yy.yylite.module.homepage.recommend

import com.yy.yylite.module.homepage.model.livedata.ShortVideoInfo

internal class LimitSizeLog(private val info: ShortVideoInfo) : () -> String {

    override fun invoke() = "[canRequest] can not request, insert more item. url = ${info.url}"

}
