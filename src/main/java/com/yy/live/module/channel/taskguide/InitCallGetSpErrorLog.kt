/*
 * Builds the log text for a failed SharedPreferences read, including the error.
 */
package com.yy.live.module.channel.taskguide

internal class InitCallGetSpErrorLog(private val error: Throwable?) : () -> String {

      override fun invoke(): String {
            return "读取 SP 失败:$error"
      }
}
