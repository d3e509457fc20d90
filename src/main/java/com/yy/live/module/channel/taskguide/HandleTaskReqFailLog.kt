/*
 * Supplies the fixed log text for a task reply with code 0.
 */
package com.yy.live.module.channel.taskguide

internal object HandleTaskReqFailLog : () -> String {

      override fun invoke(): String {
            return "TaskGuidePersenter" + "  " + "code:0 失败"
      }
}
