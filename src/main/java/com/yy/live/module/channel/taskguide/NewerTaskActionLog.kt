/*
 * Supplies the fixed log text for entering the newer-task step.
 */
package com.yy.live.module.channel.taskguide

internal object NewerTaskActionLog : () -> String {

      override fun invoke(): String {
            return "newerTaskAction"
      }
}
