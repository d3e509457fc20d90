/*
 * Supplies the fixed log text for a task reply with code 3.
 */
package com.yy.live.module.channel.taskguide

internal object HandleTaskReqNotLoggedInLog : () -> String {

      override fun invoke(): String {
            return "TaskGuidePersenter" + "  " + "code:3 未登录"
      }
}
