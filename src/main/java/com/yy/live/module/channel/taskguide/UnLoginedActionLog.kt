/*
 * Supplies the fixed log text for entering the logged-out step.
 */
package com.yy.live.module.channel.taskguide

internal object UnLoginedActionLog : () -> String {

      override fun invoke(): String {
            return "unLoginedAction"
      }
}
