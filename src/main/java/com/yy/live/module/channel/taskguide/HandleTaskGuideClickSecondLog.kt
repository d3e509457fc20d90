/*
 * Builds the same tapped-entry log line as HandleTaskGuideClickFirstLog.
 */
package com.yy.live.module.channel.taskguide

internal class HandleTaskGuideClickSecondLog(private val skipLink: String) : () -> String {

      override fun invoke(): String {
            return "entry onClick, handle skip link: $skipLink"
      }
}
