/*
 * Builds the log line for a tapped entry tip's skip link.
 */
package com.yy.live.module.channel.taskguide

internal class HandleTaskGuideClickFirstLog(private val skipLink: String) : () -> String {

      override fun invoke(): String {
            return "entry onClick, handle skip link: $skipLink"
      }
}
