/*
 * Supplies the fixed log text for scheduling the newer-task tip.
 */
package com.yy.live.module.channel.taskguide

internal object PostNewerTaskTipTaskLog : () -> String {

      override fun invoke(): String {
            return "postNewerTaskTipTask"
      }
}
