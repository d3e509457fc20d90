/*
 * Supplies the fixed log text for entering the subscribe step.
 */
package com.yy.live.module.channel.taskguide

internal object DoSubscribeActionLog : () -> String {

      override fun invoke(): String {
            return "doSubscribeAction"
      }
}
