/*
 * Reports a download call's outcome: an IOException failure or a Response.
 */
package com.yy.appbase.channel

import java.io.IOException

interface DownloadFileWithBreakPointCallBack {

    fun onFailure(call: Call?, e: IOException?)

    fun onResponse(call: Call?, response: Response?)
}
