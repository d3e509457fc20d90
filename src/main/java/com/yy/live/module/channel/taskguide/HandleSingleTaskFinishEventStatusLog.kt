/*
 * Builds a log line from a finished task's status and toast text; either may be null.
 */
package com.yy.live.module.channel.taskguide

internal class HandleSingleTaskFinishEventStatusLog(private val taskStatus: Int?, private val toastContent: String?) : () -> String {

      override fun invoke(): String {
            return "handleSingleTaskFinishEvent" + " " + "taskStatus:" + taskStatus + " " + " toastContent:" + toastContent
      }
}
