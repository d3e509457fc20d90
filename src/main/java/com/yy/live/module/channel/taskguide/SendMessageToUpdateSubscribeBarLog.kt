/*
 * Supplies the fixed log text for switching the follow bar to its TRUELOVE state.
 */
package com.yy.live.module.channel.taskguide

internal object SendMessageToUpdateSubscribeBarLog : () -> String {

      override fun invoke(): String {
            return "sendMessageToUpdateSubscribeBar" + " update TRUELOVE"
      }
}
